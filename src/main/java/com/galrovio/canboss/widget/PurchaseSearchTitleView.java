/*
 * Provides a search title bar that starts as a tappable label. Tapping the label hides it, shows
 * and focuses the input, and toggles the soft keyboard. Typed text is debounced by 400 ms and sent
 * to the Action2 callback with code 1. The delete icon clears the text and reports code 2, and
 * cancel restores the label, hides the keyboard, clears the text and reports code 3.
 */
package com.galrovio.canboss.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Action2;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class PurchaseSearchTitleView extends FrameLayout {

    private TextView mTxtStart;
    private EditText mEdtInput;

    /**
     * Receives the text plus a code: 1 for debounced text changes, 2 after the delete icon, 3
     * after cancel.
     */
    private Action2<String, Integer> mCallBack;

    private InputMethodManager mInputManager;

    public PurchaseSearchTitleView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PurchaseSearchTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PurchaseSearchTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setTextChangedListener(Action2<String, Integer> call) {
        mCallBack = call;
    }

    public void setHint(int hint) {
        if (mEdtInput != null) {
            mEdtInput.setHint(hint);
        }
    }

    public void setStartHint(int hint) {
        if (mTxtStart != null) {
            mTxtStart.setText(hint);
        }
    }


    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_search_title, this, true);
        mTxtStart = view.findViewById(R.id.txt_view_search_title_search);
        TextView txtCancel = view.findViewById(R.id.txt_cancel_search);
        mEdtInput = view.findViewById(R.id.edt_view_search_title_input);

        ImageView imgDel = view.findViewById(R.id.img_view_search_title_del);
        txtCancel.setOnClickListener(v -> {
            mTxtStart.setVisibility(VISIBLE);
            mEdtInput.setVisibility(GONE);
            imgDel.setVisibility(GONE);
            txtCancel.setVisibility(GONE);
            // The keyboard is hidden through this view's window token, so it works even after the
            // input has just been hidden.
            hideKeyboard(context, view);
            // Clearing also feeds the debounced stream, so about 400 ms later the callback
            // receives "" with code 1 as well.
            mEdtInput.setText("");
            if (mCallBack != null) {
                mCallBack.call("", 3);
            }
        });
        mTxtStart.setOnClickListener(v -> {
            mTxtStart.setVisibility(GONE);
            mEdtInput.setVisibility(VISIBLE);
            mEdtInput.requestFocus();
            txtCancel.setVisibility(VISIBLE);
            if (mInputManager == null) {
                mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // toggleSoftInput shows the keyboard if it is hidden but hides it if it is already
            // showing.
            mInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        });

        // debounce emits only after 400 ms without further changes; observeOn moves that emission
        // back to the main thread before views are touched.
        RxTextView
                .textChanges(mEdtInput)
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    if (mCallBack != null) {
                        mCallBack.call(charSequence.toString(), 1);
                    }
                    // The delete icon tracks the text only while the input has focus; otherwise
                    // its visibility is left as it was.
                    if (mEdtInput.hasFocus()) {
                        if (charSequence != null && charSequence.length() > 0) {
                            imgDel.setVisibility(VISIBLE);
                        } else {
                            imgDel.setVisibility(GONE);
                        }
                    }
                });

        imgDel.setOnClickListener(v -> {
            // Nothing happens for blank text or when no callback is set. Like cancel, the clear
            // also triggers a later code 1 emission.
            if (!mEdtInput.getText().toString().trim().equals("")) {
                if (mCallBack != null) {
                    mEdtInput.setText("");
                    mCallBack.call("", 2);
                }
            }
        });
    }

    public void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

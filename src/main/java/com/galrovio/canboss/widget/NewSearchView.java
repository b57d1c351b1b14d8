/*
 * Inflates a search bar with a text field, a cancel label and a clear icon into this layout, and
 * reports user input to callers. Text changes are debounced for 800 ms and then handled on the
 * main thread. There they update the clear icon and, for text of at most 20 characters, pass the
 * trimmed text to the callback set with setTextChageCallBack. Clicks on the field go to the
 * callback set with setEditClickCallBack. Both callback fields are read when an event arrives, so
 * they can be set after construction.
 */
package com.galrovio.canboss.widget;

import android.content.Context;
import android.text.TextUtils;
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
import com.galrovio.canboss.utils.functions.Action0;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class NewSearchView extends FrameLayout {
    Context mContext;
    private EditText mEtSearchText;
    Action1<String> mAction1;
    private Action0 mAction0;
    private InputMethodManager mInputManager;

    public NewSearchView(Context context) {
        super(context);
        initView(context);
    }

    public NewSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setTextChageCallBack(Action1<String> action1) {
        mAction1 = action1;
    }

    public void setEditClickCallBack(Action0 action0) {
        mAction0 = action0;
    }

    private void initView(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_new_search, this,true);
        mEtSearchText = view.findViewById(R.id.edt_search_text);
        TextView tvCancle = view.findViewById(R.id.txt_cancel_search);
        ImageView ivClearInput = view.findViewById(R.id.img_clear_input);


        // Cancel only empties the field; that change then passes through the debounce like any
        // edit.
        tvCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtSearchText.setText("");
            }
        });
        ivClearInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtSearchText.setText("");
                ivClearInput.setVisibility(GONE);
            }
        });
        // RxTextView emits the current text on subscribe, so the initial text reaches the callback
        // about 800 ms after construction; debounce delivers on a background scheduler, so results
        // are moved back to the main thread before views are touched.
        RxTextView.textChanges(mEtSearchText)
                .debounce(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    // The clear icon follows the text only while the field has focus.
                    if (mEtSearchText.hasFocus()) {
                        if (TextUtils.isEmpty(charSequence)) {
                            ivClearInput.setVisibility(GONE);
                        } else {
                            ivClearInput.setVisibility(VISIBLE);
                        }
                    }

                    // Longer text is dropped entirely rather than cut down, and the length is
                    // checked before trimming.
                    if (charSequence.length() > 20) {
                        return;
                    }
                    String searchContent = charSequence.toString().trim();
                    if (mAction1 != null) {
                        mAction1.call(searchContent);
                    }
                });
        mEtSearchText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAction0 != null) {
                    mAction0.call();
                }
            }
        });
    }

    /**
     * Focuses the field and toggles the soft keyboard with SHOW_FORCED; because it is a toggle, it
     * can hide a keyboard that is already open. The InputMethodManager is fetched once and cached.
     */
    public void edtRequestFocus() {
        mEtSearchText.requestFocus();
        if (mInputManager == null) {
            mInputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        mInputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}

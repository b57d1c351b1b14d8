/*
 * Search bar that swaps a tappable start label for an input box, cancel label and clear icon, and
 * reports typed text to one Action1<String> callback. Tapping the start label, or calling
 * setShowSearch, shows the input and asks for the soft keyboard. Tapping cancel restores the
 * label, hides the keyboard, empties the input and sends the marker string "cancel_search". Text
 * changes are debounced, trimmed and then handed to the callback. The keyboard manager is fetched
 * on first use and cached in mInputManager, which all three keyboard steps share.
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
import com.galrovio.canboss.utils.functions.Action1;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 搜索标题栏控件
 */
public class SearchTitleView extends FrameLayout {

    /**
     * Receives both trimmed search text and the "cancel_search" marker; it may stay null, and then
     * both are dropped.
     */
    private Action1<String> mCallBack;
    private TextView mTxtStart;
    private EditText mEdtInput;
    private TextView txtCancelSearch;
    private Context mContext;
    /**
     * Looked up on first keyboard use rather than in initView, then reused.
     */
    private InputMethodManager mInputManager;

    public SearchTitleView(Context context) {
        super(context);
        initView(context);
    }

    public SearchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    public void setTextChangedListener(Action1<String> callBack) {
        mCallBack = callBack;
    }

    /**
     * Takes a string resource id; the null guard covers a layout without the input id, where
     * findViewById yields null.
     */
    public void setHint(int str) {
        if (mEdtInput != null) {
            mEdtInput.setHint(str);
        }
    }

    /**
     * 初始化布局
     *
     * @param context 环境变量
     */
    private void initView(final Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout to this view, so the lookups below find children of this
        // view.
        View view = inflater.inflate(R.layout.view_search_title, this, true);
        mTxtStart = view.findViewById(R.id.txt_view_search_title_search);
        txtCancelSearch = view.findViewById(R.id.txt_cancel_search);
        mEdtInput = view.findViewById(R.id.edt_view_search_title_input);
        final ImageView mImgDel = view.findViewById(R.id.img_view_search_title_del);
        /*
         * 点击取消搜索之后的事件
         * */
        txtCancelSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTxtStart.setVisibility(VISIBLE);
                mEdtInput.setVisibility(GONE);
                mImgDel.setVisibility(GONE);
                txtCancelSearch.setVisibility(GONE);
                if (mInputManager == null) {
                    mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                mInputManager.hideSoftInputFromWindow(mEdtInput.getWindowToken(), 0);
                // Clearing the text also fires the text-change stream, so after the debounce the
                // callback receives an empty string following "cancel_search".
                mEdtInput.setText("");
                if (mCallBack != null) {
                    mCallBack.call("cancel_search");
                }
            }
        });
        /*
         * 点击搜索之前的按钮的事件
         * */
        mTxtStart.setOnClickListener(v -> {
            mTxtStart.setVisibility(GONE);
            mEdtInput.setVisibility(VISIBLE);
            // Focus matters to the change handler too, which only updates the clear icon while the
            // input is focused.
            mEdtInput.requestFocus();
            txtCancelSearch.setVisibility(VISIBLE);
            if (mInputManager == null) {
                mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // toggleSoftInput flips the keyboard state, so if the keyboard is already showing this
            // call hides it.
            mInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        });
        /*
         * 在编辑控件中编辑时的事件
         * */
        RxTextView.textChanges(mEdtInput)
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sequence -> {
                    // By here only the latest text after a 400 ms pause remains: typing "abc"
                    // quickly yields one call with "abc". debounce emits on a background
                    // scheduler, so the results are moved back to the main thread before these
                    // views are touched.
                    if (mEdtInput.hasFocus()) {
                        if (TextUtils.isEmpty(sequence)) {
                            mImgDel.setVisibility(View.GONE);
                        } else {
                            mImgDel.setVisibility(View.VISIBLE);
                        }
                    }
                    // Length is checked before trimming, so 21 characters that include spaces are
                    // still rejected. The callback is skipped, but the clear icon above has
                    // already been updated.
                    if (sequence.length() > 20) {
                        return;
                    }
                    String str = sequence.toString().trim();
                    if (mCallBack != null) {
                        mCallBack.call(str);
                    }
                });
        // Clearing goes back through the change stream, which then reports an empty string and, if
        // the input is focused, hides this icon.
        mImgDel.setOnClickListener(v -> mEdtInput.setText(""));
    }

    /**
     * Same steps as tapping the start label, for opening the search state from code; it uses the
     * stored mContext because there is no captured context here.
     */
    public void setShowSearch() {
        mTxtStart.setVisibility(GONE);
        mEdtInput.setVisibility(VISIBLE);
        mEdtInput.requestFocus();
        txtCancelSearch.setVisibility(VISIBLE);
        if (mInputManager == null) {
            mInputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        mInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Static helper that needs no instance. It asks the keyboard to hide from v's window, and when
     * that call returns true it asks to show the keyboard for v again and returns true; otherwise
     * it returns false.
     */
    public static boolean isSHowKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
            imm.showSoftInput(v, 0);
            return true;
        } else {
            return false;
        }
    }
}

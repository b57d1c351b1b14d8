/*
 * Provides a quantity input made of an edit field between a minus and a plus button, inflated from
 * view_add_and_subtract. Each button reads the trimmed text and picks its stepping mode from the
 * text itself: 0.1 steps when it contains a dot, otherwise whole steps. Results are kept between 0
 * and 99999, written back to the field, and passed to the registered onTextChangeListener. While
 * the field has focus, typed edits reach that listener through an RxBinding text-change stream.
 * setStyleType, setShowDot and setCanClick reshape the same three child views, so initView must
 * have run before any of them.
 */
package com.galrovio.canboss.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;

public class PurchaseAddAndSubtractView extends RelativeLayout {

    /**
     * Style codes for setStyleType. That method compares against the literals 1 and 0, so any
     * other value, NO_PLUS_MINUS_BG included, takes its last branch: buttons hidden, white
     * background and wrap-content width.
     */
    public final static int NORMAL = 0;

    public final static int NO_PLUS_MINUS = 1;

    public final static int NO_PLUS_MINUS_BG = 2;


    private LimitEditText mEdtContent;

    private RelativeLayout mRlyRoot;

    private ImageView mImgSubtract;

    //是否能输入.
    private boolean mInputDot;

    /**
     * Notified after every plus or minus press, and after typed edits while the field is focused.
     * Set to null by removeOnTextChangeListener.
     */
    private onTextChangeListener onTextChangeListener;

    private ImageView mImgAdd;

    /**
     * Despite its name, no focus listener feeds this. The click listener set in initView calls it
     * with true each time the edit field is clicked.
     */
    private Action1<Boolean> mFocusChangeCallBack;

    public LimitEditText getEditText() {
        return mEdtContent;
    }

    public void setEditTextClickListener(Action1<Boolean> callBack) {
        mFocusChangeCallBack = callBack;
    }

    public void setEditTextTag(int mTag) {
        if (mEdtContent != null) {
            mEdtContent.setTag(mTag);
        }
    }

    public void setOnTextChangeListener(PurchaseAddAndSubtractView.onTextChangeListener changeListener) {
        onTextChangeListener = changeListener;
    }

    public void removeOnTextChangeListener() {
        this.onTextChangeListener = null;
    }

    public PurchaseAddAndSubtractView(Context context) {
        super(context);
        initView(context);
    }

    public PurchaseAddAndSubtractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PurchaseAddAndSubtractView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setText(String text) {
        if (mEdtContent != null) {
            mEdtContent.setText(text);
        }
    }

    public void setText(int text) {
        if (mEdtContent != null) {
            mEdtContent.setText(text);
        }
    }

    /**
     * The trimmed text is the same form the button handlers parse, so surrounding spaces never
     * reach callers.
     */
    public String getText() {
        return mEdtContent.getText().toString().trim();
    }

    public void setBackGroundStyle(int resId) {
        if (mRlyRoot != null) {
            mRlyRoot.setBackgroundResource(resId);
        }
    }

    public void setInnerBackGround(int resId) {
        mEdtContent.setBackgroundResource(resId);
    }

    /**
     * The width is written into the existing layout params, so the view must already have them,
     * for example from its parent layout. Type 1 narrows it to 60dp and type 0 widens it to 115dp.
     */
    public void setStyleType(int type) {
        if (type == 1) {
            mImgSubtract.setVisibility(GONE);
            mImgAdd.setVisibility(GONE);
            mRlyRoot.setBackgroundResource(R.drawable.bg_more_select_time_txt);
            getLayoutParams().width = DensityUtils.dp2px(getContext(), 60);
        } else if (type == 0) {
            mImgSubtract.setVisibility(VISIBLE);
            mImgAdd.setVisibility(VISIBLE);
            mRlyRoot.setBackgroundResource(R.drawable.shape_purchase_input_line_view);
            getLayoutParams().width = DensityUtils.dp2px(getContext(), 115);

        } else {
            mImgSubtract.setVisibility(GONE);
            mImgAdd.setVisibility(GONE);
            mRlyRoot.setBackgroundResource(R.color.ffffff);
            getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

    }

    /**
     * @param isDot 是否能键入.
     */
    public void setShowDot(boolean isDot) {
        // The flag is stored so that setCanClick can reapply it. The button handlers later
        // overwrite it from whatever the text contains.
        mEdtContent.setInputDot(isDot);
        mInputDot = isDot;
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view, so the lookups below search the
        // children just added.
        View view = inflater.inflate(R.layout.view_add_and_subtract, this, true);
        mRlyRoot = view.findViewById(R.id.rly_view_add_and_subtract_root);
        mEdtContent = view.findViewById(R.id.edt_content);
        mImgSubtract = view.findViewById(R.id.imgbtn_subtract);
        mEdtContent.setOnClickListener(v -> {
            if (mFocusChangeCallBack != null) {
                mFocusChangeCallBack.call(true);
            }
        });
        mImgSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEdtContent.getText().toString().trim();
                // Decimal or integer stepping is chosen per press from the current text, whatever
                // setShowDot was given.
                mInputDot = content.contains(".");
                if (!TextUtils.isEmpty(content)) {
                    if (mInputDot) {
                        double d = Double.parseDouble(content);
                        // "2.5" passes the check and is reduced by 0.1 through DoubleOperation.
                        // "0.05" or "0.0" fail it and become "0.00".
                        if (d > 0 && d - 0.1 >= 0) {
                            mEdtContent.setText(DoubleOperation.getDecimals(DoubleOperation.sub(content, "0.1")));
                        } else {
                            mEdtContent.setText("0.00");
                        }
                    } else {
                        int d = Integer.parseInt(content);
                        int result;
                        // "5" becomes "4". For "0" the d > 0 test fails, so the text is left
                        // unchanged.
                        if (d > 0 && ((result = d - 1) >= 0)) {
                            mEdtContent.setText(String.valueOf(result));
                        }
                    }
                    // Moves the caret after the rewritten value so the user can keep typing at the
                    // end.
                    mEdtContent.setSelection(mEdtContent.getText().toString().length());
                } else {
                    // Empty text holds no dot, so the flag was just set false and this branch
                    // writes "0".
                    if (mInputDot) {
                        mEdtContent.setText(String.valueOf(0D));
                    } else {
                        mEdtContent.setText(String.valueOf(0));
                    }
                    mEdtContent.setSelection(mEdtContent.getText().toString().length());
                }
                // While the field has focus, the text-change subscription below may also report
                // the same value.
                if (onTextChangeListener != null) {
                    onTextChangeListener.textChange(mEdtContent.getText().toString().trim());
                }
            }
        });
        mImgAdd = view.findViewById(R.id.imagbtn_add);
        mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEdtContent.getText().toString().trim();
                mInputDot = content.contains(".");
                if (!TextUtils.isEmpty(content)) {
                    if (mInputDot) {
                        double d = Double.parseDouble(content);
                        // Clamped at 99999: "99998.95" plus 0.1 exceeds it, so the field shows
                        // "99999.0".
                        if (d + 0.1 <= 99999) {
                            mEdtContent.setText(DoubleOperation.getDecimals(DoubleOperation.add(content, "0.1")));
                        } else {
                            mEdtContent.setText(String.valueOf(99999D));
                        }
                    } else {
                        // "3" becomes "4", while "99999" becomes 100000 and is clamped back to
                        // "99999".
                        int d = Integer.parseInt(content) + 1;
                        int result;
                        if (d <= 99999) {
                            result = d;
                            mEdtContent.setText(String.valueOf(result));
                        } else {
                            mEdtContent.setText(String.valueOf(99999));
                        }
                    }
                    mEdtContent.setSelection(mEdtContent.getText().toString().length());
                } else {
                    // As in subtract, an empty field reaches this point with the flag false, so it
                    // becomes "1".
                    if (mInputDot) {
                        mEdtContent.setText(String.valueOf(0.1D));
                    } else {
                        mEdtContent.setText(String.valueOf(1));
                    }
                    mEdtContent.setSelection(mEdtContent.getText().toString().length());
                }
                if (onTextChangeListener != null) {
                    onTextChangeListener.textChange(mEdtContent.getText().toString().trim());
                }
            }
        });
        // Only focused edits are forwarded, so setText calls made while the field is unfocused do
        // not reach the listener.
        RxTextView.textChanges(mEdtContent)
                .subscribe(charSequence -> {
                    if (mEdtContent.hasFocus()) {
                        String content = mEdtContent.getText().toString().trim();
                        if (onTextChangeListener != null) {
                            onTextChangeListener.textChange(content);
                        }
                    }
                });
    }

    /**
     * Disabling sets TYPE_NULL to block the keyboard. Enabling rebuilds the input type through
     * setInputDot from the remembered flag instead of restoring the earlier type.
     */
    public void setCanClick(boolean canClick) {
        mImgAdd.setEnabled(canClick);
        mImgSubtract.setEnabled(canClick);
        if (!canClick) {
            mEdtContent.setEnabled(false);
            mEdtContent.setInputType(InputType.TYPE_NULL);
        } else {
            mEdtContent.setEnabled(true);
            if (mInputDot) {
                mEdtContent.setInputDot(true);
            } else {
                mEdtContent.setInputDot(false);
            }
        }
    }

    /**
     * Only swaps icons. Whether the buttons respond is controlled separately by setCanClick.
     */
    public void setDisableImgBg() {
        mImgSubtract.setImageResource(R.mipmap.icon_public_reduce_disable);
        mImgAdd.setImageResource(R.mipmap.icon_public_plus_disable);
    }

    public void setEnableImgBg() {
        mImgSubtract.setImageResource(R.mipmap.icon_public_reduce);
        mImgAdd.setImageResource(R.mipmap.icon_public_plus);
    }

    public interface onTextChangeListener {
        void textChange(String content);
    }
}

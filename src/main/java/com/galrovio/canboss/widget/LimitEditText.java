/*
 * Restricts an EditText to numbers within a range and a set number of decimals, and reports each
 * settled value. An InputFilterMinMax, installed whenever setFilters is called, rejects edits that
 * would leave the text outside min and max, give it too many decimals, or start it with a dot or
 * "00". A TextWatcher then tidies the committed text: it clears a lone dot, refills an empty field
 * with a default, drops a leading zero, cuts values above max and extra decimals, moves the cursor
 * to the end, and passes the text to the Action1. compareTo orders fields by their integer tags.
 */
package com.galrovio.canboss.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.galrovio.canboss.utils.AllUtilsKt;
import com.galrovio.canboss.utils.functions.Action1;

public class LimitEditText extends EditText implements Comparable<EditText>{
    private double min = 0.00d;
    private double max = 99999.99d;
    /**
     * Counts the dot as well as the digits after it, so the default of 3 allows two decimals;
     * setReservedDecimal adds the one for the dot.
     */
    private int reservedDecimal = 3;
    /**
     * When true, an emptied field is refilled with min, or with "0" when min is not above zero.
     */
    private boolean defaultValue = true;
    private Action1<String> mAction1;

    public void isShowDefaultValue(boolean b) {
        this.defaultValue = b;
    }

    public void setAction(Action1<String> action1) {
        this.mAction1 = action1;
    }

    public void removeAction() {
        this.mAction1 = null;
    }

    public LimitEditText(Context context) {
        super(context);
        addListener();
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addListener();
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addListener();
    }

    private void addListener() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // A lone dot, left when the digits before it are deleted, is cleared like empty
                // input; the filter already refuses a leading dot.
                if (".".equals(input)) {
                    LimitEditText.this.setText("");
                    return;
                }
                if (TextUtils.isEmpty(input) || "".equals(input)){
                    if (defaultValue) {
                        // setText re-runs this watcher with the default, so the action also sees
                        // that pass before the call below. A minimum above zero is the default, as
                        // the filter would refuse "0".
                        LimitEditText.this.setText(min > 0 ? AllUtilsKt.mapShow(min) : "0");
                    }
                    if (mAction1 != null)
                        mAction1.call(LimitEditText.this.getText().toString());
                    return;
                }
                // Drops one leading zero from a whole number, so "05" becomes "5", while "0.5" and
                // a lone "0" stay as they are.
                if (input.startsWith("0") && !input.contains(".") && input.length() > 1)
                 LimitEditText.this.setText(input.substring(1, input.length()));
                //判断是否大于上限，如果大于则删除光标之后的内容
                if (Double.parseDouble(input) > max)
                    LimitEditText.this.setText(s.delete(LimitEditText.this.getSelectionEnd(), s.length()));

                // After any of the rewrites above, the cursor goes back to the end of the current
                // text.
                if (!TextUtils.isEmpty(input))
                    LimitEditText.this.setSelection(LimitEditText.this.getText().toString().length());

                // Keeps the dot and reservedDecimal - 1 digits after it; with the default 3,
                // "1.2345" has the tail ".2345" of length 5 and is cut to substring(0, 1 + 3),
                // which is "1.23".
                if (input.contains(".") && input.substring(input.lastIndexOf("."), input.length()).length() > reservedDecimal) {
                    LimitEditText.this.getSelectionEnd();
                    LimitEditText.this.setText(input.substring(0, input.lastIndexOf(".") + reservedDecimal));
                }
                if (mAction1 != null)
                mAction1.call(LimitEditText.this.getText().toString());
            }
        });
    }

    /**
     * Takes the number of digits wanted after the dot; e.g. 2 stores 3, so "1.25" passes and
     * "1.256" is refused or trimmed.
     */
    public void setReservedDecimal(int reservedDecimal) {
        this.reservedDecimal = reservedDecimal + 1;
    }

    /**
     * The bounds may be given in either order, since isInRange accepts any value between them
     * whichever is larger.
     */
    public void setMinOrMax(double min, double max) {
        this.max = max;
        this.min = min;
    }

    /**
     * Throws NumberFormatException if either string is not a number.
     */
    public void setMinOrMax(String min, String max) {
        this.max = Double.parseDouble(max);
        this.min = Double.parseDouble(min);
    }

    public void setMinOrMax(int min, int max) {
        this.max = Double.parseDouble("" + max);
        this.min = Double.parseDouble("" + min);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // Any filters passed in are ignored and replaced by a single new InputFilterMinMax, so
        // length or other filters cannot be added to this field.
        super.setFilters(new InputFilter[]{new InputFilterMinMax()});
    }

    /**
     * 判断是否可以输入点分隔符
     *
     * @param isCanInputDot 是否允许输入小数点
     */
    public void setInputDot(boolean isCanInputDot) {
        setInputType(isCanInputDot ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
    }

    @Override
    public int compareTo(EditText editText) {
        // Both tags must hold Integer values: a missing tag fails on unboxing and a tag of another
        // type fails the cast.
        return (int)getTag() - (int)editText.getTag();
    }

    public void setEditText(String text) {
        setText(text);
    }

    private class InputFilterMinMax implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would be after the edit by inserting the typed text at dstart;
            // e.g. dest "99" with "9" typed at 2 gives "999", which is out of range and refused
            // when max is 100.
            String input = stringInsert(dest.toString(), source.toString(), dstart);
            // The decimal limit applies only when the edit lands after the dot, so digits can
            // still be typed into the whole part of "1.25".
            if (input.contains(".") && input.substring(input.lastIndexOf("."), input.length()).length() > reservedDecimal && input.lastIndexOf(".") < dstart)
                return "";

            if (input.startsWith(".") || input.startsWith("00")) return "";

            try {
                double value = Double.parseDouble(input);
                //判断输入框的值是否处于允许范围内
                boolean isInRange = isInRange(min, max, value);

                // Returning null keeps the edit as typed, and every other path returns "" and
                // drops it, including text such as "-" that does not parse. With min above zero,
                // partial entries below it are refused too; e.g. min 5 refuses a first "1" typed
                // toward "12".
                if (isInRange) return null;
            } catch (NumberFormatException ignored) {
            }
            return "";
        }

        private String stringInsert(String origin, String insert, int index) {
            String strHead = origin.substring(0, index);
            String strTail = origin.substring(index, origin.length());
            return strHead + insert + strTail;
        }


        private boolean isInRange(double min, double max, double value) {
            return max > min ? value >= min && value <= max : value >= max && value <= min;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch first requests focus for this field and is then handled as usual.
        requestFocus();
        return super.dispatchTouchEvent(event);
    }
}

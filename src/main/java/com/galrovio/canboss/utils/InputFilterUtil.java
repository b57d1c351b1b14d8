package com.galrovio.canboss.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Input filters for the password fields.
 */
public class InputFilterUtil {

    private static final InputFilterUtil INSTANCE = new InputFilterUtil();

    /** Drops whitespace and Chinese characters from what is typed or pasted. */
    private final InputFilter mSpaceAndChineseFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!Character.isWhitespace(c) && Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
                    kept.append(c);
                }
            }
            // null keeps the input as typed
            return kept.length() == end - start ? null : kept;
        }
    };

    private InputFilterUtil() {
    }

    public static InputFilterUtil getInstance() {
        return INSTANCE;
    }

    /** Makes editText refuse spaces and Chinese characters and hold at most maxLength characters. */
    public void filterSpaceAndChinese(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{mSpaceAndChineseFilter, new InputFilter.LengthFilter(maxLength)});
    }
}

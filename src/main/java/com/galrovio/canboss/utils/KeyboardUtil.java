package com.galrovio.canboss.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The system soft keyboard.
 */
public class KeyboardUtil {

    /** Hides the soft keyboard that editText opened, e.g. before the app's own key dialog shows. */
    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}

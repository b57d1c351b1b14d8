package com.galrovio.canboss.widget.timepicker.listener;

import android.view.View;

/**
 * Gets the selected index of each options wheel when the picker returns its data.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

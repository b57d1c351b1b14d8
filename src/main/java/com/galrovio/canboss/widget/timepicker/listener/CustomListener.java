package com.galrovio.canboss.widget.timepicker.listener;

import android.view.View;

/**
 * Binds the buttons of a picker's own layout once it is inflated.
 */
public interface CustomListener {
    void customLayout(View v);
}

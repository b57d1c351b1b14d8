package com.galrovio.canboss.widget.datapicker;

/**
 * Told which item a {@link LoopView} settled on after the user scrolled it.
 */
public interface LoopListener {
    void onItemSelect(int item);
}

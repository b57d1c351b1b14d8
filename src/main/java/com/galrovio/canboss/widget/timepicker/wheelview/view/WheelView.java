package com.galrovio.canboss.widget.timepicker.wheelview.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galrovio.canboss.widget.datapicker.LoopView;

/**
 * A picker wheel: a {@link LoopView} that can show a unit label after its items.
 */
public class WheelView extends LoopView {
    private String label;
    private boolean centerLabel;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows label after every item, or with centerOnly after the selected one only. */
    public void setLabel(String label, boolean centerOnly) {
        this.label = label;
        this.centerLabel = centerOnly;
        invalidate();
    }

    @Override
    protected String itemText(int index, boolean centre) {
        String text = super.itemText(index, centre);
        return label != null && (centre || !centerLabel) ? text + label : text;
    }
}

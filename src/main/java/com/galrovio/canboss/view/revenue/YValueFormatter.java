package com.galrovio.canboss.view.revenue;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Labels the revenue bars with their amount, grouped with two decimals: 1234.5 gives "1,234.50".
 */
public class YValueFormatter implements ValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat(",##0.00");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }
}

/*
 * The four labels are bound in getView, which the OverLayer constructor calls, and are then filled
 * in this constructor right after super(). Amounts and margin go through the caller's
 * DecimalFormat, and the OK button dismisses the alert.
 */
package com.galrovio.canboss.view.smartmanage.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.widget.OverLayer;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * The daily notice of the income smart management added on a date: total, margin and profit,
 * each in the given format (an empty amount shows as 0).
 */
public class IncreaseIncomeAlert extends OverLayer {

    /**
     * These fields have no initializers because an initializer would run after super() and wipe
     * the views getView set.
     */
    private TextView mTvDate;
    private TextView mTvTotal;
    private TextView mTvMargin;
    private TextView mTvProfit;

    public IncreaseIncomeAlert(Context context, String date, String total, String margin, String profit,
                               DecimalFormat format) {
        super(context);
        mTvDate.setText(TextUtils.isEmpty(date) ? "" : date);
        mTvTotal.setText(amount(total, format));
        // The margin follows the same parsing rule as amount, so a non-numeric margin also throws.
        mTvMargin.setText(format.format(TextUtils.isEmpty(margin) ? BigDecimal.ZERO : new BigDecimal(margin)) + "%");
        mTvProfit.setText(amount(profit, format));
    }

    /**
     * Empty or null becomes zero; otherwise the string must parse as a BigDecimal, or
     * NumberFormatException is thrown. With format #,##0.00, "1234.5" shows as 1,234.50元.
     */
    private static String amount(String value, DecimalFormat format) {
        return format.format(TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value)) + "元";
    }

    @Override
    public View getView(Context context, ViewGroup container) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_increase_income_alert, container, false);
        mTvDate = inflate.findViewById(R.id.txt_alert_date);
        mTvTotal = inflate.findViewById(R.id.txt_alert_total);
        mTvMargin = inflate.findViewById(R.id.txt_alert_margin);
        mTvProfit = inflate.findViewById(R.id.txt_alert_profit);
        inflate.findViewById(R.id.txt_alert_ok).setOnClickListener(v -> dismiss());
        return inflate;
    }
}

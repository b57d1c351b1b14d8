package com.galrovio.canboss.view.smartmanage.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Action0;
import com.galrovio.canboss.widget.OverLayer;

/**
 * Asks to confirm the one-key price change, showing the gross rate the new prices are estimated
 * to give and the day they take effect. Confirm dismisses and runs the callback; cancel only
 * dismisses.
 */
public class ProfitAdjustPriceOneKeyAlert extends OverLayer {

    private TextView mTvRate;
    private TextView mTvDate;
    private View mTvOk;

    public ProfitAdjustPriceOneKeyAlert(Context context, String rate, String date, Action0 onConfirm) {
        super(context);
        mTvRate.setText((TextUtils.isEmpty(rate) ? "--" : rate) + "%");
        mTvDate.setText(TextUtils.isEmpty(date) ? "--" : date);
        mTvOk.setOnClickListener(v -> {
            dismiss();
            onConfirm.call();
        });
    }

    @Override
    public View getView(Context context, ViewGroup container) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_profit_adjust_price_one_key_alert, container, false);
        mTvRate = inflate.findViewById(R.id.txt_alert_rate);
        mTvDate = inflate.findViewById(R.id.txt_alert_date);
        mTvOk = inflate.findViewById(R.id.txt_alert_ok);
        inflate.findViewById(R.id.txt_alert_cancel).setOnClickListener(v -> dismiss());
        return inflate;
    }
}

/*
 * Binds each payment method's share of the turnover to a legend row: a coloured dot, the method
 * name, and its rate followed by a separate % label. setData hands over the list and the colour
 * array together and redraws every row, because a dot's colour depends on the rows before it. For
 * each row the adapter counts the earlier methods that are neither 微信 nor 支付宝, and that count
 * picks the entry from the colour array.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.RevenueTurnoverBean;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

/**
 * Legend of the payment pie chart: per payment method a colour dot, its name and its share in
 * percent. 微信 and 支付宝 keep their own colours (as the chart draws them); the other methods take
 * the given dots in turn.
 */
public class RevenuePieChartLegendAdapter extends RecyclerView.Adapter<RevenuePieChartLegendAdapter.Holder> {

    private final Context mContext;
    private List<RevenueTurnoverBean.PaymentAmountResultListBean> mData;
    private int[] mColors;

    public RevenuePieChartLegendAdapter(Context context) {
        mContext = context;
    }

    /**
     * colors holds drawable resource ids. It must not be empty whenever the list has a method
     * other than 微信 or 支付宝.
     */
    public void setData(List<RevenueTurnoverBean.PaymentAmountResultListBean> data, int[] colors) {
        mData = data;
        mColors = colors;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_pie_chart_info, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RevenueTurnoverBean.PaymentAmountResultListBean bean = mData.get(position);
        // Same colour walk as RevenueActivity.getPieData, so dot and slice match.
        int m = 0;
        // Example: for names [A, 微信, B, 支付宝, C], row C sees A and B before it, so m is 2 and it
        // takes mColors[2 % length].
        for (int i = 0; i < position; i++) {
            String name = mData.get(i).getPaymentName();
            if (!"微信".equals(name) && !"支付宝".equals(name)) {
                m++;
            }
        }
        if ("微信".equals(bean.getPaymentName())) {
            holder.dot.setBackgroundResource(R.drawable.shape_legend_wechat);
        } else if ("支付宝".equals(bean.getPaymentName())) {
            holder.dot.setBackgroundResource(R.drawable.shape_legend_alipay);
        } else {
            // The modulo wraps around: with three colours, a fourth other method (m = 3) reuses
            // mColors[0].
            holder.dot.setBackgroundResource(mColors[m % mColors.length]);
        }
        holder.name.setText(bean.getPaymentName());
        holder.count.setText(StringUtils.convert(bean.getRate()));
        holder.unit.setText("%");
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Finds the four views once per inflated row, so binding only has to set them.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final View dot;
        final TextView name, count, unit;

        Holder(View itemView) {
            super(itemView);
            dot = itemView.findViewById(R.id.revenue_pie_chart_view);
            name = itemView.findViewById(R.id.tv_revenue_pie_chart_paytype);
            count = itemView.findViewById(R.id.tv_revenue_pie_chart_count);
            unit = itemView.findViewById(R.id.tv_revenue_pie_chart_unit);
        }
    }
}

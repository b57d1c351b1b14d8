/*
 * RecyclerView adapter for the legend beside an expense pie chart: each row has a colour swatch, a
 * category name, its turnover rate passed through StringUtils.convert, and a rate unit string.
 * Swatch colours cycle through the same ten drawables by position. Every row is shown, or none:
 * getItemCount sums all turnover rates and hides the whole legend unless the sum is positive.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.ExpenseIndexDataBean;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

public class ExpenseIndexPieChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<ExpenseIndexDataBean> mExpenseIndexDataBean;
    /**
     * Index is position % 10, so the legend reuses colours after ten categories.
     */
    int[] mExpenseItemCircularBg = {
        R.drawable.shape_piechart_color_t1,
        R.drawable.shape_piechart_color_t2,
        R.drawable.shape_piechart_color_t3,
        R.drawable.shape_piechart_color_t4,
        R.drawable.shape_piechart_color_t5,
        R.drawable.shape_piechart_color_t6,
        R.drawable.shape_piechart_color_t7,
        R.drawable.shape_piechart_color_t8,
        R.drawable.shape_piechart_color_t9,
        R.drawable.shape_piechart_color_t10};

    public ExpenseIndexPieChartAdapter(Context context,
        List<ExpenseIndexDataBean> dataFromNet) {
        mContext = context;
        mExpenseIndexDataBean = dataFromNet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the parent's layout params apply
        // without attaching the view early.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pie_chart_info, parent,
            false);
        ExpensePieChartHolder viewHolder = new ExpensePieChartHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        if (itemType == 1) {
            ExpenseIndexDataBean mRevenueTypeDataBean = mExpenseIndexDataBean.get(position);
            ExpensePieChartHolder expensePieChartHolder = (ExpensePieChartHolder) holder;
            expensePieChartHolder.mPieChartTypeColor
                .setBackground(mContext.getResources().getDrawable(mExpenseItemCircularBg[position % mExpenseItemCircularBg.length]));
            expensePieChartHolder.mPieChartType.setText(mRevenueTypeDataBean.getType());
            expensePieChartHolder.mPieChartCount
                .setText(StringUtils.convert(mRevenueTypeDataBean.getTurnoverRate()));
            expensePieChartHolder.mPieChartUnit.setText(R.string.rate);
        }
    }

    @Override
    public int getItemCount() {
        // The sum is recomputed on every call by walking the whole list.
        double totalCount = 0;
        if (mExpenseIndexDataBean != null) {
            for (int i = 0; i < mExpenseIndexDataBean.size(); i++) {
                totalCount = totalCount + mExpenseIndexDataBean.get(i).getTurnoverRate();
            }
        }
        // A null or empty list leaves the total at 0, and all-zero or negative totals also hide
        // the legend; rates 0.3 and 0.7 sum to 1.0 and show two rows.
        if(totalCount <= 0) {
            return 0;
        } else {
            return mExpenseIndexDataBean == null ? 0 : mExpenseIndexDataBean.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 1: normal item, 2: no data
        if (mExpenseIndexDataBean != null) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Caches the swatch view and three TextViews once per inflated row, so rebinding a recycled
     * row skips the lookups.
     */
    class ExpensePieChartHolder extends RecyclerView.ViewHolder {

        TextView mPieChartCount;
        TextView mPieChartType;
        TextView mPieChartUnit;
        View mPieChartTypeColor;

        public ExpensePieChartHolder(View itemView) {
            super(itemView);
            mPieChartCount = itemView.findViewById(R.id.tv_revenue_pie_chart_count);
            mPieChartType = itemView.findViewById(R.id.tv_revenue_pie_chart_paytype);
            mPieChartUnit = itemView.findViewById(R.id.tv_revenue_pie_chart_unit);
            mPieChartTypeColor = itemView.findViewById(R.id.revenue_pie_chart_view);
        }
    }
}

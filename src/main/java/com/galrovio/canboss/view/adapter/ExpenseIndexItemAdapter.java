/*
 * RecyclerView adapter for expense categories, one row each with name, cost amount, RMB unit,
 * turnover rate as a percentage and a coloured dot. Each row's colour comes from a ten-entry
 * drawable table indexed by position modulo ten. Clicks take a fixed path: the adapter registers
 * itself on every created row, onBindViewHolder stores the row's position as the view tag, and
 * onClick reads that tag and passes it to the listener installed with setOnItemClickListener.
 * onClick calls that listener directly, so setOnItemClickListener has to be called before any row
 * can be tapped.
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

import java.text.DecimalFormat;
import java.util.List;

public class ExpenseIndexItemAdapter extends
        RecyclerView.Adapter<ExpenseIndexItemAdapter.ExpenseIndexItemHolder> implements  View
        .OnClickListener{
    Context mContext;
    List<ExpenseIndexDataBean> mExpenseIndexDataBean;
    /**
     * Supplied by the caller and used only to format the cost amount.
     */
    private DecimalFormat mDecimalFormat;
    //私有的接口实例
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Colour table indexed by position % 10, so position 12 uses the third entry and colours
     * repeat every ten rows.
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

    public ExpenseIndexItemAdapter(Context context,
            List<ExpenseIndexDataBean> expenseIndexDataBean,
            DecimalFormat decimalFormat) {

        mContext = context;
        mExpenseIndexDataBean = expenseIndexDataBean;
        mDecimalFormat = decimalFormat;
    }

    @Override
    public ExpenseIndexItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_revenue_type_detail, parent,
                false);
        ExpenseIndexItemHolder viewHolder = new ExpenseIndexItemHolder(view);
        // The adapter itself is the click handler for every row; the row's identity comes from the
        // tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ExpenseIndexItemHolder holder, int position) {
        int itemType = getItemViewType(position);
        if (itemType == 1) {
            ExpenseIndexDataBean bean = mExpenseIndexDataBean.get(position);
            holder.mExpenseIndexItemName.setText(bean.getType());
            holder.mExpenseIndexItemCount.setText(mDecimalFormat.format(bean.getCostAmount()));
            holder.mExpenseIndexItemUnit.setText(R.string.RMB);
            // A rate of exactly 0.0 shows "0"; any other rate is scaled by 100 before two-decimal
            // formatting, so 0.1234 becomes 12.34 first.
            holder.mExpenseIndexItemPercent.setText(
                    bean.getTurnoverRate() == 0.0 ? "0"
                            : StringUtils.reserveTwoDecimals(bean.getTurnoverRate() * 100));
            // Reset on every bind so a recycled view carries its current position, which onClick
            // reads back.
            holder.itemView.setTag(position);
            // Position 23 gives 23 % 10 = 3, selecting the fourth drawable.
            holder.vIcon.setBackgroundResource(mExpenseItemCircularBg[position % (mExpenseItemCircularBg.length)]);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return mExpenseIndexDataBean == null ? 0 : mExpenseIndexDataBean.size();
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

    class ExpenseIndexItemHolder extends RecyclerView.ViewHolder {

        TextView mExpenseIndexItemName;
        TextView mExpenseIndexItemCount;
        TextView mExpenseIndexItemUnit;
        TextView mExpenseIndexItemPercent;
        View vIcon;

        public ExpenseIndexItemHolder(View itemView) {
            super(itemView);
            vIcon = itemView.findViewById(R.id.icon);
            mExpenseIndexItemName = itemView.findViewById(R.id.txt_name);
            mExpenseIndexItemCount = itemView.findViewById(R.id.tv_num);
            mExpenseIndexItemUnit = itemView.findViewById(R.id.tv_unit);
            mExpenseIndexItemPercent = itemView.findViewById(R.id.tv_percent);
        }
    }

    //定义一个回调接口
    public interface OnRecyclerViewItemClickListener {

        /**
         * Receives the adapter position that was stored as the row's tag during binding.
         */
        void onItemClick(int position);
    }

    //传递一个监听进来
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //ViewHolder的监听事件
    @Override
    public void onClick(View view) {
        // The tag is the Integer set in onBindViewHolder, so the position passed on is the one
        // from the row's last bind.
        mOnItemClickListener.onItemClick((Integer) view.getTag());
    }
}

/*
 * Binds dish-category sales to shared RevenueCostRowHolder rows: a colour dot chosen by row
 * position, the category name, the sales amount to two decimals with 元, and the dishes sold with
 * 份. setTypeData replaces the list and redraws every row. A tap hands the category id and the row
 * position to the listener, which is read only at tap time.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.RevenueTurnoverBean;
import java.text.DecimalFormat;

import java.util.List;

/**
 * Dish categories of the turnover: name, sales amount and dishes sold; tapping a row reports its
 * category id.
 */
public class RevenueTypeAdapter extends RecyclerView.Adapter<RevenueCostRowHolder> {

    private List<RevenueTurnoverBean.DishSaleResultListBean> mData;
    private final DecimalFormat mFormat = new DecimalFormat(",##0.00");
    /**
     * Ten dot drawables used in turn by position: row 12 takes index 12 % 10 = 2, which is
     * shape_piechart_color_t3.
     */
    private final int[] mDots = {R.drawable.shape_piechart_color_t1, R.drawable.shape_piechart_color_t2,
            R.drawable.shape_piechart_color_t3, R.drawable.shape_piechart_color_t4, R.drawable.shape_piechart_color_t5,
            R.drawable.shape_piechart_color_t6, R.drawable.shape_piechart_color_t7, R.drawable.shape_piechart_color_t8,
            R.drawable.shape_piechart_color_t9, R.drawable.shape_piechart_color_t10};
    private OnItemTitleClickListener mListener;

    public RevenueTypeAdapter(Context context) {
    }

    public void setTypeData(List<RevenueTurnoverBean.DishSaleResultListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        mListener = listener;
    }

    @Override
    public RevenueCostRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RevenueCostRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RevenueCostRowHolder holder, int position) {
        RevenueTurnoverBean.DishSaleResultListBean bean = mData.get(position);
        holder.bind(mDots[position % mDots.length], bean.getClassName(), mFormat.format(bean.getSaleAmount()), "元",
                bean.getSaleCount() + "份");
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // position is the value captured when this row was bound; it is not looked up at
                // tap time.
                mListener.onItemTitleClick(v, bean.getClassId(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing binds before setTypeData.
        return mData == null ? 0 : mData.size();
    }

    public interface OnItemTitleClickListener {
        void onItemTitleClick(View view, String classId, int position);
    }
}

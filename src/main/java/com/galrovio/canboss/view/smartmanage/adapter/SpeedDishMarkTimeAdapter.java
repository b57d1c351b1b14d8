/*
 * Shows a ranked list of dish timing records in a RecyclerView, or a single placeholder row when
 * there is nothing to show. getItemCount and getItemViewType use the same list check. A null or
 * empty list therefore yields exactly one item of type 1, the no-data view, and a non-empty list
 * yields one item of type 2 per entry. onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills in the rank, the name and two formatted times and connects a row click to
 * the constructor's callback. setData swaps the list and rebinds every row.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.StoreDishMakeBean;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import java.util.List;

public class SpeedDishMarkTimeAdapter extends RecyclerView.Adapter {
    private List<StoreDishMakeBean> mData;
    /**
     * Called with the clicked row's bean. It may be null, and then clicks do nothing.
     */
    private Action1<StoreDishMakeBean> mCall;

    public SpeedDishMarkTimeAdapter(Action1<StoreDishMakeBean> call) {
        mCall = call;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 is returned only when the list has at least one entry; any other type gets the
        // placeholder layout.
        if (viewType == 2) {
            return new MarkTimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_speed_dish_mark_time, parent, false));
        } else {
            return new NoDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_data, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder needs no binding, so only data rows are filled.
        if (getItemViewType(position) == 2) {
            MarkTimeViewHolder markTimeHolder = (MarkTimeViewHolder) holder;
            // Each of the first three positions gets its own rank badge background, and positions
            // 3 onward share one; for example, position 5 shows "6" on the shared background.
            if (position == 0) {
                markTimeHolder.mTxtRank.setBackgroundResource(R.drawable.shape_circular_bg_fa7262);
            } else if (position == 1) {
                markTimeHolder.mTxtRank.setBackgroundResource(R.drawable.shape_circular_bg_ffcc66);
            } else if (position == 2) {
                markTimeHolder.mTxtRank.setBackgroundResource(R.drawable.shape_circular_bg_bdb6d5);
            } else {
                markTimeHolder.mTxtRank.setBackgroundResource(R.drawable.shape_circular_bg_e2e0e0);
            }
            // The rank is 1-based, so position 0 shows "1".
            markTimeHolder.mTxtRank.setText(String.valueOf(position + 1));

            StoreDishMakeBean bean = mData.get(position);
            String dishName = bean.getDishName();
            markTimeHolder.mTxtRDishName.setText(TextUtils.isEmpty(dishName) ? "" : dishName);
            markTimeHolder.mTxtToday.setText(DateUtils.formatData(bean.getTodayAverageDate()));
            markTimeHolder.mTxtHistory.setText(DateUtils.formatData(bean.getHistoryAverageDate()));

            // The listener captures this row's bean, and rebinding a recycled holder replaces it
            // with the new row's bean.
            markTimeHolder.itemView.setOnClickListener(view -> {
                if (mCall != null) {
                    mCall.call(bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still reports one item so the placeholder row appears; for example,
        // size 0 gives 1 and size 4 gives 4.
        return mData != null && mData.size() >= 1 ? mData.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return mData != null && mData.size() >= 1 ? 2 : 1;
    }

    /**
     * Keeps the caller's list reference as is, so later edits to that list are drawn only after
     * another notify call.
     */
    public void setData(List<StoreDishMakeBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    class MarkTimeViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTxtRank;
        private final TextView mTxtRDishName;
        private final TextView mTxtToday;
        private final TextView mTxtHistory;

        public MarkTimeViewHolder(View view) {
            super(view);
            mTxtRank = view.findViewById(R.id.txt_rank);
            mTxtRDishName = view.findViewById(R.id.txt_dish_name);
            mTxtToday = view.findViewById(R.id.txt_today);
            mTxtHistory = view.findViewById(R.id.txt_history);
        }
    }

    public class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(View view) {
            super(view);
            ErrorInfoView infoView = view.findViewById(R.id.eiv_content);
            // Applies display style 1 to the empty-state view.
            infoView.setStyle(1);
        }
    }
}

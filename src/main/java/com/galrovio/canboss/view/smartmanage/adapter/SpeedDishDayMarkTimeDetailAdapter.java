/*
 * Shows per-dish make-time details: the dish name, today's and historical average times, timeout
 * counts for today, 7 and 30 days, and the department name in the marker field. An empty or null
 * list is shown as a single placeholder row. getItemCount and getItemViewType both branch on the
 * same emptiness test, and onCreateViewHolder picks the layout from that type. setData swaps in a
 * new list and redraws every row.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.StoreNeedOptimizationDishBean;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import java.util.List;

public class SpeedDishDayMarkTimeDetailAdapter extends RecyclerView.Adapter {
    private List<StoreNeedOptimizationDishBean> mData;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Here i is the view type, not a position: 2 means a data row, and anything else means the
        // placeholder.
        if (i == 2) {
            return new DetailViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_speed_dish_make_time_detail, viewGroup, false));
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_no_data, viewGroup, false);
            return new NoDataViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Checking the type keeps the placeholder row, which is position 0 of an empty list, from
        // reaching mData.get.
        if (getItemViewType(i) == 2) {
            DetailViewHolder holder = (DetailViewHolder) viewHolder;
            StoreNeedOptimizationDishBean bean = this.mData.get(i);
            if (bean != null) {
                // Trims the name and turns null into "", so a name made only of spaces shows as
                // empty.
                String dishName = bean.getDishName() == null ? "" : bean.getDishName().trim();
                holder.mTxtDishName.setText(TextUtils.isEmpty(dishName) ? "" : dishName);

                holder.mTxtTodayMarkTime.setText(DateUtils.formatData(bean.getTodayAverageDate()));

                // Each count is shown with the 次 suffix, with "--" when blank; for example, "3"
                // shows as "3次" and null as "--次".
                String todayCount = bean.getTodayAverageDateCount();
                holder.mTxtTodayTimeOutCount
                        .setText(String.format("%s次", TextUtils.isEmpty(todayCount) ? "--" : todayCount));

                String sevenDayCount = bean.getSevenDateCount();
                holder.mTxt7DayTimeOutCount
                        .setText(String.format("%s次",
                                TextUtils.isEmpty(sevenDayCount) ? "--" : sevenDayCount));

                String thirtyDayCount = bean.getThirtyDateCount();
                holder.mTxt30DayTimeOutCount
                        .setText(String.format("%s次",
                                TextUtils.isEmpty(thirtyDayCount) ? "--" : thirtyDayCount));

                holder.mTxtHistoryMarkTime.setText(DateUtils.formatData(bean.getHistoryAverageDate()));

                String markPerson = bean.getDepartmentName();
                // Falls back to "--" when the department name is empty or null.
                holder.mTxtMarkPerson.setText(!TextUtils.isEmpty(markPerson) ? markPerson : "--");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always at least one row: a null or empty list yields one placeholder, and otherwise
        // there is one row per bean.
        return mData == null || mData.size() < 1 ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not on the position, so all rows share one type at
        // any time.
        return mData == null || mData.size() < 1 ? 1 : 2;
    }

    public void setData(List<StoreNeedOptimizationDishBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Has no bind step. Its ErrorInfoView is configured once here, and the holder never receives
     * data.
     */
    public class NoDataViewHolder extends RecyclerView.ViewHolder {

        public NoDataViewHolder(@NonNull View itemView) {
            super(itemView);
            ((ErrorInfoView) itemView.findViewById(R.id.eiv_content)).setStyle(1);
        }
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTxtDishName;
        private final TextView mTxtTodayMarkTime;
        private final TextView mTxtTodayTimeOutCount;
        private final TextView mTxt7DayTimeOutCount;
        private final TextView mTxt30DayTimeOutCount;
        private final TextView mTxtHistoryMarkTime;
        private final TextView mTxtMarkPerson;

        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtDishName = itemView.findViewById(R.id.txt_dish_name);
            mTxtTodayMarkTime = itemView.findViewById(R.id.txt_dish_today_mark_time);
            mTxtTodayTimeOutCount = itemView.findViewById(R.id.txt_today_time_out_count_value);
            mTxt7DayTimeOutCount = itemView.findViewById(R.id.txt_7_today_time_out_count_value);
            mTxt30DayTimeOutCount = itemView.findViewById(R.id.txt_30_today_time_out_count_value);
            mTxtHistoryMarkTime = itemView.findViewById(R.id.txt_dish_history_mark_time);
            mTxtMarkPerson = itemView.findViewById(R.id.txt_dish_mark_person);
        }
    }
}

/*
 * Ranks dishes with abnormal make times, showing for each row a numbered badge, the dish name, the
 * actual make time and the ideal time. As in the detail adapter, an empty or null list renders as
 * one placeholder row, and getItemCount and getItemViewType share the emptiness test. Both time
 * strings are split at colons, and their first two parts are rewritten from a:b into a'b" text.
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
import com.galrovio.canboss.model.bean.smart.SpeedActivateExceptionDishBean;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import java.util.List;

public class SpeedDishMakeTimeExceptionAdapter extends RecyclerView.Adapter {
    private List<SpeedActivateExceptionDishBean> mData;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Here i is the view type: 2 for data rows, and anything else for the placeholder.
        if (i == 2) {
            return new MakeTimeExceptionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_speed_dish_make_time_exception, viewGroup, false));
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_no_data, viewGroup, false);
            return new NoDataViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == 2) {
            MakeTimeExceptionViewHolder holder = (MakeTimeExceptionViewHolder) viewHolder;
            SpeedActivateExceptionDishBean bean = this.mData.get(i);
            // These comparisons use the row position, so the first three ranks get distinct badge
            // backgrounds and every later rank shares a fourth.
            if (i == 0) {
                holder.mTxtRank.setBackgroundResource(R.drawable.shape_circular_bg_fa7262);
            } else if (i == 1) {
                holder.mTxtRank.setBackgroundResource(R.drawable.shape_circular_bg_ffcc66);
            } else if (i == 2) {
                holder.mTxtRank.setBackgroundResource(R.drawable.shape_circular_bg_bdb6d5);
            } else {
                holder.mTxtRank.setBackgroundResource(R.drawable.shape_circular_bg_e2e0e0);
            }
            // Positions start at 0, so the first row's badge shows 1.
            holder.mTxtRank.setText(String.valueOf(i + 1));
            String dishName = bean.getDishName();
            holder.mTxtDishName.setText(TextUtils.isEmpty(dishName) ? "" : dishName);
            String time ;
            String hour;
            String min;
            time = bean.getDishMakeDate();
            // Only strings that contain a colon are split. Anything else, including null or empty,
            // shows "--".
            if (!TextUtils.isEmpty(time) && time.contains(":")) {
                // TextUtils.split takes a regex, and the escaped colon matches a literal colon.
                // Android's version keeps empty parts, so ":45" splits into "" and "45".
                String[] dateSplit = TextUtils.split(time, "\\:");
                hour = dateSplit[0];
                min = dateSplit[1];
                // Empty parts become "00", so "12:30" shows as 12'30" and ":45" as 00'45". Parts
                // after the second are ignored, so "1:02:03" shows as 1'02".
                holder.mTxtMakeTime
                        .setText(String.format("%s'%s\"",
                                TextUtils.isEmpty(hour) ? "00" : hour, TextUtils.isEmpty(min) ? "00" : min));
            } else {
                holder.mTxtMakeTime.setText("--");
            }
            // The ideal time goes through the same split and fallbacks as the make time.
            time = bean.getDishIdealDate();
            if (!TextUtils.isEmpty(time) && time.contains(":")) {
                String[] dateSplit = TextUtils.split(time, "\\:");
                hour = dateSplit[0];
                min = dateSplit[1];
                holder.mTxtIdealTime
                        .setText(String.format("%s'%s\"",
                                TextUtils.isEmpty(hour) ? "00" : hour, TextUtils.isEmpty(min) ? "00" : min));
            } else {
                holder.mTxtIdealTime.setText("--");
            }
        }
    }

    @Override
    public int getItemCount() {
        // At least one row: the placeholder when the list is null or empty.
        return mData == null || mData.size() < 1 ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, never on the position.
        return mData == null || mData.size() < 1 ? 1 : 2;
    }

    public void setData(List<SpeedActivateExceptionDishBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public class NoDataViewHolder extends RecyclerView.ViewHolder {

        public NoDataViewHolder(@NonNull View itemView) {
            super(itemView);
            ((ErrorInfoView) itemView.findViewById(R.id.eiv_content)).setStyle(1);
        }
    }

    class MakeTimeExceptionViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTxtRank;
        private final TextView mTxtDishName;
        private final TextView mTxtMakeTime;
        private final TextView mTxtIdealTime;

        public MakeTimeExceptionViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtRank = itemView.findViewById(R.id.txt_rank);
            mTxtDishName = itemView.findViewById(R.id.txt_dish_name);
            mTxtMakeTime = itemView.findViewById(R.id.txt_make_time);
            mTxtIdealTime = itemView.findViewById(R.id.txt_ideal_time);
        }
    }
}

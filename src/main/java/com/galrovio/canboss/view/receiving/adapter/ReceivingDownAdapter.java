/*
 * Backs a drop-down list of fixed strings, drawing the checked position in one color and the rest
 * in another. setCheckItem moves the check and redraws every row.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrovio.canboss.R;

/**
 * A drop-down filter list of fixed texts; the checked one is shown red.
 */
public class ReceivingDownAdapter extends BaseAdapter {

    private final Context mContext;
    private final String[] mItems;
    /**
     * Starts at 0, so the first item shows as checked until setCheckItem is called.
     */
    private int mCheckItem;

    public ReceivingDownAdapter(Context context, String[] items) {
        mContext = context;
        mItems = items;
    }

    public void setCheckItem(int position) {
        mCheckItem = position;
        // Every row is redrawn so the previously checked item loses its colour.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; only its text and colour are reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_receiving_down, parent, false);
        }
        TextView text = convertView.findViewById(R.id.txt_receiving_down);
        text.setText(mItems[position]);
        // Every row has its colour set, so a recycled row never keeps a stale checked colour.
        text.setTextColor(mContext.getResources().getColor(position == mCheckItem ? R.color.df302b : R.color.a333333));
        return convertView;
    }
}

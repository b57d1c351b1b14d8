/*
 * Shows a list of text choices and marks the one at mCheckItem with the checked colour and a
 * visible tick. Every other row uses the plain colour with the tick hidden. setCheckItem and
 * setLabels both refresh the list.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrovio.canboss.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The choices of a drop-down filter; the checked one is shown in red with a tick.
 */
public class PurchaseHistoryDownAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts empty, so null labels in the constructor still give a valid count of zero.
     */
    private List<String> mLabels = new ArrayList<>();
    /**
     * Defaults to 0, so the first choice shows as checked until setCheckItem is called. A position
     * outside the list checks no row.
     */
    private int mCheckItem;

    public PurchaseHistoryDownAdapter(Context context, String[] labels) {
        mContext = context;
        if (labels != null) {
            // Arrays.asList gives a fixed-size list backed by the array, so later writes to the
            // array show up here.
            mLabels = Arrays.asList(labels);
        }
    }

    public void setCheckItem(int position) {
        mCheckItem = position;
        notifyDataSetChanged();
    }

    /** Replaces the choices. */
    protected void setLabels(List<String> labels) {
        // Must be non-null, because getCount calls size() on it without a check.
        mLabels = labels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLabels.size();
    }

    @Override
    public Object getItem(int position) {
        return mLabels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_down, parent, false);
        }
        TextView text = convertView.findViewById(R.id.tv_down_text);
        text.setText(mLabels.get(position));
        // Compared against every position, so only one row is marked at a time.
        boolean checked = position == mCheckItem;
        text.setTextColor(mContext.getResources().getColor(checked ? R.color.d4342f : R.color.a333333));
        // Both the colour and the tick are set on every call, because a recycled view may still
        // carry the previous row's checked state.
        convertView.findViewById(R.id.iv_down_check).setVisibility(checked ? View.VISIBLE : View.GONE);
        return convertView;
    }
}

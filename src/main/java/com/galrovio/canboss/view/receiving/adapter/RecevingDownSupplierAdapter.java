/*
 * Feeds the supplier drop-down of the received list, reusing row views and colouring the checked
 * position df302b and the rest a333333. setCheckItem redraws at once, while setList only swaps the
 * list and needs notifyDataSetChanged from the caller.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceivedSupplierBean;

import java.util.List;

/**
 * The supplier filter of the received list; the checked supplier is shown red.
 */
public class RecevingDownSupplierAdapter extends BaseAdapter {

    private final Context mContext;
    private List<ReceivedSupplierBean> mList;
    /**
     * Defaults to 0, so the first supplier is drawn as checked before setCheckItem is called.
     */
    private int mCheckItem;

    public RecevingDownSupplierAdapter(Context context, List<ReceivedSupplierBean> list) {
        mContext = context;
        mList = list;
    }

    public void setList(List<ReceivedSupplierBean> list) {
        mList = list;
    }

    public void setCheckItem(int position) {
        mCheckItem = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when none is offered for reuse; a reused view is fully rebound
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_receiving_down, parent, false);
        }
        TextView text = convertView.findViewById(R.id.txt_receiving_down);
        text.setText(mList.get(position).getSupplierName());
        // Compared on every call, so a reused view that was checked loses its colour when bound to
        // another position.
        text.setTextColor(mContext.getResources().getColor(position == mCheckItem ? R.color.df302b : R.color.a333333));
        return convertView;
    }
}

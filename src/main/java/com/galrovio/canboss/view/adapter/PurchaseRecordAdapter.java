package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;

import java.util.List;

/**
 * A list of purchase records, each row a title, a status, a line of detail and an amount
 * (R.layout.item_purchase_record); subclasses say what each record shows.
 */
public abstract class PurchaseRecordAdapter<T> extends RecyclerView.Adapter<PurchaseRecordAdapter.Holder> {

    protected final Context mContext;
    protected List<T> mData;

    protected PurchaseRecordAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** Fills the row of the record at position. */
    protected abstract void bind(Holder holder, T item, int position);

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_record, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bind(holder, mData.get(position), position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView status;
        public final TextView info;
        public final TextView amount;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_record_title);
            status = itemView.findViewById(R.id.tv_record_status);
            info = itemView.findViewById(R.id.tv_record_info);
            amount = itemView.findViewById(R.id.tv_record_amount);
        }
    }

    /** A record row was tapped; id names the record. */
    public interface OnItemClickListener {
        void onItemClick(long id);
    }

    /** An amount as "¥12.50" ("¥0.00" when missing). */
    protected static String money(Object amount) {
        return String.format("¥%.2f", amount == null || amount.toString().isEmpty() ? 0d
                : Double.parseDouble(amount.toString()));
    }
}

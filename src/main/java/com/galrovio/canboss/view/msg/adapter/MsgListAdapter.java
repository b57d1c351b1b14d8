/*
 * Binds MsgPageResponseBean.ResultBean items to item_msg_list rows for the message lists. The list
 * comes in through setmData, and a tap on a row calls the constructor's callback. The processed
 * flag sets both the text colour and the unread dot.
 */
package com.galrovio.canboss.view.msg.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.MsgPageResponseBean;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.List;

/**
 * Message rows: text, store and time, with a dot while the message is not processed. A tap hands
 * the row's bean to the callback.
 */
public class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.MsgHolder> {

    private final Activity mActivity;
    private final Action1<MsgPageResponseBean.ResultBean> mClick;
    /**
     * Null until setmData is called, and getItemCount reports 0 until then, so nothing is bound.
     */
    private List<MsgPageResponseBean.ResultBean> mData;

    public MsgListAdapter(Activity activity, Action1<MsgPageResponseBean.ResultBean> click) {
        mActivity = activity;
        mClick = click;
    }

    /**
     * Keeps the list by reference; the caller notifies the change.
     */
    public void setmData(List<MsgPageResponseBean.ResultBean> data) {
        mData = data;
    }

    @Override
    public MsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_msg_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MsgHolder holder, int position) {
        // The listener is set on every bind and replaces the one from the row's previous bean, so
        // a recycled row always reports the bean it now shows.
        MsgPageResponseBean.ResultBean bean = mData.get(position);
        holder.txtContent.setText(bean.getContent());
        // Processed messages are drawn in grey (a777777) and unprocessed ones in black (a000000).
        holder.txtContent.setTextColor(mActivity.getResources().getColor(
                bean.isProcessed() ? R.color.a777777 : R.color.a000000));
        holder.txtStore.setText(bean.getStoreName());
        holder.txtTime.setText(bean.getCreatedDate());
        // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift
        // between read and unread.
        holder.vUnread.setVisibility(bean.isProcessed() ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> mClick.call(bean));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Caches the row's four views so that binding does no lookups.
     */
    static class MsgHolder extends RecyclerView.ViewHolder {

        final TextView txtContent;
        final TextView txtStore;
        final TextView txtTime;
        final View vUnread;

        MsgHolder(View itemView) {
            super(itemView);
            txtContent = itemView.findViewById(R.id.txt_item_msg_content);
            txtStore = itemView.findViewById(R.id.txt_item_msg_store);
            txtTime = itemView.findViewById(R.id.txt_item_msg_time);
            vUnread = itemView.findViewById(R.id.v_item_msg_unread);
        }
    }
}

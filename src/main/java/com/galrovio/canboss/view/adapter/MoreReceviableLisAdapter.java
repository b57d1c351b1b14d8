/*
 * Merges a head row and the receipt rows into one ListView. At most one head row exists: it
 * appears when the head list is non-empty and shows that list's last element. All the positions
 * after it map onto the detail list. getItemViewType and getViewTypeCount keep the two layouts in
 * separate recycle pools, so getView can reuse convertView without checking its layout.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.MoreReceivablesDetailedBean;
import com.galrovio.canboss.model.bean.MoreReceviableHeadBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.more.view.MoreSelectTimeActivity;

import java.util.List;

/**
 * The receipts list: a head row with the store and the date range (the latest head bean; tapping
 * the range opens MoreSelectTimeActivity), then one row per receipt. The caller calls
 * notifyDataSetChanged after setting data.
 */
public class MoreReceviableLisAdapter extends BaseAdapter {
    /**
     * The view type ids must stay below getViewTypeCount, which is 2.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_DETAIL = 1;
    private Context mContext;
    private List<MoreReceviableHeadBean> mHeadData;
    private List<MoreReceivablesDetailedBean.ResultBean.PayListBean> mDetailData;

    public MoreReceviableLisAdapter(Context context) {
        mContext = context;
    }

    public void setHeadData(List<MoreReceviableHeadBean> headData) {
        // Does not notify the list; the caller must call notifyDataSetChanged afterwards.
        mHeadData = headData;
    }

    public void setDetailData(List<MoreReceivablesDetailedBean.ResultBean.PayListBean> detailData) {
        mDetailData = detailData;
    }

    private int headCount() {
        // Gives 0 or 1, whatever the size of the head list. All the index maths below depends on
        // this.
        return mHeadData == null || mHeadData.isEmpty() ? 0 : 1;
    }

    @Override
    public int getCount() {
        // For example, with 3 head beans and 5 receipts this gives 1 + 5 = 6 rows.
        return headCount() + (mDetailData == null ? 0 : mDetailData.size());
    }

    @Override
    public Object getItem(int position) {
        // With 3 head beans, position 0 gives head bean index 2. Position 4 gives receipt index 3,
        // because the head row shifts receipts by one.
        return position < headCount() ? mHeadData.get(mHeadData.size() - 1) : mDetailData.get(position - headCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two pools, so a recycled head view is only ever handed back for the head position.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headCount() ? TYPE_HEAD : TYPE_DETAIL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_HEAD) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_receivable_head, parent, false);
            }
            MoreReceviableHeadBean head = (MoreReceviableHeadBean) getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_more_receivable_store)).setText(head.getmMoreStoreName());
            TextView time = convertView.findViewById(R.id.tv_more_receivable_time);
            time.setText(head.getmStarTime() + " 至 " + head.getmEndTime());
            // Opens the time picker with no extras. It is set again on every getView call, which
            // replaces the previous listener on a reused view.
            time.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, MoreSelectTimeActivity.class)));
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_receivable_detail, parent, false);
            }
            // The cast holds because getItem returns a receipt bean for every position after the
            // head.
            MoreReceivablesDetailedBean.ResultBean.PayListBean pay = (MoreReceivablesDetailedBean.ResultBean.PayListBean) getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_more_receivable_order)).setText(pay.getOrderNo());
            ((TextView) convertView.findViewById(R.id.tv_more_receivable_pay_time)).setText(pay.getPayTime());
            ((TextView) convertView.findViewById(R.id.tv_more_receivable_amount)).setText(StringUtils.reserveTwoDecimals(pay.getAmount()));
        }
        return convertView;
    }
}

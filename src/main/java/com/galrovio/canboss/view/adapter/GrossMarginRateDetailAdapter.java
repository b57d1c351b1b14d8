/*
 * RecyclerView adapter for a gross-margin detail list: each row shows a dish name, its gross
 * margin with grouping and two decimals, and its contribution passed through StringUtils.convert
 * with "%" appended. Data arrives through setData, which only stores the list and does not notify,
 * so the caller must trigger a refresh afterwards. Until setData is called the count is 0 and
 * nothing is bound.
 */
package com.galrovio.canboss.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CostGrossMarginRateDetailBean;
import com.galrovio.canboss.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class GrossMarginRateDetailAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity mActivity;
    List<CostGrossMarginRateDetailBean> mCostGrossMarginRateDetailBean;
    /**
     * Pattern ",##0.00" groups thousands and always prints two decimals, so 1234.5 becomes
     * "1,234.50" with the default locale's symbols.
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");

    public GrossMarginRateDetailAdapter(Activity activity) {
        this.mActivity = activity;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null root means the row layout's own root width and height from XML are
        // not applied, so RecyclerView gives the row default layout params.
        return new GmrDetailViewHolder(
                LayoutInflater.from(mActivity).inflate(R.layout.item_activity_gmr_detail, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        if (itemType == 1) {
            CostGrossMarginRateDetailBean costGrossMarginRateDetailBean = mCostGrossMarginRateDetailBean
                    .get(position);
            GmrDetailViewHolder viewHolder = (GmrDetailViewHolder) holder;
            viewHolder.mTvGmr
                    .setText(mDecimalFormat.format(costGrossMarginRateDetailBean.getGrossMargin()));
            viewHolder.mTvDishName.setText(costGrossMarginRateDetailBean.getDish());
            // The contribution is run through StringUtils.convert and then "%" is appended.
            viewHolder.mTvContributeRate
                    .setText(StringUtils.convert(costGrossMarginRateDetailBean.getContribution())
                            + "%");
        }

    }

    @Override
    public int getItemCount() {
        return mCostGrossMarginRateDetailBean == null ? 0 : mCostGrossMarginRateDetailBean.size();
    }

    /**
     * Stores the reference only; without a later notifyDataSetChanged from the caller, the list on
     * screen is not redrawn.
     */
    public void setData(List<CostGrossMarginRateDetailBean> CostGrossMarginRateDetailBean) {

        this.mCostGrossMarginRateDetailBean = CostGrossMarginRateDetailBean;
    }

    @Override
    public int getItemViewType(int position) {
        // 1: normal item, 2: no data
        if (mCostGrossMarginRateDetailBean != null) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Caches the three TextViews once per inflated row, so rebinding a recycled row skips the
     * lookups.
     */
    private class GmrDetailViewHolder extends RecyclerView.ViewHolder {

        TextView mTvDishName;
        TextView mTvGmr;
        TextView mTvContributeRate;

        public GmrDetailViewHolder(View itemView) {
            super(itemView);
            mTvGmr = itemView.findViewById(R.id.tv_gmr_detail_item_gmr);
            mTvDishName = itemView.findViewById(R.id.tv_gmr_detail_item_dishname);
            mTvContributeRate = (TextView) itemView
                    .findViewById(R.id.tv_gmr_detail_item_contribute_rate);
        }
    }

}

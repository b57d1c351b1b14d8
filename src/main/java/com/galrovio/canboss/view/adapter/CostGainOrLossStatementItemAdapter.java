/*
 * RecyclerView adapter that shows one row per statement item, filling a dish name, a gross margin
 * and a contribution value into a single row layout. The list is passed once to the constructor
 * and stored by reference, with no setter, so the row count always follows that same list object.
 * Binding fills a row only when getItemViewType reports 1, which happens whenever the list is
 * non-null.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CostGainOrLossStatementItemBean;

import java.util.List;

public class CostGainOrLossStatementItemAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    List<CostGainOrLossStatementItemBean> mCostGainOrLossStatementItemBean;
    private LayoutInflater mInflater;
    private ExpenseIndexItemAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public CostGainOrLossStatementItemAdapter(
            Context context, List<CostGainOrLossStatementItemBean> costGainOrLossStatementItemBean) {
        this.mContext = context;
        this.mCostGainOrLossStatementItemBean = costGainOrLossStatementItemBean;
        // The inflater is built once from the context and reused for every row created.
        mInflater = LayoutInflater.from(mContext);

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // while leaving RecyclerView to attach the view itself.
        return new CgolIDetailViewHolder(
                mInflater.inflate(R.layout.item_cost_boss_priofit_detail_item_item, parent, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 2 leaves the row blank, but getItemCount is 0 for a null list, so binding never
        // runs with type 2.
        int itemType = getItemViewType(position);
        if (itemType == 1) {
            CgolIDetailViewHolder mCgolIDetailViewHolder = (CgolIDetailViewHolder) holder;
            mCgolIDetailViewHolder.mTvProfitDetailName.setText(
                    mCostGainOrLossStatementItemBean.get(position).getDish());
            mCgolIDetailViewHolder.mTvProfitDetail.setText(
                    mCostGainOrLossStatementItemBean.get(position).getGrossMargin());
            mCgolIDetailViewHolder.mTvProfitRate.setText(
                    mCostGainOrLossStatementItemBean.get(position).getContribution());
        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked to index into it.
        return mCostGainOrLossStatementItemBean == null ? 0 : mCostGainOrLossStatementItemBean
                .size();
    }
    /**
     * Caches the three TextViews found once per inflated row, so rebinding a recycled row skips
     * the lookups.
     */
    private class CgolIDetailViewHolder extends RecyclerView.ViewHolder {

        TextView mTvProfitDetailName;
        TextView mTvProfitDetail;
        TextView mTvProfitRate;

        public CgolIDetailViewHolder(View itemView) {
            super(itemView);
            mTvProfitDetailName =
                    itemView.findViewById(R.id.tv_profit_detail_item_dish_name);
            mTvProfitDetail = itemView.findViewById(R.id.tv_profit_detail_item_gmr);
            mTvProfitRate = (TextView) itemView
                    .findViewById(R.id.tv_gmr_detail_item_contribute_rate);
        }
    }

    /**
     * The result ignores position and depends only on whether the list is null, so every bound row
     * is type 1.
     */
    @Override
    public int getItemViewType(int position) {
        // 1: normal item, 2: no data
        if (mCostGainOrLossStatementItemBean != null) {
            return 1;
        } else {
            return 2;
        }
    }

}

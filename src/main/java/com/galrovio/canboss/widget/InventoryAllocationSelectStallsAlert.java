/*
 * A popup list, built on OverLayer, from which the user picks a stall; type 1 uses the
 * inventory_in_stalls title and any other value inventory_out_stalls. getView inflates the layout
 * and wires the RecyclerView and adapter, and the constructor body then sizes the list and sets
 * the title, so mRcyStallsList must already be set by then. Tapping an enabled row dismisses the
 * popup and passes the type and chosen bean to the Action2 callback; the cancel button only
 * dismisses.
 */
package com.galrovio.canboss.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationStallsBean;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action2;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 申请调拨选择仓库/大厨档口
 */

public class InventoryAllocationSelectStallsAlert extends OverLayer {

    /**
     * Both are assigned in getView and have no initializers; if getView runs inside
     * super(context), an initializer would run afterwards and reset them.
     */
    private RecyclerView mRcyStallsList;
    private TextView mTxtTitle;

    private int mSelectStallsType;
    private List<InventoryAllocationStallsBean> mData; //档口数据
    private InventoryAllocationStallsBean mFilterBean; //需要过滤的Bean
    private InventoryAllocationStallsBean mSelectBean; //当前已选择的对象
    private Context mContext;
    private Action2<Integer, InventoryAllocationStallsBean> mCall;

    public InventoryAllocationSelectStallsAlert(Context context, int selectStallsType, List<InventoryAllocationStallsBean> stallsList,
                                                InventoryAllocationStallsBean filterBean, InventoryAllocationStallsBean selectBean, Action2<Integer, InventoryAllocationStallsBean> call) {
        super(context);
        mContext = context;
        mCall = call;
        mData = stallsList;
        mSelectStallsType = selectStallsType;
        mFilterBean = filterBean;
        mSelectBean = selectBean;
        // Up to 4 rows the list wraps its content; from 5 rows it is fixed at 176 dp and scrolls.
        // A null list leaves the height unchanged.
        if (mData != null) {
            if (mData.size() <= 4) {
                mRcyStallsList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                mRcyStallsList.getLayoutParams().height = DensityUtils.dp2px(mContext, 176);
            }
        }
        if (mTxtTitle != null) {
            mTxtTitle.setText(context.getResources().getString(mSelectStallsType == 1 ? R.string.inventory_in_stalls : R.string.inventory_out_stalls));
        }
        // The empty listener makes the container clickable, so taps on it are consumed instead of
        // reaching views behind it.
        container.setOnClickListener(v -> {
        });
    }

    @Override
    public View getView(Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_inventory_allocation_select_stalls_alert, container, false);
        mTxtTitle = view.findViewById(R.id.txt_inventory_allocation_select_stalls_title);
        mRcyStallsList = view.findViewById(R.id.rcy_inventory_allocation_select_stalls);
        mRcyStallsList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .marginResId(R.dimen.purchase_select_checker_right_margin, R.dimen.purchase_select_checker_left_margin)
                .colorResId(R.color.dbdbdb).size(1).build());
        mRcyStallsList.setLayoutManager(new LinearLayoutManager(context));
        mRcyStallsList.setAdapter(new StallsAdapter());
        view.findViewById(R.id.txt_inventory_allocation_select_stalls_cancel).setOnClickListener((v) -> {
            dismiss();
        });
        return view;
    }

    private class StallsAdapter extends RecyclerView.Adapter<StallsAdapter.StallsViewHolder> {

        @Override
        public StallsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StallsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_stalls, parent, false));
        }

        @Override
        public void onBindViewHolder(StallsViewHolder holder, int position) {
            InventoryAllocationStallsBean bean = mData.get(position);
            holder.mTxtStallsName.setText(bean.getName());
            holder.mTxtStallsName.setTag(position);
            // A row is greyed and gets no listener when its toProductLineId equals the filter
            // bean's, or when type is 1 and the row is a warehouse.
            if ((mFilterBean != null && bean.getToProductLineId() == mFilterBean.getToProductLineId()) || (mSelectStallsType == 1 && bean.getWarehouse())) {
                holder.mTxtStallsName.setTextColor(mContext.getResources().getColor(R.color.d8d8d8));
            } else {
                holder.mTxtStallsName.setOnClickListener(v -> {
                    // The tag is rewritten on every bind, so a listener left on a recycled view
                    // from an earlier position fails this check, which also keeps greyed rows
                    // inert.
                    if ((Integer) holder.mTxtStallsName.getTag() == position) {
                        // The popup is dismissed before mCall receives the choice.
                        dismiss();
                        if (mCall != null) {
                            mCall.call(mSelectStallsType, bean);
                        }
                    }
                });
                // Among enabled rows, one matching the selected bean's toProductLineId gets
                // d4342f, the others a77777.
                if (mSelectBean != null && bean.getToProductLineId() == mSelectBean.getToProductLineId()) {
                    holder.mTxtStallsName.setTextColor(mContext.getResources().getColor(R.color.d4342f));
                } else {
                    holder.mTxtStallsName.setTextColor(mContext.getResources().getColor(R.color.a77777));
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows.
            return mData == null ? 0 : mData.size();
        }

        class StallsViewHolder extends RecyclerView.ViewHolder {

            TextView mTxtStallsName;

            StallsViewHolder(View itemView) {
                super(itemView);
                mTxtStallsName = itemView.findViewById(R.id.txt_item_select_stalls_name);
            }
        }
    }
}

/*
 * Lists the materials of an allocation for confirmation, followed by one trailing row that asks
 * for more materials. Position decides the row type: every index inside the data is a material row
 * with name, unit, optional conversion text and a quantity editor, and the index just past the end
 * is the add row. Quantity edits write into the bean, the delete button removes the bean from the
 * shared list, and the add row calls the callback. As the divider margin provider, the adapter
 * also insets dividers by the same position rule.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action0;
import com.galrovio.canboss.widget.AddAndSubtractView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Description 调拨确认压面
 */

public class InventoryAllocationConfirmAdapter extends RecyclerView.Adapter implements HorizontalDividerItemDecoration.MarginProvider {

    /**
     * Null until setData, and getItemCount then reports no rows; the delete handler removes from
     * this same list.
     */
    private ArrayList<InventoryAllocationMaterialDetailBean> mData;

    /**
     * Called by the trailing add row, throttled to one call per 600 ms.
     */
    private Action0 callBack;

    /**
     * Used only to convert the 15 dp divider inset into pixels.
     */
    private Context mContext;

    public InventoryAllocationConfirmAdapter(Action0 callBack, Context mCx) {
        this.callBack = callBack;
        this.mContext = mCx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a material row; any other type, in practice 2, is the add row.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventor_allocation_confirm, parent, false);
            return new AllocationConfirmViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventor_material_add, parent, false);
            return new AllocationAddMaterialViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.getItemViewType(position) == 1) {
            final InventoryAllocationMaterialDetailBean bean = mData.get(position);
            AllocationConfirmViewHolder mHolder = (AllocationConfirmViewHolder) holder;
            mHolder.mTxtName.setText(bean.getName());
            mHolder.mTxtCompany.setText(bean.getUnit());

            String unitDesc = bean.getUnitDesc();
            // The conversion line is hidden when unitDesc is null or empty so it takes no space.
            if (unitDesc != null && !"".equals(unitDesc)) {
                mHolder.mTxtConversion.setVisibility(View.VISIBLE);
                mHolder.mTxtConversion.setText(unitDesc);
            } else {
                mHolder.mTxtConversion.setVisibility(View.GONE);
            }

            Double num = bean.getNum();
            if (num != null) {
                // A whole value is shown without decimals, e.g. 3.0 becomes "3"; 2.5 differs from
                // its intValue 2 and goes through getDecimalsRemoveEndZero.
                if (num.doubleValue() == num.intValue()) {
                    mHolder.mTxtAddAndSubtract.setText(String.valueOf(num.intValue()));
                } else {
                    mHolder.mTxtAddAndSubtract.setText(DoubleOperation.getDecimalsRemoveEndZero(num));
                }

            }

            // The listener is set again on each bind and captures this position's bean; clearing
            // the field stores null, not 0.
            mHolder.mTxtAddAndSubtract.setOnTextChangeListener(text -> {
                if (text == null || text.equals("")) {
                    bean.setNum(null);
                } else {
                    bean.setNum(Double.parseDouble(text));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra position is the add row, so a non-null empty list still shows that single row.
        return mData == null ? 0 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 materials, positions 0 to 2 return 1 and position 3 returns 2.
        if (position < mData.size()) {
            return 1;
        } else {
            return 2;
        }
    }

    public void setData(ArrayList<InventoryAllocationMaterialDetailBean> data) {
        mData = data;
        this.notifyDataSetChanged();
    }


    private class AllocationConfirmViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtName;
        TextView mTxtConversion;
        AddAndSubtractView mTxtAddAndSubtract;
        TextView mTxtCompany;
        Button mBtnDelete;

        AllocationConfirmViewHolder(View view) {
            super(view);
            mTxtName = view.findViewById(R.id.txt_inventory_allocation_confirm_name);
            mTxtConversion = view.findViewById(R.id.txt_inventory_allocation_confirm_conversion);
            mTxtAddAndSubtract = view.findViewById(R.id.aasv_inventory_allocation_confirm);
            mTxtCompany = view.findViewById(R.id.txt_inventory_allocation_confirm_company);
            mBtnDelete = view.findViewById(R.id.btn_inventory_allocation_delete_item);
            // throttleFirst takes the first tap and drops any others within 500 ms.
            RxView.clicks(mBtnDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(click -> {
                // The bean leaves the list before notifyItemRemoved so that the item count already
                // matches when the change is reported.
                mData.remove(getAdapterPosition());
                notifyItemRemoved(getAdapterPosition());
                // The rows after the removed one are rebound so their positions are up to date.
                notifyItemRangeChanged(getLayoutPosition(), mData.size());
            });
        }
    }

    private class AllocationAddMaterialViewHolder extends RecyclerView.ViewHolder {

        AllocationAddMaterialViewHolder(View view) {
            super(view);
            // The add-row layout root is itself a TextView.
            TextView mTxtAdd = (TextView) view;
            mTxtAdd.setText(R.string.allocation_add);
            RxView.clicks(view).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(aVoid -> callBack.call());
        }
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // With 3 materials, positions 2 and 3 (the last material and the add row) get no left
        // inset, and positions 0 and 1 get 15 dp.
        return position == mData.size() - 1 || position == mData.size() ? 0 : DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }
}

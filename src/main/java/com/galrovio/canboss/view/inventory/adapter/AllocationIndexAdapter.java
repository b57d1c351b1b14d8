/*
 * Shows allocation materials as rows with a name checkbox, a unit and an editable count, and keeps
 * each bean in step with what the user does. Typing in the count field writes the parsed number
 * into that row's bean. Clicking a row flips the bean's delete flag and the checkbox, updates a
 * running delete count, and passes that count to the callback. The list, the count and the
 * callback are shared between the adapter and its holders.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.utils.AllUtilsKt;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;

import java.util.ArrayList;

public class AllocationIndexAdapter extends RecyclerView.Adapter {

    /**
     * Null until setData is called, and getItemCount then reports no rows; the holders' click
     * handler reads the same list.
     */
    ArrayList<InventoryAllocationMaterialDetailBean> mData;

    private Action1<Integer> mCall;

    /**
     * Counts only the toggles made by row clicks and is never recomputed from the beans, so
     * setData leaves it untouched; setDeleteCount lets the caller resync it.
     */
    private int deleteCount = 0;
    /**
     * 设置删除数量
     *
     * @param deleteCount 删除数量
     */
    public void setDeleteCount(int deleteCount) {
        this.deleteCount = deleteCount;
    }

    public int getDeleteCount() {
        return deleteCount;
    }

    /**
     * mCall gets the new delete count after every row toggle and may be null.
     */
    public AllocationIndexAdapter(Action1<Integer> mCall) {
        this.mCall = mCall;
    }

    /**
     * The list reference itself is kept, so count edits and delete toggles write straight into the
     * caller's beans.
     */
    public void setData(ArrayList<InventoryAllocationMaterialDetailBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllocationIndexHolder(AllUtilsKt.inflate(R.layout.item_allocation_index, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AllocationIndexHolder tHolder = (AllocationIndexHolder) holder;
        InventoryAllocationMaterialDetailBean bean = mData.get(position);
        // The old listener is removed before setText so that setting this row's text cannot reach
        // a listener that still holds an earlier row's bean.
        tHolder.mEtCount.removeOnTextChangeListener();
        tHolder.mCbName.setText(StringUtils.isEmpty(bean.getName()));
        tHolder.mCbName.setChecked(bean.getDelete());
        tHolder.mTvUnit.setText(StringUtils.isEmpty(bean.getUnit()));
        tHolder.mEtCount.setText(StringUtils.isEmpty(DoubleOperation.getDecimalsRemoveEndZero(bean.getNum())));
        tHolder.mEtCount.setOnTextChangeListener(new PurchaseAddAndSubtractView.onTextChangeListener() {
            @Override
            public void textChange(String text) {
                if (TextUtils.isEmpty(text) || text.equals(".")) {
                    // An emptied field, or one left holding only ".", stores 0.00 rather than
                    // leaving the old number.
                    bean.setNum(0.00);
                } else {
                    bean.setNum(Double.parseDouble(text));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class AllocationIndexHolder extends RecyclerView.ViewHolder {

        private final CheckBox mCbName;

        private final TextView mTvUnit;

        private final PurchaseAddAndSubtractView mEtCount;

        public AllocationIndexHolder(View itemView) {
            super(itemView);
            mCbName = itemView.findViewById(R.id.cbAllocationIndexName);
            mTvUnit = itemView.findViewById(R.id.tvAllocationIndexUnit);
            mEtCount = itemView.findViewById(R.id.etAllocationIndexCount);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION comes back while the row is being removed or before layout has
                    // placed it, and then there is no bean to toggle.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    InventoryAllocationMaterialDetailBean bean = mData.get(position);
                    boolean checked = mCbName.isChecked();
                    checked = !checked;
                    bean.setDelete(checked);
                    mCbName.setChecked(checked);

                    if (checked) {
                        ++deleteCount;
                    } else {
                        // The clamp keeps the count at zero or above; for example, after setData
                        // loads a bean already flagged for deletion while the count is 0,
                        // unchecking it leaves 0 instead of -1.
                        if (deleteCount > 0)
                            --deleteCount;
                    }
                    if (null != mCall) {
                        mCall.call(deleteCount);
                    }
                }
            });
        }
    }
}

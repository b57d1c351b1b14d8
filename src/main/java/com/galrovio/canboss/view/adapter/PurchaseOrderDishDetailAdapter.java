/*
 * Binds a list of dish rows for a purchase order: dishes that have a cost card get a quantity
 * editor, and the rest show only their name. Bound quantity editors are collected in
 * mSureFocusItem and kept sorted, so the activity's own input view can step focus to the previous
 * or next editor. Each edit parses the text into a BigDecimal on the row's bean and passes the
 * bean to the action given to the constructor. setData empties the editor list, because editors
 * gathered for an old list no longer match its rows.
 */
package com.galrovio.canboss.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.utils.KeyboardUtil;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.utils.functions.Func2;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.LimitEditText;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PurchaseOrderDishDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<PurchaseAddDishGetDishDetailBean> mData;
    private BaseTitleActivity mContext;
    //记录编辑焦点Item
    private int mFocusEditTextPosition = -1;
    /**
     * Quantity editors met in onBindViewHolder, ordered by LimitEditText's natural ordering;
     * previous/next navigation moves by index in this list.
     */
    private List<LimitEditText> mSureFocusItem = new ArrayList<>();

    private Action1<PurchaseAddDishGetDishDetailBean> mAction1;
    private RecyclerView mRecyclerView;

    public PurchaseOrderDishDetailAdapter(BaseTitleActivity mContext, Action1<PurchaseAddDishGetDishDetailBean> action, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.mAction1 = action;
        this.mRecyclerView = recyclerView;
    }

    public void setData(List<PurchaseAddDishGetDishDetailBean> data) {
        mData = data;
        mSureFocusItem.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 rows (cost card present) get the editable quantity layout; type 2 rows only show
        // the dish name.
        if (mData.get(position).getIsExistCostCard()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1)
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_materials_detail, parent, false));
        else
            return new NoCostCardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_add_dish_bottom_view, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            PurchaseAddDishGetDishDetailBean bean = mData.get(position);
            MyViewHolder viewHolder = (MyViewHolder) holder;
            ((MyViewHolder) holder).mAddMaterialInputView.setShowDot(false);
            ((MyViewHolder) holder).mMaterialName.setText(bean.getDishName());
            ((MyViewHolder) holder).mMaterialUnit.setText(bean.getDishUnitName());
            // Stores the row position on the editor; navigation reads it back through getTag as
            // the row to scroll to.
            viewHolder.mAddMaterialInputView.setEditTextTag(position);
            // Every bound editor joins the navigation list once.
            if (!mSureFocusItem.contains(viewHolder.mAddMaterialInputView.getEditText())) {
                mSureFocusItem.add(viewHolder.mAddMaterialInputView.getEditText());
            }
            //排序
            Collections.sort(mSureFocusItem);
            BigDecimal num = bean.getDishNum();
            // A dish with no quantity yet shows 0.
            viewHolder.mAddMaterialInputView.setText(num == null ? "0" : num.toString());
            viewHolder.mAddMaterialInputView.setOnTextChangeListener(text -> {
                // A cleared field is stored as zero instead of being parsed as an empty string,
                // and the updated bean is reported to the action after every change.
                bean.setDishNum(new BigDecimal(TextUtils.isEmpty(text) ? "0" : text));
                if (mAction1 != null) {
                    mAction1.call(bean);
                }
            });
        } else if (getItemViewType(position) == 2) {
            // Rows without a cost card only get their name; no editor is added to the navigation
            // list for them.
            NoCostCardViewHolder viewHolder = (NoCostCardViewHolder) holder;
            viewHolder.mDishName.setText(mData.get(position).getDishName());
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mMaterialName;
        TextView mMaterialUnit;
        PurchaseAddAndSubtractView mAddMaterialInputView;
        RelativeLayout mPurchaseAddMaterialLyt;

        public MyViewHolder(View itemView) {
            super(itemView);
            mMaterialName = itemView.findViewById(R.id.tv_purchase_materials_dish_name);
            mMaterialUnit = itemView.findViewById(R.id.tv_purchase_material_dish_unit);
            mAddMaterialInputView = itemView.findViewById(R.id.purchase_add_material_input);
            mPurchaseAddMaterialLyt = itemView.findViewById(R.id.lyt_purchase_add_material);
            // Tapping the editor records its row, closes the system keyboard and opens the
            // activity's input view for that editor instead.
            mAddMaterialInputView.setEditTextClickListener(new Action1<Boolean>() {
                @Override
                public void call(Boolean isFocus) {
                    mFocusEditTextPosition = getAdapterPosition();
                    LimitEditText editText = mAddMaterialInputView.getEditText();
                    KeyboardUtil.closeKeybord(editText, mContext);
                    // The two-argument call handles a step request from the input view and returns
                    // the editor that now holds focus; the no-argument call hides the input view.
                    mContext.showInputView(editText, new Func2<Integer, EditText, EditText>() {
                        @Override
                        public EditText call(Integer info, EditText editText) {
                            int currentIndex = mSureFocusItem.indexOf(editText);
                            EditText finalEditText = null;
                            // 0: move to the previous input, otherwise to the next one
                            if (info == 0) {
                                // At the first editor a previous step finds nothing, so focus
                                // stays put; with three editors, index 0 stays at 0 and index 2
                                // steps to 1.
                                if (currentIndex != 0) {
                                    finalEditText = mSureFocusItem.get(currentIndex - 1);
                                    mFocusEditTextPosition = (int) finalEditText.getTag();
                                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                }
                            } else {
                                // At the last editor a next step stays put: with three editors,
                                // index 2 equals size - 1 and keeps focus, while index 1 moves to
                                // index 2 and scrolls to its stored row.
                                if (currentIndex != mSureFocusItem.size() - 1) {
                                    finalEditText = mSureFocusItem.get(currentIndex + 1);
                                    mFocusEditTextPosition = (int) finalEditText.getTag();
                                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                }
                            }
                            // Returns the passed-in editor when no step was made, after requesting
                            // focus on whichever editor is returned.
                            editText = finalEditText != null ? finalEditText : editText;
                            editText.requestFocus();
                            return editText;
                        }

                        @Override
                        public void call() {
                            mContext.hideInputView();
                        }
                    });
                    // Scrolls the tapped row into view once the input view is shown.
                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                }
            });
        }
    }

    class NoCostCardViewHolder extends RecyclerView.ViewHolder {
        TextView mDishName;

        public NoCostCardViewHolder(View itemView) {
            super(itemView);
            mDishName = itemView.findViewById(R.id.tv_purchase_name);
        }
    }
}

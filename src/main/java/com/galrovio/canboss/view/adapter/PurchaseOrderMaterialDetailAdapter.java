/*
 * Binds purchase-order material rows, each with a name, a purchase unit and a quantity editor.
 * Changes in the editor are parsed into the row bean's BigDecimal and reported to the action
 * passed to the constructor. Every bound editor is collected into mSureFocusItem and kept sorted,
 * and the activity's input view walks this order when it asks for the previous or next editor.
 * Tapping an editor swaps the system keyboard for that input view and scrolls the focused row into
 * view. setData replaces the rows and empties the editor list.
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
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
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

public class PurchaseOrderMaterialDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<PurchaseMaterialListBean.MaterialListBean> mData;
    private BaseTitleActivity mContext;
    //记录编辑焦点Item
    private int mFocusEditTextPosition = -1;
    /**
     * Editors from bound rows, deduplicated and sorted; indexes into this list drive previous/next
     * focus moves.
     */
    private List<LimitEditText> mSureFocusItem = new ArrayList<>();

    private Action1<PurchaseMaterialListBean.MaterialListBean> mAction1;
    private RecyclerView mRecyclerView;

    public PurchaseOrderMaterialDetailAdapter(BaseTitleActivity mContext, Action1<PurchaseMaterialListBean.MaterialListBean> action, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.mAction1 = action;
        this.mRecyclerView = recyclerView;
    }

    public void setData(List<PurchaseMaterialListBean.MaterialListBean> data) {
        mData = data;
        mSureFocusItem.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row layout exists, so viewType is not consulted.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_materials_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PurchaseMaterialListBean.MaterialListBean bean = mData.get(position);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // The position stored here comes back through getTag as the scroll target when navigation
        // lands on this editor.
        viewHolder.mAddMaterialInputView.setEditTextTag(position);
        // Recycled holders reuse the same editor, so the contains check keeps each editor in the
        // list once, even when it is bound at several positions over time.
        if (!mSureFocusItem.contains(viewHolder.mAddMaterialInputView.getEditText())) {
            mSureFocusItem.add(viewHolder.mAddMaterialInputView.getEditText());
        }
        //排序
        Collections.sort(mSureFocusItem);
        // setShowDot is true here, whereas the dish adapter passes false for its editors.
        viewHolder.mAddMaterialInputView.setShowDot(true);
        viewHolder.mMaterialName.setText(bean.getMaterialName());
        viewHolder.mMaterialUnit.setText(bean.getPurchaseUnitName());
        // getMaterialNum is read without a null check, so each bean is expected to carry a
        // quantity.
        viewHolder.mAddMaterialInputView.setText(bean.getMaterialNum().toString());

        viewHolder.mAddMaterialInputView.setOnTextChangeListener(text -> {
            // An emptied field is stored as zero; any other text goes straight to the BigDecimal
            // constructor, so the editor must hand over parseable text.
            bean.setMaterialNum(TextUtils.isEmpty(text)
                    ? new BigDecimal(0)
                    : new BigDecimal(text));
            if (mAction1 != null) {
                mAction1.call(bean);
            }
        });

    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the positions.
        return position;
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
            mAddMaterialInputView.setEditTextClickListener(new Action1<Boolean>() {
                @Override
                public void call(Boolean isFocus) {
                    // Remembers the tapped row before the input view opens, so the scroll below
                    // targets it.
                    mFocusEditTextPosition = getAdapterPosition();
                    LimitEditText editText = mAddMaterialInputView.getEditText();
                    KeyboardUtil.closeKeybord(editText, mContext);
                    mContext.showInputView(editText, new Func2<Integer, EditText, EditText>() {
                        @Override
                        public EditText call(Integer info, EditText editText) {
                            int currentIndex = mSureFocusItem.indexOf(editText);
                            EditText finalEditText = null;
                            // 0: move to the previous input, otherwise to the next one
                            if (info == 0) {
                                // Moving back from index 0 leaves focus on the current editor;
                                // from index 3 it goes to index 2 and scrolls to that editor's
                                // stored row.
                                if (currentIndex != 0) {
                                    finalEditText = mSureFocusItem.get(currentIndex - 1);
                                    mFocusEditTextPosition = (int) finalEditText.getTag();
                                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                }
                            } else {
                                // The last editor has nowhere to go forward, so focus stays: with
                                // four editors, index 3 equals size - 1.
                                if (currentIndex != mSureFocusItem.size() - 1) {
                                    finalEditText = mSureFocusItem.get(currentIndex + 1);
                                    mFocusEditTextPosition = (int) finalEditText.getTag();
                                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                }
                            }
                            // Returns the new editor, or the one passed in when no step was
                            // possible, after requesting focus on it.
                            editText = finalEditText != null ? finalEditText : editText;
                            editText.requestFocus();
                            return editText;
                        }

                        @Override
                        public void call() {
                            // Closing only hides the input view; the editor list and the focus
                            // position are left as they are.
                            mContext.hideInputView();
                        }
                    });
                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                }
            });
        }
    }
}

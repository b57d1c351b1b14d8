/*
 * Binds a list of purchase material beans to two row layouts. Rows whose bean has at least one
 * supplier get a quantity editor, a delivery-time picker, a supplier chooser and a
 * suggested-quantity shortcut; rows with a null or empty supplier list show only the name and a
 * checkbox. Edits are written straight into the shared bean list and reported through the Action2
 * callback as a type code plus the bean. Bound quantity fields are gathered into a sorted list, so
 * the host activity's input view can step focus to the previous or next row and scroll the
 * RecyclerView there. setData and showCheckBox empty that list before every full rebind.
 */
package com.galrovio.canboss.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.utils.KeyboardUtil;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.utils.functions.Action2;
import com.galrovio.canboss.utils.functions.Func2;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.purchase.view.alert.PurchaseOrderSendTimeAlert;
import com.galrovio.canboss.view.purchase.view.alert.PurchaseSelectSupplierAlert;
import com.galrovio.canboss.widget.EllipsizingTextView;
import com.galrovio.canboss.widget.LimitEditText;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

public class PurchaseMaterialsLisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type codes sent as the first argument of mCall: this adapter sends 1 after a quantity
     * change, 3 after a delivery-time pick, and 4 with a null bean when a row is unchecked. The
     * value 1 is also the view type for rows that have suppliers.
     */
    public static final int TYPE_MODIFY_MATERIAL = 1;
    public static final int TYPE_DELETE_MATERIAL = 2;
    public static final int TYPE_MODIFY_MATERIAL_DELIVERY_DATE = 3;
    public static final int TYPE_CHANGE_BOX_UN_CHECKED = 4;
    /**
     * 选中的供应商位置
     **/
    private int clickPosition = -1;
    /**
     * Adapter position of the quantity field that opened the input view. It stays -1 until a field
     * is tapped and moves whenever the input view steps to another row.
     */
    private int mFocusEditTextPosition = -1;
    /**
     * Quantity fields of bound rows, re-sorted by LimitEditText's natural ordering after each
     * bind; the previous/next lookup in MyViewHolder depends on that order.
     */
    private List<LimitEditText> mSureFocusItem = new ArrayList<>();

    private BaseTitleActivity mContext;
    private boolean mShowCheckBox;
    EditText previousText;
    /**
     * Held by reference: quantity, supplier, price, delivery-date and delete-flag changes made by
     * rows land directly in the caller's list.
     */
    private List<PurchaseMaterialListBean.MaterialListBean> mData;

    /**
     * Used only to scroll to the row whose quantity field takes focus.
     */
    private RecyclerView mRecyclerView;

    public PurchaseMaterialsLisAdapter(BaseTitleActivity Context, List<PurchaseMaterialListBean.MaterialListBean> mPurchaseInfoList,
                                       @Nonnull Action2<Integer, PurchaseMaterialListBean.MaterialListBean> call, RecyclerView recyclerView) {
        mContext = Context;
        mData = mPurchaseInfoList;
        mCall = call;
        mRecyclerView = recyclerView;
    }

    /**
     * Emptying the field list makes it rebuild from the rows that notifyDataSetChanged rebinds.
     */
    public void showCheckBox(boolean showCheckBox) {
        mShowCheckBox = showCheckBox;
        mSureFocusItem.clear();
        notifyDataSetChanged();
    }

    /**
     * @param call 回调 1.修改物料 3.修改送货日期 4.单选框取消选中
     */
    public void setCall(@Nonnull Action2<Integer, PurchaseMaterialListBean.MaterialListBean> call) {
        mCall = call;
    }

    Action2<Integer, PurchaseMaterialListBean.MaterialListBean> mCall;

    /**
     * Replaces the list by reference; the field list is emptied for the same reason as in
     * showCheckBox.
     */
    public void setData(List<PurchaseMaterialListBean.MaterialListBean> mPurchaseInfoList) {
        mData = mPurchaseInfoList;
        mSureFocusItem.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 3 for a null or empty supplier list, otherwise TYPE_MODIFY_MATERIAL;
        // onCreateViewHolder sends every type other than TYPE_MODIFY_MATERIAL to the no-supplier
        // layout.
        return mData.get(position).getSupplierList() == null
                || mData.get(position).getSupplierList().size() == 0 ? 3 : TYPE_MODIFY_MATERIAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MODIFY_MATERIAL) {
            View root = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_materials_lis, parent, false);
            return new MyViewHolder(root);
        } else {
            View root = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_material_no_supplier, parent, false);
            return new NoSupplierViewHolder(root);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PurchaseMaterialListBean.MaterialListBean bean = mData.get(position);
        int type = getItemViewType(position);
        if (type == TYPE_MODIFY_MATERIAL) {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            Log.i("看看:", "---------PurchaseMaterialsLisAdapter-----------------:" + position);
            // Recycled holders move between rows, so the current position is tagged on the field
            // at every bind; focus stepping reads it back as its scroll target.
            myHolder.addAndSubtractView.setEditTextTag(position);
            // A recycled holder brings back the same field, so the contains check keeps each field
            // in the list only once.
            if (!mSureFocusItem.contains(myHolder.addAndSubtractView.getEditText())) {
                mSureFocusItem.add(myHolder.addAndSubtractView.getEditText());
            }
            Collections.sort(mSureFocusItem);
            myHolder.mMaterialName.setText(bean.getMaterialName());
            myHolder.addAndSubtractView.setText(bean.getMaterialNum().toString());
            final String purchaseInfoMaterialUnitName = bean.getPurchaseUnitName();
            myHolder.mMaterialUnit.setText(purchaseInfoMaterialUnitName);
            // Empty text stores zero; any other text goes to the BigDecimal constructor, which
            // throws NumberFormatException if the text is not a decimal number. Each change is
            // reported as TYPE_MODIFY_MATERIAL.
            myHolder.addAndSubtractView.setOnTextChangeListener(text -> {
                if (TextUtils.isEmpty(text)) {
                    bean.setMaterialNum(new BigDecimal(0));
                } else {
                    bean.setMaterialNum(new BigDecimal(text));
                }
                if (mCall != null) {
                    mCall.call(TYPE_MODIFY_MATERIAL, bean);
                }
            });

            myHolder.mMaterialSelectTime.setOnClickListener(view -> {
                // The alert starts from the bean's current delivery date; the chosen time and note
                // go into the bean's temp fields before the callback fires.
                PurchaseOrderSendTimeAlert alert = new PurchaseOrderSendTimeAlert(mContext, (time, note, pos) -> {
                        bean.setTempDeliveryData(time);
                        bean.setTempNote(note);
                        if (mCall != null) {
                            mCall.call(TYPE_MODIFY_MATERIAL_DELIVERY_DATE, bean);
                        }
                }, bean.getDeliveryDate(), position);
                String note = bean.getNote();
                alert.setCanceledOnTouchOutside(false);
                alert.show();
                // The stored note is pushed into the alert after show(), and only when it has
                // text.
                if (!TextUtils.isEmpty(note)) {
                    alert.setNoteInfo(note);
                }
            });
            final List<PurchaseMaterialListBean.MaterialListBean.SupplierListBean> supplier = bean.getSupplierList();
            int dataSize = supplier.size();
            // The supplier row appears only when there are two or more suppliers. The label shows
            // the supplier flagged selected, and if several are flagged the last one wins.
            if (dataSize > 1) {
                myHolder.mPurchaseSupplierLyt.setVisibility(View.VISIBLE);
                for (int j = 0; j < dataSize; j++) {
                    PurchaseMaterialListBean.MaterialListBean.SupplierListBean data = supplier.get(j);
                    if (data.getIsSelected()) {
                        myHolder.mPurchaseSupplierName.setText(data.getSupplierName());
                        clickPosition = j;
                    }
                }
                myHolder.mPurchaseSupplierLyt.setOnClickListener(view ->
                        new PurchaseSelectSupplierAlert(mContext, supplier, selected -> {
                            bean.setMaterialPrice(selected.getMaterialPrice());
                            bean.setSupplierId(selected.getSupplierId());
                            myHolder.mPurchaseSupplierName.setText(selected.getSupplierName());
                        }).show());
            } else {
                myHolder.mPurchaseSupplierLyt.setVisibility(View.GONE);
            }
            // The checkbox itself is made unclickable in MyViewHolder, so a tap on the row root
            // toggles the bean's delete flag.
            if (mShowCheckBox) {
                myHolder.mCbSelectDish.setVisibility(View.VISIBLE);
                myHolder.mCbSelectDish.setChecked(bean.getDelete());
                myHolder.mLlyRoot.setOnClickListener(view -> {
                    // Checked again at click time because the listener stays on recycled holders
                    // after showCheckBox(false), which only hides the box.
                    if (mShowCheckBox) {
                        bean.setDelete(!bean.getDelete());
                        myHolder.mCbSelectDish.setChecked(bean.getDelete());
                        // Only unchecking is reported, and with a null bean; checking a row sends
                        // nothing.
                        if (!bean.getDelete()) {
                            if (mCall != null) {
                                mCall.call(TYPE_CHANGE_BOX_UN_CHECKED, null);
                            }
                        }
                    }
                });
            } else {
                myHolder.mCbSelectDish.setVisibility(View.GONE);
            }
            /**设置建议数量*/
            final String adviceNum = bean.getAdviceNum();
            // Cleared first, so a recycled row without usable advice keeps no listener from the
            // row it showed before.
            myHolder.mLlyProposalRoot.setOnClickListener(null);
            if (TextUtils.isEmpty(adviceNum)) {
                myHolder.mTxtProposalNumber.setText("");
                myHolder.mTxtProposalNumber.setVisibility(View.GONE);
            } else {
                // parseDouble throws on non-numeric advice, and advice of zero or less is hidden
                // like missing advice. For advice "5" and unit "kg", the label ends in "5kg".
                final double proposalNumber = Double.parseDouble(adviceNum);
                if (proposalNumber > 0) {
                    myHolder.mTxtProposalNumber.setVisibility(View.VISIBLE);
                    myHolder.mTxtProposalNumber.setText(String.format("建议数:%s%s", adviceNum, purchaseInfoMaterialUnitName));
                    // Tapping the name area applies the advice only when the field is empty or
                    // numerically different. Advice "5" against field "5.0" counts as equal and
                    // does nothing. The bean takes the advice text itself, so advice "0.1" is
                    // stored as 0.1.
                    myHolder.mLlyProposalRoot.setOnClickListener(v -> {
                        String addAndSubTextValue = myHolder.addAndSubtractView.getText();
                        if (TextUtils.isEmpty(addAndSubTextValue)
                                || proposalNumber != Double.parseDouble(addAndSubTextValue)) {
                            bean.setMaterialNum(new BigDecimal(adviceNum));
                            myHolder.addAndSubtractView.setText(adviceNum);
                            if (mCall != null) {
                                mCall.call(TYPE_MODIFY_MATERIAL, bean);
                            }
                        }
                    });
                } else {
                    myHolder.mTxtProposalNumber.setText("");
                    myHolder.mTxtProposalNumber.setVisibility(View.GONE);
                }
            }
        } else {
            final NoSupplierViewHolder noSupplierViewHolder = (NoSupplierViewHolder) holder;
            noSupplierViewHolder.mMaterialName.setText(mData.get(position).getMaterialName());
            if (mShowCheckBox) {
                noSupplierViewHolder.mCbSelectDish.setVisibility(View.VISIBLE);
                noSupplierViewHolder.mCbSelectDish.setChecked(bean.getDelete());
                // setOnClickListener makes the checkbox clickable again, so in this layout the box
                // itself, not the row, takes the tap and toggles the delete flag.
                noSupplierViewHolder.mCbSelectDish.setOnClickListener(view -> {
                    if (mShowCheckBox) {
                        bean.setDelete(!bean.getDelete());
                        noSupplierViewHolder.mCbSelectDish.setChecked(bean.getDelete());
                        if (!bean.getDelete()) {
                            if (mCall != null) {
                                mCall.call(TYPE_CHANGE_BOX_UN_CHECKED, null);
                            }
                        }
                    }
                });
            } else {
                noSupplierViewHolder.mCbSelectDish.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes when rows are inserted or removed above
        // it.
        return position;
    }

    /**
     * Returns -1 until a quantity field has been tapped.
     */
    public int getFocusEditTextPosition() {
        return mFocusEditTextPosition;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mMaterialName;
        ImageView mMaterialSelectTime;
        EllipsizingTextView mMaterialUnit;
        CheckBox mCbSelectDish;
        LinearLayout mLlyRoot;

        PurchaseAddAndSubtractView addAndSubtractView;
        RelativeLayout mPurchaseSupplierLyt;
        TextView mPurchaseSupplierName;
        Button mBtnDelete;
        private final TextView mTxtProposalNumber;
        private final LinearLayout mLlyProposalRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            addAndSubtractView = itemView.findViewById(R.id.purchase_input_view);
            mMaterialName = itemView.findViewById(R.id.tv_purchase_materials_name);
            mMaterialUnit = itemView.findViewById(R.id.tv_purchase_materials_unit);
            mPurchaseSupplierLyt = itemView.findViewById(R.id.lyt_purchase_supplier_lis);
            mPurchaseSupplierName = itemView.findViewById(R.id.tv_purchase_supplier_name);
            mMaterialSelectTime = itemView.findViewById(R.id.btn_purchase_select_time);
            mCbSelectDish = itemView.findViewById(R.id.cb_select_material);
            mLlyRoot = itemView.findViewById(R.id.lly_root);
            mTxtProposalNumber = itemView.findViewById(R.id.txt_purchase_material_proposal_number);
            mLlyProposalRoot = itemView.findViewById(R.id.lly_purchase_material_name_root);
            // Selection in this layout is then driven by the mLlyRoot listener set in
            // onBindViewHolder.
            mCbSelectDish.setClickable(false);
            addAndSubtractView.setEditTextClickListener(new Action1<Boolean>() {
                @Override
                public void call(Boolean hasFocus) {
                    // Records this holder's adapter position, closes the system keyboard and hands
                    // the field to the activity's own input view; afterwards the list scrolls to
                    // the recorded row.
                    mFocusEditTextPosition = getAdapterPosition();
                    final LimitEditText editText = addAndSubtractView.getEditText();
                    KeyboardUtil.closeKeybord(editText, mContext);
                    mContext.showInputView(editText, new Func2<Integer, EditText, EditText>() {
                        @Override
                        public EditText call(Integer integer, EditText editText) {
                            // Steps through mSureFocusItem: 0 means previous and any other value
                            // means next. At the first or last entry nothing moves and the current
                            // field keeps focus. For example, with fields tagged 2, 3 and 4 in
                            // list order and the current one tagged 3, a 0 picks the field tagged
                            // 2 and scrolls to position 2.
                            int index = mSureFocusItem.indexOf(editText);
                            EditText scrolledEditText = null;
                            if (integer == 0) {
                                if (index != 0) {
                                    scrolledEditText = mSureFocusItem.get(index - 1);
                                    mFocusEditTextPosition = (int) scrolledEditText.getTag();
                                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                }
                            } else {
                                if (index != mSureFocusItem.size() - 1) {
                                    scrolledEditText = mSureFocusItem.get(index + 1);
                                    mFocusEditTextPosition = (int) scrolledEditText.getTag();
                                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                }
                            }
                            if (scrolledEditText != null) {
                                editText = scrolledEditText;
                            }
                            editText.requestFocus();
                            // The returned field, moved or not, is the one that now has focus, so
                            // the activity keeps typing into it.
                            return editText;
                        }

                        @Override
                        public void call() {
                            // The no-argument callback closes the activity's input view.
                            mContext.hideInputView();
                        }
                    });
                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                }
            });
        }
    }

    public class NoSupplierViewHolder extends RecyclerView.ViewHolder {
        CheckBox mCbSelectDish;
        TextView mMaterialName;

        public NoSupplierViewHolder(View itemView) {
            super(itemView);
            mMaterialName = itemView.findViewById(R.id.tv_purchase_material_name);
            mCbSelectDish = itemView.findViewById(R.id.cb_select_material);
            mCbSelectDish.setClickable(false);
        }
    }
}

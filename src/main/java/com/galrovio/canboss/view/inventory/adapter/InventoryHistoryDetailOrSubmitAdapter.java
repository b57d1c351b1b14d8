/*
 * Builds an expandable list of inventory groups whose children are either dish rows or material
 * rows, chosen by whether the child has a positive dish id. mStatusId decides editing: 0 or 1
 * makes quantities editable, and 2 or 3 makes rows read-only. Edited quantities are debounced,
 * written into the child bean, and reported through mCall with code 2. In editable states a
 * material row can also show a net-weight choice pair for raw inventory, and a delete checkbox
 * toggled by clicking the row when its group allows it. Each holder tags its views with the bound
 * adapter position, so events that arrive after the holder is reused for another row are ignored.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.model.bean.inventory.InventoryTypeContentBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter;
import com.galrovio.canboss.utils.expandablerecyclerview.models.ExpandableGroup;
import com.galrovio.canboss.utils.expandablerecyclerview.viewholders.ChildViewHolder;
import com.galrovio.canboss.utils.expandablerecyclerview.viewholders.GroupViewHolder;
import com.galrovio.canboss.utils.functions.Action2;
import com.galrovio.canboss.widget.LimitEditText;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class InventoryHistoryDetailOrSubmitAdapter extends MultiTypeExpandableRecyclerViewAdapter<GroupViewHolder, ChildViewHolder> {

    /**
     * Kept equal to the inherited groups list; setData with a list sets both.
     */
    private List<InventoryTypeContentBean> mData;

    /**
     * 0 or 1 is editable and 2 or 3 is read-only; any other value leaves rows with the editing set
     * up by their previous bind.
     */
    private int mStatusId;

    private Context mContext;

    /**
     * Called as call(2, bean) after each accepted quantity edit or cleared field.
     */
    private Action2<Integer, InventoryRawBean.MaterialListBean> mCall;

    /**
     * For raw inventory, editable material rows are taller and show the net-weight choice pair.
     */
    private boolean mIsRawInventory;

    public InventoryHistoryDetailOrSubmitAdapter(Context mContext, int statusId, List<InventoryTypeContentBean> data, boolean isRawInventory,
                                                 Action2<Integer, InventoryRawBean.MaterialListBean> mCall) {
        super(data);
        mData = data;
        this.mContext = mContext;
        this.mStatusId = statusId;
        this.mCall = mCall;
        mIsRawInventory = isRawInventory;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory_raw_material_title, parent, false);
        return new InventoryTypeViewHolder(view);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only 4 and 5 come from getChildViewType, so every type other than 4 gets the material
        // layout.
        if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory_dish, parent, false);
            return new ChildItemDishViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventor_material, parent, false);
            return new ChildItemMaterialViewHolder(view);
        }
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        InventoryTypeContentBean contentBean = (InventoryTypeContentBean) group;
        InventoryRawBean.MaterialListBean bean = contentBean.getItems().get(childIndex);
        // The bind method is picked by the flat position's type; any type other than 4 or 5 binds
        // nothing.
        if (this.getItemViewType(flatPosition) == 4) {
            ((ChildItemDishViewHolder) holder).bind(bean);
        } else if (this.getItemViewType(flatPosition) == 5) {
            ((ChildItemMaterialViewHolder) holder).bind(bean, contentBean);
        }
    }


    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int position, ExpandableGroup group) {
        ((InventoryTypeViewHolder) holder).bind(group);
    }

    @Override
    public int getChildViewType(int position, ExpandableGroup group, int childIndex) {
        InventoryRawBean.MaterialListBean materialBean = ((InventoryTypeContentBean) group).getItems().get(childIndex);
        // A positive dish id makes a dish row, e.g. dishId 12 gives 4, while 0 or a negative id
        // gives a material row, 5.
        if (materialBean.getDishId() > 0) {
            return 4;
        } else {
            return 5;
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getGroupViewType(int position, ExpandableGroup group) {
        return super.getGroupViewType(position, group);
    }

    /**
     * Only the status changes, and the full rebind applies the new editability and listeners to
     * every visible row.
     */
    public void setData(int statusId) {
        this.mStatusId = statusId;
        notifyDataSetChanged();
    }

    public void setData(int statusId, List<InventoryTypeContentBean> data) {
        this.mStatusId = statusId;
        this.mData = data;
        // groups is the inherited field that the constructor passed to super; it is reassigned so
        // it matches mData.
        this.groups = data;
        notifyDataSetChanged();
    }

    private class InventoryTypeViewHolder extends GroupViewHolder {

        TextView mTxtTitleName;
        ImageView mImgShow;

        InventoryTypeViewHolder(View itemView) {
            super(itemView);
            mTxtTitleName = itemView.findViewById(R.id.txt_raw_material_title_name);
            mImgShow = itemView.findViewById(R.id.img_raw_material_show_list);
        }

        void bind(ExpandableGroup group) {
            mTxtTitleName.setText(((InventoryTypeContentBean) group).titleName);
            // With fewer than two groups the header gets zero height, so a single group shows only
            // its children.
            if (mData.size() < 2) {
                itemView.getLayoutParams().height = 0;
            } else {
                itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        /**
         * Expanding and collapsing only swap the arrow icon.
         */
        @Override
        public void expand() {
            animateExpand();
        }

        @Override
        public void collapse() {
            animateCollapse();
        }

        private void animateExpand() {
            mImgShow.setImageResource(R.mipmap.icon_public_gold_down);
        }

        private void animateCollapse() {
            mImgShow.setImageResource(R.mipmap.icon_public_goldup);
        }
    }

    private class AddMaterialParentViewHolder extends ChildViewHolder {

        AddMaterialParentViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class ChildItemDishViewHolder extends ChildViewHolder {

        TextView mTxtDishName;
        TextView mTxtDishCompany;
        LimitEditText mEdtDishNumber;
        /**
         * Kept per holder so that a rebind can stop the previous row's text stream before it
         * subscribes again.
         */
        Subscription mDishSubscription;

        ChildItemDishViewHolder(View itemView) {
            super(itemView);
            mTxtDishName = itemView.findViewById(R.id.txt_item_inventory_dish_name);
            mTxtDishCompany = itemView.findViewById(R.id.txt_item_inventory_dish_company);
            mEdtDishNumber = itemView.findViewById(R.id.edt_item_inventory_dish_number);
        }

        void bind(final InventoryRawBean.MaterialListBean bean) {
            mTxtDishName.setText(bean.getDishName());
            mTxtDishCompany.setText(bean.getUnitName());
            Double quantity = bean.getQuantity();
            if (quantity == null) {
                mEdtDishNumber.setText("");
            } else {
                mEdtDishNumber.setText(DoubleOperation.removeInvalidDecimal(quantity));
            }
            // The tag saves the position this bind is for; the text callback compares it with the
            // view's current tag and drops events once the holder is bound to another row.
            final int tag = getAdapterPosition();
            mEdtDishNumber.setTag(tag);
            if (mDishSubscription != null) {
                mDishSubscription.unsubscribe();
            }
            // States 2 and 3 create no subscription, so text in a read-only row never reaches the
            // bean.
            switch (mStatusId) {
                case 0:
                case 1:
                    mEdtDishNumber.setBackgroundResource(R.drawable.bg_more_select_time_txt);
                    mEdtDishNumber.setFocusableInTouchMode(true);
                    mEdtDishNumber.setInputDot(true);
                    /*增加延时响应输入，增加App流畅性*/
                    mDishSubscription = RxTextView.textChanges(mEdtDishNumber).debounce(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(charSequence -> {
                        if ((int) mEdtDishNumber.getTag() != tag) {
                            return;
                        }
                        // Requiring focus keeps text set by bind into an unfocused field from
                        // being written back as an edit.
                        if (mEdtDishNumber.hasFocus()) {
                            String num = mEdtDishNumber.getText().toString().trim();
                            if (TextUtils.isEmpty(num) || "".equals(num)) {
                                bean.setQuantity(null);
                            } else {
                                try {
                                    bean.setQuantity(Double.parseDouble(num));
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                // selected is cleared only when a number is stored; a cleared
                                // field keeps it.
                                bean.setSelected(false);
                            }
                            mCall.call(2, bean);
                        }
                    });
                    break;
                case 2:
                case 3:
                    mEdtDishNumber.setBackground(null);
                    mEdtDishNumber.setFocusableInTouchMode(false);
                    break;
            }
        }
    }

    private class ChildItemMaterialViewHolder extends ChildViewHolder {

        TextView mTxtName;
        TextView mTxtCompany;
        LimitEditText mEdtNumber;
        Subscription mNumberSubscription;
        LinearLayout mRgType;
        RadioButton mRbAlreadyDeal;
        RadioButton mRbUntreated;
        CheckBox mCbSelectDelMaterial;
        RelativeLayout mRcyRoot;

        ChildItemMaterialViewHolder(View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.txt_item_inventory_dish_name);
            mTxtCompany = itemView.findViewById(R.id.txt_item_inventory_dish_company);
            mEdtNumber = itemView.findViewById(R.id.edt_item_inventory_dish_number);
            mRgType = itemView.findViewById(R.id.rg_item_inventor_material);
            mRbAlreadyDeal = itemView.findViewById(R.id.rb_item_inventor_material_already_deal);
            mRbUntreated = itemView.findViewById(R.id.rb_item_inventor_material_untreated);
            mCbSelectDelMaterial = itemView.findViewById(R.id.cb_select_material);
            mRcyRoot = itemView.findViewById(R.id.rly_root);
            // The checkbox cannot be clicked directly; its state comes only from bean.getDelete()
            // in bind and the row click.
            mCbSelectDelMaterial.setClickable(false);
        }

        void bind(final InventoryRawBean.MaterialListBean bean, InventoryTypeContentBean contentBean) {
            // Editable raw-inventory rows get an 80 dp minimum height to make room for the choice
            // pair; every other case gets 44 dp.
            if (mStatusId == 0 || mStatusId == 1) {
                if (mIsRawInventory) {
                    itemView.setMinimumHeight(DensityUtils.dp2px(mContext, 80));
                } else {
                    itemView.setMinimumHeight(DensityUtils.dp2px(mContext, 44));
                }
            } else {
                itemView.setMinimumHeight(DensityUtils.dp2px(mContext, 44));
            }
            mEdtNumber.setInputDot(true);
            Double quantity = bean.getQuantity();
            if (quantity == null) {
                mEdtNumber.setText("");
            } else if (quantity.doubleValue() == quantity.intValue()) {
                mEdtNumber.setText(String.valueOf(quantity.intValue()));
            } else {
                mEdtNumber.setText(DoubleOperation.getDecimalsRemoveEndZero(bean.getQuantity()));
            }
            final int tag = getAdapterPosition();
            mEdtNumber.setTag(tag);
            mRbAlreadyDeal.setTag(tag);
            // The tags are set before setChecked below, so a listener left from an earlier bind
            // sees a different tag and returns without touching its old bean.
            mRbUntreated.setTag(tag);
            if (mNumberSubscription != null) {
                mNumberSubscription.unsubscribe();
            }
            // Clearing the click listener stops a reused row from toggling an earlier bean when it
            // is read-only or its group hides the checkbox.
            mRcyRoot.setOnClickListener(null);
            switch (mStatusId) {
                case 0:
                case 1:
                    mRgType.setVisibility(mIsRawInventory ? View.VISIBLE : View.GONE);
                    // isNetWeight 1 checks the already-dealt button; any other value checks
                    // untreated.
                    if (bean.getIsNetWeight() == 1) {
                        mRbAlreadyDeal.setChecked(true);
                        mRbUntreated.setChecked(false);
                    } else {
                        mRbAlreadyDeal.setChecked(false);
                        mRbUntreated.setChecked(true);
                    }
                    if (mIsRawInventory) {
                        // The two buttons sit in a LinearLayout, not a RadioGroup, so each
                        // listener unchecks the other to keep only one selected.
                        mRbAlreadyDeal.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if ((Integer) mRbAlreadyDeal.getTag() != tag) {
                                return;
                            }
                            // Only a check writes the bean; the uncheck caused by the other
                            // listener is ignored.
                            if (isChecked) {
                                bean.setIsNetWeight(1);
                                mRbUntreated.setChecked(false);
                            }
                        });
                        mRbUntreated.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if ((Integer) mRbUntreated.getTag() != tag) {
                                return;
                            }
                            if (isChecked) {
                                bean.setIsNetWeight(0);
                                mRbAlreadyDeal.setChecked(false);
                            }
                        });
                    }
                    setEditView(tag, bean);
                    mCbSelectDelMaterial.setVisibility(contentBean.isShowDelCheckBox ? View.VISIBLE : View.GONE);
                    mCbSelectDelMaterial.setChecked(bean.getDelete());
                    if (contentBean.isShowDelCheckBox) {
                        mCbSelectDelMaterial.setVisibility(View.VISIBLE);
                        // A row click flips the bean's delete flag and mirrors it to the checkbox;
                        // no count is kept here.
                        mRcyRoot.setOnClickListener(view -> {
                            bean.setDelete(!bean.getDelete());
                            mCbSelectDelMaterial.setChecked(bean.getDelete());
                        });
                    } else {
                        mCbSelectDelMaterial.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                case 3:
                    // Read-only states hide the checkbox and the choice pair and make the count
                    // field plain, unfocusable text.
                    mCbSelectDelMaterial.setVisibility(View.GONE);
                    mRgType.setVisibility(View.GONE);
                    mEdtNumber.setBackground(null);
                    mEdtNumber.setFocusableInTouchMode(false);
                    break;
                default:
                    break;
            }
            //设置名称单位数据
            mTxtName.setText(bean.getMaterialName());
            // Name and unit are set after the switch, so they are filled for every status.
            mTxtCompany.setText(bean.getUnitName());
        }

        /**
         * Works like the dish row's text stream, except that the number is normalised through
         * getDecimals before it is stored.
         */
        private void setEditView(int tag, final InventoryRawBean.MaterialListBean bean) {
            mEdtNumber.setBackgroundResource(R.drawable.bg_more_select_time_txt);
            mEdtNumber.setFocusableInTouchMode(true);
            final int finalTag = tag;
            /*增加延时响应输入，增加App流畅性*/
            mNumberSubscription = RxTextView.textChanges(mEdtNumber).debounce(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(charSequence -> {
                if ((int) mEdtNumber.getTag() != finalTag) {
                    return;
                }
                if (mEdtNumber.hasFocus()) {
                    String num = mEdtNumber.getText().toString().trim();
                    if (TextUtils.isEmpty(num) || "".equals(num)) {
                        bean.setQuantity(null);
                    } else {
                        try {
                            // The text is parsed, formatted by getDecimals and parsed again; a
                            // failure in either parse drops the event.
                            bean.setQuantity(Double.parseDouble(DoubleOperation.getDecimals(Double.parseDouble(num))));
                        } catch (NumberFormatException e) {
                            return;
                        }
                        bean.setSelected(false);
                    }
                    mCall.call(2, bean);
                }
            });
        }

    }

    @Override
    public boolean isChild(int viewType) {
        // Children are recognised only by the two types that getChildViewType returns.
        return viewType == 4 || viewType == 5;
    }

    @Override
    public boolean isGroup(int viewType) {
        // Only type 2 counts as a group header.
        return viewType == 2;
    }
}

/*
 * Shows grouped inventory entries as an expandable list, with a header per group and a child row
 * per entry. A child with a positive dish id uses the dish layout and any other child uses the
 * material layout. mStatusId sets the mode: 0 or 1 make quantities editable, and material rows
 * also gain a net-weight choice and a delete mark. 2 or 3 make the rows read-only. Edits are
 * written straight into the bound bean objects, so the caller reads results from the list it
 * passed in. Rows marked for deletion are tracked in mCheckPosition, and the callback learns
 * whether any remain.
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
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.widget.LimitEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class InventoryRawMaterialAdapter extends MultiTypeExpandableRecyclerViewAdapter<GroupViewHolder, ChildViewHolder> {
    private List<InventoryTypeContentBean> mData;

    private int mStatusId;
    private Context mContext;
    private Action1<Boolean> mCall;
    /**
     * Holds the adapter positions of material rows currently marked for deletion, with no
     * duplicates. It stores positions, not beans, and setData does not clear it.
     */
    public List<Integer> mCheckPosition = new ArrayList<>();


    public InventoryRawMaterialAdapter(Context context, int statusId,List<InventoryTypeContentBean> variations,Action1<Boolean> call) {
        // The base class and mData get the same list. The header binding uses mData's size to
        // decide whether headers are shown.
        super(variations);
        mData = variations;
        mContext=context;
        mStatusId=statusId;
        mCall=call;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new InventoryTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory_raw_material_title, parent, false));
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getChildViewType, so dish and material beans each get their own
        // layout.
        if(viewType == TYPE_DISH){
            return new ChildItemDishViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory_dish, parent, false));
        }else {
            return new ChildItemMaterialViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventor_material, parent, false));
        }

    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Every group is assumed to be an InventoryTypeContentBean, and childIndex selects its
        // entry.
        InventoryTypeContentBean item = (InventoryTypeContentBean) group;
        InventoryRawBean.MaterialListBean variation = item.getItems().get(childIndex);
        // The holder was created for this same view type, so each cast matches the bind call.
        if (getItemViewType(flatPosition) == TYPE_DISH) {
            ((ChildItemDishViewHolder) holder).bind(variation);
        } else if (getItemViewType(flatPosition) == TYPE_MATERIAL) {
            ((ChildItemMaterialViewHolder) holder).bind(variation);
        }

    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        ((InventoryTypeViewHolder) holder).bind(group);
    }

    /**
     * Child types 4 and 5 differ from 2, the only type isGroup treats as a header.
     */
    private static final int TYPE_DISH = 4;
    private static final int TYPE_MATERIAL = 5;

    @Override
    public int getChildViewType(int position, ExpandableGroup group, int childIndex) {
        InventoryTypeContentBean ontology = (InventoryTypeContentBean) group;
        InventoryRawBean.MaterialListBean bean = ontology.getItems().get(childIndex);
        // For example, dishId 12 gives TYPE_DISH, while 0 or a negative id gives TYPE_MATERIAL.
        if (bean.getDishId() > 0) {
            return TYPE_DISH;
        } else {
            return TYPE_MATERIAL;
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
     * Switches mode only. The rebind reruns every bind, which swaps rows between editable and
     * read-only.
     */
    public void setData(int statusId) {
        this.mStatusId = statusId;
        this.notifyDataSetChanged();
    }

    public void setData(int mStatusId, List<InventoryTypeContentBean> data) {
        this.mStatusId = mStatusId;
        this.mData = data;
        // The base class's groups field is replaced along with mData, so the flattened rows and
        // the header check both use the new list.
        this.groups = data;
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isChild(int viewType) {
        return viewType == TYPE_DISH || viewType == TYPE_MATERIAL;
    }


    @Override
    public boolean isGroup(int viewType) {
        // Only view type 2 counts as a header. getGroupViewType returns the base class's value
        // unchanged.
        return viewType == 2;
    }

    private class InventoryTypeViewHolder extends GroupViewHolder {

        TextView mTxtTitleName;
        ImageView mImgShow;

        InventoryTypeViewHolder(View view) {
            super(view);
            mTxtTitleName = view.findViewById(R.id.txt_raw_material_title_name);
            mImgShow = view.findViewById(R.id.img_raw_material_show_list);
        }

        void bind(ExpandableGroup group) {
            InventoryTypeContentBean recipe = (InventoryTypeContentBean) group;
            mTxtTitleName.setText(recipe.titleName);
            // A single group hides its header
            if(mData.size()<2){
                itemView.getLayoutParams().height=0;
            }else {
                // Resetting to wrap height is needed because a recycled holder may have been
                // zeroed while only one group existed.
                itemView.getLayoutParams().height=ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }


        @Override
        public void expand() {
            // Expanding and collapsing only swap the arrow icon.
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


    private class ChildItemMaterialViewHolder extends ChildViewHolder {
        TextView mTxtName, mTxtCompany;
        LimitEditText mEdtNumber;

        LinearLayout mRgType;
        RadioButton mRbAlreadyDeal, mRbUntreated;
        CheckBox mCbSelectDelMaterial;
        private Subscription mNumberSubscription;

        ChildItemMaterialViewHolder(View itemView) {
            super(itemView);

            mTxtName = itemView.findViewById(R.id.txt_item_inventory_dish_name);
            mTxtCompany = itemView.findViewById(R.id.txt_item_inventory_dish_company);
            mEdtNumber = itemView.findViewById(R.id.edt_item_inventory_dish_number);

            mRgType = itemView.findViewById(R.id.rg_item_inventor_material);
            mRbAlreadyDeal = itemView.findViewById(R.id.rb_item_inventor_material_already_deal);
            mRbUntreated = itemView.findViewById(R.id.rb_item_inventor_material_untreated);
            mCbSelectDelMaterial = itemView.findViewById(R.id.cb_select_material);
        }

        void bind(final InventoryRawBean.MaterialListBean variation) {
            // Editable modes 0 and 1 get an 80dp minimum row height, and the read-only modes get
            // 44dp.
            if(mStatusId==0||mStatusId==1){
                itemView.setMinimumHeight(DensityUtils.dp2px(mContext,80));
            }else {
                itemView.setMinimumHeight(DensityUtils.dp2px(mContext,44));
            }
            mEdtNumber.setInputDot(true);

            Double quantity = variation.getQuantity();
            if (quantity == null) {
                mEdtNumber.setText("");
            } else {
                // The Double unboxes and is compared with its int part, so 3.0 is shown as "3".
                // Values with a fraction go through DoubleOperation instead.
                if (quantity == quantity.intValue()) {
                    mEdtNumber.setText(String.valueOf(quantity.intValue()));
                } else {
                    mEdtNumber.setText(DoubleOperation.getDecimalsRemoveEndZero(variation.getQuantity()));
                }
            }

            // The position at bind time is stored as a tag on the edit field and both radio
            // buttons. Each listener compares the tag with its captured position. When setChecked
            // or setText runs during a later bind, the old listener sees a new tag and ignores the
            // event, so it never writes into the previous row's bean.
            final int adapterPosition = getAdapterPosition();
            mEdtNumber.setTag(adapterPosition);
            mRbAlreadyDeal.setTag(adapterPosition);
            mRbUntreated.setTag(adapterPosition);

            switch (mStatusId) {
                case 0:
                case 1:
                    mRgType.setVisibility(View.VISIBLE);
                    mCbSelectDelMaterial.setVisibility(View.VISIBLE);
                    if (variation.getIsNetWeight() == 1) {
                        mRbAlreadyDeal.setChecked(true);
                        mRbUntreated.setChecked(false);
                    } else {
                        mRbAlreadyDeal.setChecked(false);
                        mRbUntreated.setChecked(true);
                    }
                    // mRgType is a LinearLayout, not a RadioGroup, so each button unchecks the
                    // other itself. Checking the first button writes isNetWeight 1 and checking
                    // the second writes 0.
                    mRbAlreadyDeal.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                            if ((int) mRbAlreadyDeal.getTag() != adapterPosition) {
                                return;
                            }
                            if (isChecked) {
                                variation.setIsNetWeight(1);
                                mRbUntreated.setChecked(false);
                            }
                    });
                    mRbUntreated.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                            if ((int) mRbUntreated.getTag() != adapterPosition) {
                                return;
                            }
                            if (isChecked) {
                                variation.setIsNetWeight(0);
                                mRbAlreadyDeal.setChecked(false);
                            }
                    });
                    setEditView(adapterPosition, variation);
                    mCbSelectDelMaterial.setChecked(variation.getDelete());
                    // A tap toggles the bean's delete flag, mirrors it on the checkbox and adds or
                    // removes this position once. mCall then receives true only when no row is
                    // left marked.
                    itemView.setOnClickListener(v -> {
                                variation.setDelete(!variation.getDelete());
                                mCbSelectDelMaterial.setChecked(variation.getDelete());
                                if (variation.getDelete()) {
                                    if(!mCheckPosition.contains(adapterPosition)){
                                        mCheckPosition.add(adapterPosition);
                                    }
                                } else {
                                    if (mCheckPosition.contains(adapterPosition)) {
                                        // The position is first converted to an index with
                                        // indexOf, because remove with a bare int would remove by
                                        // index rather than by value.
                                        mCheckPosition.remove(mCheckPosition.indexOf(adapterPosition));
                                    }
                                }
                                mCall.call(mCheckPosition.isEmpty());
                            }
                    );
                    break;
                case 2:
                case 3:
                    mRgType.setVisibility(View.GONE);
                    // In read-only mode the field loses its background and touch focus, the
                    // checkbox is hidden and the row click is cleared, so a recycled holder stops
                    // toggling delete marks.
                    mEdtNumber.setBackground(null);
                    mEdtNumber.setFocusableInTouchMode(false);
                    mCbSelectDelMaterial.setVisibility(View.GONE);
                    itemView.setOnClickListener(null);
                    break;
            }
            mTxtName.setText(variation.getMaterialName());
            mTxtCompany.setText(variation.getUnitName());
        }

        private void setEditView(final int adapterPosition, final InventoryRawBean.MaterialListBean variation) {
            mEdtNumber.setBackgroundResource(R.drawable.bg_more_select_time_txt);
            mEdtNumber.setFocusableInTouchMode(true);
            // The previous subscription is dropped first, so each holder listens with only one
            // subscription at a time.
            if (mNumberSubscription != null) {
                mNumberSubscription.unsubscribe();
            }
            // Text changes are debounced by 100ms and handled on the main thread. A change is
            // written only while the field has focus, so text set during bind is not written back.
            // Empty text stores null, and other text is parsed and rounded through
            // DoubleOperation.getDecimals.
            mNumberSubscription = RxTextView.textChanges(mEdtNumber).debounce(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(charSequence -> {
                        if ((int) mEdtNumber.getTag() != adapterPosition) {
                            return;
                        }
                        if (mEdtNumber.hasFocus()) {
                            String trim = mEdtNumber.getText().toString().trim();
                            if (TextUtils.isEmpty(trim) || "".equals(trim)) {
                                variation.setQuantity(null);
                            } else {
                                double d = Double.parseDouble(trim);
                                variation.setQuantity(Double.parseDouble(DoubleOperation.getDecimals(d)));
                            }
                        }
                    });
        }

    }


    private class ChildItemDishViewHolder extends ChildViewHolder {

        TextView mTxtDishName, mTxtDishCompany;
        LimitEditText mEdtDishNumber;
        private Subscription mDishSubscription;

        ChildItemDishViewHolder(View itemView) {
            super(itemView);
            mTxtDishName = itemView.findViewById(R.id.txt_item_inventory_dish_name);
            mTxtDishCompany = itemView.findViewById(R.id.txt_item_inventory_dish_company);
            mEdtDishNumber = itemView.findViewById(R.id.edt_item_inventory_dish_number);
        }


        /**
         * Dish rows have no net-weight choice or delete mark, only a name, a unit and a quantity
         * field.
         */
        void bind(final InventoryRawBean.MaterialListBean variation) {
            mTxtDishName.setText(variation.getDishName());
            mTxtDishCompany.setText(variation.getUnitName());
            Double quantity = variation.getQuantity();
            if (quantity == null) {
                mEdtDishNumber.setText("");
            } else {
                // Dish quantities are formatted by removeInvalidDecimal, while material rows use
                // the int check above.
                mEdtDishNumber.setText(DoubleOperation.removeInvalidDecimal(quantity));
            }
            final int adapterPosition = getAdapterPosition();
            mEdtDishNumber.setTag(adapterPosition);

            // Modes 0 and 1 make the field editable and accept a decimal point. Modes 2 and 3
            // strip the background and focus.
            switch (mStatusId) {
                case 0:
                case 1:
                    mEdtDishNumber.setBackgroundResource(R.drawable.bg_more_select_time_txt);
                    mEdtDishNumber.setFocusableInTouchMode(true);
                    mEdtDishNumber.setInputDot(true);
                    if (mDishSubscription != null) {
                        mDishSubscription.unsubscribe();
                    }
                    mDishSubscription = RxTextView.textChanges(mEdtDishNumber).debounce(100, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(charSequence -> {
                                if ((int) mEdtDishNumber.getTag() != adapterPosition) {
                                    return;
                                }
                                if (mEdtDishNumber.hasFocus()) {
                                    String trim = mEdtDishNumber.getText().toString().trim();
                                    // Empty text stores null. Any other text is stored as parsed,
                                    // without the getDecimals rounding that material rows apply.
                                    variation.setQuantity(TextUtils.isEmpty(trim) ? null : Double.parseDouble(trim));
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

}

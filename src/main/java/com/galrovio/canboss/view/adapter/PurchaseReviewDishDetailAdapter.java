/*
 * Shows a list of dish detail beans as rows, each with a name, a unit, an add/subtract quantity
 * input, a delete button, a swipe container and a selection checkbox. Only when orderStatus is 1
 * can the rows be edited. Quantity edits, swipes and deletes change the beans or the list and
 * report code 1 through mCall; unticking a row in multi-select mode reports code 2. Bound editable
 * inputs are collected in mSureFocusItem, which the activity's custom input view uses to step
 * focus to the previous or next row. That collection is cleared before every full rebind so that
 * binding can rebuild it.
 */
package com.galrovio.canboss.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.utils.KeyboardUtil;
import com.galrovio.canboss.utils.functions.Action0;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.utils.functions.Func2;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.purchase.view.SwipeMenuLayout;
import com.galrovio.canboss.widget.LimitEditText;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

public class PurchaseReviewDishDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Shared with the caller, not copied: the delete button removes items from this list directly,
     * and quantity and selection changes are written into its beans.
     */
    private List<PurchaseAddDishGetDishDetailBean> mData;
    private BaseTitleActivity mContext;
    /**
     * A value of 1 makes rows editable; any other value shows them read-only.
     */
    private int orderStatus;
    private boolean mShowCheckBox;
    /**
     * Adapter position of the row whose input currently owns the custom input view; -1 before any
     * input is tapped.
     */
    private int mFocusEditTextPosition=-1;
    private RecyclerView mRecyclerView;
    /**
     * Editable inputs of bound rows, kept sorted so that index order gives the previous and next
     * input.
     */
    private List<LimitEditText> mSureFocusItem=new ArrayList<>();
    /**
     * Receives 1 when quantities or the list change, and 2 when a row is unselected.
     */
    private Action1<Integer> mCall;

    public PurchaseReviewDishDetailAdapter(BaseTitleActivity context,List<PurchaseAddDishGetDishDetailBean> data, int orderStatus, RecyclerView recyclerView) {
        mContext = context;
        mData = data;
        this.orderStatus = orderStatus;
        mRecyclerView=recyclerView;
    }

    /**
     * Clearing the focus list lets the rebind add only the inputs that are bound again.
     */
    public void setData(List<PurchaseAddDishGetDishDetailBean> data,int orderStatus) {
        mData = data;
        this.orderStatus =orderStatus;
        mSureFocusItem.clear();
        notifyDataSetChanged();
    }

    /**
     * 当订单状态为已确认时，设置checkBox的显示多选状态
     */
    public void setShowCheckBox(boolean show,boolean isRefresh){
        mShowCheckBox=show;
        if (isRefresh){
            mSureFocusItem.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 设置回调
     */

    public void setCall(@Nonnull  Action1<Integer> call){
        mCall=call;
    }

    /**
     * @return item数量
     */
    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }

    /**
     * 创建viewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_review_dish_detail,parent,false));
    }

    /**
     * 数据绑定
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myHolder= (MyViewHolder) holder;
        final PurchaseAddDishGetDishDetailBean bean=mData.get(position);
        myHolder.mAddMaterialInputView.setShowDot(false);
        myHolder.mMaterialName.setText(bean.getDishName());
        myHolder.mMaterialUnit.setText(bean.getDishUnitName());
        // setText runs before the text listener is replaced below, so a reused row may send this
        // value to the listener of the bean it showed before.
        myHolder.mAddMaterialInputView.setText(bean.getDishNum().toString());
        if (orderStatus==1){
            // The tag stores this row's position, which the focus navigation reads back to scroll
            // to the row.
            myHolder.mAddMaterialInputView.setEditTextTag(position);
            // Recycled holders bind again, so the same EditText would otherwise be added twice.
            if (!mSureFocusItem.contains(myHolder.mAddMaterialInputView.getEditText())) {
                mSureFocusItem.add(myHolder.mAddMaterialInputView.getEditText());
            }
            // Uses LimitEditText's own ordering, so the list order depends on its compareTo.
            Collections.sort(mSureFocusItem);
            //确认状态下
            myHolder.mDeleteDish.setVisibility(View.VISIBLE);
            myHolder.mAddMaterialInputView.setStyleType(0);
            myHolder.mAddMaterialInputView.setCanClick(true);
            myHolder.mAddMaterialInputView.setOnTextChangeListener(new PurchaseAddAndSubtractView.onTextChangeListener() {
                @Override
                public void textChange(String number) {
                    // An empty field counts as zero; otherwise the text is parsed exactly, so
                    // "2.5" becomes 2.5. This listener calls mCall with no null check, so setCall
                    // must be called first.
                    if (TextUtils.isEmpty(number)) {
                        bean.setDishNum(new BigDecimal(0));
                    }else {
                        bean.setDishNum(new BigDecimal(number));
                    }
                    mCall.call(1);
                }
            });
            if(mShowCheckBox){//等于true，代表订单状态为已确认并且开启了多选点击事件

                myHolder.mCbSelectDish.setVisibility(View.VISIBLE);
                myHolder.mCbSelectDish.setChecked(bean.getDelete());
                // The listener stays set after multi-select is turned off, so it checks
                // mShowCheckBox again on each click.
                myHolder.mRlyRoot.setOnClickListener(view -> {
                    if (mShowCheckBox){
                        bean.setDelete(!bean.getDelete());
                        myHolder.mCbSelectDish.setChecked(bean.getDelete());
                        // Only unticking reports code 2; ticking updates the checkbox silently.
                        if (bean.getDelete()==false) {
                            if (mCall != null) {
                                mCall.call(2);
                            }
                        }

                    }
                });
            }else {
                myHolder.mCbSelectDish.setVisibility(View.GONE);
            }
        }else {
            // Read-only rows never join mSureFocusItem, so focus navigation skips them.
            myHolder.mCbSelectDish.setVisibility(View.GONE);
            //订单状态不可修改状态下
            myHolder.mDeleteDish.setVisibility(View.GONE);
            myHolder.mAddMaterialInputView.setStyleType(2);
            myHolder.mAddMaterialInputView.setCanClick(false);
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView mMaterialName;//原材料名称
        TextView mMaterialUnit;//原材料单位
        PurchaseAddAndSubtractView mAddMaterialInputView;//加减view
        Button mDeleteDish;//删除按钮
        SwipeMenuLayout mDishSwipeContainer;//滑动删除的container
        CheckBox mCbSelectDish;//多选框
        RelativeLayout mRlyRoot;

        public MyViewHolder(View view) {
            super(view);
            mMaterialName=view.findViewById(R.id.tv_purchase_materials_dish_name);
            mMaterialUnit=view.findViewById(R.id.tv_purchase_material_dish_unit);
            mAddMaterialInputView=view.findViewById(R.id.purchase_add_material_input);
            mDeleteDish=view.findViewById(R.id.btn_delete_item);
            mDishSwipeContainer=view.findViewById(R.id.lyt_purchase_add_material);
            mCbSelectDish = view.findViewById(R.id.cb_select_material);
            mRlyRoot=view.findViewById(R.id.rly_root);
            // Clicks reach mRlyRoot instead, so the bean's delete flag stays the only source of
            // the checked state.
            mCbSelectDish.setClickable(false);
            mDeleteDish.setOnClickListener(view1 -> {
                int position=getAdapterPosition();
                // getAdapterPosition returns -1 while the holder has no valid position, for
                // example during a removal.
                if (position < 0) {
                    return;
                }
                mData.remove(position);
                // The stored tags refer to positions from before the removal, so the full rebind
                // starts the list afresh.
                mSureFocusItem.clear();
                notifyDataSetChanged();
                if (mCall != null) {
                    mCall.call(1);
                }
            });

            // Reads orderStatus at the time the holder is created, so holders created under
            // another status never get swipe or input-view listeners, even after setData changes
            // the status.
            if(orderStatus==1){
                mDishSwipeContainer.setLeftSlipListener(new Action0() {
                    @Override
                    public void call() {
                        int position = getAdapterPosition();
                        if (position < 0) {
                            return;
                        }
                        // Sets the view and the bean to zero separately, so both agree without
                        // waiting for a rebind.
                        mAddMaterialInputView.setText("0");
                        mData.get(position).setDishNum(new BigDecimal(0));
                        mCall.call(1);
                    }
                });
                mAddMaterialInputView.setEditTextClickListener(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean hasFocus) {
                        mFocusEditTextPosition=getAdapterPosition();
                        LimitEditText editText=mAddMaterialInputView.getEditText();
                        // Hides the system keyboard so that only the activity's input view is
                        // shown.
                        KeyboardUtil.closeKeybord(editText,mContext);
                        mContext.showInputView(editText, new Func2<Integer, EditText, EditText>() {
                            @Override
                            public EditText call(Integer input, EditText editText) {
                                EditText selected = null;
                                // Input 0 moves to the previous input and any other value moves to
                                // the next. For example, with three inputs and index 2, a non-zero
                                // input leaves selected null, so focus stays on the last input.
                                int index = mSureFocusItem.indexOf(editText);
                                switch (input) {
                                    case 0:
                                        if (index != 0) {
                                            selected = mSureFocusItem.get(index - 1);
                                            // The tag holds the position set during binding, so
                                            // the list scrolls that row into view.
                                            mFocusEditTextPosition= (int) selected.getTag();
                                            mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                        }
                                        break;
                                    default:
                                        if (index != mSureFocusItem.size() - 1) {
                                            selected = mSureFocusItem.get(index + 1);
                                            mFocusEditTextPosition= (int) selected.getTag();
                                            mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                        }
                                        break;
                                }
                                if (selected != null) {
                                    editText = selected;
                                }
                                editText.requestFocus();
                                return editText;
                            }

                            @Override
                            public void call() {
                                // Second callback, used to close the activity's input view.
                                mContext.hideInputView();
                            }
                        });
                        // Scrolls to the tapped row, which the first line of this listener
                        // recorded.
                        mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                    }
                });
            }
        }
    }
}

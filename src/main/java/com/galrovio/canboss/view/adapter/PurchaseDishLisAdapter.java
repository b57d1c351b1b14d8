/*
 * Binds a list of dish beans to rows that each show a quantity input, a unit, an optional delete
 * checkbox and a suggested quantity. Only rows whose bean reports a cost card accept input; the
 * others are greyed out, show zero and are left out of the focus list. Quantity edits, deletions
 * and uncheck events go to the Action2 callback with the code MODIFY_DISH, DELETE_DISH or 3.
 * mSureFocusItem collects the edit texts of enabled bound rows, so the activity's own input view
 * can move focus up or down between them. It is cleared whenever the data or the checkbox mode
 * changes.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseDishDetailLisBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.KeyboardUtil;
import com.galrovio.canboss.utils.functions.Action0;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.utils.functions.Action2;
import com.galrovio.canboss.utils.functions.Func2;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.purchase.view.SwipeMenuLayout;
import com.galrovio.canboss.widget.EllipsizingTextView;
import com.galrovio.canboss.widget.LimitEditText;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 采购修改菜品
 */
public class PurchaseDishLisAdapter extends RecyclerView.Adapter<PurchaseDishLisAdapter.MyViewHolder> {
    private List<PurchaseDishDetailLisBean.DishListBean> mData;
    private BaseTitleActivity mContext;
    private boolean mShowCheckBox;
    private Action2<Integer, PurchaseDishDetailLisBean.DishListBean> mCall;
    private RecyclerView mRecyclerView;

    /**
     * Edit texts of bound rows that accept input, kept sorted with Collections.sort; up/down
     * navigation walks this list by index.
     */
    private List<LimitEditText> mSureFocusItem = new ArrayList<>();
    /**
     * Adapter position of the row whose input last opened the input view, or the row navigated to;
     * -1 until any input is tapped.
     */
    private int mFocusEditTextPosition = -1;
    /**
     * MODIFY_DISH and DELETE_DISH are the first argument passed to mCall; onBindViewHolder also
     * passes 3 for an uncheck.
     */
    public static final int MODIFY_DISH = 1;
    public static final int DELETE_DISH = 2;

    public PurchaseDishLisAdapter(BaseTitleActivity context,
                                  List<PurchaseDishDetailLisBean.DishListBean> data,
                                  Action2<Integer, PurchaseDishDetailLisBean.DishListBean> call,
                                  RecyclerView recyclerView) {
        this.mContext = context;
        this.mData = data;
        this.mCall = call;
        mRecyclerView = recyclerView;
    }

    /**
     * Every row rebinds after notifyDataSetChanged, so the focus list is emptied and rebuilt as
     * rows bind again.
     */
    public void showCheckBox(boolean showCheckBox) {
        this.mShowCheckBox = showCheckBox;
        mSureFocusItem.clear();
        notifyDataSetChanged();
    }

    /**
     * The list is held by reference, and the delete button removes items from it directly.
     */
    public void setData(List<PurchaseDishDetailLisBean.DishListBean> data) {
        this.mData = data;
        mSureFocusItem.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_dish_lis, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final PurchaseDishDetailLisBean.DishListBean bean = mData.get(position);
        holder.mInputView.setShowDot(false);
        if (bean.isIsExistCostCard()) {
            holder.mDishCostCard.setVisibility(View.GONE);
            holder.mContainerView.setBackgroundColor(mContext.getResources().getColor(R.color.ffffff));
            holder.mContainerView.setEnabled(true);
            holder.mInputView.setCanClick(true);
            holder.mInputView.setEnabled(true);
            holder.mInputView.setEnableImgBg();


            // Detaches the listener from whatever bean this holder showed before; the new listener
            // is attached only after setText below.
            holder.mInputView.removeOnTextChangeListener();
            // The tag stores the adapter position; navigation reads it back as an int to scroll to
            // the target row.
            holder.mInputView.setEditTextTag(position);
            // Removing before adding keeps each edit text in the list once, even when a holder is
            // bound again.
            mSureFocusItem.remove(holder.mInputView.getEditText());
            mSureFocusItem.add(holder.mInputView.getEditText());
            Collections.sort(mSureFocusItem);

            holder.mInputView.setText(bean.getSelectDishNumber().toString());

            // Empty input counts as zero, and other text is parsed as a BigDecimal, so "12" stores
            // 12; each change reports MODIFY_DISH with this bean.
            holder.mInputView.setOnTextChangeListener(s -> {
                if (TextUtils.isEmpty(s))
                    bean.setSelectDishNumber(new BigDecimal(0));
                else bean.setSelectDishNumber(new BigDecimal(s));

                if (mCall != null) mCall.call(MODIFY_DISH, bean);
            });
        } else {
            // Without a cost card the label shows, the input is disabled with no listener, the
            // edit text leaves the focus list so navigation skips it, and the field shows
            // keepInteger(0.0); the bean's stored quantity is not changed here.
            holder.mDishCostCard.setVisibility(View.VISIBLE);
            holder.mContainerView.setBackgroundColor(mContext.getResources().getColor(R.color.f5f5f5));
            holder.mInputView.setEnabled(false);
            holder.mInputView.setCanClick(false);
            holder.mContainerView.setEnabled(false);
            holder.mInputView.setDisableImgBg();
            holder.mInputView.removeOnTextChangeListener();
            mSureFocusItem.remove(holder.mInputView.getEditText());
            holder.mInputView.setText(DoubleOperation.keepInteger(0.0));
        }

        holder.mDishOrMaterialName.setText(bean.getDishName());
        String dishUnitName = bean.getDishUnitName();
        holder.mUnit.setText(dishUnitName);
        // The container's click listener is only set in checkbox mode and is not cleared in the
        // else branch, so the listener tests mShowCheckBox again before toggling.
        if (mShowCheckBox) {
            holder.mCbSelectDish.setVisibility(View.VISIBLE);
            holder.mCbSelectDish.setChecked(bean.getDelete());
            holder.mContainerView.setOnClickListener(view -> {
                if (mShowCheckBox) {
                    bean.setDelete(!bean.getDelete());
                    holder.mCbSelectDish.setChecked(bean.getDelete());
                    // Only unchecking reports, with code 3 and a null bean; checking a row sends
                    // nothing.
                    if (!bean.getDelete()) {
                        if (mCall != null) {
                            mCall.call(3, null);
                        }
                    }
                }
            });
        } else
            holder.mCbSelectDish.setVisibility(View.GONE);


        // A null suggestion counts as 0, and intValue drops any fraction, so 2.7 becomes 2.
        int proposalNumber = bean.getDishNum() == null ? 0 : bean.getDishNum().intValue();

        if (proposalNumber > 0) {
            holder.mTxtProposalNumber.setVisibility(View.VISIBLE);
            holder.mTxtProposalNumber.setText(String.format("建议数:%s%s", proposalNumber, dishUnitName));
            // Tapping the name area applies the suggestion only when the field is empty or
            // differs: suggestion 5 with "3" typed sets 5 and reports MODIFY_DISH, while "5" typed
            // does nothing.
            holder.mLlyProposalRoot.setOnClickListener(view -> {
                String text = holder.mInputView.getText();
                if (TextUtils.isEmpty(text) || proposalNumber != Integer.parseInt(text)) {
                    bean.setSelectDishNumber(new BigDecimal(proposalNumber));
                    holder.mInputView.setText(bean.getSelectDishNumber().toString());
                    if (mCall != null) mCall.call(MODIFY_DISH, bean);
                }
            });
        } else {
            holder.mTxtProposalNumber.setText("");
            holder.mTxtProposalNumber.setVisibility(View.GONE);
            // Removes the listener so a recycled holder does not keep applying another bean's
            // suggestion.
            holder.mLlyProposalRoot.setOnClickListener(null);
        }
    }

    /**
     * Listeners are set once per holder and resolve the bean through getAdapterPosition at event
     * time, so they follow whatever row the holder currently shows.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {


        PurchaseAddAndSubtractView mInputView;
        TextView mDishOrMaterialName;
        TextView mDishCostCard;
        EllipsizingTextView mUnit;
        RelativeLayout mContainerView;
        Button mBtnDelete;
        SwipeMenuLayout mDishSwipeContainer;
        CheckBox mCbSelectDish;
        TextView mTxtProposalNumber;
        LinearLayout mLlyProposalRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            mBtnDelete = itemView.findViewById(R.id.btn_delete_item);
            mInputView = itemView.findViewById(R.id.purchase_input_view);
            mDishOrMaterialName = itemView.findViewById(R.id.tv_purchase_name);
            mUnit = itemView.findViewById(R.id.tv_purchase_unit);
            mDishCostCard = itemView.findViewById(R.id.tv_purchase_cost_card);
            mContainerView = itemView.findViewById(R.id.lyt_content_view);
            mDishSwipeContainer = itemView.findViewById(R.id.sml_purchase_dish_swipe_container);
            mCbSelectDish = itemView.findViewById(R.id.cb_select_material);
            mTxtProposalNumber = itemView.findViewById(R.id.txt_purchase_proposal_number);
            mLlyProposalRoot = itemView.findViewById(R.id.lly_purchase_name_root);
            // The checkbox ignores taps; its state changes only through the container click in
            // onBindViewHolder.
            mCbSelectDish.setClickable(false);

            mBtnDelete.setOnClickListener(view -> {
                int adapterPosition = getAdapterPosition();
                // A negative position means the holder is no longer bound to a row, so the tap is
                // ignored.
                if (adapterPosition < 0) return;
                // The bean is read before removal so it can be handed to the callback after the
                // list and views are refreshed.
                PurchaseDishDetailLisBean.DishListBean bean = mData.get(adapterPosition);
                mData.remove(adapterPosition);
                mSureFocusItem.clear();
                notifyDataSetChanged();

                if (mCall != null) mCall.call(DELETE_DISH, bean);

            });

            // Sliding left zeroes both the field and the bean's quantity, then reports
            // MODIFY_DISH.
            mDishSwipeContainer.setLeftSlipListener(new Action0() {
                @Override
                public void call() {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition < 0) return;
                    mInputView.setText("0");
                    PurchaseDishDetailLisBean.DishListBean bean = mData.get(adapterPosition);
                    bean.setSelectDishNumber(new BigDecimal(0));
                    if (mCall != null) mCall.call(MODIFY_DISH, bean);
                }
            });

            mInputView.setEditTextClickListener(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    // Recorded so the activity can ask getFocusEditTextPosition which row is being
                    // edited.
                    mFocusEditTextPosition = getAdapterPosition();
                    LimitEditText focusEt = mInputView.getEditText();
                    // The system keyboard is closed because the activity's own input view takes
                    // its place.
                    KeyboardUtil.closeKeybord(focusEt, mContext);
                    mContext.showInputView(focusEt, new Func2<Integer, EditText, EditText>() {
                        @Override
                        public EditText call(Integer aInteger, EditText editText) {
                            // aInteger 0 moves up, any other value moves down; at either end of
                            // the list targetItem stays null and focus stays on the same edit
                            // text, e.g. pressing up on index 0 keeps index 0.
                            int i = mSureFocusItem.indexOf(editText);
                            EditText targetItem = null;
                            //向上
                            if (aInteger == 0) {
                                if (i != 0) {
                                    targetItem = mSureFocusItem.get(i - 1);
                                    // The target row is scrolled into view using the position
                                    // stored in its tag.
                                    mFocusEditTextPosition = (int) targetItem.getTag();
                                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                }
                            } else {
                                if (i != mSureFocusItem.size() - 1) {
                                    //向下
                                    targetItem = mSureFocusItem.get(i + 1);
                                    mFocusEditTextPosition = (int) targetItem.getTag();
                                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                }
                            }
                            if (targetItem != null) editText = targetItem;
                            editText.requestFocus();
                            return editText;
                        }

                        @Override
                        public void call() {
                            // The no-argument call closes the activity's input view.
                            mContext.hideInputView();
                        }
                    });

                    // Brings the tapped row, or the row the callback moved to, into view.
                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                }
            });
        }
    }

    public int getFocusEditTextPosition() {
        return mFocusEditTextPosition;
    }
}

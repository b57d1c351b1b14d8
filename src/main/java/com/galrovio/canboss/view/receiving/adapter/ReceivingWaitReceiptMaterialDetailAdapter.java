/*
 * Shows each pending receipt line of a purchase as a RecyclerView row and turns taps on the row's
 * buttons into request beans for a DetailListener. onBindViewHolder reads the item's status code
 * and picks one of four layouts. Status 0 gets an editable quantity stepper with receive, reject,
 * lack and an optional split button. Statuses 1 to 3 get a read-only quantity or reason with a
 * receive-again button. Each click first calls getReceiptMaterialRequestBean, which builds a fresh
 * bean from the item and the row's current inputs into the shared mReceiptMaterialRequestBean
 * field, then hands that bean to the listener.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceiptMaterialRequestBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptMaterialDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.widget.AddAndSubtractView;

import java.util.List;

public class ReceivingWaitReceiptMaterialDetailAdapter extends RecyclerView.Adapter<ReceivingWaitReceiptMaterialDetailAdapter.WaitReceiptMaterialDetailHolder> {
    Context mContext;
    /**
     * Backing list, read by index on every bind and every click; it is stored as given, so changes
     * made to the caller's list appear on the next bind.
     */
    List<WaitReceiptMaterialDetailBean> mData;
    DetailListener mDetailListener;
    /**
     * Holds the bean built by the most recent click; each click replaces it before calling the
     * listener, so the listener receives the instance built for that click.
     */
    ReceiptMaterialRequestBean mReceiptMaterialRequestBean;

    /**
     * Status codes compared against getStatus() in onBindViewHolder; a value outside 0 to 3
     * matches no case, so such a row keeps whatever a recycled view last showed for the
     * status-dependent widgets.
     */
    private static final int MATERIAL_DETAIL_STATUS_NOT_OPERATING = 0;
    private static final int MATERIAL_DETAIL_STATUS_RECEIVED = 1;
    private static final int MATERIAL_DETAIL_STATUS_REJECT = 2;
    private static final int MATERIAL_DETAIL_STATUS_LACK = 3;

    public ReceivingWaitReceiptMaterialDetailAdapter(Context context, List<WaitReceiptMaterialDetailBean> data, DetailListener listener) {
        mContext = context;
        mData = data;
        mDetailListener = listener;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must trigger a notify
     * method afterwards for rows to refresh; a null list gives zero items.
     */
    public void setmData(List<WaitReceiptMaterialDetailBean> mData) {
        this.mData = mData;
    }


    @Override
    public WaitReceiptMaterialDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but without attaching, since RecyclerView
        // attaches the row itself.
        return new WaitReceiptMaterialDetailHolder(LayoutInflater.from(mContext).inflate(R.layout.item_receiving_material_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(WaitReceiptMaterialDetailHolder holder, int position) {

        // The header is hidden only when both department and purchase date are empty, with null
        // counting as empty; if either is present, both texts are shown and the missing one
        // appears blank.
        if (TextUtils.isEmpty(mData.get(position).getDepartmentName()) && TextUtils.isEmpty(mData.get(position).getPurchaseDate())) {
            holder.lytReceivingMaterialDetailDepartment.setVisibility(View.GONE);
            holder.txtReceivingMaterialDetailDepartment.setVisibility(View.GONE);
            holder.txtReceivingMaterialDetailTime.setVisibility(View.GONE);
        } else {
            holder.lytReceivingMaterialDetailDepartment.setVisibility(View.VISIBLE);
            holder.txtReceivingMaterialDetailDepartment.setVisibility(View.VISIBLE);
            holder.txtReceivingMaterialDetailTime.setVisibility(View.VISIBLE);
            holder.txtReceivingMaterialDetailDepartment.setText(mData.get(position).getDepartmentName());
            holder.txtReceivingMaterialDetailTime.setText(mData.get(position).getPurchaseDate());
        }
        holder.txtReceivingMaterialDetailPurchaseNum.setText(DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getPurchaseNum()) + "");
        holder.txtReceivingMaterialDetailPurchaseUnitname.setText(mData.get(position).getPurchaseUnitName());
        // The conversion hint shows only when the units differ, and the purchase unit name must be
        // non-null or equals throws. For purchase unit box, receipt unit kg and change rate 12,
        // the two views read " (1box=" plus the formatted rate, then "kg)".
        if (!mData.get(position).getPurchaseUnitName().equals(mData.get(position).getReceiptUnitName())) {
            holder.txtReceivingMaterialDetailPurchaseToReceiptNum.setVisibility(View.VISIBLE);
            holder.txtReceivingMaterialDetailPurchaseToReceiptUnitname.setVisibility(View.VISIBLE);
            // The change rate is stored as a string and parsed here; a null or non-numeric rate
            // throws before the row is drawn.
            holder.txtReceivingMaterialDetailPurchaseToReceiptNum.setText(" (1" + mData.get(position).getPurchaseUnitName() + "=" + DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(mData.get(position).getChangeRate())));
            holder.txtReceivingMaterialDetailPurchaseToReceiptUnitname.setText(mData.get(position).getReceiptUnitName() + ")");
        } else {
            // INVISIBLE rather than GONE keeps the hint's space, so rows with and without a
            // conversion line up.
            holder.txtReceivingMaterialDetailPurchaseToReceiptNum.setVisibility(View.INVISIBLE);
            holder.txtReceivingMaterialDetailPurchaseToReceiptUnitname.setVisibility(View.INVISIBLE);
        }
        switch (mData.get(position).getStatus()) {
            case MATERIAL_DETAIL_STATUS_NOT_OPERATING:
                holder.txtReceivingMaterialDetailStatus.setText(mContext.getResources().getString(R.string.receiving_actual));

                // The stepper is reset to 0 on every bind, so a quantity entered in a recycled row
                // is not carried over to another item.
                holder.ReceivingMaterialDetailActualAddorsubtract.setVisibility(View.VISIBLE);
                holder.txtReceivingMaterialDetailActualNum.setVisibility(View.GONE);
                holder.ReceivingMaterialDetailActualAddorsubtract.setText("0");
                holder.txtReceivingMaterialDetailActualUnitname.setVisibility(View.VISIBLE);
                holder.txtReceivingMaterialDetailActualUnitname.setText(mData.get(position).getReceiptUnitName());
                holder.btnReceivingMaterialDetailReceiving.setText(mContext.getResources().getString(R.string.receipt));

                // The container holding the reject and lack buttons is shown only for this status;
                // the other three cases hide it.
                holder.lytReceivingMaterialDetailReceiving.setVisibility(View.VISIBLE);
                // Split is offered only when the item is not already split and covers more than
                // one purchase detail id; a null id list would throw on size().
                if (mData.get(position).isSlipt()){
                    holder.btnReceivingMaterialDetailSplit.setVisibility(View.INVISIBLE);
                }else if (mData.get(position).getPurchaseDetailId().size() > 1){
                    holder.btnReceivingMaterialDetailSplit.setVisibility(View.VISIBLE);
                    // This listener is set only when the button is shown; a recycled row may keep
                    // an older listener, but an invisible button does not receive taps.
                    holder.btnReceivingMaterialDetailSplit.setOnClickListener(v -> {
                        getReceiptMaterialRequestBean(position, holder);
                        mDetailListener.onItemReceivingSplitClick(mReceiptMaterialRequestBean);
                    });
                }else {
                    holder.btnReceivingMaterialDetailSplit.setVisibility(View.INVISIBLE);
                }
                // The price is editable when the stored price's string form is empty, and
                // read-only otherwise. getReceiptMaterialRequestBean applies the same test to
                // decide where to read the price, so the two checks must stay in step.
                if (TextUtils.isEmpty(mData.get(position).getPrice() + "")) {
                    holder.edtReceivingMaterialDetailPrice.setVisibility(View.VISIBLE);
                    holder.txtReceivingMaterialDetailPrice.setVisibility(View.GONE);
                } else {
                    holder.edtReceivingMaterialDetailPrice.setVisibility(View.GONE);
                    holder.txtReceivingMaterialDetailPrice.setText(DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getPrice()));
                }
                // Each handler captures the position from this bind and reads mData at that index
                // when tapped.
                holder.btnReceivingMaterialDetailReceiving.setOnClickListener(v -> {
                    getReceiptMaterialRequestBean(position, holder);
                    mDetailListener.onItemReceivingClick(mData.get(position), mReceiptMaterialRequestBean);
                });
                holder.btnReceivingMaterialDetailReject.setOnClickListener(v -> {
                    getReceiptMaterialRequestBean(position, holder);
                    // receipt type 1: reject
                    mReceiptMaterialRequestBean.setReceiptType(1);
                    mDetailListener.onItemReceivingRejectOrLackClick(mData.get(position), mReceiptMaterialRequestBean, true);
                });
                holder.btnReceivingMaterialDetailLack.setOnClickListener(v -> {
                    getReceiptMaterialRequestBean(position, holder);
                    // receipt type 2: lack
                    mReceiptMaterialRequestBean.setReceiptType(2);
                    mDetailListener.onItemReceivingRejectOrLackClick(mData.get(position), mReceiptMaterialRequestBean, false);
                });
                break;
            // Received: shows the stored receipt quantity in black in place of the stepper.
            case MATERIAL_DETAIL_STATUS_RECEIVED:
                holder.edtReceivingMaterialDetailPrice.setVisibility(View.GONE);
                holder.txtReceivingMaterialDetailPrice.setText(DoubleOperation.getDecimalsRemoveEndZero((mData.get(position).getPrice())));

                holder.ReceivingMaterialDetailActualAddorsubtract.setVisibility(View.GONE);
                holder.txtReceivingMaterialDetailActualNum.setVisibility(View.VISIBLE);
                holder.txtReceivingMaterialDetailActualNum.setTextColor(mContext.getResources().getColor(R.color.a000000));
                holder.txtReceivingMaterialDetailActualNum.setText(DoubleOperation.getDecimalsRemoveEndZero((mData.get(position).getReceiptNum())));
                holder.txtReceivingMaterialDetailActualUnitname.setVisibility(View.VISIBLE);
                holder.txtReceivingMaterialDetailActualUnitname.setText(mData.get(position).getReceiptUnitName());
                holder.txtReceivingMaterialDetailStatus.setText(mContext.getResources().getString(R.string.receiving_actual));

                // In this and the next two cases the main button becomes receive-again, and its
                // bean carries the stored receipt quantity rather than stepper input.
                holder.btnReceivingMaterialDetailReceiving.setText(mContext.getResources().getString(R.string.receiving_again));
                holder.lytReceivingMaterialDetailReceiving.setVisibility(View.GONE);
                holder.btnReceivingMaterialDetailReceiving.setOnClickListener(v -> {
                    getReceiptMaterialRequestBean(position, holder);
                    mDetailListener.onItemReceivingAgainClick(mReceiptMaterialRequestBean);
                });
                break;
            // Rejected: the quantity slot shows the stored reason in red, and the unit is made
            // INVISIBLE so the row keeps its layout.
            case MATERIAL_DETAIL_STATUS_REJECT:

                holder.edtReceivingMaterialDetailPrice.setVisibility(View.GONE);
                holder.txtReceivingMaterialDetailPrice.setText(DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getPrice()));

                holder.ReceivingMaterialDetailActualAddorsubtract.setVisibility(View.GONE);
                holder.txtReceivingMaterialDetailActualNum.setVisibility(View.VISIBLE);
                holder.txtReceivingMaterialDetailActualNum.setTextColor(mContext.getResources().getColor(R.color.d4342f));
                holder.txtReceivingMaterialDetailActualNum.setText(mData.get(position).getReason());
                holder.txtReceivingMaterialDetailActualUnitname.setVisibility(View.INVISIBLE);
                holder.txtReceivingMaterialDetailStatus.setText(mContext.getResources().getString(R.string.receiving_reject) + ":");

                holder.btnReceivingMaterialDetailReceiving.setText(mContext.getResources().getString(R.string.receiving_again));
                holder.lytReceivingMaterialDetailReceiving.setVisibility(View.GONE);
                holder.btnReceivingMaterialDetailReceiving.setOnClickListener(v -> {
                    getReceiptMaterialRequestBean(position, holder);
                    mDetailListener.onItemReceivingAgainClick(mReceiptMaterialRequestBean);
                });
                break;
            // Lack differs from reject only in its status label.
            case MATERIAL_DETAIL_STATUS_LACK:
                holder.edtReceivingMaterialDetailPrice.setVisibility(View.GONE);
                holder.txtReceivingMaterialDetailPrice.setText(DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getPrice()));

                holder.ReceivingMaterialDetailActualAddorsubtract.setVisibility(View.GONE);
                holder.txtReceivingMaterialDetailActualNum.setVisibility(View.VISIBLE);
                holder.txtReceivingMaterialDetailActualNum.setTextColor(mContext.getResources().getColor(R.color.d4342f));
                holder.txtReceivingMaterialDetailActualNum.setText(mData.get(position).getReason());
                holder.txtReceivingMaterialDetailActualUnitname.setVisibility(View.INVISIBLE);
                holder.txtReceivingMaterialDetailStatus.setText(mContext.getResources().getString(R.string.receiving_lack) + ":");

                holder.btnReceivingMaterialDetailReceiving.setText(mContext.getResources().getString(R.string.receiving_again));
                holder.lytReceivingMaterialDetailReceiving.setVisibility(View.GONE);
                holder.btnReceivingMaterialDetailReceiving.setOnClickListener(v -> {
                    getReceiptMaterialRequestBean(position, holder);
                    mDetailListener.onItemReceivingAgainClick(mReceiptMaterialRequestBean);
                });
                break;
        }
    }

    /**
     * Price comes from the edit field when the stored price's string form is empty; otherwise the
     * stored price is formatted and parsed back into a double. Quantity comes from the stepper
     * text for status 0 and from the stored receipt number for any other status. Empty or
     * non-numeric text in either input throws NumberFormatException, so the click fails without
     * reaching the listener.
     */
    private void getReceiptMaterialRequestBean(int position, WaitReceiptMaterialDetailHolder holder) {
        // A new instance per call means a bean already passed to the listener is not changed by
        // later clicks, only the field's reference moves on.
        mReceiptMaterialRequestBean = new ReceiptMaterialRequestBean();
        mReceiptMaterialRequestBean.setMaterialId(mData.get(position).getMaterialId());
        if (TextUtils.isEmpty(mData.get(position).getPrice() + "")) {
            mReceiptMaterialRequestBean.setPrice(Double.parseDouble(holder.edtReceivingMaterialDetailPrice.getText().toString()));
        } else {
            mReceiptMaterialRequestBean.setPrice(Double.parseDouble(DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getPrice())));
        }
        mReceiptMaterialRequestBean.setPurchaseDetailId(mData.get(position).getPurchaseDetailId());
        // Only status 0 has a live stepper; the other layouts hide it, so its text would be stale
        // there.
        if (mData.get(position).getStatus() == MATERIAL_DETAIL_STATUS_NOT_OPERATING) {
            mReceiptMaterialRequestBean.setQuantity(Double.parseDouble(holder.ReceivingMaterialDetailActualAddorsubtract.getText().toString()));
        } else {
            mReceiptMaterialRequestBean.setQuantity(mData.get(position).getReceiptNum());
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Implemented by the screen that owns the list. Each callback receives the bean just built for
     * that click. Reject and lack share one callback and are told apart by isReject: true for
     * reject, false for lack.
     */
    public interface DetailListener {
        void onItemReceivingAgainClick(ReceiptMaterialRequestBean requestBean);

        /**
         * Receives both the source item and the bean, so the handler can see the item's fields
         * alongside the quantity and price read from the row.
         */
        void onItemReceivingClick(WaitReceiptMaterialDetailBean bean,ReceiptMaterialRequestBean requestBean);

        void onItemReceivingSplitClick(ReceiptMaterialRequestBean requestBean);

        void onItemReceivingRejectOrLackClick(WaitReceiptMaterialDetailBean bean,ReceiptMaterialRequestBean requestBean, boolean isReject);
    }

    /**
     * Looks up every row view once when the row is inflated, so each bind only sets text,
     * visibility and listeners on cached references.
     */
    class WaitReceiptMaterialDetailHolder extends RecyclerView.ViewHolder {

        RelativeLayout lytReceivingMaterialDetailDepartment;
        TextView txtReceivingMaterialDetailDepartment;
        TextView txtReceivingMaterialDetailTime;
        TextView txtReceivingMaterialDetailPurchaseNum;
        TextView txtReceivingMaterialDetailPurchaseUnitname;
        TextView txtReceivingMaterialDetailPurchaseToReceiptNum;
        TextView txtReceivingMaterialDetailPurchaseToReceiptUnitname;
        TextView txtReceivingMaterialDetailPrice;
        EditText edtReceivingMaterialDetailPrice;
        TextView txtReceivingMaterialDetailStatus;
        /**
         * Its text is read as the quantity for status 0, so it must hold a number when a button is
         * tapped.
         */
        AddAndSubtractView ReceivingMaterialDetailActualAddorsubtract;
        TextView txtReceivingMaterialDetailActualNum;
        TextView txtReceivingMaterialDetailActualUnitname;
        Button btnReceivingMaterialDetailReceiving;
        /**
         * Parent of the reject and lack buttons; its visibility, not each button's, decides
         * whether they can be tapped.
         */
        LinearLayout lytReceivingMaterialDetailReceiving;
        Button btnReceivingMaterialDetailReject;
        Button btnReceivingMaterialDetailLack;
        /**
         * Shown only for unsplit status-0 items with several purchase detail ids.
         */
        Button btnReceivingMaterialDetailSplit;

        public WaitReceiptMaterialDetailHolder(View view) {
            super(view);
            lytReceivingMaterialDetailDepartment = view.findViewById(R.id.lyt_receiving_material_detail_department);
            txtReceivingMaterialDetailDepartment = view.findViewById(R.id.receiving_material_detail_department);
            txtReceivingMaterialDetailTime = view.findViewById(R.id.receiving_material_detail_time);
            txtReceivingMaterialDetailPurchaseNum = view.findViewById(R.id.receiving_material_detail_purchase_num);
            txtReceivingMaterialDetailPurchaseUnitname = view.findViewById(R.id.receiving_material_detail_purchase_unitname);
            txtReceivingMaterialDetailPurchaseToReceiptNum = view.findViewById(R.id.receiving_material_detail_purchase_to_receipt_number);
            txtReceivingMaterialDetailPurchaseToReceiptUnitname = view.findViewById(R.id.receiving_material_detail_purchase_to_receipt_unitname);
            txtReceivingMaterialDetailPrice = view.findViewById(R.id.receiving_material_detail_price);
            edtReceivingMaterialDetailPrice = view.findViewById(R.id.receiving_material_detail_price_edt);
            txtReceivingMaterialDetailStatus = view.findViewById(R.id.receiving_material_detail_status);
            ReceivingMaterialDetailActualAddorsubtract = view.findViewById(R.id.receiving_material_detail_actual_addorsubtract);
            txtReceivingMaterialDetailActualNum = view.findViewById(R.id.receiving_material_detail_actual_num);
            txtReceivingMaterialDetailActualUnitname = view.findViewById(R.id.receiving_material_detail_actual_unitname);
            btnReceivingMaterialDetailReceiving = view.findViewById(R.id.receiving_material_detail_receiving);
            lytReceivingMaterialDetailReceiving = view.findViewById(R.id.lyt_receiving_material_detail_receiving);
            btnReceivingMaterialDetailReject = view.findViewById(R.id.receiving_material_detail_reject);
            btnReceivingMaterialDetailLack = view.findViewById(R.id.receiving_material_detail_lack);
            btnReceivingMaterialDetailSplit = view.findViewById(R.id.receiving_material_detail_split);
        }
    }
}

/*
 * Shows one row per purchase detail entry of a PurchaseOrderDetailBean: material name, unit, total
 * quantity, a refused marker, and a breakdown by department. A change icon also appears and opens
 * a note alert when any department's quantity differs from its old one. setData supplies the bean
 * and triggers a full rebind; until then the list is empty. mMaterialLis and
 * applyPurchaseDetailList are read again from the bean on every bind rather than kept per row.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseOrderDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.view.purchase.view.alert.PurchaseDetailNumChangeNoteAlert;

import java.util.List;

public class PurchaseOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    PurchaseOrderDetailBean mData;
    List<PurchaseOrderDetailBean.PurchaseDetailListBean> mMaterialLis;
    List<PurchaseOrderDetailBean.PurchaseDetailListBean.ApplyPurchaseDetailListBean> applyPurchaseDetailList;
    public OnItemClickListener mOnItemClickListener;
    /**
     * Holds only the latest department piece while the breakdown text is built.
     */
    String mTempStallNameAndCount = "";
    private boolean isNumChanged = false;

    public PurchaseOrderDetailAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setData(PurchaseOrderDetailBean data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.getPurchaseDetailList().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_order_detail, parent, false);
        return new MyViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        mMaterialLis = mData.getPurchaseDetailList();
        applyPurchaseDetailList = mMaterialLis.get(position).getApplyPurchaseDetailList();
        final MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.mMaterialName.setText(mMaterialLis.get(position).getMaterialName().trim());
        myHolder.mMaterialUnit.setText(mMaterialLis.get(position).getPurchaseUnitName());
        // The total is parsed as a double and formatted by
        // DoubleOperation.getDecimalsRemoveEndZero; a non-numeric total throws
        // NumberFormatException.
        myHolder.mPurchaseCount.setText(DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(mMaterialLis.get(position).getMaterialTotalNum())));
        List<PurchaseOrderDetailBean.PurchaseDetailListBean.ApplyPurchaseDetailListBean> list = mData.getPurchaseDetailList().get(position).getApplyPurchaseDetailList();
        for (final PurchaseOrderDetailBean.PurchaseDetailListBean.ApplyPurchaseDetailListBean bean : list) {
            // getMaterialNum returns a String, since it is passed to TextUtils.isEmpty and
            // Double.parseDouble below, so equals compares text. If the old quantity is also text,
            // "5" against "5.0" counts as a change. The first changed entry shows the icon, makes
            // the title open the alert and ends the loop; each unchanged entry before it hides the
            // icon and disables the title.
            if (!bean.getMaterialNum().equals(bean.getPurchaseOldQuantity())) {
                myHolder.mDataChangeIcon.setVisibility(View.VISIBLE);
                myHolder.mPurchaseOrderTitle.setFocusable(true);
                myHolder.mPurchaseOrderTitle.setClickable(true);
                myHolder.mPurchaseOrderTitle.setOnClickListener(view -> {
                    // The alert gets the whole department list and the unit, then the material
                    // name, the order's creator and its creation date.
                    PurchaseDetailNumChangeNoteAlert alert = new PurchaseDetailNumChangeNoteAlert(mContext, list, mMaterialLis.get(position).getPurchaseUnitName());
                    alert.setAlertData(list, mMaterialLis.get(position).getMaterialName(), mData.getCreaterName(), mData.getCreateDate());
                    alert.show();
                });
                break;
            } else {
                myHolder.mDataChangeIcon.setVisibility(View.GONE);
                myHolder.mPurchaseOrderTitle.setFocusable(false);
                myHolder.mPurchaseOrderTitle.setClickable(false);
            }
        }
        // Cancelled entries show the refused label on the status button.
        if (mMaterialLis.get(position).isIsCancel()) {
            myHolder.mOrderStatus.setVisibility(View.VISIBLE);
            myHolder.mOrderStatus.setText(R.string.purchase_refuse);
            myHolder.mOrderStatus.setBackgroundResource(R.drawable.shape_purchase_status_small_bg);
        } else {
            myHolder.mOrderStatus.setVisibility(View.GONE);
        }

        if (applyPurchaseDetailList != null && applyPurchaseDetailList.size() != 0) {
            myHolder.mStallName.setVisibility(View.VISIBLE);
            myHolder.line.setVisibility(View.VISIBLE);
            String materialNums = "";
            // Entries at even indexes end with "、" and odd ones with a newline, so departments
            // pair up two per line, and the final separator is cut off. For example, departments
            // A, B and C with quantities formatted as 2, 3 and 1 in unit kg give
            // "A:2kg、B:3kg\nC:1kg". An empty quantity is shown as 0.
            for (int i = 0; i < applyPurchaseDetailList.size(); i++) {
                if (i % 2 != 0) {
                    mTempStallNameAndCount = applyPurchaseDetailList.get(i).getDepartmentName() + ":" +
                            DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(TextUtils.isEmpty(applyPurchaseDetailList.get(i).getMaterialNum()) ? "0" : applyPurchaseDetailList.get(i).getMaterialNum())) + mMaterialLis.get(position).getPurchaseUnitName() + "\n";
                } else {
                    mTempStallNameAndCount = applyPurchaseDetailList.get(i).getDepartmentName() + ":" +
                            DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(TextUtils.isEmpty(applyPurchaseDetailList.get(i).getMaterialNum()) ? "0" : applyPurchaseDetailList.get(i).getMaterialNum())) + mMaterialLis.get(position).getPurchaseUnitName() + "、";
                }
                materialNums += mTempStallNameAndCount;
                // Set on every pass; only the text from the last pass remains.
                myHolder.mStallName.setText(materialNums.equals("") ? "" :
                        materialNums.substring(0, materialNums.length() - 1));
            }
        } else {
            myHolder.mStallName.setVisibility(View.GONE);
            myHolder.line.setVisibility(View.GONE);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mMaterialName;
        Button mOrderStatus;
        TextView mPurchaseCount;
        TextView mStallName;
        TextView mMaterialUnit;
        ImageView mDataChangeIcon;
        RelativeLayout mPurchaseOrderTitle;
        View line;

        public MyViewHolder(View itemView) {
            super(itemView);
            mMaterialName = itemView.findViewById(R.id.tv_purchase_material_name);
            mOrderStatus = itemView.findViewById(R.id.btn_purchase_order_status);
            mPurchaseCount = itemView.findViewById(R.id.tv_purchase_material_count);
            mStallName = itemView.findViewById(R.id.tv_purchase_order_stall_name);
            mMaterialUnit = itemView.findViewById(R.id.tv_purchase_unit);
            mDataChangeIcon = itemView.findViewById(R.id.img_purchase_data_change_icon);
            mPurchaseOrderTitle = itemView.findViewById(R.id.lyt_purchase_order_detail_title);
            line = itemView.findViewById(R.id.purchase_order_line);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

/*
 * Lists a receipt's materials by name, greying those whose receipt status has no "0" and
 * highlighting the one whose id matches the selected id. A tap only forwards the material to the
 * callback. The highlight moves only when the owner calls setSelect and then notifies the adapter,
 * since neither setSelect nor setmData redraws.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptMaterialsBean;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.List;

/**
 * The receipt's materials beside its lines: the selected one is highlighted, and a material whose
 * lines are all handled (no status "0") is greyed.
 */
public class ReceivingWaitReceiptMaterialListAdapter extends RecyclerView.Adapter<ReceivingWaitReceiptMaterialListAdapter.Holder> {

    private final Action1<WaitReceiptMaterialsBean.ReceiptMaterialDetailResponseBean> mSelectedAction;
    private final Context mContext;
    private List<WaitReceiptMaterialsBean.ReceiptMaterialDetailResponseBean> mData;
    /**
     * Compared with each material's id on bind; starts at -1 before setSelect is called.
     */
    private long mSelectId = -1;

    public ReceivingWaitReceiptMaterialListAdapter(Action1<WaitReceiptMaterialsBean.ReceiptMaterialDetailResponseBean> selectedAction,
                                                   Context context, List<WaitReceiptMaterialsBean.ReceiptMaterialDetailResponseBean> data) {
        mSelectedAction = selectedAction;
        mContext = context;
        mData = data;
    }

    public void setSelect(long materialId) {
        mSelectId = materialId;
    }

    public void setmData(List<WaitReceiptMaterialsBean.ReceiptMaterialDetailResponseBean> data) {
        mData = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_receiving_material, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WaitReceiptMaterialsBean.ReceiptMaterialDetailResponseBean bean = mData.get(position);
        holder.txtName.setText(bean.getMaterialName());
        // A null status counts as handled, and a status containing the character 0 anywhere keeps
        // the name dark; e.g. "1" greys the name while "0" does not.
        boolean pending = bean.getReceiptStatus() != null && bean.getReceiptStatus().contains("0");
        holder.txtName.setTextColor(mContext.getResources().getColor(pending ? R.color.a333333 : R.color.a777777));
        // Only the row whose material id equals mSelectId gets the ffffff background; every other
        // row gets main_bg.
        holder.txtName.setBackgroundColor(mContext.getResources().getColor(bean.getMaterialId() == mSelectId ? R.color.ffffff : R.color.main_bg));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView txtName;

        Holder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_receiving_material_name);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // getAdapterPosition is NO_POSITION while a row is being removed or before a
                // pending layout; the check keeps mData.get from receiving -1.
                if (position != RecyclerView.NO_POSITION) {
                    mSelectedAction.call(mData.get(position));
                }
            });
        }
    }
}

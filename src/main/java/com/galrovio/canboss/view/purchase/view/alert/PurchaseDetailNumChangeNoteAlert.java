/*
 * Shows a pop-up layer that lists the quantity-change entries of one purchase detail, under a
 * header with the material name, the change time and the person who placed the order. getView
 * inflates the layout, binds the views and creates the adapter. The constructor then sizes the
 * list by entry count and hands the entries and the orderer name to that adapter. setAlertData
 * fills the header texts afterwards, and the close text dismisses the layer.
 */
package com.galrovio.canboss.view.purchase.view.alert;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseOrderDetailBean;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.adapter.PurchaseOrderDataChangeDetailAdapter;
import com.galrovio.canboss.widget.OverLayer;

import java.util.List;

public class PurchaseDetailNumChangeNoteAlert extends OverLayer {


    private RecyclerView mChangeNote;
    private TextView mMaterialName;
    private TextView mDate;
    private TextView mCheckName;
    private TextView mCloseAlert;
    PurchaseOrderDataChangeDetailAdapter dataChangeDetailAdapter;
    List<PurchaseOrderDetailBean.PurchaseDetailListBean.ApplyPurchaseDetailListBean> orderDetailBean;

    public PurchaseDetailNumChangeNoteAlert(Context context, List<PurchaseOrderDetailBean.PurchaseDetailListBean.ApplyPurchaseDetailListBean> orderDetailBean, String orderUserName) {
        super(context);
        disableFadeDismiss();
        this.orderDetailBean = orderDetailBean;
        // mChangeNote and dataChangeDetailAdapter are used straight after super(context), so
        // getView must already have set them by this point; if not, these lines throw
        // NullPointerException. The cast requires the list's parent in the inflated layout to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mChangeNote.getLayoutParams();
        if (orderDetailBean != null) {
            // With up to three entries the list wraps its content; from four on it is fixed at
            // 180dp converted to pixels and scrolls, e.g. five entries get 180dp. A null list
            // keeps the layout's own height.
            if (orderDetailBean.size() <= 3) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mChangeNote.setLayoutParams(layoutParams);
            } else {
                layoutParams.height = DensityUtils.dp2px(context, 180F);
                mChangeNote.setLayoutParams(layoutParams);
            }
        }
        dataChangeDetailAdapter.setData(orderDetailBean,orderUserName);
        mChangeNote.setAdapter(dataChangeDetailAdapter);

    }

    public void setAlertData(List<PurchaseOrderDetailBean.PurchaseDetailListBean.ApplyPurchaseDetailListBean> orderDetailBean, String materialName, String orderUserName, String purchaseChangeTime) {
        this.orderDetailBean = orderDetailBean;
        mMaterialName.setText(materialName);
        // The change time is reformatted to minute precision through DateUtils; the orderer line
        // below gets a fixed label prefix before the name.
        mDate.setText(DateUtils.getDateFormat(purchaseChangeTime,"yyyy-MM-dd HH:mm"));
        mCheckName.setText(String.valueOf( "下单人"+": "+orderUserName));

    }

    @Override
    public View getView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_purchase_detail_note_alert, parent, false);
        mMaterialName = view.findViewById(R.id.tv_purchase_material_name);
        mChangeNote = view.findViewById(R.id.rcy_purchase_change_data);
        mDate = view.findViewById(R.id.tv_purchase_date);
        mCheckName = view.findViewById(R.id.tv_purchase_order_name);
        mCloseAlert = view.findViewById(R.id.tv_purchase_close_alert);
        mCloseAlert.setOnClickListener(v -> dismiss());

        // Reused if it already exists, so a second getView call keeps the same adapter instance.
        if (dataChangeDetailAdapter == null) {
            dataChangeDetailAdapter = new PurchaseOrderDataChangeDetailAdapter(context);
        }
        mChangeNote.setLayoutManager(new LinearLayoutManager(context));

        return view;
    }

}

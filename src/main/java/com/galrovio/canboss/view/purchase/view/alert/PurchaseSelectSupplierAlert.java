/*
 * Pop-up layer that lists a material's suppliers and returns the one the user confirms. getView
 * inflates the layout, sets up the list with a grey inset divider and creates the adapter, which
 * tracks the tapped row. The constructor then sizes the list and gives the data to the adapter. On
 * confirm, the chosen bean is flagged, every other bean is unflagged, and the callback gets the
 * chosen one before the layer closes; cancel only closes it.
 */
package com.galrovio.canboss.view.purchase.view.alert;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.adapter.PurchaseSupplierLisAdapter;
import com.galrovio.canboss.widget.OverLayer;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * 功能 : 选择供应商
 */
public class PurchaseSelectSupplierAlert extends OverLayer {

    private RecyclerView mSupplierLisRcy;
    private List<PurchaseMaterialListBean.MaterialListBean.SupplierListBean> mSupplierData;
    private PurchaseSupplierLisAdapter supplierLisAdapter;


    private Context mContext;
    private int mSelectPosition;

    private Action1<PurchaseMaterialListBean.MaterialListBean.SupplierListBean> mCallBack;

    public PurchaseSelectSupplierAlert(Context context, List<PurchaseMaterialListBean.MaterialListBean.SupplierListBean> supplierListData, @Nonnull Action1<PurchaseMaterialListBean.MaterialListBean.SupplierListBean> callback) {
        super(context);
        disableFadeDismiss();
        this.mCallBack = callback;
        this.mContext = context;
        mSupplierData = supplierListData;
        // mSupplierLisRcy and supplierLisAdapter are read right after super(context), so getView
        // must have set them by then. The cast requires the list's parent in the layout to be a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSupplierLisRcy.getLayoutParams();
        if (supplierListData != null) {
            // With up to four suppliers the list wraps its content; from five on it is fixed at
            // 192dp and scrolls, e.g. six suppliers get 192dp in pixels. With a null list neither
            // the height nor the adapter is set.
            if (supplierListData.size() <= 4) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mSupplierLisRcy.setLayoutParams(layoutParams);
            } else {
                layoutParams.height = DensityUtils.dp2px(mContext, 192F);
                mSupplierLisRcy.setLayoutParams(layoutParams);
            }
            supplierLisAdapter.setData(supplierListData);
            mSupplierLisRcy.setAdapter(supplierLisAdapter);
        }
    }

    @Override
    public View getView(Context context, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.view_purchase_select_supplier, parent, false);
        mSupplierLisRcy = view.findViewById(R.id.rcy_purchase_supplier_lis);
        mSupplierLisRcy.setLayoutManager(new LinearLayoutManager(context));
        mSupplierLisRcy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .marginResId(R.dimen.purchase_select_supplier_margin, R.dimen.purchase_select_supplier_margin)
                .color(Color.parseColor("#dbdbdb"))
                .sizeResId(R.dimen.purchase_select_supplier_line)
                .build());
        // Created only once, so the same adapter survives repeated getView calls.
        if (supplierLisAdapter == null) {
            supplierLisAdapter = new PurchaseSupplierLisAdapter(context);
        }
        view.findViewById(R.id.btn_purchase_cancel_select).setOnClickListener(v -> {
            dismiss();
        });
        view.findViewById(R.id.btn_purchase_confirm_select).setOnClickListener(v -> {
            // The selection lives in the adapter. This loop writes it back into the beans of the
            // list passed to the constructor, which are the same objects the caller holds, so the
            // caller also sees which supplier is selected.
            if (supplierLisAdapter != null) {
                PurchaseMaterialListBean.MaterialListBean.SupplierListBean supplierListBean = null;
                int selectPosition = supplierLisAdapter.getSelectPosition();
                // If the adapter's position matches no index, every bean is unflagged and the
                // callback receives null.
                for (int i = 0; i < mSupplierData.size(); i++) {
                    PurchaseMaterialListBean.MaterialListBean.SupplierListBean supplierBean = mSupplierData.get(i);
                    if (selectPosition == i) {
                        supplierBean.setIsSelected(true);
                        supplierListBean = supplierBean;
                    } else {
                        supplierBean.setIsSelected(false);
                    }
                }
                mCallBack.call(supplierListBean);
                dismiss();

            }
        });
        return view;
    }
}

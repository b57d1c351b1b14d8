/*
 * Loads one supplier order for the current store and fills a header line and a per-material list
 * from it. The request runs on an io thread and answers on the main thread. Failure hides the
 * loading view, shows the error view and a toast. errorLoadAgain repeats the same load.
 */
package com.galrovio.canboss.view.purchase.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.PurchaseOrderDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseOrderDetailAdapter;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One supplier order: supplier, status, delivery date, and per material the total with each
 * department's share. Extra: purchaseId.
 */
public class PurchaseOrderDetailActivity extends BaseTitleActivity {

    /**
     * Indexed by the order's status: 1 to 5 pick a label, and slot 0 is never read because
     * showOrder accepts only values above 0.
     */
    private static final String[] STATUS = {"", "整单拒绝", "部分拒绝", "已过期", "待供应商确认", "供应商已确认"};
    private long mPurchaseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_record_detail);
        setTitle("订单详情");
        // A missing extra leaves 0, and the request is still sent with that id.
        mPurchaseId = getIntent().getLongExtra("purchaseId", 0L);
        // The confirm button only closes the screen and sends nothing.
        $(R.id.btn_detail_confirm).setOnClickListener(v -> finish());
        loadOrder();
    }

    @Override
    public void errorLoadAgain() {
        loadOrder();
    }

    private void loadOrder() {
        showLoading();
        CanBossAppContext.getAppComponent().getPurchaseService()
                .getPurchaseOrderDetailInfo(mPurchaseId, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::showOrder, e -> {
                    hideLoading();
                    showErrorView(false);
                    CustomToast.showToastBottom(this, PurchasePresenters.message(e));
                });
    }

    private void showOrder(PurchaseOrderDetailBean order) {
        hideLoading();
        hideErrorView();
        TextView head = $(R.id.tv_detail_head);
        int status = order.getStatus();
        // For example, status 2 shows STATUS[2], while status 0, a negative value or 6 falls
        // outside 1..5 and shows an empty label.
        head.setText(String.format("%s  %s\n送货日期 %s\n下单 %s %s", order.getSupplierName(),
                status > 0 && status < STATUS.length ? STATUS[status] : "", order.getDeliveryDate(),
                order.getCreaterName(), order.getCreateDate()));
        RecyclerView list = $(R.id.rcy_detail);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Each load builds a fresh adapter, so a retry after an error replaces the earlier list
        // instead of adding to it.
        PurchaseOrderDetailAdapter adapter = new PurchaseOrderDetailAdapter(this);
        list.setAdapter(adapter);
        adapter.setData(order);
    }
}

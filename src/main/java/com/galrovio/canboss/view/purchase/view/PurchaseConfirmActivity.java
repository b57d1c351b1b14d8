/*
 * Fetches one purchase request by id through the app-wide PurchaseService and fills a summary
 * header and a read-only material list. onCreate reads the extras and starts loadRequest.
 * showRequest handles success, while a failure shows the error view and a toast, and
 * errorLoadAgain repeats the same load.
 */
package com.galrovio.canboss.view.purchase.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.PurchaseGetOrderDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseReviewMaterialDetailAdapter;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One submitted purchase request, read-only: right after submitting it, or from the history
 * (extra history = 1). Extras: applyPurchaseId, history.
 */
public class PurchaseConfirmActivity extends BaseTitleActivity {

    /** Not an editable status, so the material rows stay read-only. */
    private static final int READ_ONLY = 0;
    /**
     * Indexed by the request's status. Index 0 is empty, and any status outside 1 to 4 prints
     * nothing.
     */
    private static final String[] STATUS = {"", "待审核", "已审核", "已下单", "已作废"};
    /**
     * Defaults to 0 when the extra is missing, and that 0 is then the id requested.
     */
    private long mApplyPurchaseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_record_detail);
        mApplyPurchaseId = getIntent().getLongExtra("applyPurchaseId", 0L);
        // A missing extra reads as 0 before it is compared with
        // PurchaseHistoryActivity.PURCHASE_HISTORY_MARK. The result decides only the title.
        boolean history = getIntent().getIntExtra("history", 0) == PurchaseHistoryActivity.PURCHASE_HISTORY_MARK;
        setTitle(history ? "申购详情" : "申购成功");
        // The confirm button just closes the screen.
        $(R.id.btn_detail_confirm).setOnClickListener(v -> finish());
        loadRequest();
    }

    @Override
    public void errorLoadAgain() {
        // Retries the whole load with the same id.
        loadRequest();
    }

    private void loadRequest() {
        showLoading();
        CanBossAppContext.getAppComponent().getPurchaseService()
                .getPurchaseOrderDetail(mApplyPurchaseId, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::showRequest, e -> {
                    // Hides the loader, shows the error view and toasts the message. The screen
                    // then waits for a retry.
                    hideLoading();
                    showErrorView(false);
                    CustomToast.showToastBottom(this, PurchasePresenters.message(e));
                });
    }

    private void showRequest(PurchaseGetOrderDetailBean request) {
        hideLoading();
        hideErrorView();
        TextView head = $(R.id.tv_detail_head);
        int status = request.getStatus();
        // Time section 1 prints the first label, and any other value prints the second. Example:
        // status 2 and cost 12.5 print STATUS[2] and 12.50, because the amount is formatted with
        // two decimals.
        head.setText(String.format("%s  %s\n申购时间 %s\n送货时间 %s %s\n状态 %s  金额 ¥%.2f", request.getDepartmentName(),
                request.getApplyPurchaseUserName(), request.getApplyPurchaseDate(), request.getDefaultDeliveryDate(),
                request.getDefaultDeliveryTimeSection() == 1 ? "上午" : "下午",
                status > 0 && status < STATUS.length ? STATUS[status] : "", request.getCost()));
        RecyclerView list = $(R.id.rcy_detail);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Each successful load sets a new layout manager and adapter, replacing the earlier rows.
        list.setAdapter(new PurchaseReviewMaterialDetailAdapter(this, request.getMaterialList(), READ_ONLY));
    }
}

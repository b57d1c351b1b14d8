/*
 * Shows one self-purchase receipt, read-only. onCreate reads the receipt id and starts
 * loadReceipt, which fetches the lines for the current store in the background. Back on the main
 * thread, it either fills the header and the list or shows the error view and a toast. The error
 * view's retry hook calls loadReceipt again, and the confirm button only closes the screen.
 */
package com.galrovio.canboss.view.purchase.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.PurchaseTemporarySummaryBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseSummaryDetailAdapter;
import com.trello.rxlifecycle.ActivityEvent;

import java.math.BigDecimal;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One self-purchase receipt: its lines and their total. Extra: receiptId.
 */
public class PurchaseTemporaryOrderActivity extends BaseTitleActivity {

    private long mReceiptId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_record_detail);
        setTitle("自采单详情");
        // Without the extra the id is 0, and that id is still requested.
        mReceiptId = getIntent().getLongExtra("receiptId", 0L);
        $(R.id.btn_detail_confirm).setOnClickListener(v -> finish());
        loadReceipt();
    }

    @Override
    public void errorLoadAgain() {
        loadReceipt();
    }

    private void loadReceipt() {
        showLoading();
        CanBossAppContext.getAppComponent().getPurchaseService()
                .getTemporaryReceipt(mReceiptId, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::showReceipt, e -> {
                    hideLoading();
                    showErrorView(false);
                    // The loading indicator is hidden on failure as well as on success, so it
                    // never stays on screen after a reply.
                    CustomToast.showToastBottom(this, PurchasePresenters.message(e));
                });
    }

    private void showReceipt(List<PurchaseTemporarySummaryBean> lines) {
        hideLoading();
        hideErrorView();
        // Amounts are strings and are summed as BigDecimal so that decimal prices add without
        // floating-point drift; a null or empty amount counts as 0. Example: "12.5", "" and "3"
        // give 15.5, shown as ¥15.50.
        BigDecimal total = BigDecimal.ZERO;
        for (PurchaseTemporarySummaryBean line : lines) {
            total = total.add(new BigDecimal(TextUtils.isEmpty(line.getAmount()) ? "0" : line.getAmount()));
        }
        TextView head = $(R.id.tv_detail_head);
        // %d takes both the long receipt id and the line count, and %.2f rounds the BigDecimal
        // total to two decimal places.
        head.setText(String.format("自采单号 %d\n共 %d 种物料，合计 ¥%.2f", mReceiptId, lines.size(), total));
        RecyclerView list = $(R.id.rcy_detail);
        // A new layout manager and adapter are set on every successful load, so a retry replaces
        // the list instead of adding to it.
        list.setLayoutManager(new LinearLayoutManager(this));
        PurchaseSummaryDetailAdapter adapter = new PurchaseSummaryDetailAdapter(this);
        list.setAdapter(adapter);
        adapter.setData(lines);
    }
}

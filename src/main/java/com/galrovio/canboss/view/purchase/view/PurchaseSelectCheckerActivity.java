/*
 * Shows the checkers from the intent as a single-choice list. Confirming sends all request ids
 * with the chosen checker's user id for the current store. On success it may report the message as
 * processed, opens PurchaseDetailActivity with the placed orders and a page flag, sets the result
 * and closes. On failure it hides loading and shows a toast, leaving the screen open to try again.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.PurchaseConfirmAllOrderBean;
import com.galrovio.canboss.model.bean.PurchaseSelectCheckerBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.purchase.view.fragment.PurchasePendingReviewLisFragment;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picks who inspects the goods, then orders the requests at once. Extras: selectCheckerData,
 * applyPurchaseIdList, orderCheckPage (13 from the review tab, 14 from a message), msgId (-1 for
 * none; otherwise that message is reported processed). Ends with result 12, which makes the
 * caller reload its list, and shows the orders placed.
 */
public class PurchaseSelectCheckerActivity extends BaseTitleActivity {

    /**
     * names is built from this list in the same order, so a list row's position is also its index
     * here.
     */
    private ArrayList<PurchaseSelectCheckerBean> mCheckers;
    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_choice_list);
        setTitle("选择验货人");
        mCheckers = getIntent().getParcelableArrayListExtra("selectCheckerData");
        List<String> names = new ArrayList<>();
        for (PurchaseSelectCheckerBean checker : mCheckers) {
            names.add(checker.getUserName());
        }
        TextView head = $(R.id.tv_detail_head);
        head.setText("请选择本次下单的验货人");
        mList = $(R.id.lv_detail);
        // Single choice lets getCheckedItemPosition return the one ticked row.
        mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        TextView confirm = $(R.id.btn_detail_confirm);
        confirm.setText("确认下单");
        confirm.setOnClickListener(v -> order());
    }

    private void order() {
        int position = mList.getCheckedItemPosition();
        // If no row is ticked, the position is INVALID_POSITION, so a toast appears and nothing is
        // sent.
        if (position == ListView.INVALID_POSITION) {
            CustomToast.showToastCenter(this, "请选择验货人");
            return;
        }
        // Read from the intent at click time, and every id is ordered with the same checker.
        long[] ids = getIntent().getLongArrayExtra("applyPurchaseIdList");
        showLoading();
        CanBossAppContext.getAppComponent().getPurchaseService()
                .purchaseConfirmAllOrder(ids, mCheckers.get(position).getUserId(), PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::ordered, e -> {
                    hideLoading();
                    CustomToast.showToastBottom(this, PurchasePresenters.message(e));
                });
    }

    private void ordered(List<PurchaseConfirmAllOrderBean> orders) {
        hideLoading();
        // -1 stands for no message, so a missing extra sends no broadcast.
        long msgId = getIntent().getLongExtra("msgId", -1);
        if (msgId != -1) {
            // Announces by broadcast that the message with this id has been handled.
            sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", msgId));
        }
        // Only the message page's constant counts as coming from a message. Any other value,
        // including a missing extra that reads 0, takes the review-tab flag.
        boolean fromMessage = getIntent().getIntExtra("orderCheckPage", 0)
                == PurchaseMsgPendingCheckActivity.PURCHASE_MSG_ORDER_CHECK_PAGE;
        // The result is copied into an ArrayList because the extra requires that type.
        startActivity(new Intent(this, PurchaseDetailActivity.class)
                .putParcelableArrayListExtra("confirmAllOrderBeen", new ArrayList<>(orders))
                .putExtra("pageFlag", fromMessage ? PurchaseMsgPendingCheckActivity.PURCHASE_MSG_PASS_ORDER
                        : PurchasePendingReviewLisFragment.PURCHASE_PASS_ORDER_CODE));
        // Set before finish so the calling screen receives it, and it is set even though another
        // screen is opened on top.
        setResult(PurchasePendingReviewLisFragment.PURCHASE_PASS_ORDER_CODE);
        finish();
    }
}

/*
 * Review screen opened from a message, listing pending purchase orders and driving them toward
 * placing the order. The list comes from the presenter into onPurchaseUnOrderLis, which rebuilds
 * mData and applyPurchaseIdList and counts rows with status 1 as still pending. Once none are
 * pending, either automatically after 600 ms or when the user taps the confirm-all button, the
 * presenter fetches inspectors. If inspectors come back, the screen opens the checker-selection
 * screen. Otherwise it broadcasts that the message is processed and confirms all orders, then
 * opens the order result screen.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.PurchaseConfirmAllOrderBean;
import com.galrovio.canboss.model.bean.PurchaseGetOrderDetailBean;
import com.galrovio.canboss.model.bean.PurchaseSelectCheckerBean;
import com.galrovio.canboss.model.bean.PurchaseUnOrderLisBean;
import com.galrovio.canboss.model.bean.requestbean.PurchaseModifyOrderOrPassReq;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchasePendingReviewAdapter;
import com.galrovio.canboss.view.purchase.view.fragment.PurchasePendingReviewLisFragment;
import com.galrovio.canboss.widget.CommonErrorAlert;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 消息待审核页面
 */
public class PurchaseMsgPendingCheckActivity extends BaseTitleActivity implements PurchaseMsgPendingCheckContract.View {

    /** 消息页审核待审核页面请求码 */
    public static final int PURCHASE_MSG_ORDER_CHECK_PAGE_REQ = 15;
    /** 消息页待审核页面 */
    public static final int PURCHASE_MSG_ORDER_CHECK_PAGE = 14;
    /** 消息待审核页请求需要的,需要处理的申购消息Id, 不需要处理则传-1 */
    private long mMsgId = -1;
    /** 申购详情请求标识 */
    private static final int PURCHASE_DETAIL_REQ_CODE = 1;
    /**
     * Injected in onCreate before initData, which calls the presenter at once.
     */
    @Inject
    PurchaseMsgPendingCheckPresenter presenter;
    /** 全部订单列表 */
    RecyclerView mMsgCheckOrderRcy;
    /** 审核待审核的全部数据 */
    List<PurchaseUnOrderLisBean> mData;
    PurchasePendingReviewAdapter reviewAdapter;
    public static final int PURCHASE_MSG_PASS_ORDER = 13;
    /** record 列表中当前操作的位置 */
    int currentReviewPosition = 0;
    /** 下拉刷新 */
    SpringView mRefreshData;
    /**
     * Purchase ids of the current rows in list order. They are rebuilt on every non-empty load and
     * passed to both the checker screen and confirm-all.
     */
    long[] applyPurchaseIdList;
    ArrayList<PurchaseSelectCheckerBean> selectCheckerData;
    /** 审核之后需要跳转的下单待核对界面需要参数 */
    ArrayList<PurchaseConfirmAllOrderBean> mOrderDetail;
    Button mConfirmAllOrder;
    // 以下是审核之后需要修改的信息
    PurchaseModifyOrderOrPassReq modifyOrderOrPassReq;
    /** 待审核订单数 */
    private int totalUnOrder = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_msg_pending_check);
        DaggerPurchaseMsgPendingCheckComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .purchaseMsgPendingCheckPresenterModule(new PurchaseMsgPendingCheckPresenterModule(this))
                .build().inject(this);
        Intent intent = getIntent();
        if (intent != null) {
            // -1 means no message needs marking as processed, and in that case the broadcast in
            // onPurchaseInspectorDetail is skipped.
            mMsgId = intent.getLongExtra("msgId", -1);
        }
        setTitle("审核");
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mMsgCheckOrderRcy = $(R.id.rcy_purchase_msg_check_order);
        mRefreshData = $(R.id.purchase_refresh_data);
        mConfirmAllOrder = $(R.id.btn_purchase_msg_all_confirm_order);
        // Hidden until a non-empty list arrives.
        mConfirmAllOrder.setVisibility(View.GONE);
        selectCheckerData = new ArrayList<>();
        mOrderDetail = new ArrayList<>();
        modifyOrderOrPassReq = new PurchaseModifyOrderOrPassReq();
        mRefreshData.setType(SpringView.Type.FOLLOW);
        mRefreshData.setHeader(new MyRefreshHeader(this));
        // Only pull-to-refresh is handled. onLoadMore is empty and no footer is set.
        mRefreshData.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                presenter.getPurchaseUnOrderList();
                showLoading();
            }

            @Override
            public void onLoadMore() {
            }
        });
        mData = new ArrayList<>();
        // Keeps an adapter that already exists instead of replacing it.
        if (reviewAdapter == null) {
            reviewAdapter = new PurchasePendingReviewAdapter(this);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mMsgCheckOrderRcy.setLayoutManager(layoutManager);
        mMsgCheckOrderRcy.setAdapter(reviewAdapter);
        presenter.getPurchaseUnOrderList();
        showLoading();
        reviewAdapter.setOnItemClickListener(new PurchasePendingReviewAdapter.OnItemClickListener() {
            @Override
            public void onPurchaseDetail(int position, long applyPurchaseId, long departmentId, int status) {
                currentReviewPosition = position;
                Intent intent = new Intent(PurchaseMsgPendingCheckActivity.this, PurchaseReviewPurDetailActivity.class);
                // 给下个页面传递参数,部门ID
                intent.putExtra("applyPurchaseId", applyPurchaseId);
                intent.putExtra("mDepartmentId", departmentId);
                intent.putExtra("status", status);
                // The detail screen's result comes back through onActivityResult, which may reload
                // the list.
                startActivityForResult(intent, PURCHASE_DETAIL_REQ_CODE);
            }
        });
        // Confirm-all skips the automatic path and starts the inspector lookup at once.
        mConfirmAllOrder.setOnClickListener(v -> {
            // 去到选择审核的那个界面,然后回来再操作
            presenter.purchaseGetInspectorDetail();
            showLoading();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code PURCHASE_PASS_ORDER_CODE or RESULT_OK reloads the list; any other result keeps the current
        // rows.
        if (resultCode == PurchasePendingReviewLisFragment.PURCHASE_PASS_ORDER_CODE || resultCode == RESULT_OK) {
            // 重新刷新数据
            presenter.getPurchaseUnOrderList();
        }
    }

    @Override
    public void onPurchaseUnOrderLis(List<PurchaseUnOrderLisBean> purchaseUnOrderLisBean) {
        hideLoading();
        mRefreshData.onFinishFreshAndLoad();
        if (purchaseUnOrderLisBean != null && purchaseUnOrderLisBean.size() > 0) {
            // The counter is reset before recounting, so repeated loads do not add onto earlier
            // counts.
            totalUnOrder = 0;
            // 显示全部审核通过的 Button
            mConfirmAllOrder.setVisibility(View.VISIBLE);
            mData.clear();
            mData.addAll(purchaseUnOrderLisBean);
            if (mData != null && mData.size() > 0) {
                // One slot per row; three rows give an array of length 3 holding their ids in
                // order.
                applyPurchaseIdList = new long[mData.size()];
                for (int i = 0; i < mData.size(); i++) {
                    applyPurchaseIdList[i] = mData.get(i).getApplyPurchaseId();
                }
            }
            reviewAdapter.setData(mData);
            // 计算待确认的订单数
            for (PurchaseUnOrderLisBean purchaseUnOrderLisBean1 : mData) {
                // Only status 1 counts as still pending, so for example rows with statuses 1, 2
                // and 1 give totalUnOrder = 2.
                if (purchaseUnOrderLisBean1.getStatus() == 1) {
                    totalUnOrder++;
                }
            }
            if (totalUnOrder == 0) {
                // 如果能够执行到这里,证明所有的都已经审核过了,就执行跳入下一个界面的请求
                Observable.timer(600, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(v -> {
                            // Observable.timer emits 0 once after the delay, so the inspector
                            // lookup runs a single time.
                            if (v == 0) {
                                presenter.purchaseGetInspectorDetail();
                            }
                        });
            }
        } else {
            // 不显示审核通过的按钮
            mConfirmAllOrder.setVisibility(View.GONE);
            // An empty or null list is passed to the adapter unchanged, while applyPurchaseIdList
            // keeps its ids from the last non-empty load.
            reviewAdapter.setData(purchaseUnOrderLisBean);
        }
    }

    @Override
    public void onPurchaseModifyOrderOrPass(PurchaseGetOrderDetailBean body) {
        hideLoading();
        if (body != null) {
            // 更新 RecyclerView
            reviewAdapter.setData(mData);
            // Each successful pass lowers the pending count. With 2 pending, two passes bring it
            // to 0 and start the inspector lookup.
            totalUnOrder--;
            if (totalUnOrder == 0) {
                presenter.purchaseGetInspectorDetail();
            }
            CustomToast.showToastCenter(this, "审核通过");
        }
    }

    @Override
    public void onPurchaseInspectorDetail(List<PurchaseSelectCheckerBean> inspectorDetailBeans) {
        hideLoading();
        if (inspectorDetailBeans != null && inspectorDetailBeans.size() > 0) {
            // Clearing first means a repeated lookup replaces the list instead of adding to it.
            if (selectCheckerData.size() != 0) {
                selectCheckerData.clear();
            }
            selectCheckerData.addAll(inspectorDetailBeans);
            // 跳转 selectCheckerActivity, 并传递审核人的基本信息
            Intent intent = new Intent(PurchaseMsgPendingCheckActivity.this, PurchaseSelectCheckerActivity.class);
            intent.putParcelableArrayListExtra("selectCheckerData", selectCheckerData);
            intent.putExtra("applyPurchaseIdList", applyPurchaseIdList);
            intent.putExtra("orderCheckPage", PURCHASE_MSG_ORDER_CHECK_PAGE);
            // The message id travels on, so the checker screen gets the same message id this
            // screen received.
            intent.putExtra("msgId", mMsgId);
            startActivityForResult(intent, PURCHASE_MSG_ORDER_CHECK_PAGE_REQ);
        } else {
            // 执行跳入下一个界面
            // 用于下单,改变消息的已完成状态
            if (mMsgId != -1) {
                // Only sent when the screen was opened for a message; other screens can pick up
                // the action string and the msgId extra.
                sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", mMsgId));
            }

            // With no inspectors returned, the orders are confirmed right away using every id in
            // applyPurchaseIdList.
            presenter.purchaseConfirmAllOrder(applyPurchaseIdList, 0);
            showLoading();
        }
    }

    @Override
    public void onPurchaseConfirmAllOrder(List<PurchaseConfirmAllOrderBean> confirmAllOrderBeans) {
        hideLoading();
        // 跳入下单结果界面
        Intent intent = new Intent(PurchaseMsgPendingCheckActivity.this, PurchaseDetailActivity.class);
        // 传递参数
        if (confirmAllOrderBeans != null) {
            // New results are appended to mOrderDetail, and a null result leaves the list as it
            // was before the result screen opens.
            mOrderDetail.addAll(confirmAllOrderBeans);
        }
        intent.putParcelableArrayListExtra("confirmAllOrderBeen", mOrderDetail);
        intent.putExtra("pageFlag", PURCHASE_MSG_PASS_ORDER);
        startActivity(intent);
    }

    @Override
    public void showError(int code, String error) {
        hideLoading();
        mRefreshData.onFinishFreshAndLoad();
        // 显示错误
        if ((code == 5010004) || (code == 5030002)) {
            CommonErrorAlert alert = new CommonErrorAlert(this, error);
            alert.setOnEmptyListener(() -> {
                presenter.getPurchaseUnOrderList();
                alert.dismiss();
            });
            alert.setBtnTips("马上处理");
            alert.setBtnColor("#ffffff");
            alert.hideCancelBtn();
            alert.setBtnBackground(R.color.d4342f);
            alert.show();
        } else {
            CustomToast.showToastBottom(this, error);
        }
    }
}

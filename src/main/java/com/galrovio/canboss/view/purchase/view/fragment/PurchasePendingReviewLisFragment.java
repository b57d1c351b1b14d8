/*
 * Shows the store's purchase requests that await review and lets the user approve all of them at
 * once. The list is loaded through the presenter on every resume, on pull-to-refresh and after a
 * detail or pass screen returns. The presenter calls back into the contract methods below, which
 * fill the adapter, the summed cost and the id array. The one-click button first asks for
 * inspectors, then either opens the checker picker or confirms directly after a dialog. A message
 * id set by the host is broadcast as processed after a successful pass or confirm.
 */
package com.galrovio.canboss.view.purchase.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galrovio.canboss.log.Info;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.PurchaseConfirmAllOrderBean;
import com.galrovio.canboss.model.bean.PurchaseGetOrderDetailBean;
import com.galrovio.canboss.model.bean.PurchaseSelectCheckerBean;
import com.galrovio.canboss.model.bean.PurchaseUnOrderLisBean;
import com.galrovio.canboss.model.bean.requestbean.PurchaseModifyOrderOrPassReq;
import com.galrovio.canboss.utils.AllUtilsKt;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.log.MLog;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.adapter.PurchasePendingReviewAdapter;
import com.galrovio.canboss.view.purchase.view.PurchaseDetailActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseReviewPurDetailActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseSelectCheckerActivity;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PurchasePendingReviewLisFragment extends BaseFragment implements PurchasePendingReviewLisContract.View {

    /**
     * Filled by the Dagger component built in onCreate, so it is usable from onCreateView onward.
     */
    @Inject
    PurchasePendingReviewLisPresenter presenter;

    RecyclerView mPendingReviewRcy;
    SpringView mPurchaseRefreshData;
    PurchasePendingReviewAdapter reviewAdapter;
    Button mConfirmAllOrder;
    private TextView mTxtTotalPrice;
    private View pendingReviewView;
    private LinearLayout mLlyBottomOrder;
    /**
     * Mirror of the last non-empty list, in adapter order; item clicks index into it by adapter
     * position.
     */
    List<PurchaseUnOrderLisBean> mData;
    PurchaseModifyOrderOrPassReq modifyOrderOrPassReq;
    ArrayList<PurchaseSelectCheckerBean> selectCheckerData;
    ArrayList<PurchaseConfirmAllOrderBean> mOrderDetail;
    /**
     * Purchase ids in the same order as mData, rebuilt only when a non-empty list arrives; it
     * stays null until then and keeps its old value after an empty reload.
     */
    long[] applyPurchaseIdList;
    @Inject
    StoreHolder mStoreHolder;
    /**
     * Request code for the review detail screen; 12 is also accepted as a result code and sent as
     * pageFlag.
     */
    public static final int PURCHASE_DETAIL_REQ_CODE = 11;
    public static final int PURCHASE_PASS_ORDER_CODE = 12;
    /**
     * Sent as the orderCheckPage extra to the checker picker, while 14 is the request code for
     * that picker.
     */
    public static final int PURCHASE_ORDER_CHECK_PAGE = 13;
    public static final int PURCHASE_ORDER_CHECK_PAGE_REQ = 14;
    /**
     * -1 means no message is tied to this screen, and then no processed broadcast is sent.
     */
    private long mMsgId = -1;

    public static PurchasePendingReviewLisFragment newInstance() {
        return new PurchasePendingReviewLisFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before onResume, because getOrderList and the callbacks use the
        // presenter.
        DaggerPurchasePendingReviewLisComponent.builder().appComponent(
                CanBossAppContext.getInstance().getmAppComponent())
                .purchasePendingReviewLisPresenterModule(new PurchasePendingReviewLisPresenterModule(this)).build().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pendingReviewView = inflater.inflate(R.layout.fragment_purchase_pending_review_lis, container, false);
        // Needs the inflated view, since every lookup goes through pendingReviewView.
        initData();
        return pendingReviewView;
    }

    private void getOrderList() {
        // Skips the request entirely if injection has not happened yet.
        if (presenter != null) {
            showFraLoading();
            presenter.getPurchaseUnOrderList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fresh whenever the fragment becomes visible
        // again.
        getOrderList();
    }

    private void initData() {
        mPendingReviewRcy = $(pendingReviewView, R.id.rcy_purchase_pending_review_lis);
        mPurchaseRefreshData = $(pendingReviewView, R.id.spv_purchase_refresh_data);
        mConfirmAllOrder = $(pendingReviewView, R.id.btn_purchase_all_confirm_order);

        mTxtTotalPrice = $(pendingReviewView, R.id.txt_total_price);
        mLlyBottomOrder = $(pendingReviewView, R.id.lly_bottom_order);
        TextView tvPurchaseOrderInfo = $(pendingReviewView, R.id.tvPurchaseOrderInfo);
        // The bottom bar with the total and the button stays hidden until a non-empty list
        // arrives.
        mLlyBottomOrder.setVisibility(View.GONE);
        // Fills the tip text's format placeholder with the store's default purchase time from the
        // permissions holder.
        tvPurchaseOrderInfo.setText(String.format(getResources().getString(R.string.purchase_confirm_order_tips),
                PermissionsHolder.storePermission.getPurchaseDefaultTime()));

        selectCheckerData = new ArrayList<>();
        mOrderDetail = new ArrayList<>();
        modifyOrderOrPassReq = new PurchaseModifyOrderOrPassReq();

        mPurchaseRefreshData.setType(SpringView.Type.FOLLOW);
        mPurchaseRefreshData.setHeader(new MyRefreshHeader(getActivity()));
        mPurchaseRefreshData.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                presenter.getPurchaseUnOrderList();
                showFraLoading();
            }

            @Override
            public void onLoadMore() {

            }
        });

        mData = new ArrayList<>();
        // Reuses an existing adapter if the view is recreated while the fragment instance
        // survives.
        if (reviewAdapter == null) {
            reviewAdapter = new PurchasePendingReviewAdapter(getActivity());
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mPendingReviewRcy.setLayoutManager(layoutManager);
        mPendingReviewRcy.setAdapter(reviewAdapter);
        mPendingReviewRcy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(AllUtilsKt.appContext())
                .margin(DensityUtils.dp2px(AllUtilsKt.appContext(), 15), 0) // 设置分割线的左右margin值
                .color(getResources().getColor(R.color.e5e5e5)).size(1).showLastDivider().build());

        reviewAdapter.setOnItemClickListener(new PurchasePendingReviewAdapter.OnItemClickListener() {
            @Override
            public void onPurchaseDetail(int currentPosition, long applyPurchaseId, long departmentId, int status) {
                currentReviewPosition = currentPosition;
                // Assumes the adapter's position matches mData, which holds because both are set
                // from the same list.
                PurchaseUnOrderLisBean unOrderLisBean = mData.get(currentPosition);
                Intent intent = new Intent(getActivity(), PurchaseReviewPurDetailActivity.class);
                intent.putExtra("applyPurchaseId", applyPurchaseId);
                intent.putExtra("mDepartmentId", departmentId);
                intent.putExtra("departmentName", unOrderLisBean.getDepartmentName());
                intent.putExtra("status", status);
                startActivityForResult(intent, PURCHASE_DETAIL_REQ_CODE);
            }
        });
        // Starts the one-click flow by fetching inspectors; the next step happens in
        // onPurchaseInspectorDetail.
        mConfirmAllOrder.setOnClickListener(v->{

            presenter.purchaseGetInspectorDetail();
            showFraLoading();


            //记录一键下单操作日志
            byte[] data=  Info.LogInfo.newBuilder()
                    .setTypeName("申购-待审核-一键下单")
                    .setStoreId(PermissionsHolder.piStoreId+"")
                    .setStoreName(PermissionsHolder.piStoreName+"")
                    .setDeptName("")
                    .setUserName(String.format("操作人:%s",mStoreHolder.getUserName()))
                    .setTypeId("")
                    .setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"))
                    .build().toByteArray();
            // Hands the serialized operation log to the logger after the request has been started.
            MLog.INSTANCE.setData(data);
        });
    }

    int currentReviewPosition = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads when the child returns 12 or RESULT_OK, and leaves the list unchanged for any
        // other result such as cancel.
        if (resultCode == PURCHASE_PASS_ORDER_CODE ||resultCode==Activity.RESULT_OK) {
            presenter.getPurchaseUnOrderList();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPurchaseUnOrderLis(List<PurchaseUnOrderLisBean> unOrderLisBeen) {
        hideFraLoading();
        mPurchaseRefreshData.onFinishFreshAndLoad();
        // A null or empty list takes the else branch, so the total and the id array are only
        // touched when there is data.
        if (unOrderLisBeen != null && unOrderLisBeen.size() > 0) {
            mLlyBottomOrder.setVisibility(View.VISIBLE);
            mData.clear();
            mData.addAll(unOrderLisBeen);
            reviewAdapter.setData(mData);
            // BigDecimal keeps the sum exact; for costs 12.50 and 7.25 the total is 19.75, shown
            // through %.2f as 19.75.
            BigDecimal totalPrice=new BigDecimal(0);
            if (mData != null && mData.size() > 0) {
                applyPurchaseIdList = new long[mData.size()];
                PurchaseUnOrderLisBean bean;
                int len = mData.size();
                for (int i = 0; i < len; i++) {
                    bean = mData.get(i);
                    // Index i of the id array matches item i of mData, and the whole array is sent
                    // on confirmation.
                    applyPurchaseIdList[i] = bean.getApplyPurchaseId();
                    totalPrice=totalPrice.add(bean.getCost());
                }
                mTxtTotalPrice.setText(String.format("合计金额:%.2f元", totalPrice.doubleValue()));
            }
        } else {
            mLlyBottomOrder.setVisibility(View.GONE);
            // Passes the received list, which may be null, straight to the adapter to clear the
            // rows.
            reviewAdapter.setData(unOrderLisBeen);
        }
    }

    @Override
    public void onPurchaseModifyOrderOrPass(PurchaseGetOrderDetailBean model) {
        hideFraLoading();
        // A null model is ignored, with no broadcast and no toast.
        if (model != null) {
            reviewAdapter.setData(mData);
            // The broadcast goes out only while attached and only when the host supplied a message
            // id.
            if (getActivity() != null && mMsgId != -1) {
                getActivity().sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", mMsgId));
            }
            CustomToast.showToastCenter(getActivity(), "审核通过");
        }
    }

    @Override
    public void onPurchaseInspectorDetail(List<PurchaseSelectCheckerBean> purchaseInspectorBeen) {
        hideFraLoading();
        if (purchaseInspectorBeen != null && purchaseInspectorBeen.size() > 0) {
            // Clearing first prevents entries from an earlier press being sent twice.
            if (selectCheckerData.size() != 0) {
                selectCheckerData.clear();
            }
            selectCheckerData.addAll(purchaseInspectorBeen);
            Intent intent = new Intent(getActivity(), PurchaseSelectCheckerActivity.class);
            intent.putParcelableArrayListExtra("selectCheckerData", selectCheckerData);
            intent.putExtra("applyPurchaseIdList", applyPurchaseIdList);
            intent.putExtra("orderCheckPage", PURCHASE_ORDER_CHECK_PAGE);
            intent.putExtra("msgId", mMsgId);
            startActivityForResult(intent, PURCHASE_ORDER_CHECK_PAGE_REQ);
        } else {
            CommonErrorAlert mError = new CommonErrorAlert(getActivity(), getResources().getString(R.string.purchase_second_confirm_tips));
            mError.setOnEmptyListener(() -> {
                // 0L is passed as the checker id because no inspector is available to choose.
                presenter.purchaseConfirmAllOrder(applyPurchaseIdList, 0L);
                showFraLoading();
            });
            mError.show();
        }
    }

    @Override
    public void onPurchaseConfirmAllOrder(List<PurchaseConfirmAllOrderBean> purchaseConfirmAllOrderBeen) {
        hideFraLoading();
        if (getActivity() != null && mMsgId != -1) {
            getActivity().sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", mMsgId));
        }
        Intent intent = new Intent(getActivity(), PurchaseDetailActivity.class);
        if (purchaseConfirmAllOrderBeen != null && purchaseConfirmAllOrderBeen.size() > 0) {
            // Results are appended to mOrderDetail, and that whole list is what the detail page
            // receives.
            mOrderDetail.addAll(purchaseConfirmAllOrderBeen);
        }
        intent.putParcelableArrayListExtra("confirmAllOrderBeen", mOrderDetail);
        // The detail page receives 12 as its page flag.
        intent.putExtra("pageFlag", PURCHASE_PASS_ORDER_CODE);
        startActivity(intent);
    }

    @Override
    public void showError(int code, String msg) {
        hideFraLoading();
        mPurchaseRefreshData.onFinishFreshAndLoad();

        // These two codes get a blocking dialog whose only button reloads the list and closes
        // itself; every other code gets a bottom toast.
        if (code == 5010004 || code == 5030002) {
            CommonErrorAlert errorAlert = new CommonErrorAlert(getActivity(), msg);
            errorAlert.setOnEmptyListener(() -> {
                presenter.getPurchaseUnOrderList();
                errorAlert.dismiss();
            });
            errorAlert.setBtnTips("马上处理");
            errorAlert.setBtnColor("#ffffff");
            errorAlert.setBtnBackground(R.color.d4342f);
            errorAlert.hideCancelBtn();
            errorAlert.show();
        } else {
            CustomToast.showToastBottom(getActivity(), msg);
        }
    }

    /**
     * Called by the host to tie this screen to a message; without it the value stays -1 and no
     * processed broadcast is sent.
     */
    public void setMsgId(long msgId) {
        mMsgId = msgId;
    }
}

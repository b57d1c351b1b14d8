/*
 * Shows a paged message list with two tabs, items to handle and reminders, and opens the matching
 * detail screen when an item is tapped. isMsg selects the tab and currentPage the page. Each load
 * goes through initData or a tab click to MsgPresenter, whose answers arrive in onMsgHandlerList
 * or onMsgRemindList and fill the mData list behind MsgListAdapter. Page 1 replaces the list,
 * later pages append to it, and mPages from each answer limits load-more. Taps call msgItemSwitch,
 * which keeps the tapped message in selectedMsgBean so the asynchronous inventory-status answer
 * can still use it.
 */
package com.galrovio.canboss.view.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.MsgPageResponseBean;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.deliver.DeliverSubmitActivity;
import com.galrovio.canboss.view.inventory.AllocationConfirmActivity;
import com.galrovio.canboss.view.inventory.InventoryHistoryDetailActivity;
import com.galrovio.canboss.view.inventory.MonitorActivity;
import com.galrovio.canboss.view.msg.adapter.MsgListAdapter;
import com.galrovio.canboss.view.purchase.view.PurchaseMsgPendingCheckActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseOrderDetailActivity;
import com.galrovio.canboss.view.receiving.ReceivingExamineActivity;
import com.galrovio.canboss.view.reimbursement.ReimbursementActivity;
import com.galrovio.canboss.view.smartmanage.view.ModifySummaryActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitDishAdjustNoticeActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitGrossRateOptimizeNoticeActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitLv2HistoryDetailActivity;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MsgFragment extends BaseFragment implements MsgContract.View {

    /**
     * Bundle keys under which newInstance stores its two string arguments; onCreate reads them
     * back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    RecyclerView rcyMsg;
    MsgListAdapter rcyMsgListAdapter;

    SpringView rcyMsgListRefresh;

    FrameLayout flyMsgHandler;
    TextView txtHandlerLabel;
    View handlerTabBar;

    FrameLayout flyMsgRemind;
    TextView txtRemindLabel;
    View remindTabBar;

    ErrorInfoView msgErrorView;

    @Inject
    MsgPresenter mMsgPresenter;

    /**
     * Paging state. pageSize is the row count asked for per request, currentPage is the 1-based
     * page to request, and mPages is the total page count from the last successful answer. mPages
     * starts at 1, so load-more reports that there are no more pages until data arrives.
     */
    int pageSize = 20;
    int currentPage = 1;
    int mPages = 1;

    /**
     * True selects the handler tab and its request, false the reminder tab; it also sets the "msg"
     * extra for reimbursement messages.
     */
    boolean isMsg = true;

    /**
     * Last tapped message, kept because source type 4 only learns its target once
     * returnInventoryMonitorNoDetailData arrives.
     */
    MsgPageResponseBean.ResultBean selectedMsgBean;

    /**
     * Rows of whichever tab answered last; both list callbacks clear and append to this one list
     * before handing it to the adapter.
     */
    List<MsgPageResponseBean.ResultBean> mData = new ArrayList<>();

    public static MsgFragment newInstance(String param1, String param2) {
        MsgFragment fragment = new MsgFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads whenever the fragment becomes visible to the user; unlike onResume it leaves
     * currentPage unchanged.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            this.initData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        //inject
        DaggerMsgComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .msgPresenterModule(new MsgPresenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads page 1 of the current tab, so rows from deeper pages
        // are replaced by the first page.
        currentPage = 1;
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_msg, container, false);

        rcyMsgListRefresh = $(view, R.id.rcy_msg_list_refresh);
        flyMsgHandler = $(view, R.id.fly_msg_handler);
        txtHandlerLabel = $(view, R.id.txt_handler_label);
        handlerTabBar = $(view, R.id.v_handler_tab_bar);
        flyMsgRemind = $(view, R.id.fly_msg_remind);
        txtRemindLabel = $(view, R.id.txt_remind_label);
        remindTabBar = $(view, R.id.v_remind_tab_bar);
        msgErrorView = $(view, R.id.eiv_msg);

        rcyMsg = $(view, R.id.rcy_msg);
        rcyMsg.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a 1px divider in color e5e5e5 under every row, including the last, inset 15dp on
        // the left and 0 on the right.
        rcyMsg.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .margin(DensityUtils.dp2px(getContext(), 15.0F), 0)
                        .color(getResources().getColor(R.color.e5e5e5))
                        .size(1)
                        .showLastDivider()
                        .build());
        // The adapter calls msgItemSwitch with the tapped row's bean.
        rcyMsgListAdapter = new MsgListAdapter(getActivity(), this::msgItemSwitch);
        rcyMsg.setAdapter(rcyMsgListAdapter);

        // Switching tabs resets to page 1 before the request, so the answer replaces the other
        // tab's rows instead of appending to them. The old rows stay on screen until that answer
        // arrives.
        flyMsgHandler.setOnClickListener(v -> {
            isMsg = true;
            currentPage = 1;
            handlerTabBar.setVisibility(View.VISIBLE);
            remindTabBar.setVisibility(View.GONE);
            txtHandlerLabel.setTextColor(getContext().getResources().getColor(R.color.d4342f));
            txtRemindLabel.setTextColor(getContext().getResources().getColor(R.color.a777777));
            showFraLoading();
            mMsgPresenter.getMsgHandlerList(currentPage, pageSize);
        });

        // Mirror of the handler tab: it selects reminders, moves the underline and highlight color
        // to this label and requests page 1 of the reminder list.
        flyMsgRemind.setOnClickListener(v -> {
            isMsg = false;
            currentPage = 1;
            handlerTabBar.setVisibility(View.GONE);
            remindTabBar.setVisibility(View.VISIBLE);
            txtHandlerLabel.setTextColor(getContext().getResources().getColor(R.color.a777777));
            txtRemindLabel.setTextColor(getContext().getResources().getColor(R.color.d4342f));
            showFraLoading();
            mMsgPresenter.getMsgRemindList(currentPage, pageSize);
        });

        //刷新加载更多设置
        rcyMsgListRefresh.setHeader(new MyRefreshHeader(getActivity()));
        rcyMsgListRefresh.setType(SpringView.Type.FOLLOW);
        rcyMsgListRefresh.setFooter(new DefaultFooter(getActivity()));
        // Pull-down reloads page 1. Pull-up loads the next page only while currentPage < mPages.
        // For example, with mPages 3, pages 2 and 3 are fetched; a third pull-up only stops the
        // footer animation and shows the no-more toast.
        rcyMsgListRefresh.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                if (currentPage < mPages) {
                    currentPage++;
                    initData();
                } else {
                    rcyMsgListRefresh.onFinishFreshAndLoad();
                    CustomToast.showToastBottom(getContext(), getContext().getResources().getString(R.string.base_no_more));
                }
            }
        });

        return view;
    }

    /**
     * Single reload path: it requests page currentPage of whichever tab isMsg selects, so callers
     * set those two fields first.
     */
    private void initData() {
        showFraLoading();
        if (isMsg) {
            mMsgPresenter.getMsgHandlerList(currentPage, pageSize);
        } else {
            mMsgPresenter.getMsgRemindList(currentPage, pageSize);
        }
    }

    /**
     * Routes a tapped message to its detail screen by source type, passing the message id as
     * "msgId" in every case. Unlike the dialog activity, the fragment stays in place. Types
     * without a case do nothing.
     */
    private void msgItemSwitch(MsgPageResponseBean.ResultBean bean) {
        selectedMsgBean = bean;
        Intent intent;

        switch (selectedMsgBean.getSourceType()) {

            case 1:
                intent = new Intent(getActivity(), ReceivingExamineActivity.class);
                intent.putExtra("receiptId", selectedMsgBean.getSourceObjectId());
                intent.putExtra("msgId", bean.getId());
                getActivity().startActivity(intent);
                break;

            case 2:
                intent = new Intent(getActivity(), AllocationConfirmActivity.class);
                intent.putExtra("inDeptId", selectedMsgBean.getSourceObjectId());
                intent.putExtra("msgId", bean.getId());
                // The title must hold the allocation id as a decimal number, e.g. "1024" becomes
                // 1024L; any other text makes Long.parseLong throw NumberFormatException.
                intent.putExtra("allocationId", Long.parseLong(selectedMsgBean.getTitle()));
                getActivity().startActivity(intent);
                break;

            case 3:
                intent = new Intent(getActivity(), PurchaseMsgPendingCheckActivity.class);
                intent.putExtra("msgId", bean.getId());
                getActivity().startActivity(intent);
                break;

            case 4:
                // Opens nothing yet: the target depends on the count's status, which arrives in
                // returnInventoryMonitorNoDetailData and is read together with selectedMsgBean set
                // above.
                showFraLoading();
                mMsgPresenter.getInventoryMonitorNoDetailData(selectedMsgBean.getSourceObjectId());
                break;

            case 5:
                intent = new Intent(getActivity(), PurchaseOrderDetailActivity.class);
                intent.putExtra("purchaseId", selectedMsgBean.getSourceObjectId());
                intent.putExtra("msgId", bean.getId());
                getActivity().startActivity(intent);
                break;

            case 6:
                intent = new Intent(getActivity(), DeliverSubmitActivity.class);
                intent.putExtra("transferId", selectedMsgBean.getSourceObjectId());
                // Same parsing rule as type 2, with the title holding the department id.
                intent.putExtra("departmentId", Long.parseLong(selectedMsgBean.getTitle()));
                intent.putExtra("msgId", bean.getId());
                getActivity().startActivity(intent);
                break;

            case 11:
                //报销消息
                intent = new Intent(getActivity(), ReimbursementActivity.class);
                intent.putExtra("docId", selectedMsgBean.getSourceObjectId());
                intent.putExtra("msgId", selectedMsgBean.getId());
                // Types 11 and 12 open the same screen; "msg" tells it whether the item came from
                // the handler tab ("handle") or the reminder tab ("sys").
                intent.putExtra("msg", isMsg ? "handle" : "sys");
                getActivity().startActivity(intent);
                break;

            case 12:
                //报销消息
                intent = new Intent(getActivity(), ReimbursementActivity.class);
                intent.putExtra("docId", selectedMsgBean.getSourceObjectId());
                intent.putExtra("msgId", selectedMsgBean.getId());
                intent.putExtra("msg", isMsg ? "handle" : "sys");
                getActivity().startActivity(intent);
                break;

            case 80:
                //毛利优化提醒
                if (getActivity() != null) {
                    intent = new Intent(getActivity(), ProfitGrossRateOptimizeNoticeActivity.class);
                    intent.putExtra("storeId", selectedMsgBean.getStoreId());
                    intent.putExtra("optimizationId", selectedMsgBean.getSourceObjectId());
                    intent.putExtra("msgId", selectedMsgBean.getId());
                    getActivity().startActivity(intent);
                }
                break;

            case 81:
                //动销提醒
                if (getActivity() != null) {
                    intent = new Intent(getActivity(), ProfitDishAdjustNoticeActivity.class);
                    intent.putExtra("storeId", selectedMsgBean.getStoreId());
                    intent.putExtra("optimizationId", selectedMsgBean.getSourceObjectId());
                    intent.putExtra("msgId", selectedMsgBean.getId());
                    getActivity().startActivity(intent);
                }
                break;

            case 82:
                //二级利润中心历史明细
                if (getActivity() != null) {
                    intent = new Intent(getActivity(), ProfitLv2HistoryDetailActivity.class);
                    intent.putExtra("optimizationId", selectedMsgBean.getSourceObjectId());
                    intent.putExtra("msgId", selectedMsgBean.getId());
                    getActivity().startActivity(intent);
                }
                break;

            case 83:
                //总结节点修改提醒
                if (getActivity() != null) {
                    // Only this type marks the message as read here, before its screen opens; its
                    // title is passed on as text rather than parsed.
                    mMsgPresenter.updateMsgReaded(bean.getId());
                    intent = new Intent(getActivity(), ModifySummaryActivity.class);
                    intent.putExtra("title", selectedMsgBean.getTitle());
                    intent.putExtra("msgId", selectedMsgBean.getId());
                    getActivity().startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onMsgHandlerList(boolean success, MsgPageResponseBean bean, String message) {
        hideFraLoading();
        // Ends any running refresh or load-more animation, whatever the outcome.
        rcyMsgListRefresh.onFinishFreshAndLoad();
        if (success) {
            if (bean.getResult() != null && bean.getResult().size() > 0) {
                // Example: a page 1 answer with 20 rows leaves 20 rows; a following page 2 answer
                // with 5 rows leaves 25.
                if (currentPage == 1 && mData != null) {
                    mData.clear();
                }
                mData.addAll(bean.getResult());
                rcyMsgListAdapter.setmData(mData);
                rcyMsgListAdapter.notifyDataSetChanged();
                rcyMsgListRefresh.setVisibility(View.VISIBLE);
                msgErrorView.setVisibility(View.GONE);
            } else {
                rcyMsgListRefresh.setVisibility(View.GONE);
                msgErrorView.setVisibility(View.VISIBLE);
                msgErrorView.setStyle(1);
            }
            mPages = bean.getPages();
        } else {
            rcyMsgListRefresh.setVisibility(View.GONE);
            msgErrorView.setVisibility(View.VISIBLE);
            msgErrorView.setStyle(0);
            msgErrorView.setLoadAgain(v -> loadAgain(""));
            new CommonErrorAlert(getActivity(), message + "").show();
        }
    }

    /**
     * The msg argument is ignored; retry reloads the current tab at the current page.
     */
    private void loadAgain(String msg) {
        initData();
    }

    @Override
    public void onMsgRemindList(boolean success, MsgPageResponseBean bean, String message) {
        hideFraLoading();
        rcyMsgListRefresh.onFinishFreshAndLoad();
        if (success) {
            if (bean.getResult() != null && bean.getResult().size() > 0) {
                if (currentPage == 1 && mData != null) {
                    mData.clear();
                }
                mData.addAll(bean.getResult());
                rcyMsgListAdapter.setmData(mData);
                rcyMsgListAdapter.notifyDataSetChanged();
                rcyMsgListRefresh.setVisibility(View.VISIBLE);
                msgErrorView.setVisibility(View.GONE);
            } else {
                rcyMsgListRefresh.setVisibility(View.GONE);
                msgErrorView.setVisibility(View.VISIBLE);
                msgErrorView.setStyle(1);
            }
            mPages = bean.getPages();
        } else {
            rcyMsgListRefresh.setVisibility(View.GONE);
            msgErrorView.setVisibility(View.VISIBLE);
            msgErrorView.setStyle(0);
            msgErrorView.setLoadAgain(v -> loadAgain(""));
            new CommonErrorAlert(getActivity(), message + "").show();
        }
    }

    @Override
    public void returnInventoryMonitorNoDetailData(boolean success, InventoryMonitorNoDetailBean bean, String message) {
        hideFraLoading();
        if (success) {
            Intent intent;
            if (bean.getStatusId() == 2) {
                intent = new Intent(getActivity(), MonitorActivity.class);
                intent.putExtra("msgId", selectedMsgBean.getId());
                intent.putExtra("countId", selectedMsgBean.getSourceObjectId());
                getActivity().startActivity(intent);
            } else if (bean.getStatusId() == 3) {
                intent = new Intent(getActivity(), InventoryHistoryDetailActivity.class);
                intent.putExtra("countId", selectedMsgBean.getSourceObjectId());
                intent.putExtra("msgId", selectedMsgBean.getId());
                getActivity().startActivity(intent);
            }

        } else {
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
        }
    }

}

/*
 * Shows one supplier's pending purchase orders and lets the user merge several into a single
 * receipt. The supplier id and name come from the launching intent. onResume, the retry action and
 * a failed merge all reload the list through the injected presenter, which answers through
 * onWaitReceiptSupplierPurchases and onReceiptPurchasesMerge. The title-bar right button toggles
 * isMerge: entering merge mode swaps the adapter's rows for the mergeable subset and shows the
 * merge button, and leaving it restores the full list. A merge posts the selected purchase ids
 * and, on success, opens the detail screen for the returned receipt.
 */
package com.galrovio.canboss.view.receiving;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceiptMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPurchasesMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceivingDepartmentsBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptSupplierPurchasesBean;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.receiving.adapter.ReceivingMoreWaitReceiptListAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class ReceivingMoreReceiptActivity extends BaseTitleActivity implements ReceivingContract.ReceivingView,View.OnClickListener{
    @Inject
    ReceivingPresenter mReceivingPresenter;

    RecyclerView rcyReceivingMoreReceiptList;
    // 更多收货单内容加载失败或者没有更多收货单
    ErrorInfoView mErrorInfoView;
    // 合单按钮
    Button btnReceivingMerge;
    // 本页列表适配器
    ReceivingMoreWaitReceiptListAdapter mReceivingMoreWaitReceiptListAdapter;

    // 供应商id
    long supplierId;
    // 供应商name
    String supplierName;

    // 是否处于合单状态
    boolean isMerge = false;
    // 可合单数据列表
    List<WaitReceiptSupplierPurchasesBean> mergeData;
    // 所有数据列表
    List<WaitReceiptSupplierPurchasesBean> mData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiving_more_receipt);

        // 获取presenter
        DaggerReceivingComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .receivingPresenterModule(new ReceivingPresenterModule(this))
                .build()
                .inject(this);

        // 获取默认选中供货商Id
        supplierId = getIntent().getLongExtra("supplierId",0);
        // 获取默认选中供货商名字
        supplierName = getIntent().getStringExtra("supplierName");
        // supplierId falls back to 0 and supplierName to null when the intent lacks them; the name
        // is reused as the title, on adapter rows and in the detail intent.
        setTitle(supplierName);
        setRightBtn();
        initViews();
    }

    /**
     * Installs the right title button that matches the current isMerge. Each click handler flips
     * isMerge and calls this method again, so the button always offers the opposite action. Both
     * handlers do nothing until a successful load has created the adapter.
     */
    private void setRightBtn(){
        // 没处于合并状态
        if(!isMerge){
            setRightBtn1(R.layout.receiving_more_receipt_merging_right_btn,view->{
                if(mReceivingMoreWaitReceiptListAdapter!=null){
                    isMerge=true;
                    mReceivingMoreWaitReceiptListAdapter.setMerge(true);
                    // A row can be merged when receiptStatus is false and status equals 0.
                    // Observable.from with no scheduler emits synchronously, so mergeData is set
                    // and the list redrawn before this click handler returns. mData itself is left
                    // intact because toList builds a separate list.
                    Observable.from(mData)
                            .filter(bean -> !bean.isReceiptStatus()&&bean.getStatus()==0)
                            .toList()
                            .subscribe(mData -> {
                                // The lambda parameter shadows the mData field; here it is the
                                // filtered list.
                                mergeData = mData;
                                mReceivingMoreWaitReceiptListAdapter.setmData(mergeData);
                                mReceivingMoreWaitReceiptListAdapter.notifyDataSetChanged();
                                // Example: if two of five loaded rows are unconfirmed with status
                                // 0, the adapter shows those two and the merge button appears.
                                // With none, a toast explains and the button stays hidden while
                                // merge mode remains on.
                                if(mergeData.size()>0){
                                    btnReceivingMerge.setVisibility(View.VISIBLE);
                                }else{
                                    Toast.makeText(this,"没有可以合并的收货单",Toast.LENGTH_LONG).show();
                                    btnReceivingMerge.setVisibility(View.GONE);
                                }
                            });
                    // Runs again with isMerge now true, which swaps in the cancel-merge button
                    // layout.
                    setRightBtn();
                }
            });
        }else{
            setRightBtn1(R.layout.receiving_more_receipt_cancel_merging_right_btn,view->{
                if(mReceivingMoreWaitReceiptListAdapter!=null){
                    isMerge=false;
                    mReceivingMoreWaitReceiptListAdapter.setMerge(false);
                    // Puts back the full list kept in mData.
                    mReceivingMoreWaitReceiptListAdapter.setmData(mData);
                    mReceivingMoreWaitReceiptListAdapter.notifyDataSetChanged();
                    setRightBtn();
                    btnReceivingMerge.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        rcyReceivingMoreReceiptList = $(R.id.rcy_receiving_more_receipt_list);
        mErrorInfoView = $(R.id.eiv_receiving_more_receipt);
        btnReceivingMerge = $(R.id.btn_receiving_merge);

        rcyReceivingMoreReceiptList.setLayoutManager(new LinearLayoutManager(this));
        // Divider lines are 1 px in the e5e5e5 color, inset 15 dp on the left only.
        rcyReceivingMoreReceiptList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .margin(DensityUtils.dp2px(this,15),0)
                .color(getResources().getColor(R.color.e5e5e5))
                .size(1)
                .build());
        btnReceivingMerge.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from the server and drops merge mode. Returning from the detail
        // screen after a merge therefore shows the refreshed pending list with the merge button
        // hidden.
        showLoading();
        mReceivingPresenter.getWaitReceiptPurchasesList(this.supplierId);
        this.isMerge = false;
        if(false){
            btnReceivingMerge.setVisibility(View.VISIBLE);
        }else{
            btnReceivingMerge.setVisibility(View.GONE);
        }
        setRightBtn();
    }

    @Override
    public void onWaitReceiptSupplierPurchases(boolean success, List<WaitReceiptSupplierPurchasesBean> data, String msg) {
        hideLoading();
        // A new adapter is built on every successful non-empty load, with onMoreReceiptMerge as
        // its submit callback, and mData points at the new list.
        if(success){
            if(data!=null&&data.size()>0){
                mData = data;
                mReceivingMoreWaitReceiptListAdapter= new ReceivingMoreWaitReceiptListAdapter(this::onMoreReceiptMerge,this,data);
                mReceivingMoreWaitReceiptListAdapter.setSupplierName(supplierName);
                rcyReceivingMoreReceiptList.setAdapter(mReceivingMoreWaitReceiptListAdapter);
                rcyReceivingMoreReceiptList.setVisibility(View.VISIBLE);
                mErrorInfoView.setVisibility(View.GONE);
            }else{
                // A successful but empty result shows the error view in style 1. A failed request
                // uses style 0, adds a retry action and toasts msg.
                rcyReceivingMoreReceiptList.setVisibility(View.GONE);
                mErrorInfoView.setVisibility(View.VISIBLE);
                mErrorInfoView.setStyle(1);
            }
        }else{
            rcyReceivingMoreReceiptList.setVisibility(View.GONE);
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(0);
            mErrorInfoView.setLoadAgain(view->LoadAgain(""));
            Toast.makeText(this,""+msg,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 网络请求错误再次加载
     */
    private void LoadAgain(String s) {
        // Repeats onResume's steps: shows loading, refetches, and resets merge mode and both
        // buttons. The string argument is not read.
        showLoading();
        mReceivingPresenter.getWaitReceiptPurchasesList(this.supplierId);
        this.isMerge = false;
        if(false){
            btnReceivingMerge.setVisibility(View.VISIBLE);
        }else{
            btnReceivingMerge.setVisibility(View.GONE);
        }
        setRightBtn();
    }

    /**
     * 合单提交
     * @param selectId 选择采购单Id数组
     */
    public void onMoreReceiptMerge(List<Long> selectId){
        // Loading is hidden when the presenter answers in onReceiptPurchasesMerge, or after the
        // reload that onReceiptPurchasesMergeRefresh starts.
        showLoading();
        ReceiptPurchasesMergeBean bean = new ReceiptPurchasesMergeBean();
        bean.setPurchasesId(selectId);
        mReceivingPresenter.postReceiptPurchasesMerge(bean);
    }

    /**
     * 合单成功 跳转收货单详情页面
     */
    @Override
    public void onReceiptPurchasesMerge(boolean success, ReceiptMergeBean data, String msg) {
        hideLoading();
        if(success){
            // A success with null data only hides loading and does not navigate.
            if(data!=null){
                // The detail screen gets the new receiptId and the supplier name; coming back
                // triggers onResume's reload.
                startActivity(new Intent(this,ReceivingDetailActivity.class)
                        .putExtra("receiptId",data.getReceiptId())
                        .putExtra("supplierName",supplierName));
            }
        }else{
            CommonErrorAlert alert = new CommonErrorAlert(this,""+msg);
            alert.setGotIt();
            alert.show();
        }
    }

    /**
     * 合单失败 重新加载页面
     */
    @Override
    public void onReceiptPurchasesMergeRefresh(String msg) {
        // Reloads exactly as onResume does, then shows msg in a dialog with a got-it button.
        showLoading();
        mReceivingPresenter.getWaitReceiptPurchasesList(this.supplierId);
        this.isMerge = false;
        if(false){
            btnReceivingMerge.setVisibility(View.VISIBLE);
        }else{
            btnReceivingMerge.setVisibility(View.GONE);
        }
        setRightBtn();
        CommonErrorAlert alert = new CommonErrorAlert(this,""+msg);
        alert.setGotIt();
        alert.show();
    }

    @Override
    public void onReceivingDepartments(boolean success, List<ReceivingDepartmentsBean> data, String msg) {

    }

    @Override
    public void onClick(View view) {
        // A null selection shows the receiving_merged_error alert instead of posting. Any non-null
        // list, even an empty one, is posted as it is.
        if(mReceivingMoreWaitReceiptListAdapter.getSelectPurchaseId()!=null){
            onMoreReceiptMerge(mReceivingMoreWaitReceiptListAdapter.getSelectPurchaseId());
        }else {
            CommonErrorAlert alert= new CommonErrorAlert(this,""+getResources().getString(R.string.receiving_merged_error));
            alert.setGotIt();
            alert.show();
        }
    }
}

/*
 * Lets the user enter return quantities for the materials of an allocation order, then submits
 * only the materials whose quantity is above zero. onCreate injects the presenter, reads the
 * material list and order details from the Intent, and resets every quantity to zero. It then
 * fills the header views and hands the list to the adapter. The throttled submit click filters
 * that same list into submitReturnMaterialList and passes it to the presenter. The presenter
 * replies through returnSubmitResult, which closes the screen, or onError, which shows a toast and
 * keeps the screen open.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationReturnBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryAllocationDepotReturnAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 库存调拨申请详情-退货申请页.
 */

public class InventoryAllocationDepotReturnActivity extends
        BaseTitleActivity implements InventoryAllocationDepotReturnContract.View {
    //调拨申请->调拨申请工单  Id
    private long mTransferId;
    //接收 申请方  Id
    private long mInDepartmentId;
    //申请时间
    private String mApplyTime;
    //申请人
    private String mApplyPerson;
    //接收方
    private String mInDept;
    //申请方
    private String mOutDept;

    //注入依赖注入的Presenter
    @Inject
    InventoryAllocationDepotReturnPresenter mPresenter;

    //退货的列表
    private ArrayList<InventoryAllocationOrderDetailBean.MaterialListBean> submitReturnMaterialList = new ArrayList<>();
    //需要退货的列表的数据 传递给自身适配器使用
    private ArrayList<InventoryAllocationOrderDetailBean.MaterialListBean> mReturnMaterialList;
    //调拨申请退货的适配器
    private InventoryAllocationDepotReturnAdapter mInventoryAllocationDepotReturnAdapter;

    //异常View
    private ErrorInfoView mErrorInfoView;

    //接收方
    private TextView mTxtInStalls;
    //申请方
    private TextView mTxtOutStalls;
    //申请时间
    private TextView mTxtApplyTime;
    //申请人
    private TextView mTvApplyPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to finish before the click handler runs, because the handler reads
        // mPresenter. The module is built with this activity as the View, so the presenter's
        // results come back to returnSubmitResult and onError.
        DaggerInventoryAllocationDepotReturnComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .inventoryAllocationDepotReturnPresenterModule(new InventoryAllocationDepotReturnPresenterModule(this))
                .build().inject(this);
        //设置视图
        setContentView(R.layout.activity_inventory_aoolcation_depot_return);
        //设置标题
        setTitle(R.string.allocation_order);

        //初始化数据
        Intent intent = getIntent();

        // If the Intent is absent, the list stays null and the ids keep their field default of 0,
        // so the submit handler never calls the presenter.
        if (intent != null) {
            //接收传过来的可以退货的数据
            mReturnMaterialList = intent.getParcelableArrayListExtra("allocation_return_data");
            // Every incoming quantity is reset to 0.0, so a material the user never edits fails
            // the num > 0 test at submit time and is not sent.
            if (mReturnMaterialList != null && !mReturnMaterialList.isEmpty()) {
                for (InventoryAllocationOrderDetailBean.MaterialListBean materialListBean : mReturnMaterialList) {
                    //申请退货数量的默认值
                    materialListBean.setNum(0.0);
                }
            }
            //申请单Id
            mTransferId = intent.getLongExtra("allocation_order_id", -1);
            //接收方
            mInDepartmentId = intent.getLongExtra("in_department_id", -1);
            //申请时间
            mApplyTime = intent.getStringExtra("apply_time");
            //申请人
            mApplyPerson = intent.getStringExtra("apply_person");
            //接收方
            mInDept = intent.getStringExtra("in_dept");
            //申请方
            mOutDept = intent.getStringExtra("out_dept");
        }
        // These lookups rely on setContentView having already inflated the layout, so they must
        // stay after it.
        RecyclerView mRcyContent = $(R.id.rcy_inventory_allocation_depot_return);
        TextView mTxtReturnDepotSubmit = $(R.id.txt_inventory_allocation_depot_return_submit);
        mTxtInStalls = $(R.id.tvAllocationReturnInDeptName);
        mTxtOutStalls = $(R.id.tvAllocationReturnOutDeptName);
        mTxtApplyTime = $(R.id.tvAllocationReturnApplyDate);
        mTvApplyPerson = $(R.id.tvAllocationReturnApplyPerson);
        //设置相关数据
        mTxtInStalls.setText(StringUtils.isEmpty(mInDept));
        // The header shows whatever StringUtils.isEmpty returns for each string extra, so a
        // missing extra still yields text rather than being skipped here.
        mTxtOutStalls.setText(StringUtils.isEmpty(mOutDept));
        mTxtApplyTime.setText(StringUtils.isEmpty(mApplyTime));
        mTvApplyPerson.setText(StringUtils.isEmpty(mApplyPerson));

        // 点击提交，提交退货数量大于0的物料
        RxView.clicks(mTxtReturnDepotSubmit).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Nothing happens if the presenter was not injected or there are no returnable
                    // materials. Because of throttleFirst, a second tap within 600 ms is ignored.
                    if (mPresenter != null) {
                        if (mReturnMaterialList != null && mReturnMaterialList.size() > 0) {
                            if (submitReturnMaterialList != null) {
                                // The list is cleared on every tap so that resubmitting after an
                                // error does not carry duplicates from the earlier pass.
                                submitReturnMaterialList.clear();
                            }
                            for (InventoryAllocationOrderDetailBean.MaterialListBean bean : mReturnMaterialList) {
                                Double num = bean.getNum();
                                // A null quantity, or one of zero or less, is skipped. For
                                // example, quantities 0.0, 2.5 and null send only the 2.5
                                // material.
                                if (num != null && num > 0) {
                                    submitReturnMaterialList.add(bean);
                                }
                            }
                            // If every quantity is zero, an empty list is still submitted and
                            // loading is still shown until a callback arrives.
                            showLoading();
                            mPresenter.submitReturnData(mTransferId,submitReturnMaterialList);
                        }
                    }

                });
        //设置布局管理器
        mRcyContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before the divider is built, because it is also the divider's
        // margin provider.
        if (mInventoryAllocationDepotReturnAdapter == null) {
            mInventoryAllocationDepotReturnAdapter = new InventoryAllocationDepotReturnAdapter(this);
        }
        //设置 分割线
        mRcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider().colorResId(R.color.ededed).sizeResId(R.dimen.common_line_hight)
                .marginProvider(mInventoryAllocationDepotReturnAdapter).build());
        mRcyContent.setAdapter(mInventoryAllocationDepotReturnAdapter);
        // The adapter receives the same bean objects that the submit filter later reads with
        // getNum. If the extra was missing, it receives null.
        mInventoryAllocationDepotReturnAdapter.setData(mReturnMaterialList);
    }


    /**
     * On success the loading indicator is removed and the screen closes; the response bean is not
     * read.
     */
    @Override
    public void returnSubmitResult(InventoryAllocationReturnBean data) {
        hideLoading();
        finish();
    }

    /**
     * On failure the screen stays open with the entered quantities, so the user can tap submit
     * again.
     */
    @Override
    public void onError(String msg) {
        hideLoading();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(),msg);
    }
}

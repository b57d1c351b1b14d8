/*
 * Shows one allocation order's detail: header texts, an audit section, a refusal marker, a
 * material list and an optional return-goods button. onCreate injects the presenter through the
 * Dagger component, reads the two ids from the intent and sets up the list. onResume then calls
 * initData, which fetches the detail and fills the views in the success callback. A failed load
 * shows a toast and the error view, and errorLoadAgain retries the same fetch.
 */
package com.galrovio.canboss.view.inventory

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.galrovio.canboss.CanBossAppContext
import com.galrovio.canboss.R
import com.galrovio.canboss.utils.StringUtils
import com.galrovio.canboss.view.BaseTitleActivity
import com.galrovio.canboss.view.inventory.adapter.AllocationDetailAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_allocation_detail.*

/**
 * 调拨详情
 */
class AllocationDetailActivity : BaseTitleActivity(), AllocationDetailContract.View {

    @Inject
    lateinit var presenter: AllocationDetailPresenter
    private var inDeptId: Long = -1
    private var allocationId: Long = -1
    private lateinit var allocationDetailAdapter: AllocationDetailAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must finish before initData uses presenter. Because presenter is lateinit,
        // reading it before inject would throw.
        DaggerAllocationDetailComponent
                .builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .allocationDetailModule(AllocationDetailModule(this))
                .build()
                .inject(this)
        setContentView(R.layout.activity_allocation_detail)
        setTitle("调拨详情")
        // Missing extras leave both ids at -1, and initData passes them to the presenter
        // unchanged.
        inDeptId = intent.getLongExtra("inDeptId", -1)
        allocationId = intent.getLongExtra("allocationId", -1)
        rcyAllocationDetail.layoutManager = LinearLayoutManager(this)

        rcyAllocationDetail.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this)
                        .showLastDivider()
                        .marginResId(R.dimen.purchase_history_left_margin, R.dimen.purchase_history_right_margin)
                        .colorResId(R.color.ededed)
                        .sizeResId(R.dimen.common_line_hight)
                        .build())
        allocationDetailAdapter = AllocationDetailAdapter()
        rcyAllocationDetail.adapter = allocationDetailAdapter
    }

    // Loading here refetches the detail each time the screen comes back to the foreground, not
    // only when it first opens.
    override fun onResume() {
        super.onResume()
        initData()
    }

    fun initData() {
        showLoading()
        presenter.getAllocationDetail(allocationId, inDeptId, {
            hideLoading()
            hideErrorView()
            tvAllocationDetailInDeptName.text = "${it.storeName}  ${it.fromDeptName}"
            tvAllocationDetailOutDeptName.text = "${it.toStoreName}  ${it.outDeptName}"
            tvAllocationDetailApplyDate.text = StringUtils.isEmpty(it.applyDate)
            tvAllocationDetailApplyPerson.text = StringUtils.isEmpty(it.applyMan)
            // State 1 shows only the pending label and hides the audit time. Any other state, such
            // as 2 or 3, shows the auditor and the audit time.
            if (it.state == 1) {
                tvAllocationDetailAuditor.text = "待确定"
                tvAllocationDetailAuditTime.text = ""
                tvAllocationDetailAuditTime.visibility = View.GONE
            } else {
                tvAllocationDetailAuditor.text = "审核人：${it.sendMan}"
                tvAllocationDetailAuditTime.text = "审核时间：${it.sendDate}"
                tvAllocationDetailAuditTime.visibility = View.VISIBLE
            }
            ivAllocationDetailRefuse.visibility = if (it.state == 3) View.VISIBLE else View.GONE
            allocationDetailAdapter.setData(it.materialList, it.state)
            // The return-goods button is set only for state 2 when warehouse is true. Every other
            // case calls hideRightTitleIco1 instead, so a reload after a state change does not
            // keep an earlier button.
            if (it.state == 2 && it.warehouse) {
                setRightBtn1(R.layout.view_button_return_goods, ReturnGoodsClick(this@AllocationDetailActivity, it))
            } else {
                hideRightTitleIco1()
            }
        }, {
            hideLoading()
            Toast.makeText(this@AllocationDetailActivity, it, Toast.LENGTH_SHORT).show()
            showErrorView(false)
        })
    }

    override fun errorLoadAgain() {
        initData()
    }
}

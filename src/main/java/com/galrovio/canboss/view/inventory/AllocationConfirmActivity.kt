/*
 * Shows an inventory allocation order that is waiting for action and lets the user confirm or
 * refuse it. onCreate first injects the presenter through the Dagger component and reads the
 * order, department and message ids from the intent. It then sets up the list, wires each button
 * to a confirmation dialog and calls initData to load the order. If the loaded order's state is
 * not 1, or a submit succeeds, the screen broadcasts that the message was processed (when a msgId
 * came in), opens AllocationDetailActivity with the same ids and finishes. submit sends the same
 * materialList that initData filled and handed to the adapter.
 */
package com.galrovio.canboss.view.inventory

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast

import cn.galrovio.canboss.log.Info

import com.galrovio.canboss.CanBossAppContext
import com.galrovio.canboss.R
import com.galrovio.canboss.common.PermissionsHolder
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean
import com.galrovio.canboss.utils.DateUtils
import com.galrovio.canboss.utils.StringUtils
import com.galrovio.canboss.utils.log.MLog
import com.galrovio.canboss.view.BaseTitleActivity
import com.galrovio.canboss.view.inventory.adapter.AllocationConfirmAdapter
import com.galrovio.canboss.widget.CommonErrorAlert
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_allocation_confirm.*

import org.jetbrains.anko.sdk21.coroutines.onClick
import org.jetbrains.anko.startActivity

/**调拨确认*/
class AllocationConfirmActivity : BaseTitleActivity(), AllocationConfirmContract.View {
    @Inject
    lateinit var presenter: AllocationConfirmPresenter

    /**
     * -1 means the extra was missing; it is still passed as is to the presenter and to
     * AllocationDetailActivity.
     */
    private var inDeptId: Long = -1
    var allocationId: Long = -1
    lateinit var allocationConfirmAdapter: AllocationConfirmAdapter
    val materialList = ArrayList<InventoryAllocationOrderDetailBean.MaterialListBean>()
    /**
     * -1 means there is no message to mark as processed, so both success paths skip the broadcast.
     */
    private var msgId: Long = -1
    /**
     * Set in initData to store name plus department name, for example storeName "A" and
     * outDeptName "B" give "A B"; both names go into the operation log.
     */
    var outDeptName = ""
    var inDeptName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerAllocationConfirmComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .allocationConfirmModule(AllocationConfirmModule(this))
                .build()
                .inject(this)
        setContentView(R.layout.activity_allocation_confirm)
        setTitle("调拨详情")
        // 清空列表
        materialList.clear()
        inDeptId = intent.getLongExtra("inDeptId", -1)
        allocationId = intent.getLongExtra("allocationId", -1)
        msgId = intent.getLongExtra("msgId", -1)
        //设置RecycleView的分割线
        rcyAllocationConfirm.layoutManager = LinearLayoutManager(this)
        rcyAllocationConfirm.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .marginResId(R.dimen.purchase_history_left_margin, R.dimen.purchase_history_right_margin)
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .build())
        // The adapter's callback argument gets an empty lambda, so that callback does nothing on
        // this screen.
        allocationConfirmAdapter = AllocationConfirmAdapter { }
        rcyAllocationConfirm.adapter = allocationConfirmAdapter
        tvAllocationConfirmRefuse.onClick {
            val alert = CommonErrorAlert(this@AllocationConfirmActivity, "您确定要拒绝调拨吗？")
            alert.setOnEmptyListener(object : CommonErrorAlert.OnEmptyListener {
                override fun setEmpty() {
                    // The log entry is written in the same dialog callback right after submit is
                    // started, so it is recorded whether or not the submit later succeeds.
                    submit(false)
                    val nowTime = DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss")
                    MLog.setData(Info.LogInfo.newBuilder()
                            .setTypeName("调拨-拒绝调拨")
                            .setStoreId("${PermissionsHolder.piStoreId}")
                            .setStoreName("${PermissionsHolder.piStoreName}")
                            .setDeptName("$inDeptName" + "," + "$outDeptName")
                            .setUserName(String.format("操作人:%s", PermissionsHolder.userName))
                            .setTypeId("调拨单id:$allocationId")
                            .setTime(nowTime).build().toByteArray())
                }
            })
            alert.show()
        }
        tvAllocationConfirmConfirm.onClick {
            val alert = CommonErrorAlert(this@AllocationConfirmActivity, "您确定完成调拨吗？")
            alert.setOnEmptyListener(object : CommonErrorAlert.OnEmptyListener {
                override fun setEmpty() {
                    // As with refusal, the confirm log entry does not depend on the submit result.
                    submit(true)
                    val nowTime = DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss")
                    MLog.setData(Info.LogInfo.newBuilder()
                            .setTypeName("调拨-确认调拨")
                            .setStoreId("${PermissionsHolder.piStoreId}")
                            .setStoreName("${PermissionsHolder.piStoreName}")
                            .setDeptName("$inDeptName" + "," + "$outDeptName")
                            .setUserName(String.format("操作人:%s", PermissionsHolder.userName))
                            .setTypeId("调拨单id:$allocationId")
                            .setTime(nowTime).build().toByteArray())
                }
            })
            alert.show()
        }
        initData()
    }

    fun submit(isConfirm: Boolean) {
        showLoading()
        // isConfirm picks confirm or refuse. The whole materialList is sent with each item's
        // current num.
        presenter.submitRefuseOrConfirm(isConfirm, allocationId, materialList, success = {
            hideLoading()
            if (isConfirm) {
                Toast.makeText(this@AllocationConfirmActivity, "调拨成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this@AllocationConfirmActivity, "已拒绝调拨", Toast.LENGTH_SHORT).show()
            }
            // 通知消息已处理
            if (msgId != -1L) {
                sendBroadcast(Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", msgId))
            }
            startActivity<AllocationDetailActivity>("inDeptId" to inDeptId, "allocationId" to allocationId)
            finish()
        }, error = {
            hideLoading()
            Toast.makeText(this@AllocationConfirmActivity, it, Toast.LENGTH_SHORT).show()
        })
    }

    fun initData() {
        showLoading()
        presenter.getAllocationDetail(allocationId, inDeptId, success = { it ->
            hideLoading()
            if (it.state != 1) {
                // 通知消息已处理
                if (msgId != -1L) {
                    sendBroadcast(Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", msgId))
                }
                startActivity<AllocationDetailActivity>("inDeptId" to inDeptId, "allocationId" to allocationId)
                finish()
            } else {
                hideErrorView()
                outDeptName = "${it.toStoreName} ${it.outDeptName}"
                inDeptName = "${it.storeName} ${it.inDeptName}"
                tvAllocationConfirmOutDeptName.text = StringUtils.isEmpty(outDeptName)
                tvAllocationConfirmInDeptName.text = StringUtils.isEmpty(inDeptName)
                tvAllocationConfirmApplyDate.text = StringUtils.isEmpty(it.applyDate)
                tvAllocationConfirmApplyPerson.text = StringUtils.isEmpty(it.applyMan)
                // Items are appended, which is why onCreate cleared the list first.
                materialList.addAll(it.materialList)
                materialList.forEach {
                    // Each item's num is preset to its applied quantity, so an item with
                    // applyQuantity 5 starts at num 5 before it is shown and submitted.
                    it.num = it.applyQuantity
                }
                allocationConfirmAdapter.setData(materialList)
            }
        }, error = {
            hideLoading()
            Toast.makeText(this@AllocationConfirmActivity, it, Toast.LENGTH_SHORT).show()
            showErrorView(false)
        })
    }

    /**
     * Retry hook of the error view; it reruns the full load, including the loading indicator.
     */
    override fun errorLoadAgain() {
        initData()
    }
}

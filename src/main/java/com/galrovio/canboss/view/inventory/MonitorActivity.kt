/*
 * Shows one inventory count for monitoring. It loads the count's header and material list through
 * the injected presenter, lets the user edit one material's quantity in a dialog and submit it on
 * its own, and then confirm the whole count. The ids come from the launching intent. After
 * confirming it opens InventoryHistoryDetailActivity and finishes, and if a message id was given
 * it broadcasts that the message was processed.
 */
package com.galrovio.canboss.view.inventory

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.galrovio.canboss.CanBossAppContext
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean
import com.galrovio.canboss.utils.StringUtils
import com.galrovio.canboss.utils.functions.Action1
import com.galrovio.canboss.utils.mapShow
import com.galrovio.canboss.utils.res2Color
import com.galrovio.canboss.view.BaseTitleActivity
import com.galrovio.canboss.view.inventory.adapter.MonitorAdapter
import com.galrovio.canboss.view.inventory.widget.MonitorMaterialDialog
import com.galrovio.canboss.widget.CommonErrorAlert

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_monitor.*

import org.jetbrains.anko.sdk21.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class MonitorActivity : BaseTitleActivity(), MonitorContract.View {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run first because presenter is lateinit and initData uses it.
        // setContentView must come before initViews because the synthetic view properties resolve
        // against this layout.
        DaggerMonitorComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .monitorModule(MonitorModule(this))
                .build()
                .inject(this)
        setContentView(R.layout.activity_monitor)
        setTitle("盘点详情")
        // A missing countId defaults to 0. A missing msgId defaults to -1, which later means there
        // is no message to mark as processed.
        countId = intent.getLongExtra("countId", 0L)
        mMsgId = intent.getLongExtra("msgId", -1L)
        initViews()
        initData()
    }

    private fun initData() {
        showLoading()
        presenter.getDetail(countId, { it->
            hideLoading()
            // Kept for the confirm step; materialList stays uninitialized until this success
            // callback runs.
            materialList = it.materialList
            with(mAdapter){
                setData(it.materialList)
            }
            val strCategory = when (it.categoryId) {
                1 -> "原材料"
                2 -> "低值易耗"
                else -> "固定资产"
            }
            tvMonitorDept.text = "${it.departmentName}-${strCategory}"
            tvMonitorInventoryDate.text = it.countDate
            tvMonitorPerson.text = it.inventoryName
            tvMonitorSubmitDate.text = it.createdDate
            tvMonitorAmount.text = "金额 ${mapShow(it.amount)}元"
            // The span indices 3 and length-2 skip the three-character prefix and the
            // two-character suffix, so only the formatted amount gets coloured.
            val lossTxt = "（损益${mapShow(it.profitLostAmount)}元）"
            // Colour the amount part: neutral for zero, red for profit, green for loss
            val lossSpanned = StringUtils.changeTextViewColor(lossTxt, 3, lossTxt.length-2,
                    if (it.profitLostAmount == 0.0) res2Color(R.color.a00000)
                    else if (it.profitLostAmount > 0.0) res2Color(R.color.df302b)
                    else res2Color(R.color.smart_05b14a))
            tvMonitorLoss.text = lossSpanned
        }, { e ->
            hideLoading()
            toast(e)
        })
    }

    private fun initViews() {
        tvMonitorConfirm.onClick {
            CommonErrorAlert(this@MonitorActivity, resources.getString(R.string.inventory_confirm_hint)).apply {
                setOnEmptyListener {
                    // If the detail has not loaded yet or failed to load, confirming does nothing,
                    // since there is no list to send.
                    if (!this@MonitorActivity::materialList.isInitialized) return@setOnEmptyListener
                    showLoading()
                    presenter.confirm(materialList, countId, {
                        hideLoading()
                        if(mMsgId != -1L)
                            // Sent only when the screen was opened with a msgId.
                            sendBroadcast(Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", mMsgId))
                        toast("监盘成功")
                        startActivity<InventoryHistoryDetailActivity>("countId" to countId)
                        finish()
                    },{ code, msg ->
                        hideLoading()
                        // Code 3 still moves on to the history screen, passing show=true and the
                        // msgId; any other error keeps the user here and shows the message.
                        if (code == 3) {
                            startActivity<InventoryHistoryDetailActivity>("countId" to countId, "show" to true, "msgId" to mMsgId)
                            finish()
                        }
                        else {
                            showErrorView(false)
                            toast(msg)
                        }
                    })

                }
            }.show()
        }
        rcyMonitor.layoutManager = LinearLayoutManager(this)
        // Clicking an item opens a dialog for that material. The dialog's Action1 callback
        // receives the edited item and submits its quantity under this count.
        mAdapter = MonitorAdapter {
            MonitorMaterialDialog(this).also {
                it.show()
            }.setData(it, Action1{
                showLoading()
                presenter.submitMonitorMaterial(countId,it.materialId,it.quantity,{
                    hideLoading()
                    // Any success value other than 1 just ends the loading state without a
                    // message.
                    if (it.success == 1){
                        toast("保存成功")
                    }
                },{
                    hideLoading()
                    toast(it)
                })
                // Runs as soon as the request is sent, before either callback.
                mAdapter.notifyDataSetChanged()
            })
        }.apply { rcyMonitor.adapter = this }

    }

    /**
     * -1 means the screen was not opened from a message.
     */
    var mMsgId = -1L
    var countId = 0L
    lateinit var mAdapter: MonitorAdapter
    lateinit var materialList: List<InventoryMonitorNoDetailBean.MaterialListBean>
    @Inject
    lateinit var presenter: MonitorPresenter
}

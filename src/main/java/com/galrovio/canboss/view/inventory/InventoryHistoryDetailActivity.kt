/*
 * Shows the details of one inventory count. onCreate builds the Dagger graph, reads the count id
 * and optional message id from the intent, sets up the material list, then asks the presenter for
 * the detail record. The success callback fills the header fields and hands the material list to
 * the adapter, while the error callback shows a toast. Injection has to run before initData,
 * because that is the first use of presenter. initViews has to run before initData so that
 * mAdapter is set when results arrive.
 */
package com.galrovio.canboss.view.inventory

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.galrovio.canboss.CanBossAppContext
import com.galrovio.canboss.R
import com.galrovio.canboss.utils.StringUtils
import com.galrovio.canboss.utils.mapShow
import com.galrovio.canboss.utils.res2Color
import com.galrovio.canboss.view.BaseTitleActivity
import com.galrovio.canboss.view.inventory.adapter.InventoryHistoryDetailAdapter
import com.galrovio.canboss.widget.CommonErrorAlert
import javax.inject.Inject

class InventoryHistoryDetailActivity : BaseTitleActivity(), InventoryHistoryDetailContrat.View {

    /**
     * Defaults to 0 when the intent carries no "countId"; the value goes unchanged to the
     * presenter.
     */
    var countId: Long = 0

    /**
     * -1 means the screen was not opened from a message, so no processed-message broadcast is
     * sent.
     */
    var mMsgId: Long = -1

    lateinit var mAdapter: InventoryHistoryDetailAdapter

    @Inject
    lateinit var presenter: InventoryHistoryDetailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Builds the component with this activity as the view the presenter receives, then fills
        // the @Inject fields.
        DaggerInventoryHistoryDetailComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .inventoryHistoryDetailModule(InventoryHistoryDetailModule(this)).build().inject(this)


        setContentView(R.layout.activity_inventory_history_detail)

        setTitle("盘点详情")

        countId = intent.getLongExtra("countId", 0)
        mMsgId = intent.getLongExtra("msgId", -1)

        // When the caller sets "show", an alert says the count sheet is already confirmed and
        // cannot be submitted again; the screen still loads its data.
        val inventoryShow = intent.getBooleanExtra("show", false)
        if (inventoryShow) {
            val commonErrorAlert = CommonErrorAlert(this, "盘点单已确认，不能重复提交")
            commonErrorAlert.setGotIt()
            commonErrorAlert.show()
        }

        initViews()

        initData()

        // Opened from a message: mark that message as processed
        if (mMsgId != -1L) {
            this.sendBroadcast(Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", mMsgId))
        }


    }

    private fun initData() {
        showLoading()
        // Both callbacks hide the loading indicator first, so it is dismissed whichever way the
        // request ends.
        presenter.getDetail(countId, {
            hideLoading()
            mAdapter.setData(it.materialList)
            // Any category id other than 1 or 2, including unknown ones, is shown as fixed assets.
            val categoryName = when (it.categoryId) {
                1 -> "原材料"
                2 -> "低值易耗"
                else -> "固定资产"
            }
            (findViewById<TextView>(R.id.tvInventoryHistoryDept)!!).text = it.departmentName + "-" + categoryName
            (findViewById<TextView>(R.id.tvInventoryHistoryInventoryDate)!!).text = it.countDate
            (findViewById<TextView>(R.id.tvInventoryHistoryPerson)!!).text = if (it.inventoryName.isEmpty()) "系统补单" else it.inventoryName
            (findViewById<TextView>(R.id.tvInventoryHistorySubmitDate)!!).text = it.createdDate
            (findViewById<TextView>(R.id.tvInventoryHistoryAmount)!!).text = "金额 ${mapShow(it.amount)}元"

            val loss = "（损益${mapShow(it.profitLostAmount)}元）"

            // Zero, a gain and a loss each get their own colour. The colour is applied from index
            // 3, just after the three-character prefix, to length minus 2, just before the
            // two-character suffix, so only the amount inside the brackets is tinted.
            val changeColor = when {
                it.profitLostAmount == 0.0 -> res2Color(R.color.a00000)
                it.profitLostAmount > 0.0 -> res2Color(R.color.df302b)
                else -> res2Color(R.color.smart_05b14a)
            }

            (findViewById<TextView>(R.id.tvInventoryHistoryLoss)!!).text = StringUtils.changeTextViewColor(loss, 3, loss.length - 2, changeColor)
            // Only status 3 shows the supervisor, with an automatic-supervision label when the
            // name is empty, plus the confirm date. Any other status shows pending supervision and
            // hides the date view.
            if (it.statusId == 3) {
                (findViewById<TextView>(R.id.tvInventoryHistoryStateOrConfirmPerson)!!).text = "监盘人 " + if (it.supervisionName.isEmpty()) "自动监盘" else it.supervisionName
                (findViewById<TextView>(R.id.tvInventoryHistoryConfirmDate)!!).text = it.confirmDate
                (findViewById<TextView>(R.id.tvInventoryHistoryConfirmDate)!!).visibility = View.VISIBLE
            } else {
                (findViewById<TextView>(R.id.tvInventoryHistoryStateOrConfirmPerson)!!).text = "待监盘"
                (findViewById<TextView>(R.id.tvInventoryHistoryConfirmDate)!!).visibility = View.GONE
            }

        }, {
            hideLoading()
            // The message is empty when the failure carried none, since the presenter substitutes
            // "" for null.
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * Sets a vertical list layout and attaches an empty adapter that initData fills later.
     */
    private fun initViews() {
        (findViewById<RecyclerView>(R.id.rcyInventoryHistory)!!).layoutManager = LinearLayoutManager(this)
        mAdapter = InventoryHistoryDetailAdapter()
        (findViewById<RecyclerView>(R.id.rcyInventoryHistory)!!).adapter = mAdapter
    }
}

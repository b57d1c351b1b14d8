/*
 * Shows the changed records behind one modification notification. onCreate reads a type id and a
 * record id from the launching intent, injects the presenter, shows the loading state and asks the
 * presenter for the details. It then fills the header label, tip and title for that type. The
 * presenter answers through onDetail or onError, and each of these ends the loading state.
 * onDetail puts the total amount in the header and hands the record group to a list adapter.
 */
package com.galrovio.canboss.view.smartmanage.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import android.widget.Toast
import com.galrovio.canboss.CanBossAppContext
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.smart.ModifyNotifyRecordGroup
import com.galrovio.canboss.view.BaseTitleActivity
import javax.inject.Inject

class ModifyNotificationActivity: BaseTitleActivity(), ModifyNotificationContract.View {
    @Inject
    lateinit var presenter: ModifyNotificationContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_notification)

        // Injection has to happen before presenter is used below, since reading the lateinit
        // property earlier would throw.
        DaggerModifyNotificationComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .modifyNotificationPresenterModule(ModifyNotificationPresenterModule(this))
                .build()
                .inject(this)

        // Only the layout manager is set here; the adapter is attached later, once the details
        // arrive in onDetail.
        val recyclerView = findViewById<RecyclerView>(R.id.rcy_detail)!!
        recyclerView.layoutManager = LinearLayoutManager(this)

        val intent = this.intent

        // A missing typeId gives 0. That value matches none of the branches below, and the
        // presenter answers it with a null group, so the screen only drops its loading state.
        val type = intent.getIntExtra("typeId", 0)
        val id = intent.getLongExtra("id", 0L)

        // Shown before the request so that the hideLoading in onDetail or onError always has a
        // loading state to close.
        showLoading()

        presenter.findDetails(id, type)

        // Types 1 to 4 match the record groups the presenter picks. Any other type leaves the
        // layout's own label, tip and title untouched.
        when(type) {
            1 -> {
                val label = findViewById<TextView>(R.id.txt_label)!!
                label.text = "累计金额上升"

                val tips = findViewById<TextView>(R.id.txt_tips)!!
                tips.text = "仅显示金额上升的物料"

                setTitle("收货单修改明细")
            }
            2 -> {
                val label = findViewById<TextView>(R.id.txt_label)!!
                label.text = "累计金额下降"

                val tips = findViewById<TextView>(R.id.txt_tips)!!
                tips.text = "仅显示金额下降的物料"

                setTitle("退货单修改明细")
            }
            3 -> {
                val label = findViewById<TextView>(R.id.txt_label)!!
                label.text = "收货金额上升"

                val tips = findViewById<TextView>(R.id.txt_tips)!!
                tips.text = "仅显示金额上升的物料"

                setTitle("定价单修改明细")
            }
            4 -> {
                val label = findViewById<TextView>(R.id.txt_label)!!
                label.text = "累计收货金额"

                val tips = findViewById<TextView>(R.id.txt_tips)!!
                tips.text = ""

                setTitle("补录收货单明细")
            }

        }
    }

    /**
     * A null group still hides the loading state. Every minus sign is stripped from the amount, so
     * "-12.50" is shown as "12.50元".
     */
    override fun onDetail(detail: ModifyNotifyRecordGroup?) {
        detail?.let {
            val price = findViewById<TextView>(R.id.txt_price)!!
            price.text = "${it.amount.replace("-", "")}元"

            val recyclerView = findViewById<RecyclerView>(R.id.rcy_detail)!!
            // Setting a new adapter rebuilds every row. The adapter picks its row layout from the
            // group's tID, which the presenter fills in.
            recyclerView.adapter = ModifyNotificationAdapter(it)
        }
        hideLoading()
    }

    override fun onError(error: String) {
        hideLoading()

        val toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast.show()
    }
}

/*
 * Shows a summary of one message's modification records, split into up to four sections by record
 * type. onCreate injects the presenter, reads the message id and title from the intent, shows a
 * loading state and asks the presenter for the summary. The presenter answers through onDetail or
 * onError, and each of these clears the loading state. A section is made visible and given a click
 * listener only when a summary of its type arrives.
 */
package com.galrovio.canboss.view.smartmanage.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.galrovio.canboss.CanBossAppContext
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.smart.ModifySummary
import com.galrovio.canboss.view.BaseTitleActivity

import javax.inject.Inject

class ModifySummaryActivity : BaseTitleActivity(), ModifySummaryContract.View {
    @Inject
    lateinit var presenter: ModifySummaryContract.Presenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_summary)
        setTitle("详情")
        // Injection must run before presenter is used below; reading the lateinit property earlier
        // throws UninitializedPropertyAccessException.
        DaggerModifySummaryComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .modifySummaryModule(ModifySummaryModule(this))
                .build().inject(this)
        // A missing msgId extra yields 0, which is still sent to the presenter.
        val msgId = intent.getLongExtra("msgId", 0);
        val title = intent.getStringExtra("title");
        val txtTitle = findViewById<TextView>(R.id.txt_title)!!;
        txtTitle.text = title;
        showLoading()
        presenter.findSummary(msgId)
    }

    /**
     * Each summary's typeId picks the section it fills. Unknown types are skipped, a repeated type
     * overwrites that section's text and listener, and an empty list shows nothing but still hides
     * loading.
     */
    override fun onDetail(detail: List<ModifySummary>) {
        for (summary in detail) {
            when (summary.typeId) {
                1 -> {
                    val lytRecv = findViewById<View>(R.id.lyt_recv)!!
                    lytRecv.visibility = View.VISIBLE
                    val txtRecvPrice = findViewById<TextView>(R.id.txt_recv_price)!!
                    // Every minus sign is removed before the unit is appended, so an amount of
                    // "-12.50" shows as "12.50元".
                    txtRecvPrice.text = summary.amount.replace("-", "") + "元"
                    val txtRecvInfo = findViewById<TextView>(R.id.txt_recv_count)!!;
                    txtRecvInfo.text = "修改记录  ${summary.number}条"
                    findViewById<View>(R.id.lyt_recv)!!.setOnClickListener(RecvClickListener(summary, this))
                }
                2 -> {
                    val lytReturn = findViewById<View>(R.id.lyt_return)!!
                    lytReturn.visibility = View.VISIBLE
                    val txtReturnPrice = findViewById<TextView>(R.id.txt_return_price)!!
                    txtReturnPrice.text = summary.amount.replace("-", "") + "元"
                    val txtReturnCount = findViewById<TextView>(R.id.txt_return_count)!!;
                    txtReturnCount.text = "修改记录  ${summary.number}条"
                    findViewById<View>(R.id.lyt_return)!!.setOnClickListener(ReturnClickListener(summary, this))
                }
                3 -> {
                    val lytPrice = findViewById<View>(R.id.lyt_price)!!
                    lytPrice.visibility = View.VISIBLE
                    val txtPrice = findViewById<TextView>(R.id.tx_price)!!
                    txtPrice.text = summary.amount.replace("-", "") + "元"
                    val txtPriceCount = findViewById<TextView>(R.id.txt_price_count)!!;
                    txtPriceCount.text = "修改记录  ${summary.number}条"
                    findViewById<View>(R.id.lyt_price)!!.setOnClickListener(PriceClickListener(summary, this))
                }
                // Type 4 labels its count as "新增记录" where types 1 to 3 use "修改记录".
                4 -> {
                    val lytSupplement = findViewById<View>(R.id.lyt_supplement)!!
                    lytSupplement.visibility = View.VISIBLE
                    val txtSupplementPrice = findViewById<TextView>(R.id.txt_supplement_price)!!
                    txtSupplementPrice.text = summary.amount.replace("-", "") + "元"
                    val txtSupplementCount = findViewById<TextView>(R.id.txt_supplement_count)!!
                    txtSupplementCount.text = "新增记录  ${summary.number}条"
                    findViewById<View>(R.id.lyt_supplement)!!.setOnClickListener(SupplementClickListener(summary, this))
                }

            }

        }
        hideLoading()

    }

    /**
     * The message comes from the presenter: either the exception's own error text or a full stack
     * trace.
     */
    override fun onError(message: String) {
        hideLoading()
        val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast.show()
    }
}

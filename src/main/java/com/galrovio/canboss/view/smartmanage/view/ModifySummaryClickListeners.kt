package com.galrovio.canboss.view.smartmanage.view

import android.app.Activity
import android.content.Intent
import android.view.View
import com.galrovio.canboss.model.bean.smart.ModifySummary

/**
 * Opens the change details of one section of the summary: the section's type and the notice id
 * (the summary screen's msgId), as ModifyNotificationActivity reads them.
 */
private fun openModifyDetail(activity: Activity, summary: ModifySummary) {
    activity.startActivity(Intent(activity, ModifyNotificationActivity::class.java)
            .putExtra("typeId", summary.typeId)
            .putExtra("id", activity.intent.getLongExtra("msgId", 0)))
}

/** The receiving-document section. */
class RecvClickListener(private val summary: ModifySummary, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) = openModifyDetail(activity, summary)
}

/** The return-document section. */
class ReturnClickListener(private val summary: ModifySummary, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) = openModifyDetail(activity, summary)
}

/** The pricing-document section. */
class PriceClickListener(private val summary: ModifySummary, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) = openModifyDetail(activity, summary)
}

/** The supplementary-receiving section. */
class SupplementClickListener(private val summary: ModifySummary, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) = openModifyDetail(activity, summary)
}

/*
 * Shows a modal overlay with the caller's text str and three buttons. The say-again button passes
 * type 1 to callType and the add button passes type 2, each before dismissing. The close button
 * only dismisses. The text label is found while the view is built and filled in afterwards.
 */
package com.galrovio.canboss.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrovio.canboss.R
import com.galrovio.canboss.utils.inflate
import org.jetbrains.anko.sdk21.coroutines.onClick

class VoiceNoSearchMaterialAlert(
    activity: Activity,
    private val callType: (type: Int) -> Unit,
    val str: String
) : OverLayer(activity) {

    /**
     * Assigned only in getView, so reading it before getView has run throws.
     */
    private lateinit var tvStr: TextView

    init {
        container.onClick {
            //禁止点击背景关闭
        }
        // This works only if getView has already run by the time this init block executes, because
        // tvStr is set nowhere else.
        tvStr.text = str
    }

    override fun getView(context: Context?, parent: ViewGroup?): View {
        return inflate(R.layout.view_voice_no_search_material, parent!!, false).apply {
            tvStr = findViewById(R.id.tvVoiceNoSearchMaterialStr)!!
            findViewById<View>(R.id.tvVoiceNoSearchMaterialSayAgain)!!.onClick {
                callType(1)
                dismiss()
            }

            findViewById<View>(R.id.tvVoiceNoSearchMaterialAdd)!!.onClick {
                callType(2)
                dismiss()
            }

            findViewById<View>(R.id.tvVoiceNoSearchMaterialClose)!!.onClick {
                dismiss()
            }
        }
    }
}

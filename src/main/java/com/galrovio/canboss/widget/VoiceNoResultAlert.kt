/*
 * Shows a modal overlay after a voice request gets no result, with three buttons. The say-again
 * button reports type 1 to callType and the add button reports type 2, each before dismissing. The
 * close button dismisses without calling callType.
 */
package com.galrovio.canboss.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.galrovio.canboss.R
import com.galrovio.canboss.utils.inflate
import org.jetbrains.anko.sdk21.coroutines.onClick

class VoiceNoResultAlert(activity: Activity, private val callType: (type: Int) -> Unit) :
    OverLayer(activity) {

    init {
        container.onClick {
            //禁止点击背景关闭
        }
    }

    override fun getView(context: Context?, parent: ViewGroup?): View {
        // parent is force-unwrapped, so calling getView with a null parent throws.
        return inflate(R.layout.view_voice_no_result, parent!!, false).apply {
            findViewById<View>(R.id.tvVoiceNoResultSayAgain)!!.onClick {
                callType(1)
                dismiss()
            }

            findViewById<View>(R.id.tvVoiceNoResultAdd)!!.onClick {
                callType(2)
                dismiss()
            }

            findViewById<View>(R.id.tvVoiceNoResultClose)!!.onClick {
                dismiss()
            }
        }
    }
}

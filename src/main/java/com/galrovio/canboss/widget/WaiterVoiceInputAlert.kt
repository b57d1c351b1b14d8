package com.galrovio.canboss.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.galrovio.canboss.R
import com.galrovio.canboss.utils.inflate
import org.jetbrains.anko.sdk21.coroutines.onClick

/**
 * Shows a modal overlay with one cancel button, which calls cancelInput and then dismisses the
 * overlay.
 */
class WaiterVoiceInputAlert(activity: Activity, private val cancelInput: () -> Unit) :
    OverLayer(activity) {
    init {
        container.onClick {
            //禁止点击背景关闭
        }
    }

    override fun getView(context: Context?, parent: ViewGroup?): View {
        return inflate(R.layout.view_waiter_voice_input, parent!!, false).apply {
            findViewById<View>(R.id.tvWaiterVoiceInputCancel)!!.onClick {
                // The callback runs before dismiss, so the caller reacts while the overlay is
                // still showing.
                cancelInput()
                dismiss()
            }
        }
    }
}

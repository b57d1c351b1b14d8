/*
 * Shows an overlay warning that some items are still uncounted and reports the choice through
 * callBack: 1 for submit, 2 for look, nothing for cancel; every button dismisses the overlay.
 */
package com.galrovio.canboss.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrovio.canboss.R
import com.galrovio.canboss.utils.inflate
import org.jetbrains.anko.sdk21.coroutines.onClick

class InventorySubmitMustAlert(val context: Context,mustInventoryCount:Int,val callBack:(Int)->Unit):OverLayer(context) {

    private lateinit var tvStr: TextView

    init {
        // Swallow taps on the container itself
        container.onClick {}
        // tvStr is set only in getView, so this line needs OverLayer to have built the view before
        // this init block runs, or the lateinit access throws.
        tvStr.text = "还有${mustInventoryCount}个待盘物料尚未盘点，您确定要提交盘点单吗？（未盘的物料系统将自动补0）"
    }

    override fun getView(context: Context?, parent: ViewGroup?): View {
         // Throws when parent is null.
         val view=inflate(R.layout.view_inventory_submit_must,parent!!,false)
        tvStr = view.findViewById(R.id.tvInventorySubmitMust)!!

         view.findViewById<View>(R.id.tvInventorySubmitMustSubmit)!!.onClick {
             callBack(1)
             dismiss()
         }
        view.findViewById<View>(R.id.tvInventorySubmitMustLook)!!.onClick {
            callBack(2)
            dismiss()
        }
        view.findViewById<View>(R.id.tvInventorySubmitMustCancel)!!.onClick {
            dismiss()
        }
        return view
    }
}

/*
 * Shows a bottom sheet for editing the quantity of one material in an allocation order, then
 * writes the new value into the passed bean and calls callBack. The sheet spans the full window
 * width and ignores taps outside it, while the close icon and cancel dismiss it without changes.
 * The stock line shows current inventory followed by outDeptName in brackets.
 */
package com.galrovio.canboss.view.inventory.widget

import android.app.Activity
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.view.WindowManager

import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean
import com.galrovio.canboss.utils.DoubleOperation
import com.galrovio.canboss.utils.StringUtils

import kotlinx.android.synthetic.main.dialog_allocation_modify_material.*

import org.jetbrains.anko.sdk21.coroutines.onClick

class AllocationModifyMaterialDialog(val context: Activity, val bean: InventoryAllocationOrderDetailBean.MaterialListBean, private val outDeptName: String, val callBack: ()-> Unit): BottomSheetDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_allocation_modify_material)
        val p = window?.attributes
        setCanceledOnTouchOutside(false)
        p?.width = WindowManager.LayoutParams.MATCH_PARENT
        // Writing the attributes back applies the MATCH_PARENT width to the window.
        window?.attributes = p
        ivAllocationModifyDialogClose.onClick { dismiss() }
        tvAllocationModifyDialogName.setText(StringUtils.isEmpty(bean.name))
        tvAllocationModifyDialogUnit.setText(StringUtils.isEmpty(bean.unit))
        letAllocationModifyDialogApplyNumber.setText(DoubleOperation.getDecimalsRemoveEndZero(bean.applyQuantity))
        letAllocationModifyDialogStock.setText(DoubleOperation.getDecimalsRemoveEndZero(bean.currentInventory) + " (" + outDeptName + ")")
        letAllocationModifyDialogNumber.setText(DoubleOperation.getDecimalsRemoveEndZero(bean.num))
        tvAllocationModifyDialogCancel.onClick {
            dismiss()
        }
        tvAllocationModifyDialogSave.onClick {
            // Empty or non-numeric input gives null, so save does nothing and the sheet stays
            // open; "12.50" stores 12.5.
            val num = letAllocationModifyDialogNumber.text.toString().toDoubleOrNull() ?: return@onClick
            // The bean is changed in place, so the caller sees the new num through its own
            // reference when callBack runs.
            bean.num = num
            callBack()
            dismiss()
        }
    }
}

/*
 * Row holder for type 4 groups. It looks up its eight text views once, when the row is created.
 * setRecord then copies one record's date, operator, supplier, material, reason, new quantity, new
 * price and new amount into them.
 */
package com.galrovio.canboss.view.smartmanage.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.smart.ModifyNotifyRecord

class ModifyNotificationSupplementViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {

    /**
     * Each lookup is asserted non-null, so a row layout missing any of these ids throws as soon as
     * the row is created.
     */
    val txtTime = itemView.findViewById<TextView>(R.id.txt_time)!!
    val txtOpName = itemView.findViewById<TextView>(R.id.txt_op_name)!!
    val txtSupplier = itemView.findViewById<TextView>(R.id.txt_supplier_name)!!
    val txtMaterial = itemView.findViewById<TextView>(R.id.txt_material)!!
    val txtReason = itemView.findViewById<TextView>(R.id.txt_reason)!!
    val txtCount = itemView.findViewById<TextView>(R.id.txt_count)!!
    val txtPrice = itemView.findViewById<TextView>(com.galrovio.canboss.newrestaurant.R.id.txt_price)!!
    val txtAmount = itemView.findViewById<TextView>(R.id.txt_amount)!!

    /**
     * Called on every bind, and all eight views are overwritten, so a recycled row keeps nothing
     * from the record it showed before.
     */
    fun setRecord(record: ModifyNotifyRecord) {
        txtTime.text = record.documentsDate
        txtOpName.text = record.operatorName
        txtSupplier.text = record.supplierName
        txtMaterial.text = record.materialName
        txtReason.text = record.reason
        txtCount.text = record.newQuantity
        txtPrice.text = record.newPrice
        txtAmount.text = record.newAmount
    }
}

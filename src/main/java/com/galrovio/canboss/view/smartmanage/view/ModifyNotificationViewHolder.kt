/*
 * Binds one modification record to a list row whose text views are looked up once when the holder
 * is created and reused on every bind. setRecord first writes the fields shared by every record
 * type. It then lets typeId choose the time label, the labels of rows 1 and 3, and whether row 1
 * compares quantities or shows the unit name. Row 2 has no label field, so its label comes only
 * from the layout.
 */
package com.galrovio.canboss.view.smartmanage.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.smart.ModifyNotifyRecord

class ModifyNotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val txtTimeLabel: TextView
    val txtTime: TextView
    val txtOpName: TextView
    val txtSupplier: TextView
    val txtMaterial: TextView
    /**
     * Rows 1 and 3 have both label and value views because their labels change with typeId; row 2
     * has only value views and always shows the old and new price.
     */
    val txtOldLabel1: TextView
    val txtNewLabel1: TextView
    val txtOldVal1: TextView
    val txtNewVal1: TextView
    val txtOldVal2: TextView
    val txtNewVal2: TextView
    val txtOldLabel3: TextView
    val txtNewLabel3: TextView
    val txtOldVal3: TextView
    val txtNewVal3: TextView
    val txtReason: TextView

    //typeId 1收货单 2退货单 3商品定价表
    fun setRecord(record: ModifyNotifyRecord, typeId: Int) {
        txtTime.text = record.documentsDate
        txtOpName.text = record.operatorName
        txtSupplier.text = record.supplierName
        txtMaterial.text = record.materialName
        txtOldVal2.text = record.oldPrice
        txtOldVal3.text = record.oldAmount
        txtNewVal2.text = record.newPrice
        txtNewVal3.text = record.newAmount
        txtReason.text = record.reason

        // Any typeId other than 1, 2 or 3 writes none of the time label, the row 1 labels and
        // values, or the row 3 labels, so they keep the layout's text or whatever the views last
        // showed.
        when (typeId) {
            1 -> {
                txtOldVal1.text = record.oldQuantity
                txtNewVal1.text = record.newQuantity
                txtTimeLabel.text = "收货单时间"
                txtOldLabel1.text = "收货数量"
                txtNewLabel1.text = "收货数量"
                txtOldLabel3.text = "金额(元)"
                txtNewLabel3.text = "金额(元)"
            }

            2 -> {
                txtOldVal1.text = record.oldQuantity
                txtNewVal1.text = record.newQuantity
                txtTimeLabel.text = "退货单时间"
                txtOldLabel1.text = "退货数量"
                txtNewLabel1.text = "退货数量"
                txtOldLabel3.text = "金额(元)"
                txtNewLabel3.text = "金额(元)"
            }
            // Here row 1 shows the same unit name on both sides instead of quantities, and
            // oldQuantity and newQuantity are not shown at all.
            3 -> {
                txtOldVal1.text = record.unitName
                txtNewVal1.text = record.unitName
                txtTimeLabel.text = "定价单周期"
                txtOldLabel1.text = "单位"
                txtNewLabel1.text = "单位"
                txtOldLabel3.text = "收货金额(元)"
                txtNewLabel3.text = "收货金额(元)"
            }


        }

    }

    /**
     * The !! after each lookup makes a missing id fail here, when the holder is built, rather than
     * later during a bind.
     */
    init {
        txtTimeLabel = itemView.findViewById<TextView>(R.id.txt_label_time)!!
        txtTime = itemView.findViewById<TextView>(R.id.txt_time)!!
        txtOpName = itemView.findViewById<TextView>(R.id.txt_op_name)!!
        txtSupplier = itemView.findViewById<TextView>(R.id.txt_supplier_name)!!
        txtMaterial = itemView.findViewById<TextView>(R.id.txt_material)!!
        txtOldLabel1 = itemView.findViewById<TextView>(R.id.txt_old_label1)!!
        txtNewLabel1 = itemView.findViewById<TextView>(R.id.txt_new_label1)!!
        txtOldVal1 = itemView.findViewById<TextView>(R.id.txt_old_val1)!!
        txtNewVal1 = itemView.findViewById<TextView>(R.id.txt_new_val1)!!
        txtOldVal2 = itemView.findViewById<TextView>(R.id.txt_old_val2)!!
        txtNewVal2 = itemView.findViewById<TextView>(R.id.txt_new_val2)!!
        txtOldLabel3 = itemView.findViewById<TextView>(R.id.txt_old_label3)!!
        txtNewLabel3 = itemView.findViewById<TextView>(R.id.txt_new_label3)!!
        txtOldVal3 = itemView.findViewById<TextView>(R.id.txt_old_val3)!!
        txtNewVal3 = itemView.findViewById<TextView>(R.id.txt_new_val3)!!
        txtReason = itemView.findViewById<TextView>(R.id.txt_reason)!!
    }
}

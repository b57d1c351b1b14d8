/*
 * Shows the suppliers in mData as checkbox rows in a dialog list and keeps a single selection in
 * selectPosition, which starts at the constructor's position. Tapping a row stores that row's
 * position and rebinds every row, so only the tapped row stays checked. Callers can read
 * selectPosition afterwards, but only the adapter can change it.
 */
package com.galrovio.canboss.view.purchase.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean
import com.galrovio.canboss.utils.inflate
import org.jetbrains.anko.sdk21.coroutines.onClick

/**
 *
 * @describe 采购 dialog 中的供应商选择item
 */
class PurchaseDetailItemDialogAdapter(val mData: List<PurchaseMaterialListBean.MaterialListBean.SupplierListBean>, val position: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * If the starting position is outside 0 until mData.size, no row shows as checked until the
     * user taps one.
     */
    var selectPosition = position
        private set

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as PurchaseItemDialogHolder
        itemHolder.cbSelect.isChecked = position == selectPosition
        itemHolder.cbSelect.text = mData[position].supplierName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PurchaseItemDialogHolder(inflate(R.layout.item_purchase_detail_item_dialog, parent, false))
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class PurchaseItemDialogHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val cbSelect: CheckBox = view.findViewById<CheckBox>(R.id.cbPurchaseDetailDialogItemSupplier)!!

        init {

            itemView.onClick {
                // If the holder is not bound to a row at tap time, adapterPosition is -1, and then
                // no row is checked after the rebind.
                selectPosition = adapterPosition
                // A full rebind is needed so the previously checked row gets isChecked reset to
                // false.
                notifyDataSetChanged()
            }

        }

    }

}

/*
 * Lists materials to confirm, each with a unit and an editable quantity, and keeps exactly one row
 * ticked. selectPosition is the shared state. Tapping a row or focusing its quantity field moves
 * the selection, and the affected rows are redrawn so only that index shows a ticked checkbox.
 * Text typed into a field is written straight into that row's bean as tempQuantity.
 * onBindViewHolder reads tempQuantity back, so edits survive row recycling. setData must be called
 * before the list is laid out, because mData is lateinit and getItemCount reads it.
 */
package com.galrovio.canboss.view.inventory.adapter

import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.utils.inflate
import com.galrovio.canboss.utils.mapShow
import com.galrovio.canboss.widget.LimitEditText

import org.jetbrains.anko.sdk21.coroutines.onClick
import org.jetbrains.anko.sdk21.coroutines.onFocusChange

class InventoryConfirmMaterialAdapter : RecyclerView.Adapter<InventoryConfirmMaterialAdapter.ConfirmMaterialHolder>() {

    /**
     * This holds the caller's list itself, so quantity edits land in the caller's beans.
     */
    private lateinit var mData: ArrayList<InventoryRawBean.MaterialListBean>

    /**
     * This is the index of the ticked row, and it starts at 0, so the first row begins selected.
     */
    var selectPosition = 0

    fun setData(data: ArrayList<InventoryRawBean.MaterialListBean>) {
        this.mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InventoryConfirmMaterialAdapter.ConfirmMaterialHolder {
        return ConfirmMaterialHolder(inflate(R.layout.item_confirm_material, parent, false))
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: InventoryConfirmMaterialAdapter.ConfirmMaterialHolder, position: Int) {
        val materialBean = mData[position]
        // Every bind sets the checkbox, so recycled rows other than the selected one are always
        // cleared.
        holder.cbInventoryConfirmMaterialName.isChecked = selectPosition == position
        holder.cbInventoryConfirmMaterialName.text = materialBean.materialName
        holder.tvInventoryConfirmMaterialUnit.text = materialBean.unitName
        val quantity = materialBean.tempQuantity

        // A cleared quantity is stored as null and shown as an empty field
        holder.edInventoryConfirmMaterialNumber.setText(if (quantity == null) "" else mapShow(quantity))
    }

    inner class ConfirmMaterialHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cbInventoryConfirmMaterialName = itemView.findViewById<CheckBox>(R.id.cbInventoryConfirmMaterialName)!!
        val tvInventoryConfirmMaterialUnit = itemView.findViewById<TextView>(R.id.tvInventoryConfirmMaterialUnit)!!
        val edInventoryConfirmMaterialNumber = itemView.findViewById<LimitEditText>(R.id.edInventoryConfirmMaterialNumber)!!

        init {
            itemView.onClick {
                // Tapping the row that is already selected returns early and skips a full redraw.
                if (selectPosition == adapterPosition) return@onClick
                selectPosition = adapterPosition
                // All rows are redrawn because the previous selection must be unticked as well as
                // this one ticked.
                notifyDataSetChanged()
            }

            edInventoryConfirmMaterialNumber.onFocusChange { _, hasFocus ->
                if (hasFocus && selectPosition != adapterPosition) {
                    val oldPos = selectPosition
                    selectPosition = adapterPosition
                    // Only the old row is rebound. This row's checkbox is ticked directly below
                    // instead, which avoids rerunning setText on the field that is gaining focus.
                    notifyItemChanged(oldPos)

                    cbInventoryConfirmMaterialName.isChecked = true
                }
            }

            edInventoryConfirmMaterialNumber.addTextChangedListener(object : TextWatcher {

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable?) {

                    val materialListBean = mData[adapterPosition]
                    // Typing "2.5" stores 2.5, and clearing the field stores null. setText during
                    // binding also fires this watcher, which writes the shown value back into that
                    // row's bean.
                    materialListBean.tempQuantity = if (!s.isNullOrEmpty()) s.toString().toDouble() else null
                }
            })

        }
    }
}

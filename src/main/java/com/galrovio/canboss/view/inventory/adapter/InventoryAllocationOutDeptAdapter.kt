/*
 * Shows departments as a list of name rows and hands the tapped department to the caller through
 * clicksDept. onCreateViewHolder gives each new row a click callback. On a tap, that callback
 * looks up the department in data using the row's position at that moment. onBindViewHolder only
 * writes the department name into the row's text view. data is a var, and a null list is shown as
 * an empty list.
 */
package com.galrovio.canboss.view.inventory.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOutDept

class InventoryAllocationOutDeptAdapter(var data: List<InventoryAllocationOutDept>? = null, val clicksDept: (InventoryAllocationOutDept) -> Unit)
    :RecyclerView.Adapter<InventoryAllocationOutDeptAdapter.InventoryAllocationOutDeptHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InventoryAllocationOutDeptHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_select_stalls, parent, false)
        return InventoryAllocationOutDeptHolder(inflate).apply {
            setClickCallback {
                // The department is looked up when the tap happens, not when the holder is
                // created, so a reused holder reports the item it currently shows.
                clicksDept.invoke(data!![it])
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so binding and clicks never index into it.
        return data?.size?:0
    }

    override fun onBindViewHolder(holder: InventoryAllocationOutDeptHolder, position: Int) {
        val inventoryAllocationOutDept = data!![position]
        holder.textView.text = inventoryAllocationOutDept.departmentName
    }

    inner class InventoryAllocationOutDeptHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val textView = itemView.findViewById<TextView>(R.id.txt_item_select_stalls_name)!!

        fun setClickCallback(clicks: (Int) -> Unit) {
            itemView.setOnClickListener {
                // adapterPosition is read on each click rather than stored, because holders move
                // between positions as the list scrolls.
                clicks.invoke(adapterPosition)
            }
        }
    }
}

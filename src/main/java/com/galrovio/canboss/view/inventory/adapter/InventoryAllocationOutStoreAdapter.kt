/*
 * Shows stores as a list of name rows and passes the tapped store to clicksStore. Each row gets a
 * click callback when it is created, and the callback resolves the store from data at tap time.
 * Binding only sets the store name. data is fixed at construction, and a null list shows no rows.
 * The layout and the holder's text view are the same ones the department picker uses.
 */
package com.galrovio.canboss.view.inventory.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOutStore

class InventoryAllocationOutStoreAdapter(val data: List<InventoryAllocationOutStore>?, val clicksStore: (InventoryAllocationOutStore) -> Unit)
    :RecyclerView.Adapter<InventoryAllocationOutStoreAdapter.InventoryAllocationOutStoreHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InventoryAllocationOutStoreHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_select_stalls, parent, false)
        return InventoryAllocationOutStoreHolder(inflate).apply {
            setClickCallback {
                // The callback receives the holder's current position, so the store matches the
                // row the user actually tapped.
                clicksStore.invoke(data!![it])
            }
        }
    }

    override fun getItemCount(): Int {
        // Null data is treated as an empty list, which keeps binding from being called.
        return data?.size?:0
    }

    override fun onBindViewHolder(holder: InventoryAllocationOutStoreHolder, position: Int) {
        val inventoryAllocationOutStore = data!![position]
        holder.textView.text = inventoryAllocationOutStore.storeName
    }

    inner class InventoryAllocationOutStoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView = itemView.findViewById<TextView>(R.id.txt_item_select_stalls_name)!!

        fun setClickCallback(clicks: (Int) -> Unit) {
            itemView.setOnClickListener {
                clicks.invoke(adapterPosition)
            }
        }
    }
}

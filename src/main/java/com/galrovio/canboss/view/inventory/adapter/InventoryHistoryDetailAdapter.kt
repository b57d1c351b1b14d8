/*
 * Shows material rows in a RecyclerView, each with a name, a quantity with its unit, and a signed
 * profit/loss quantity colored by its sign. setData swaps in a whole list and redraws every row.
 */
package com.galrovio.canboss.view.inventory.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean
import com.galrovio.canboss.utils.inflate
import com.galrovio.canboss.utils.mapShow
import com.galrovio.canboss.utils.res2Color

class InventoryHistoryDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    var mData:List<InventoryMonitorNoDetailBean.MaterialListBean>? = null

    fun setData(data: List<InventoryMonitorNoDetailBean.MaterialListBean>){
        mData = data
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HistoryDetailHolder(inflate(R.layout.item_inventory_history_detail, parent, false))
    }

    /**
     * Before setData the list is null, so there are zero rows and onBindViewHolder's non-null
     * assertion is never reached.
     */
    override fun getItemCount(): Int = mData?.size?:0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast holds.
        holder as HistoryDetailHolder
        val bean = mData!![position]
        holder.tvName.text = bean.materialName
        holder.tvCount.text = "${mapShow(bean.quantity)}${bean.unitName}"
        val profitLossQuantity = bean.profitlostQuantity
        // Only values above zero get an added "+", for example 2.0 becomes "+" then mapShow(2.0)
        // then the unit; zero and negatives get no prefix.
        holder.tvLoss.text = if(profitLossQuantity>0) "+${mapShow(profitLossQuantity)}${bean.unitName}" else "${mapShow(profitLossQuantity)}${bean.unitName}"
        // Exactly zero picks the first color, above zero the second, and everything else the
        // third.
        holder.tvLoss.setTextColor(when {
            profitLossQuantity==0.0 -> res2Color(R.color.a00000)
            profitLossQuantity > 0 -> res2Color(R.color.df302b)
            else -> res2Color(R.color.smart_05b14a)
        })
    }
    inner class HistoryDetailHolder(view: View): RecyclerView.ViewHolder(view){
        /**
         * The !! throws if the inflated layout lacks this id.
         */
        val tvName:TextView = view.findViewById<View>(R.id.tvItemInventoryHistoryDetailName)!! as TextView
        val tvCount:TextView = view.findViewById<View>(R.id.tvItemInventoryHistoryDetailCount)!! as TextView
        val tvLoss:TextView = view.findViewById<View>(R.id.tvItemInventoryHistoryDetailLoss)!! as TextView
    }
}

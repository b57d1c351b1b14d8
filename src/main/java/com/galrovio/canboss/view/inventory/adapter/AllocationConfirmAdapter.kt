/*
 * Shows the materials of an allocation order, one row per item with its name, applied quantity and
 * allocated quantity. A row tap is reported to clickItem as a position. setData replaces the whole
 * list and redraws every row. Until setData is first called, the list has no rows.
 */
package com.galrovio.canboss.view.inventory.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean
import com.galrovio.canboss.utils.DoubleOperation
import com.galrovio.canboss.utils.StringUtils
import com.galrovio.canboss.utils.inflate
import org.jetbrains.anko.sdk21.coroutines.onClick

class AllocationConfirmAdapter(val clickItem: (position: Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setData runs, and getItemCount counts null as zero rows.
     */
    private var mDate: List<InventoryAllocationOrderDetailBean.MaterialListBean>? = null

    fun setData(materialList: List<InventoryAllocationOrderDetailBean.MaterialListBean>) {
        mDate = materialList
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AllocationConfirmHolder(inflate(R.layout.item_allocation_confirm, parent, false))
    }

    override fun getItemCount(): Int {
        return mDate?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder1 = holder as AllocationConfirmHolder

        // The !! holds because RecyclerView binds only positions below getItemCount, which stays
        // zero while mDate is null.
        val bean = mDate!![position]
        holder1.tvName.text = StringUtils.isEmpty(bean.name)
        // The unit is appended straight after the formatted number with no space, and the
        // allocated count below does the same with num.
        holder1.tvApplyCount.text = DoubleOperation.getDecimalsRemoveEndZero(bean.applyQuantity) + bean.unit
        holder1.tvAllocationCount.text = DoubleOperation.getDecimalsRemoveEndZero(bean.num) + bean.unit

    }

    /**
     * Ids are positions, so an id names a slot, not an item, and changes whenever the list is
     * reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class AllocationConfirmHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tvItemAllocationConfirmName)!!
        val tvApplyCount: TextView = view.findViewById(R.id.tvItemAllocationConfirmApplyCount)!!
        val tvAllocationCount: TextView = view.findViewById(R.id.tvItemAllocationConfirmAllocationCount)!!

        init {
            // The position is read at tap time, not at bind time, so it stays right after moves.
            // It can be RecyclerView.NO_POSITION while an update is pending.
            itemView.onClick { clickItem(adapterPosition) }
        }
    }
}

/*
 * Lists the materials of an allocation order with name, applied quantity, sent quantity and an
 * optional return label. The state passed to setData, together with returnQuantity, decides how
 * each row shows the last two. setData stores the list and the state together before a full
 * redraw, so every row is bound with the same state.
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

class AllocationDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mDate: List<InventoryAllocationOrderDetailBean.MaterialListBean>? = null
    /**
     * The default of 1 only counts before setData, and no rows exist then because mDate is still
     * null.
     */
    private var mState = 1

    fun setData(materialList: List<InventoryAllocationOrderDetailBean.MaterialListBean>, state: Int) {
        mDate = materialList
        mState = state
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AllocationDetailHolder(inflate(R.layout.item_allocation_detail, parent, false))
    }

    override fun getItemCount(): Int {
        return mDate?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder1 = holder as AllocationDetailHolder

        val bean = mDate!![position]
        holder1.tvName.text = StringUtils.isEmpty(bean.name)
        holder1.tvApplyCount.text = DoubleOperation.getDecimalsRemoveEndZero(bean.applyQuantity) + bean.unit

        // With state 1 the column shows "--" even if sendQuantity is nonzero. With any other
        // state, for example sendQuantity 3 and unit "kg", it shows the formatted 3 followed by
        // "kg".
        if (mState == 1) {
            holder1.tvAllocationCount.text = "--"
        } else {
            holder1.tvAllocationCount.text = DoubleOperation.getDecimalsRemoveEndZero(bean.sendQuantity.toDouble()) + bean.unit
        }
        // Every branch sets both the text and the visibility. Holders are recycled, so a row that
        // skipped one could keep a label from an earlier bind. The label appears only under states
        // 4 and 5, and only when returnQuantity is above zero.
        if (mState == 4) {
            if (bean.returnQuantity > 0) {
                holder1.tvReturn.text = "(退货中)"
                holder1.tvReturn.visibility = View.VISIBLE
            } else {
                holder1.tvReturn.text = ""
                holder1.tvReturn.visibility = View.GONE
            }
        } else if (mState == 5) {
            if (bean.returnQuantity > 0) {
                holder1.tvReturn.text = "(已退" + DoubleOperation.getDecimalsRemoveEndZero(bean.returnQuantity.toDouble()) + bean.unit + ")"
                holder1.tvReturn.visibility = View.VISIBLE
            } else {
                holder1.tvReturn.text = ""
                holder1.tvReturn.visibility = View.GONE
            }
        } else {
            holder1.tvReturn.text = ""
            holder1.tvReturn.visibility = View.GONE
        }

    }

    /**
     * Ids are positions, so they do not follow an item when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class AllocationDetailHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tvItemAllocationDetailName)!!
        val tvApplyCount: TextView = view.findViewById(R.id.tvItemAllocationDetailApplyCount)!!
        val tvAllocationCount: TextView = view.findViewById(R.id.tvItemAllocationDetailAllocationCount)!!
        val tvReturn: TextView = view.findViewById(R.id.tvItemAllocationDetailReturn)!!
    }
}

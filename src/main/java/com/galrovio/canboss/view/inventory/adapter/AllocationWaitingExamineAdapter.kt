/*
 * Lists allocation requests waiting for examination. Each row shows the outgoing and incoming
 * store and department, the date and the applicant. A row tap is reported to clickItem as a
 * position. setData replaces the list and redraws every row, and before it is first called the
 * list has no rows.
 */
package com.galrovio.canboss.view.inventory.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.AllocationWaiterToExamineBean
import com.galrovio.canboss.utils.StringUtils
import com.galrovio.canboss.utils.inflate
import org.jetbrains.anko.sdk21.coroutines.onClick

class AllocationWaitingExamineAdapter(val clickItem: (position: Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mData: List<AllocationWaiterToExamineBean>? = null

    fun setData(data: List<AllocationWaiterToExamineBean>) {
        mData = data
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ExamineHolder(inflate(R.layout.item_allocation_waiting_to_examine, parent, false))
    }

    override fun getItemCount(): Int {
        return mData?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val holder1 = holder as ExamineHolder
        // The !! holds because bind is reached only for positions below getItemCount, which stays
        // zero while mData is null.
        val bean = mData!![position]
        // The outgoing line pairs toStoreName with outDeptName, and the incoming line pairs
        // storeName with inDeptName. Each pair is joined by one space.
        holder1.tvOutName.text = bean.toStoreName + " " + bean.outDeptName
        holder1.tvInName.text = bean.storeName + " " + bean.inDeptName
        holder1.tvDate.text = StringUtils.isEmpty(bean.countDate)
        // applicant is assigned directly, while countDate goes through StringUtils.isEmpty first.
        holder1.tvPerson.text = bean.applicant
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    inner class ExamineHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvOutName: TextView = view.findViewById(R.id.tvExamineOutDeptName)!!
        val tvInName: TextView = view.findViewById(R.id.tvExamineInDeptName)!!
        val tvDate: TextView = view.findViewById(R.id.tvExamineApplyDate)!!
        val tvPerson: TextView = view.findViewById(R.id.tvExamineApplyPersonName)!!

        init {
            // The position is read at tap time, so it can be RecyclerView.NO_POSITION while an
            // update is pending.
            itemView.onClick { clickItem(adapterPosition) }
        }
    }
}

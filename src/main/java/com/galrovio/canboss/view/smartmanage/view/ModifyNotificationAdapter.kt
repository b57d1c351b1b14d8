/*
 * Turns one record group into list rows. Every row uses the same kind of holder, chosen from the
 * group's tID, and each row binds one entry of detailList.
 */
package com.galrovio.canboss.view.smartmanage.view

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.smart.ModifyNotifyRecordGroup

class ModifyNotificationAdapter(val data: ModifyNotifyRecordGroup): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * viewType is ignored, so the layout depends only on tID and is the same for every row in the
     * list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Type 4 (supplementary receipts) uses its own item layout
        if (data.tID == 4) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_msg_modify_notify2, parent, false)
            return ModifyNotificationSupplementViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_msg_modify_notify1, parent, false)
            return ModifyNotificationViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return data.detailList.size
    }

    /**
     * The regular holder also receives tID so it can vary by type. The supplement holder takes
     * only the record.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ModifyNotificationViewHolder) {
            holder.setRecord(data.detailList[position],data.tID)
        } else if (holder is ModifyNotificationSupplementViewHolder) {
            holder.setRecord(data.detailList[position])
        }
    }
}

/*
 * Shows an overlay dialog that lists materials, lets the user pick one and set its net-weight
 * option, and reports the picked index through a callback. getView builds the views and the
 * adapter. setData then supplies the list and the callback, which the confirm handler needs. On
 * confirm, the selected bean is changed in place before the callback runs.
 */
package com.galrovio.canboss.view.inventory.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView

import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.utils.inflate
import com.galrovio.canboss.utils.functions.Action1
import com.galrovio.canboss.view.inventory.adapter.InventoryConfirmMaterialAdapter
import com.galrovio.canboss.widget.OverLayer
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import org.jetbrains.anko.sdk21.coroutines.onClick

class InventoryConfirmMaterialDialog(context: Context) : OverLayer(context) {
    lateinit var adapter: InventoryConfirmMaterialAdapter
    lateinit var tvInventoryInputContent: TextView
    /**
     * Receives the index in mMaterialList of the confirmed material.
     */
    lateinit var mAction1: Action1<Int>
    lateinit var mMaterialList: ArrayList<InventoryRawBean.MaterialListBean>

    init {
        // Consume clicks on the container so they are not handled by the layer behind it
        container.onClick { }
    }

    override fun getView(context: Context, parent: ViewGroup): View {
        val view = inflate(R.layout.dialog_inventory_confirm_material, parent, false)
        tvInventoryInputContent = view.findViewById(R.id.tvInventoryInputContent)!!
        val tvInventoryConfirmConfirm = view.findViewById<TextView>(R.id.tvInventoryConfirmConfirm)!!
        val tvInventoryConfirmCancel = view.findViewById<TextView>(R.id.tvInventoryConfirmCancel)!!
        val rcyInventoryConfirmMaterialList = view.findViewById<RecyclerView>(R.id.rcyInventoryConfirmMaterialList)!!
        val rgNetWeightRoot = view.findViewById<RadioGroup>(R.id.rg_item_inventor_material_confirm_root)!!

        // Draws one-pixel dividers between rows, including after the last row.
        rcyInventoryConfirmMaterialList.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).colorResId(R.color.dbdbdb).size(1).showLastDivider().build())
        rcyInventoryConfirmMaterialList.layoutManager = LinearLayoutManager(context)
        adapter = InventoryConfirmMaterialAdapter()
        rcyInventoryConfirmMaterialList.adapter = adapter

        tvInventoryConfirmCancel.onClick { dismiss() }
        tvInventoryConfirmConfirm.onClick {
            dismiss()
            // The adapter's selectPosition indexes mMaterialList directly, so both must hold the
            // same list; setData gives them the same one.
            mMaterialList[adapter.selectPosition].also {
                // Only the 'already deal' button gives 1; any other choice, including nothing
                // checked (-1), gives 0.
                it.isNetWeight = if (rgNetWeightRoot.checkedRadioButtonId == R.id.rb_item_inventor_material_confirm_already_deal) 1 else 0
                it.quantity = it.tempQuantity
            }
            // Runs after the bean is updated, so the callback sees the new isNetWeight and
            // quantity.
            mAction1.call(adapter.selectPosition)
        }

        return view
    }

    /**
     * Needs getView to have run first, since it writes tvInventoryInputContent and adapter, which
     * getView initialises.
     */
    fun setData(inputText: String, materialList: ArrayList<InventoryRawBean.MaterialListBean>, action1: Action1<Int>) {
        tvInventoryInputContent.text = inputText
        mMaterialList = materialList
        adapter.setData(materialList)
        mAction1 = action1
    }

}

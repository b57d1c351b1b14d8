/*
 * A dialog fragment that runs a two-step picker in one RecyclerView: first a store, then one of
 * that store's departments. A store tap stores its id and name in fields, swaps in the department
 * adapter and shows the back button. A department tap reports both choices to the hosting context
 * through the listener, then dismisses. The back button puts the store adapter back, and close
 * dismisses without reporting.
 */
package com.galrovio.canboss.view.inventory.widget

import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOutStore
import com.galrovio.canboss.view.inventory.adapter.InventoryAllocationOutDeptAdapter
import com.galrovio.canboss.view.inventory.adapter.InventoryAllocationOutStoreAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * Bundle key under which newInstance stores the store list and onCreate reads it back.
 */
private const val StoreArg = "InventoryAllocationOutStoreDialog"

class InventoryAllocationOutStoreDialog : DialogFragment() {
    private var data: List<InventoryAllocationOutStore>? = null
    var storeAdapter: InventoryAllocationOutStoreAdapter? = null
    var deptAdapter: InventoryAllocationOutDeptAdapter? = null
    /**
     * Holds the store chosen in the first step until a department is tapped. The department
     * adapter is only attached after a store tap, so these are set by the time they are read.
     */
    var storeId = 0L
    var storeName = ""
    private var listener: InventoryAllocationOutStoreListener? = null

    companion object {
        /**
         * Passing the list through fragment arguments lets the system restore it when it recreates
         * the fragment.
         */
        @JvmStatic
        fun newInstance(data: ArrayList<InventoryAllocationOutStore>) =
                InventoryAllocationOutStoreDialog().apply {
                    arguments = Bundle().apply {
                        this.putParcelableArrayList(StoreArg, data)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, data stays null and the store adapter receives null.
        arguments?.let {
            data = it.getParcelableArrayList(StoreArg)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Must run before the content view is inflated, or the window feature can no longer be
        // requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_inventory_allocation_out_store_dialog, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Tapping outside the dialog does not cancel it. The window is sized to full width and
        // content height each time the dialog resumes.
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window
                ?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getView()!!.findViewById<TextView>(R.id.txt_title)!!.text = "选择调出门店"
        getView()!!.findViewById<RecyclerView>(R.id.rcy_content)!!.layoutManager = LinearLayoutManager(view.context)
        // Reports the saved store together with the tapped department, then closes. The back
        // button is hidden before dismiss.
        deptAdapter = InventoryAllocationOutDeptAdapter {
            getView()!!.findViewById<ImageButton>(R.id.btn_back)!!.visibility = View.GONE
            listener?.outStoreSelect(storeId, storeName, it.departmentId, it.departmentName)
            dismiss()
        }
        getView()!!.findViewById<RecyclerView>(R.id.rcy_content)!!
                .addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                        .marginResId(R.dimen.purchase_select_checker_right_margin, R.dimen.purchase_select_checker_left_margin)
                        .colorResId(R.color.dbdbdb)
                        .size(1)
                        .build())
        // First step: switches the title to the department prompt, shows back, saves the store,
        // then points the list at the department adapter filled with this store's departmentList.
        storeAdapter = InventoryAllocationOutStoreAdapter(data, {
            getView()!!.findViewById<TextView>(R.id.txt_title)!!.text = "选择调出部门"
            getView()!!.findViewById<ImageButton>(R.id.btn_back)!!.visibility = View.VISIBLE
            storeId = it.storeId
            storeName = it.storeName

            deptAdapter?.run {
                getView()!!.findViewById<RecyclerView>(R.id.rcy_content)!!.adapter = deptAdapter
                data = it.departmentList
                // Refreshes the department list so it shows the new rows, even when a different
                // store was picked before.
                notifyDataSetChanged()
            }
        })
        getView()!!.findViewById<RecyclerView>(R.id.rcy_content)!!.adapter = storeAdapter
        // Closes without calling the listener, so the host gets no selection.
        getView()!!.findViewById<Button>(R.id.btn_close)!!.setOnClickListener {
            getView()!!.findViewById<ImageButton>(R.id.btn_back)!!.visibility = View.GONE
            dismiss()
        }
        // Returns to the store step. The saved storeId and storeName stay until another store is
        // tapped.
        getView()!!.findViewById<ImageButton>(R.id.btn_back)!!.setOnClickListener {
            getView()!!.findViewById<ImageButton>(R.id.btn_back)!!.visibility = View.GONE
            getView()!!.findViewById<TextView>(R.id.txt_title)!!.text = "选择调出门店"
            getView()!!.findViewById<RecyclerView>(R.id.rcy_content)!!.adapter = storeAdapter
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the attaching context is checked, so the host Activity must implement the listener
        // or attachment throws.
        if (context is InventoryAllocationOutStoreDialog.InventoryAllocationOutStoreListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so a detached dialog keeps no reference to its host.
        listener = null
    }

    interface InventoryAllocationOutStoreListener {
        fun outStoreSelect(storeId: Long, storeName: String, deptId: Long, deptName: String)
    }
}

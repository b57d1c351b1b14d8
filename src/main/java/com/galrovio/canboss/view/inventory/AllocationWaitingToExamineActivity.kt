/*
 * Shows the transfers waiting for review. onCreate injects the presenter through the Dagger
 * component, then sets up the RecyclerView and its adapter. onResume then asks the presenter for
 * the data, and each result replaces mData. Tapping a row opens the confirm screen for that row.
 */
package com.galrovio.canboss.view.inventory

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast

import com.galrovio.canboss.CanBossAppContext
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.AllocationWaiterToExamineBean
import com.galrovio.canboss.view.BaseTitleActivity
import com.galrovio.canboss.view.inventory.adapter.AllocationWaitingExamineAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_allocation_waiting_to_examine.*
import org.jetbrains.anko.startActivity

class AllocationWaitingToExamineActivity : BaseTitleActivity(), AllocationWaitingToExamineContract.View {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before onResume calls initData, because presenter is a lateinit
        // field and reading it before injection would throw.
        DaggerAllocationWaitingToExamineConponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .allocationWaitingToExamineModule(AllocationWaitingToExamineModule(this))
                .build().inject(this)
        setContentView(R.layout.activity_allocation_waiting_to_examine)
        setTitle("待审核")
        mData.clear()
        rcyAllocationExamine.layoutManager = LinearLayoutManager(this)
        rcyAllocationExamine.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .marginResId(R.dimen.purchase_history_left_margin,
                        R.dimen.purchase_history_right_margin)
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .build())
        // The callback gets a row position and reads mData at that index, so mData must keep the
        // same order as the list the adapter last received.
        adapter = AllocationWaitingExamineAdapter {
            startActivity<AllocationConfirmActivity>("inDeptId" to mData[it].inDeptId, "allocationId" to mData[it].transferId)
        }
        rcyAllocationExamine.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Loading here instead of in onCreate reloads the list each time the screen comes back to
        // the front, such as on return from AllocationConfirmActivity.
        initData()
    }

    @Inject
    lateinit var presenter: AllocationWaitingToExaminePresenter
    lateinit var adapter: AllocationWaitingExamineAdapter
    val mData = ArrayList<AllocationWaiterToExamineBean>()
    fun initData() {
        showLoading()
        presenter.getWaitingData({
            hideLoading()
            hideErrorView()
            mData.clear()
            mData.addAll(it)
            // When the result is empty, setData is skipped and the error view is shown instead of
            // the list.
            if (mData.isEmpty()) {
                showErrorView(true)
            } else {
                adapter.setData(mData)
            }
        }, {
            // On failure, the presenter's message is shown in a toast and the error view is
            // displayed.
            hideLoading()
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            showErrorView(false)
        })
    }
}

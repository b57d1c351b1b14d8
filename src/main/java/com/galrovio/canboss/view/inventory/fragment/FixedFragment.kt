/*
 * Shows and edits a department's fixed-asset inventory count as a list of rows, and saves it as a
 * draft or submits it through the injected presenter. getFixedMaterial loads the count for the
 * current department and count id, replaces mData and derives fixedState from the returned status.
 * From that state it redraws the adapter and the bottom bars. Rows arrive from the picker, the
 * search screen and voice input, and addMaterial merges them into mData by materialId and flags
 * large deviations against the must-inventory list. Changes to the list are announced with an
 * app-wide broadcast, and a department-switch broadcast clears the count id and reloads.
 */
package com.galrovio.canboss.view.inventory.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Vibrator
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.jakewharton.rxbinding.view.RxView
import com.galrovio.canboss.CanBossAppContext
import com.galrovio.canboss.R
import com.galrovio.canboss.common.PermissionsHolder
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.utils.appContext
import com.galrovio.canboss.utils.inflate
import com.galrovio.canboss.utils.VoiceInputUtil
import com.galrovio.canboss.view.BaseActivity
import com.galrovio.canboss.view.BaseFragment
import com.galrovio.canboss.view.inventory.InventoryIndexSearchActivity
import com.galrovio.canboss.view.inventory.InventorySelectMaterialActivity
import com.galrovio.canboss.view.inventory.WaitingInventoryActivity
import com.galrovio.canboss.view.inventory.adapter.RawAdapter
import com.galrovio.canboss.widget.CommonErrorAlert
import com.galrovio.canboss.widget.InventorySubmitMustAlert

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_fixed.*
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk21.coroutines.onClick

/**
 * Fragment side of FixedContract; the presenter is injected in onCreate, so no presenter call may
 * run before that.
 */
class FixedFragment : BaseFragment(), FixedContract.View {
    @Inject
    lateinit var presenter: FixedPresenter
    private lateinit var fixedAdapter: RawAdapter
    /**
     * Count id from the last load or submit; null asks the server for the department's current
     * count.
     */
    private var inventoryFixedId: Long? = null
    private var dishIsNotEmpty: Boolean = false
    private lateinit var mFixedBean: InventoryRawBean
    private var mVibrator: Vibrator? = null
    /**
     * Set by the re-count button so that the next load turns status 2 into the editable state 1; a
     * final submit clears it.
     */
    private var mIsAgainInventory: Boolean = false
    private lateinit var broadcast: BroadcastReceiver
    /**
     * Last loaded status: 0 and 1 allow editing, 2 offers a re-count, and any other value is
     * read-only.
     */
    private var fixedState: Int = 0
    /**
     * lateinit, so setFilterMustInventory must run before submit(2) or request 6 reads it.
     */
    private lateinit var mFixedFilterMustInventory: ArrayList<InventoryRawBean.MaterialListBean>
    /**
     * Expected stock per material, read by initException to copy inventoryQuantity and set
     * warnings.
     */
    private var mustInventoryList: List<InventoryRawBean.MaterialListBean>? = null
    /**
     * Full material catalogue from findAllFixedMaterialList, used by voice input and the search
     * screen.
     */
    private var mAllMaterialData = arrayListOf<InventoryRawBean.MaterialListBean>()
    /**
     * Rows shown by the adapter; itemType 2 marks dish rows and 4 marks material rows.
     */
    var mData = arrayListOf<InventoryRawBean.MaterialListBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because the receiver below and every later step call the
        // presenter.
        DaggerFixedComponent.builder().appComponent(appContext().getmAppComponent())
                .fixedModule(FixedModule(this)).build().inject(this)
        mData.clear()
        // A department switch makes the old count id meaningless, so the receiver clears it and
        // the re-count flag, then reloads for the new department.
        broadcast = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                inventoryFixedId = null
                mIsAgainInventory = false
                getFixedMaterial()
            }
        }
        // Registered on the application context, so it must be unregistered in onDestroy or it
        // keeps calling into a destroyed fragment.
        appContext().registerReceiver(broadcast, IntentFilter("ACTION_INVENTORY_SWITCH_DEPT"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflate(R.layout.fragment_fixed, container!!, false)
    }

    private fun submit(submitOrTemporary: Int) {
        // Dish rows (type 2) and material rows (type 4) go into separate bean lists; rows of other
        // types are not submitted.
        val dish = mData.filter {
            it.itemType == 2
        } as ArrayList
        val material = mData.filter {
            it.itemType == 4
        } as ArrayList
        if (dish.isEmpty() and material.isEmpty()) {
            Toast.makeText(requireActivity(), "请添加物料", Toast.LENGTH_SHORT).show()
            return
        }
        // If no load has finished yet, a fresh bean carries only the current count id.
        if (!::mFixedBean.isInitialized) mFixedBean = InventoryRawBean().apply { countId = inventoryFixedId }
        mFixedBean.dishList = dish
        mFixedBean.materialList = material
        // Mode 2 is a final submit and needs confirmation; any other mode, such as draft save 1,
        // goes straight to the server.
        if (submitOrTemporary == 2) {
            // With no outstanding must-inventory materials a plain confirmation is shown;
            // otherwise the alert reports how many remain.
            if (mFixedFilterMustInventory.isEmpty()) {
                val s = getString(R.string.inventory_are_you_submit_inventory)
                val exitAlert = CommonErrorAlert(activity, s)
                exitAlert.show()
                exitAlert.setOnEmptyListener(object : CommonErrorAlert.OnEmptyListener {
                    override fun setEmpty() {
                        submitService(submitOrTemporary)
                    }
                })
            } else {
                InventorySubmitMustAlert((activity as BaseActivity),
                        mFixedFilterMustInventory.size, {
                        // Choice 1 submits anyway; choice 2 opens the list of materials still
                        // waiting to be counted.
                        if (it == 1) {
                            submitService(submitOrTemporary)
                        } else if(it == 2){
                            onStartActivityForResult(6)
                        }
                }).show()
            }
        } else {
            submitService(submitOrTemporary)
        }
    }

    private fun submitService(submitOrTemporary: Int) {
        // The loading view is hidden here only for a draft; after a final submit, getFixedMaterial
        // shows and hides its own.
        showFraLoading()
        presenter.submitFixedAssetsInventoryData(mFixedBean, PermissionsHolder.sInventoryDepartmentId, submitOrTemporary, { fixed, type ->
            if (type == 1) {
                hideFraLoading()
                Toast.makeText(requireActivity(), "暂存成功", Toast.LENGTH_SHORT).show()
            } else {
                inventoryFixedId = fixed.countId
                getFixedMaterial()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // throttleFirst passes the first tap and drops further taps within 600 ms, so a quick
        // double tap sends one request.
        RxView.clicks(tvFixedTemporarySave)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Draft save is ignored while a re-count is pending.
                    if (!mIsAgainInventory) submit(1)
                }
        RxView.clicks(tvFixedSubmit)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe {
                    mIsAgainInventory = false
                    submit(2)
                }
        ivFixedInventoryVoice.onClick { startVoice() }
        ivFixedInventoryAddMaterial.onClick { onStartActivityForResult(2) }
        // Tapping the delete bar toggles select-all: each material row gets the new checkbox value
        // as its delete flag, and the adapter is told which mode applies.
        RxView.clicks(llyFixedBottomDeleteRoot)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    cbFixedInventoryAllSelect.isChecked = !cbFixedInventoryAllSelect.isChecked
                    mData.forEach {
                        if (it.itemType == 4) {
                            it.delete = cbFixedInventoryAllSelect.isChecked
                        }
                    }
                    fixedAdapter.updateCheckPositionCount(if (cbFixedInventoryAllSelect.isChecked) "ALL_SELECT" else "CANCEL_DEL")
                    fixedAdapter.notifyDataSetChanged()
                }
        // Leaving delete mode clears all delete flags and restores the submit bar.
        tvFixedCancelDelete.onClick {
            cbFixedInventoryAllSelect.isChecked = false
            llyFixedBottomDeleteRoot.visibility = View.GONE
            llyFixedSubmitRoot.visibility = View.VISIBLE
            mData.forEach {
                if (it.itemType == 4) {
                    it.delete = false
                }
            }
            fixedAdapter.updateCheckPositionCount("CANCEL_DEL")
            fixedAdapter.notifyDataSetChanged()
        }
        tvFixedDelete.onClick {
            cbFixedInventoryAllSelect.isChecked = false
            // Walks backwards so that removing an element does not shift rows still to be visited.
            for (index in mData.size - 1 downTo 0) {
                val next = mData[index]
                if ((next.itemType == 4) and next.delete) {
                    mData.remove(next)
                }
            }
            val materialLists = mData.count {
                it.itemType == 4
            }
            // When no material rows remain, delete mode ends, and type 3 rows are also dropped if
            // dishIsNotEmpty is set.
            if (materialLists == 0) {
                llyFixedSubmitRoot.visibility = View.VISIBLE
                llyFixedBottomDeleteRoot.visibility = View.GONE
                if (dishIsNotEmpty) {
                    for (index in mData.size - 1 downTo 0) {
                        val next = mData[index]
                        if (next.itemType == 3) {
                            mData.remove(next)
                        }
                    }
                }
            }
            llyFixedNoMaterial.visibility = if (mData.isEmpty()) View.VISIBLE else View.GONE
            llyFixedBottomDeleteRoot.visibility = View.GONE
            llyFixedSubmitRoot.visibility = View.VISIBLE
            // The adapter gets the count of remaining material rows: 5 materials with 2 flagged
            // leave 3.
            fixedAdapter.setMaterialCount(materialLists)
            fixedAdapter.updateCheckPositionCount("CONFIRM_DEL")
            fixedAdapter.notifyDataSetChanged()
            sendBroadcast()
        }
        rcyFixedInventory.layoutManager = LinearLayoutManager(activity)
        // The adapter reports whether edit mode is on, which swaps the delete bar for the submit
        // bar, and whether all rows are selected.
        fixedAdapter = RawAdapter { isShowEditOperate, isAllSelect ->
            if (isShowEditOperate) {
                llyFixedBottomDeleteRoot.visibility = View.VISIBLE
                llyFixedSubmitRoot.visibility = View.GONE
            } else {
                llyFixedBottomDeleteRoot.visibility = View.GONE
                llyFixedSubmitRoot.visibility = View.VISIBLE
            }
            cbFixedInventoryAllSelect.isChecked = isAllSelect
        }
        rcyFixedInventory.adapter = fixedAdapter
        // Re-count reloads the count; with the flag set, a returned status of 2 becomes editable
        // state 1.
        txtFixedAgainInventory.onClick {
            mIsAgainInventory = true
            getFixedMaterial()
        }
        // The count and the catalogue load in parallel; the catalogue callback only fills
        // mAllMaterialData.
        getFixedMaterial()
        showFraLoading()
        presenter.findAllFixedMaterialList({
            hideFraLoading()
            mAllMaterialData.run {
                clear()
                addAll(it)
            }
        })
    }

    private fun startVoice() {
        // Vibrates for 100 ms as feedback; voice input then matches against the catalogue and the
        // current rows, and each recognised material is merged like a picked one.
        mVibrator = (CanBossAppContext.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)
        assert(mVibrator != null)
        mVibrator!!.vibrate(100)
        VoiceInputUtil(activity as BaseActivity, mAllMaterialData, mData, {
            addMaterial(arrayListOf(it))
        }).start()
    }

    /**
     * Uses fixedAdapter, so it may only be called after onViewCreated; warnings on current rows
     * are recomputed only while the count is editable.
     */
    fun setMustInventory(list: List<InventoryRawBean.MaterialListBean>?) {
        this.mustInventoryList = list
        if (fixedState == 0 || fixedState == 1) {
            initException(mData)
        }
        fixedAdapter.notifyDataSetChanged()
    }

    /**
     * Warnings are computed on the incoming beans first; a bean whose materialId is already in
     * mData updates that row's quantity and net-weight flag in place, and other beans are inserted
     * at the top.
     */
    private fun addMaterial(material: List<InventoryRawBean.MaterialListBean>) {
        initException(material)
        for (materialBean in material) {
            val find = mData.find {
                it.materialId == materialBean.materialId
            }
            if (find != null) {
                find.quantity = materialBean.quantity
                find.isNetWeight = materialBean.isNetWeight
            } else {
                mData.add(0, materialBean)
            }
        }
        // Only material rows count toward the adapter's material count.
        val materialCount = mData.count {
            it.itemType == 4
        }
        fixedAdapter.setMaterialCount(materialCount)
        fixedAdapter.notifyDataSetChanged()
        llyFixedNoMaterial.visibility = View.GONE
        cbFixedInventoryAllSelect.isChecked = false
        sendBroadcast()
    }

    private fun sendBroadcast() {
        appContext().sendBroadcast(Intent("ACTION_INVENTORY_FIXED_REFRESH_DATA_OK"))
    }

    /**
     * Each must-inventory entry with the same materialId copies its expected inventoryQuantity
     * onto the row; a null or zero expectation leaves showWarning as it was.
     */
    private fun initException(list: List<InventoryRawBean.MaterialListBean>) {
        list.forEach {
            mustInventoryList?.forEach { fixed ->
                if (it.materialId == fixed.materialId) {
                    it.inventoryQuantity = fixed.inventoryQuantity
                    if ((it.inventoryQuantity != null) and (it.inventoryQuantity != 0.0)) {
                        // An exact match or a non-positive expectation clears the warning;
                        // return@forEach leaves only the inner lambda, so the scan goes on with
                        // the next must-inventory entry.
                        if ((it.quantity == it.inventoryQuantity) or (it.inventoryQuantity!! <= 0)) {
                            it.showWarning = false
                            return@forEach
                        }
                        // Warn when the counted quantity differs from the expected stock by more than ten times it
                        val bigDecimal = BigDecimal(it.quantity.toString()).subtract(BigDecimal(it.inventoryQuantity.toString())).toDouble()
                        // The ratio |quantity - expected| / |expected| is rounded to two places
                        // HALF_DOWN: expected 2 and counted 25 give 23 / 2 = 11.50, which warns,
                        // while counted 22 gives 10.00, which does not.
                        val decimal = BigDecimal(Math.abs(bigDecimal).toString())
                                .divide(BigDecimal(Math.abs(it.inventoryQuantity!!).toString()), 2, RoundingMode.HALF_DOWN).toDouble()
                        it.showWarning = decimal > 10
                    }
                }
            }
        }
    }

    private fun getFixedMaterial() {
        showFraLoading()
        // The callback stores the returned count id, so later loads and submits address the same
        // count.
        presenter.getStallsFixedAssetsInventoryData(PermissionsHolder.sInventoryDepartmentId, inventoryFixedId) {
            hideFraLoading()
            inventoryFixedId = it.countId
            fixedState = it.statusId
            // mData becomes the bean's own materialList, so edits to rows also change mFixedBean.
            mData.clear()
            mFixedBean = it
            mData = it.materialList as ArrayList<InventoryRawBean.MaterialListBean>
            // During a re-count, status 2 is treated as editable state 1; the resulting state is
            // then stored in PermissionsHolder.
            if (mIsAgainInventory) {
                if (it.statusId == 2) {
                    fixedState = 1
                }
            }
            PermissionsHolder.sInventoryFixedState = fixedState

            // Deviation warnings are only computed in editable states.
            when (fixedState) {
                0, 1 -> {
                    initException(mData)
                }
            }
            uiToRawState()
            fixedAdapter.setMaterialCount(mData.size)
            llyFixedNoMaterial.visibility = if (mData.isNotEmpty()) View.GONE else View.VISIBLE
            fixedAdapter.setData(mData, fixedState, 1)
            sendBroadcast()
        }
    }

    /**
     * States 0 and 1 show the submit bar, state 2 shows only the re-count button, and any other
     * state hides all three, with a toast if a re-count was requested.
     */
    private fun uiToRawState() {
        when (fixedState) {
            0, 1 -> {
                txtFixedAgainInventory.visibility = View.GONE
                llyFixedBottomDeleteRoot.visibility = View.GONE
                llyFixedSubmitRoot.visibility = View.VISIBLE
            }
            2 -> {
                txtFixedAgainInventory.visibility = View.VISIBLE
                llyFixedBottomDeleteRoot.visibility = View.GONE
                llyFixedSubmitRoot.visibility = View.GONE
            }
            else -> {
                txtFixedAgainInventory.visibility = View.GONE
                llyFixedBottomDeleteRoot.visibility = View.GONE
                llyFixedSubmitRoot.visibility = View.GONE
                if (mIsAgainInventory) {
                    Toast.makeText(requireActivity(), "今天的固定资产\n已被监盘人确认", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Ends the loading view that a presenter call started, then shows the message.
     */
    override fun onError(msg: String) {
        hideFraLoading()
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        appContext().unregisterReceiver(broadcast)
    }


    /**
     * Returns the live list itself, so callers see and can change the fragment's rows.
     */
    fun getAddMaterialList(): List<InventoryRawBean.MaterialListBean> = mData

    /**
     * 2 opens the picker with the current rows, 6 the waiting list of unfinished must-inventory
     * materials and 9 the search screen; all use request code 5, and other values do nothing.
     */
    fun onStartActivityForResult(type: Int) {
        when (type) {
            2 -> {
                val checkedIdList = arrayListOf<Long>()
                mData.forEach {
                    if (it.itemType == 4) {
                        checkedIdList.add(it.materialId)
                    }
                }
                startActivityForResult(AnkoInternals.createIntent(requireActivity(), InventorySelectMaterialActivity::class.java,
                        arrayOf("inventoryType" to 2,
                        "addMaterialList" to mData)), 5)
            }
            6 -> {
                if (mFixedFilterMustInventory.isEmpty()) return
                // Builds comma-separated ids of must-inventory entries not in the filter list;
                // only the last index gets no comma, so removeSuffix strips a trailing comma when
                // that entry was skipped: ids 7, 8, 9 with 9 filtered give "7,8," and then "7,8".
                var materialIds = ""
                mustInventoryList?.forEachIndexed { index, it ->
                    if (!mFixedFilterMustInventory.contains(it))
                        materialIds += if (index == mustInventoryList?.let { mustInventoryList!!.size - 1 }) it.materialId.toString()
                        else "${it.materialId},"
                }
                startActivityForResult(AnkoInternals.createIntent(requireActivity(), WaitingInventoryActivity::class.java,
                        arrayOf("filterIds" to materialIds.removeSuffix(","), "inventoryType" to 2,
                        "materialList" to mFixedFilterMustInventory)), 5)
            }
            // In editable states the search covers the whole catalogue, with the current rows as
            // already added; otherwise it searches only the current rows and passes an empty added
            // list.
            9 -> {
                startActivityForResult(AnkoInternals.createIntent(requireActivity(), InventoryIndexSearchActivity::class.java,
                        arrayOf("inventoryType" to 2, "materialList" to if (fixedState != 0 && fixedState != 1) mData else mAllMaterialData,
                        "addMaterialList" to if (fixedState != 0 && fixedState != 1) arrayListOf<InventoryRawBean.MaterialListBean>() else mData)), 5)
            }
            else -> {

            }
        }
    }

    /**
     * Matches on resultCode 5, not on the request code; a missing result Intent throws through !!,
     * and an empty selection changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 5) {
            val selectMaterialList = data?.getParcelableArrayListExtra<InventoryRawBean.MaterialListBean>("select_material_lists")!!
            if (selectMaterialList.isNotEmpty()) {
                addMaterial(selectMaterialList)
            }
        }
    }

    /**
     * Keeps the caller's list itself, so later changes to it show up in submit and in request 6.
     */
    fun setFilterMustInventory(fixedFilterMustInventory: ArrayList<InventoryRawBean.MaterialListBean>) {
        mFixedFilterMustInventory = fixedFilterMustInventory
    }
}

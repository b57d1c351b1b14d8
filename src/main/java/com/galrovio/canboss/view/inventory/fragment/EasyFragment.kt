/*
 * Loads, edits and submits one department's material count list. Data arrives from the injected
 * presenter into mData, which RawAdapter renders. The user can add rows through picker or search
 * screens, by voice, or delete them in a multi-select mode, and each change recounts the itemType
 * 4 rows and sends ACTION_INVENTORY_EASY_REFRESH_DATA_OK so other parts can re-read the list
 * through getAddMaterialList. easyState, copied from the loaded statusId, decides which bottom bar
 * shows and whether quantity warnings are computed. A department-switch broadcast resets the count
 * id and reloads.
 */
package com.galrovio.canboss.view.inventory.fragment

import android.annotation.SuppressLint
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

import kotlinx.android.synthetic.main.fragment_easy.*
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.sdk21.coroutines.onClick

/**
 * Implements the view side of EasyContract, so the presenter reports failures and results back
 * through this fragment.
 */
class EasyFragment : BaseFragment(), EasyContract.View {

    /**
     * Failure path for presenter calls: the loading indicator is hidden before the message is
     * shown, so a failed load does not leave the spinner on screen.
     */
    override fun onError(msg: String) {
        hideFraLoading()
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
    }

    @Inject
    lateinit var presenter: EasyPresenter
    /**
     * Count id passed to the load request. It is cleared on a department switch and otherwise
     * taken from each loaded or submitted result's countId.
     */
    private var inventoryEasyId: Long? = null
    /**
     * Set by the again-count button. When it is true and the loaded statusId is 2, easyState is
     * lowered to 1 so the list becomes editable again. Tapping submit clears it.
     */
    private var mIsAgainInventory = false
    /**
     * When true, deleting the last itemType 4 row also removes every itemType 3 row.
     */
    private var dishIsNotEmpty = false
    /**
     * Backing list shown by the adapter. getEasyMaterial swaps this reference for the loaded list
     * and hands the new one to the adapter through setData.
     */
    var mData: ArrayList<InventoryRawBean.MaterialListBean> = arrayListOf()
    /**
     * Must be set through setFilterMustInventory before a full submit or a type 6 launch reads it,
     * since it is lateinit.
     */
    private lateinit var mEasyFilterMustInventory: ArrayList<InventoryRawBean.MaterialListBean>
    private lateinit var easyBean: InventoryRawBean

    private lateinit var broadcast: BroadcastReceiver
    private var easyState: Int = 0//0:未提交，1:暂存，2:提交
    /**
     * Reference entries whose inventoryQuantity initException copies onto rows with the same
     * materialId.
     */
    private var mustInventoryList: List<InventoryRawBean.MaterialListBean>? = null
    /**
     * Full material catalog from findAllEasyMaterialList. It is used for voice matching and, while
     * the list is editable, for the search screen.
     */
    private var mAllMaterialData = arrayListOf<InventoryRawBean.MaterialListBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to run first, because onViewCreated calls the presenter straight away.
        DaggerEasyComponent.builder()
                .appComponent(appContext().getmAppComponent())
                .easyModule(EasyModule(this))
                .build()
                .inject(this)
        mData.clear()
        // On a department switch, both the count id and the again flag are reset, so the reload
        // fetches the new department's current count instead of the old one.
        broadcast = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                inventoryEasyId = null
                mIsAgainInventory = false
                getEasyMaterial()
            }
        }
        // Registered on the application context and paired with the unregister in onDestroy.
        appContext().registerReceiver(broadcast, IntentFilter("ACTION_INVENTORY_SWITCH_DEPT"))
    }

    /**
     * container!! throws if the fragment is inflated without a parent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflate(R.layout.fragment_easy, container!!, false)

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // throttleFirst drops further taps within 600 ms, so a double tap does not start two
        // saves.
        RxView.clicks(tvEasyTemporarySave).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe {
            submit(submitOrTemporary = 1)
        }

        RxView.clicks(tvEasySubmit).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe {
            mIsAgainInventory = false
            submit(submitOrTemporary = 2)
        }

        ivEasyInventoryVoice.onClick { startVoice() }
        ivEasyInventoryAddMaterial.onClick { onStartActivityForResult(2) }
        ivEasyInventoryVoice.onClick { startVoice() }
        ivEasyInventoryAddMaterial.onClick { onStartActivityForResult(2) }

        // Tapping the delete bar flips select-all. Only itemType 4 rows take the delete flag, and
        // other row types are never marked.
        RxView.clicks(llyEasyBottomDeleteRoot).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            cbEasyInventoryAllSelect.isChecked = !cbEasyInventoryAllSelect.isChecked
            mData.forEach {
                if (it.itemType == 4) it.delete = cbEasyInventoryAllSelect.isChecked
            }
            easyAdapter.updateCheckPositionCount(if (cbEasyInventoryAllSelect.isChecked) "ALL_SELECT" else "CANCEL_DEL")
            easyAdapter.notifyDataSetChanged()
        }

        tvEasyCancelDelete.onClick {
            cbEasyInventoryAllSelect.isChecked = false
            llyEasyBottomDeleteRoot.visibility = View.GONE
            llyEasySubmitRoot.visibility = View.VISIBLE
            mData.forEach {
                if (it.itemType == 4) it.delete = false
            }
            easyAdapter.updateCheckPositionCount("CANCEL_DEL")
            easyAdapter.notifyDataSetChanged()
        }

        // Removal runs from the end so that removing a row does not shift the indices still to be
        // visited.
        tvEasyDelete.onClick {
            cbEasyInventoryAllSelect.isChecked = false
            for (i in mData.size - 1 downTo 0) {
                val materialBean = mData[i]
                if (materialBean.itemType == 4 && materialBean.delete) {
                    mData.remove(materialBean)
                }
            }
            // Rows left after deletion. Zero means the list holds no material rows, so the submit
            // bar returns.
            val count = mData.count { it.itemType == 4 }
            if (count == 0) {
                llyEasySubmitRoot.visibility = View.VISIBLE
                llyEasyBottomDeleteRoot.visibility = View.GONE
                if (dishIsNotEmpty) {
                    for (i in mData.size - 1 downTo 0) {
                        val dishBean = mData[i]
                        if (dishBean.itemType == 3) {
                            mData.remove(dishBean)
                        }
                    }
                }
            }
            llyEasyNoMaterial.visibility = if (mData.isEmpty()) View.VISIBLE else View.GONE
            llyEasyBottomDeleteRoot.visibility = View.GONE
            llyEasySubmitRoot.visibility = View.VISIBLE
            easyAdapter.setMaterialCount(count)
            easyAdapter.updateCheckPositionCount("CONFIRM_DEL")
            easyAdapter.notifyDataSetChanged()
            sendBroadcast()
        }


        //初始化Raw 材料列表
        rcyEasyInventory.layoutManager = LinearLayoutManager(activity)
        // The adapter reports whether delete mode is on and whether every row is selected. The two
        // bottom bars are swapped to match.
        easyAdapter = RawAdapter({ visible, allSelect ->
            if (visible) {
                llyEasyBottomDeleteRoot.visibility = View.VISIBLE
                llyEasySubmitRoot.visibility = View.GONE
            } else {
                llyEasyBottomDeleteRoot.visibility = View.GONE
                llyEasySubmitRoot.visibility = View.VISIBLE

            }
            cbEasyInventoryAllSelect.isChecked = allSelect
        })
        rcyEasyInventory.adapter = easyAdapter

        txtEasyAgainInventory.onClick {
            mIsAgainInventory = true
            getEasyMaterial()
        }

        // Both requests share one loading indicator, and each callback hides it, so it can
        // disappear when the first of the two returns.
        getEasyMaterial()
        showFraLoading()
        presenter.findAllEasyMaterialList {
            hideFraLoading()
            mAllMaterialData.clear()
            mAllMaterialData.addAll(it)
        }
    }

    /**
     * submitOrTemporary is 1 for a temporary save and 2 for a full submit. Only itemType 2 rows
     * (dishList) and itemType 4 rows (materialList) are sent; other types, such as 3, are left
     * out.
     */
    private fun submit(submitOrTemporary: Int) {
        val dishList = arrayListOf<InventoryRawBean.MaterialListBean>()
        val materialList = arrayListOf<InventoryRawBean.MaterialListBean>()
        mData.forEach {
            when (it.itemType) {
                2 -> {
                    dishList.add(it)
                }
                4 -> {
                    materialList.add(it)
                }
            }
        }
        if (dishList.isEmpty() and materialList.isEmpty()) {
            Toast.makeText(requireActivity(), "请添加物料", Toast.LENGTH_SHORT).show()
            return
        }
        // easyBean is normally set by getEasyMaterial. If no load has finished yet, a new bean
        // carrying the current count id is used instead.
        if (!::easyBean.isInitialized) easyBean = InventoryRawBean().apply { countId = inventoryEasyId }
        easyBean.dishList = dishList
        easyBean.materialList = materialList

        // A full submit with must-count items still pending shows their number. Choice 1 submits
        // anyway, and choice 2 opens the waiting list (type 6). With nothing pending, a plain
        // confirm dialog guards the submit.
        if (submitOrTemporary == 2) {
            if (mEasyFilterMustInventory.isEmpty().not()) {
                InventorySubmitMustAlert(activity as BaseActivity, mEasyFilterMustInventory.size) {
                    when (it) {
                        1 -> submitService(submitOrTemporary)
                        2 -> onStartActivityForResult(6)
                    }
                }.show()
            } else {
                CommonErrorAlert(activity, getString(R.string.inventory_are_you_submit_inventory)).apply {
                    show()
                    setOnEmptyListener {
                        submitService(submitOrTemporary)
                    }
                }
            }
        } else {
            submitService(submitOrTemporary)
        }
    }

    /**
     * When the callback reports state 1, only the loading indicator is hidden and a toast is
     * shown. Otherwise the returned countId is kept and the list is reloaded, and
     * getEasyMaterial's own callback hides the indicator.
     */
    private fun submitService(submitOrTemporary: Int) {
        showFraLoading()
        presenter.submitEasyConsumptionInventoryData(easyBean, PermissionsHolder.sInventoryDepartmentId, submitOrTemporary) { t, state ->
            if (state == 1) {
                hideFraLoading()
                Toast.makeText(requireActivity(), "暂存成功", Toast.LENGTH_SHORT).show()
            } else {
                inventoryEasyId = t.countId
                getEasyMaterial()
            }
        }
    }

    private lateinit var easyAdapter: RawAdapter

    /**
     * Vibrates for 100 ms as feedback, then starts voice input against the catalog and the current
     * list. Each recognised material is passed to addMaterial as a one-item list.
     */
    private fun startVoice() {
        mVibrator = CanBossAppContext.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        assert(mVibrator != null)
        mVibrator!!.vibrate(100)
        VoiceInputUtil(activity as BaseActivity, mAllMaterialData, mData) { materialBean ->
            val materialList: MutableList<InventoryRawBean.MaterialListBean> = mutableListOf()
            materialList.add(materialBean)
            addMaterial(materialList)
        }.start()
    }

    private var mVibrator: Vibrator? = null
    /**
     * Warnings are recomputed only while the count is editable (state 0 or 1). It needs
     * easyAdapter, so it must not run before onViewCreated.
     */
    fun setMustInventory(list: List<InventoryRawBean.MaterialListBean>?) {
        mustInventoryList = list
        if (easyState == 0 || easyState == 1) initException(mData)
        easyAdapter.notifyDataSetChanged()
    }

    /**
     * Copies inventoryQuantity from matching must-count entries, skipping a match whose value is
     * null or 0.0. A warning is shown when |quantity − inventoryQuantity| / |inventoryQuantity|,
     * rounded HALF_DOWN to 2 places, exceeds 10. Example: quantity 120 with reference 10 gives
     * 11.00, so the warning shows; quantity 50 gives 4.00, so it does not. A negative reference
     * never warns.
     */
    private fun initException(list: List<InventoryRawBean.MaterialListBean>) {
        list.forEach {
            mustInventoryList?.forEach { b ->
                if (it.materialId == b.materialId) {
                    it.inventoryQuantity = b.inventoryQuantity
                    if (it.inventoryQuantity == null || it.inventoryQuantity == 0.0) return@forEach
                    it.showWarning = if (it.quantity == it.inventoryQuantity) false else if (it.inventoryQuantity!! <= 0) false else BigDecimal("${Math.abs(BigDecimal("${it.quantity!!}").subtract(BigDecimal("${it.inventoryQuantity!!}")).toDouble())}").divide(BigDecimal("${Math.abs(it.inventoryQuantity!!)}"), 2, RoundingMode.HALF_DOWN).toDouble() > 10
                }
            }
        }
    }

    /**
     * Warnings are computed on the incoming beans first. A row with a matching materialId keeps
     * its place and takes only the new quantity and isNetWeight. Every new row is inserted at
     * index 0, so for incoming [A, B] with neither present, B ends up on top.
     */
    private fun addMaterial(materialList: List<InventoryRawBean.MaterialListBean>) {
        initException(materialList)
        for (materialBean in materialList) {
            val first = mData.firstOrNull {
                it.materialId == materialBean.materialId
            }
            if (first != null) {
                first.quantity = materialBean.quantity
                first.isNetWeight = materialBean.isNetWeight
            } else mData.add(0, materialBean)
        }

        val count = mData.count { it.itemType == 4 }

        easyAdapter.setMaterialCount(count)
        easyAdapter.notifyDataSetChanged()
        llyEasyNoMaterial.visibility = View.GONE
        cbEasyInventoryAllSelect.isChecked = false
        sendBroadcast()
    }

    /**
     * Sent through the application context, so any registered receiver in the app can refresh from
     * getAddMaterialList.
     */
    private fun sendBroadcast() {
        val intent = Intent("ACTION_INVENTORY_EASY_REFRESH_DATA_OK")
        appContext().sendBroadcast(intent)
    }

    /**
     * Loads by department id and the current count id. Each call shows the loading indicator, and
     * the callback hides it.
     */
    private fun getEasyMaterial() {
        showFraLoading()
        presenter.getStallsEasyConsumptionInventoryData(PermissionsHolder.sInventoryDepartmentId, inventoryEasyId) {
            hideFraLoading()
            // Clears the previous list object, which callers of getAddMaterialList may still hold,
            // before mData points at the loaded list. The cast throws if materialList is not an
            // ArrayList.
            mData.clear()
            mData = it.materialList as ArrayList<InventoryRawBean.MaterialListBean>
            easyBean = it
            inventoryEasyId = it.countId
            easyState = it.statusId
            // Example: a count with statusId 2 that was reloaded through the again-count button
            // becomes state 1, so its rows can be edited and submitted again.
            if (mIsAgainInventory && it.statusId == 2) {
                easyState = 1
            }
            // Published to PermissionsHolder so other screens can read the current state.
            PermissionsHolder.sInventoryEasyState = easyState
            if (easyState == 0 || easyState == 1) {
                initException(mData)
            }
            uiToRawState()
            // Here the count is every row, whereas delete and add count only itemType 4.
            easyAdapter.setMaterialCount(mData.size)
            llyEasyNoMaterial.visibility = if (mData.isEmpty()) View.VISIBLE else View.GONE
            easyAdapter.setData(mData, easyState, 1)
            sendBroadcast()
        }
    }

    /**
     * States 0 and 1 show the submit bar. State 2 shows only the again-count button. Any other
     * state hides all three, and it gives a toast only when reached through the again-count
     * button.
     */
    private fun uiToRawState() {
        when (easyState) {
            0, 1 -> {
                txtEasyAgainInventory.visibility = View.GONE
                llyEasyBottomDeleteRoot.visibility = View.GONE
                llyEasySubmitRoot.visibility = View.VISIBLE
            }
            2 -> {
                txtEasyAgainInventory.visibility = View.VISIBLE
                llyEasyBottomDeleteRoot.visibility = View.GONE
                llyEasySubmitRoot.visibility = View.GONE
            }
            else -> {
                txtEasyAgainInventory.visibility = View.GONE
                llyEasyBottomDeleteRoot.visibility = View.GONE
                llyEasySubmitRoot.visibility = View.GONE
                if (mIsAgainInventory) {
                    Toast.makeText(requireActivity(), "今天的低值易耗\n已被监盘人确认", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        appContext().unregisterReceiver(broadcast)
    }

    /**
     * Returns the live list itself, so changes made by callers show up in this fragment.
     */
    fun getAddMaterialList(): MutableList<InventoryRawBean.MaterialListBean> {
        return mData
    }

    fun setFilterMustInventory(easyFilterMustInventory: ArrayList<InventoryRawBean.MaterialListBean>) {
        mEasyFilterMustInventory = easyFilterMustInventory
    }

    /**
     * Every launch uses request code 4. onActivityResult handles the results by checking result
     * code 4.
     */
    fun onStartActivityForResult(type: Int) {
        when (type) {
            2 -> {
                val materialList: MutableList<Long> = mutableListOf()
                mData.forEach {
                    if (it.itemType == 4) materialList.add(it.materialId)
                }
                startActivityForResult(requireActivity().intentFor<InventorySelectMaterialActivity>("inventoryType" to 1,
                        "addMaterialList" to mData), 4)
            }
            6 -> {
                // Builds a comma-separated list of must-count ids missing from the filtered list,
                // matched by equals. Example: ids 5, 7 and 9 with only bean 9 filtered give
                // "5,7,", and removeSuffix turns this into "5,7".
                if (mEasyFilterMustInventory.isEmpty()) return
                var filterIds = ""
                mustInventoryList?.forEachIndexed { index, bean ->
                    if (mEasyFilterMustInventory.contains(bean).not()) {
                        filterIds = filterIds.plus(if (index == mustInventoryList?.size?.minus(1)) "${bean.materialId}" else "${bean.materialId},")
                    }
                }
                startActivityForResult(requireActivity().intentFor<WaitingInventoryActivity>("filterIds" to filterIds.removeSuffix(","),
                        "inventoryType" to 1,
                        "materialList" to mEasyFilterMustInventory
                ), 4)
            }
            // While editable, the whole catalog is searchable, and the current rows are passed as
            // already added. Otherwise only the current rows are passed, with nothing marked as
            // added.
            9 -> {
                startActivityForResult(requireActivity().intentFor<InventoryIndexSearchActivity>("inventoryType" to 1,
                        "materialList" to if (easyState == 0 || easyState == 1) mAllMaterialData else mData,
                        "addMaterialList" to if (easyState == 0 || easyState == 1) mData else arrayListOf<InventoryRawBean.MaterialListBean>()
                ), 4)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 4) {
            // A result code of 4 must carry select_material_lists, since !! throws when the intent
            // or the extra is missing.
            val addMaterials = data?.getParcelableArrayListExtra<InventoryRawBean.MaterialListBean>("select_material_lists")!!
            if (addMaterials.isNotEmpty()) {
                addMaterial(addMaterials)
            }
        }
    }
}

/*
 * Shows and edits one raw-material stock count for the department held in
 * PermissionsHolder.sInventoryDepartmentId, keeping every visible row in mData and handing that
 * list to RawAdapter. Loading goes through the presenter: getRawMaterial replaces mData and
 * rawBean, sets rawState, recomputes quantity warnings against the must-count list and updates the
 * screen for that state. Rows come in from the picker, search and waiting screens (through
 * onActivityResult) and from voice input, and all of them pass through addMaterial. Temporary save
 * and final submit put the current rows into rawBean and send it. After each load, add or delete,
 * a refresh broadcast goes out, and a department-switch broadcast starts a fresh load.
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

import com.jakewharton.rxbinding.view.RxView
import com.galrovio.canboss.CanBossAppContext
import com.galrovio.canboss.R
import com.galrovio.canboss.common.PermissionsHolder
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.utils.appContext
import com.galrovio.canboss.utils.inflate
import com.galrovio.canboss.utils.res2Color
import com.galrovio.canboss.utils.res2String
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

import kotlin.math.abs

import kotlinx.android.synthetic.main.fragment_raw.*

import org.jetbrains.anko.sdk21.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivityForResult
import org.jetbrains.anko.toast

class RawFragment : BaseFragment(), RawContract.View  {

    /**
     * Filled by the Dagger component in onCreate, so it cannot be used before that call.
     */
    @Inject
    lateinit var presenter : RawPresenter
    /**
     * Holds the statusId of the last load, except that a recount of a status 2 count lowers it to
     * 1. It is also copied into PermissionsHolder.sInventoryRawState for other screens.
     */
    private var rawState = 0
    private lateinit var broadcast: BroadcastReceiver
    /**
     * Set only by setFilterMustInventory. Final submit and onStartActivityForResult(6) both read
     * it, so the host must call the setter before either can run.
     */
    private lateinit var mRawFilterMustInventory : ArrayList<InventoryRawBean.MaterialListBean>
    /**
     * Rows shown by the adapter, mixing dishes (type 2), material header rows (type 3) and
     * materials (type 4). The same list object is handed to other screens and exposed by
     * addMaterialList.
     */
    var mData: ArrayList<InventoryRawBean.MaterialListBean> = arrayListOf()
    /**
     * Full material catalogue, loaded once in onViewCreated. Voice input always uses it, and the
     * search screen uses it while the count is editable.
     */
    private var mAllMaterialData = ArrayList<InventoryRawBean.MaterialListBean>()
    /**
     * Set by the recount button. Both submit and a department switch clear it. While it is set,
     * temporary save is ignored and its label is greyed.
     */
    private var mIsAgainInventory = false
    /**
     * Given through setMustInventory and read by initException as the source of expected
     * quantities.
     */
    private var mustInventoryList : List<InventoryRawBean.MaterialListBean> ?=null
    private lateinit var rawAdapter : RawAdapter
    private lateinit var rawBean : InventoryRawBean
    /**
     * Count id passed with each load. It is set from every load result and every final submit, and
     * cleared on a department switch.
     */
    private var inventoryRawId: Long? = null
    /**
     * Picks between the two insertion paths in addMaterial and controls header-row removal after a
     * delete.
     */
    private var dishIsNotEmpty = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DaggerRawComponent.builder()
            .appComponent(appContext().getmAppComponent())
            .rawModule(RawModule(this))
            .build()
            .inject(this)

        mData.clear()
        // On a department switch, the count id and recount flag are reset so the next load does
        // not stay tied to the previous department's count.
        broadcast = object : BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent?) {
                inventoryRawId = null
                mIsAgainInventory = false
                getRawMaterial()
            }
        }
        // Registered on the application context rather than the fragment, so onDestroy must
        // unregister it or the receiver outlives the fragment.
        appContext().registerReceiver(broadcast, IntentFilter("ACTION_INVENTORY_SWITCH_DEPT"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflate(R.layout.fragment_raw, container!!, false)


    /**
     * submitOrTemporary is 1 for temporary save and 2 for final submit. Only material and dish
     * rows are sent, so header rows of type 3 are dropped.
     */
    private fun submit(submitOrTemporary : Int){
        val materialList = ArrayList<InventoryRawBean.MaterialListBean>()
        val dishList = ArrayList<InventoryRawBean.MaterialListBean>()
        // item type 2 is a dish, type 4 a material
        for (item in mData) {
            if (item.itemType == 2) {
                dishList.add(item)
            } else if (item.itemType == 4) {
                materialList.add(item)
            }
        }
        // Stops with a toast when there are neither materials nor dishes to send.
        if (materialList.isEmpty() and dishList.isEmpty()){
            requireActivity().toast("请添加物料")
            return
        }
        // rawBean is lateinit and is set only in getRawMaterial's callback. If that first load
        // failed, a new bean is sent; with no countId the server saves today's count.
        if (!::rawBean.isInitialized) {
            rawBean = InventoryRawBean().apply { countId = inventoryRawId }
        }
        // Overwrites the lists on the shared bean, so whatever was loaded is replaced by the rows
        // now on screen.
        rawBean.materialList = materialList
        rawBean.dishList = dishList

        // A final submit always asks first. With no outstanding must-count items it shows a plain
        // confirm. Otherwise the alert shows their count: choice 1 submits anyway and choice 2
        // opens the waiting-count screen.
        if (submitOrTemporary == 2 ) {
            if(mRawFilterMustInventory.isEmpty()){
               val alert = CommonErrorAlert(activity,getString(R.string.inventory_are_you_submit_inventory))
               alert.show()
               alert.setOnEmptyListener(object:CommonErrorAlert.OnEmptyListener{
                   override fun setEmpty() {submitService(submitOrTemporary)}
               })
            }else{
                InventorySubmitMustAlert(activity as BaseActivity, mRawFilterMustInventory.size) {
                    i -> when(i) {
                        1 -> submitService(submitOrTemporary)
                        2 -> onStartActivityForResult(6)
                    }
                 }.show()
            }
        }else{
            submitService(submitOrTemporary)
        }
    }

    /**
     * When the callback's second value is 1, it only hides the loader and shows a toast. Any other
     * value keeps the returned countId and reloads, and the reload hides the loader in its own
     * callback.
     */
    private fun submitService(submitOrTemporary : Int){
        showFraLoading()
        presenter.submitRawMaterialData(rawBean, PermissionsHolder.sInventoryDepartmentId,submitOrTemporary){
            t,n->
            if (n==1){
                hideFraLoading()
                requireActivity().toast("暂存成功")
            }else {
                inventoryRawId = t.countId
                getRawMaterial()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // throttleFirst passes the first tap and drops further taps for 600 ms, so a quick double
        // tap sends one request.
        RxView.clicks(tvTemporarySave).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe {
            if (!mIsAgainInventory) submit(1)
        }

        RxView.clicks(tvSubmit).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe {
            mIsAgainInventory = false
            submit(2)
        }

        ivInventoryVoice.onClick {startVoice()}

        ivInventoryAddMaterial.onClick{ onStartActivityForResult(2) }

        // Tapping the delete bar flips select-all and applies it to material rows only, since
        // dishes and headers cannot be deleted here. The mode string tells the adapter how to
        // reset its checked count.
        RxView.clicks(llyBottomDeleteRoot).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            cbInventoryAllSelect.isChecked = !cbInventoryAllSelect.isChecked
            mData.forEach {
                if (it.itemType == 4) {
                    it.delete = cbInventoryAllSelect.isChecked
                }
            }
            rawAdapter.updateCheckPositionCount(if (cbInventoryAllSelect.isChecked) "ALL_SELECT" else "CANCEL_DEL")
            rawAdapter.notifyDataSetChanged()
        }
        tvCancelDelete.onClick {
            cbInventoryAllSelect.isChecked = false
            llyBottomDeleteRoot.visibility = View.GONE
            llySubmitRoot.visibility = View.VISIBLE
            mData.forEach {
                if (it.itemType == 4) {
                    it.delete = false
                }
            }
            rawAdapter.updateCheckPositionCount("CANCEL_DEL")
            rawAdapter.notifyDataSetChanged()
        }

        tvDelete.onClick {
            cbInventoryAllSelect.isChecked = false
            // Walks backward so that a removal does not shift rows that have not been visited yet.
            for (i in mData.size-1 downTo 0) {
                val inventoryRawBean = mData[i]
                if (inventoryRawBean.itemType == 4) {
                    if (inventoryRawBean.delete) {
                        mData.remove(inventoryRawBean)
                    }
                }
            }
            // Counts the material rows that remain after removal. That number becomes the
            // adapter's material count.
            val deleteCount = mData.count {it.itemType == 4 }

            // no material left: drop the material header rows as well
            if (deleteCount == 0) {
                llySubmitRoot.visibility = View.VISIBLE
                llyBottomDeleteRoot.visibility = View.GONE
                // Only on the dish path do header rows of type 3 exist, so only then are they
                // removed once no material is left.
                if (dishIsNotEmpty){
                    for (j in mData.size-1 downTo 0) {
                        val inventoryRawBean = mData[j]
                        if (inventoryRawBean.itemType == 3) {
                            mData.remove(inventoryRawBean)
                        }
                    }
                }
            }
            // Shows the empty placeholder only when no rows of any type remain.
            llyRawNoMaterial.visibility = if (mData.isEmpty()) View.VISIBLE else View.GONE
            llyBottomDeleteRoot.visibility = View.GONE
            llySubmitRoot.visibility = View.VISIBLE
            rawAdapter.setMaterialCount(deleteCount)
            rawAdapter.updateCheckPositionCount("CONFIRM_DEL")
            rawAdapter.notifyDataSetChanged()
            sendBroadcast()
        }
        rcyInventory.layoutManager = LinearLayoutManager(activity)

        // The adapter reports whether the delete bar should be visible and whether every material
        // is checked. The two bottom bars are kept mutually exclusive.
        rawAdapter = RawAdapter { isShow, isCheck ->
            if (isShow){
                llyBottomDeleteRoot.visibility = View.VISIBLE
                llySubmitRoot.visibility = View.GONE
            }else {
                llyBottomDeleteRoot.visibility = View.GONE
                llySubmitRoot.visibility = View.VISIBLE
            }
            cbInventoryAllSelect.isChecked = isCheck
        }
        rcyInventory.adapter = rawAdapter
        txtRawAgainInventory.onClick {
            mIsAgainInventory = true
            getRawMaterial()
        }
        // Two requests start here: the count load and the catalogue load. Each hides the loader in
        // its own callback.
        getRawMaterial()
        showFraLoading()
        presenter.findAllRawMaterialList {
            hideFraLoading()
            mAllMaterialData.clear()
            mAllMaterialData.addAll(it)
        }
    }

    private var mVibrator: Vibrator? = null
    /**
     * Vibrates for 100 ms, then starts voice input with the catalogue and the current rows. Each
     * recognised material is wrapped in a one-element list and merged through addMaterial.
     */
    private fun startVoice() {
        mVibrator = CanBossAppContext.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        assert(mVibrator != null)
        mVibrator!!.vibrate(100)
         VoiceInputUtil(activity as BaseActivity, mAllMaterialData,mData){
             arrayListOf<InventoryRawBean.MaterialListBean>().also {l->
                 l.add(it)
                 addMaterial(l)
             }
         }.start()
     }

    /**
     * rawAdapter is set in onViewCreated, so this must run after the view exists. Warnings are
     * recomputed only while the count is editable.
     */
    fun setMustInventory(list: List<InventoryRawBean.MaterialListBean>?) {
        mustInventoryList = list
        if (rawState == 0 || rawState == 1)initException(mData)
        rawAdapter.notifyDataSetChanged()
     }

    // flags materials whose counted quantity differs from the expected one by a ratio above 10
    private fun initException(list : List<InventoryRawBean.MaterialListBean>){
        list.forEach { item ->
            mustInventoryList?.forEach {
                if (item.materialId == it.materialId){
                    item.inventoryQuantity = it.inventoryQuantity
                    if (item.inventoryQuantity != null){
                        if ( item.inventoryQuantity!= 0.0) {
                            // For example, quantity 50 against expected 4 gives 46 / 4 = 11.50,
                            // which raises the warning, while quantity 40 gives 36 / 4 = 9.00,
                            // which does not.
                            if (item.quantity == item.inventoryQuantity || item.inventoryQuantity <= 0) item.showWarning =false else
                                item.showWarning = (BigDecimal(abs(BigDecimal(item.quantity.toString()).subtract(
                                BigDecimal(item.inventoryQuantity.toString())).toDouble()).toString()).divide(
                            BigDecimal(abs(item.inventoryQuantity).toString()),2,RoundingMode.HALF_DOWN)).toDouble() > 10
                        }
                    }
                }
            }
        }
    }

   /**
    * Computes warnings for the incoming rows first, then merges them into mData. An existing row
    * has its quantity, net-weight flag, expected quantity and warning updated in place. A new row
    * is inserted.
    */
   private fun addMaterial(list: List<InventoryRawBean.MaterialListBean>){
        initException(list)
        if (dishIsNotEmpty){
            list.forEach {
               // This path matches rows with contains and indexOf, that is by equals, while the
               // other path matches by materialId.
               if ( mData.contains(it)) {
                   mData[mData.indexOf(it)].apply {
                       isNetWeight = it.isNetWeight
                       quantity = it.quantity
                       inventoryQuantity = it.inventoryQuantity
                       showWarning = it.showWarning
                   }
                } else {
                    // Scans backward to find a material header row, puts the new row right after
                    // it and marks rows visible.
                    for (i in mData.size-1 downTo 0){
                        val item = mData[i]
                        if (item.itemType == 3){
                            item.show = true
                            if (i != mData.size -1) {
                                mData.add(i+1,it)
                            }else  {
                                mData.add(it)
                            }
                        }else if (item.itemType == 2 && i == mData.size-1){
                            // only dishes so far: add the material header row first
                            val rawBean = InventoryRawBean.MaterialListBean()
                            rawBean.dishName = res2String(R.string.material)
                            rawBean.show = !dishIsNotEmpty
                            rawBean.itemType = 3
                            mData.add(rawBean)
                            mData.add(it)
                        }else if (item.itemType == 4 ) item.show = true
                    }
                }
            }
        }else{
            // With no dishes, rows are matched by materialId, and an unmatched row goes to the top
            // of the list.
            list.forEach {
                mData.find{ rawMaterialVO -> it.materialId == rawMaterialVO.materialId}?.apply {
                    quantity = it.quantity
                    isNetWeight = it.isNetWeight
                    showWarning = it.showWarning
                    inventoryQuantity = it.inventoryQuantity
                } ?: kotlin.run { mData.add(0,it) }
            }
        }
        // Refreshes the material count, hides the empty placeholder, clears select-all and tells
        // listeners that the data changed.
        val deleteCount = mData.count {it.itemType == 4}
        rawAdapter.setMaterialCount(deleteCount)
        rawAdapter.notifyDataSetChanged()
        llyRawNoMaterial.visibility = View.GONE
        cbInventoryAllSelect.isChecked = false
        sendBroadcast()
    }

    /**
     * Loads the count for the current department and count id. The callback replaces mData with
     * the returned materials, each marked as type 4, and replaces rawBean, so later submits send
     * that bean.
     */
    private fun getRawMaterial(){
        showFraLoading()
        presenter.getStallsRawMaterialInventoryData(PermissionsHolder.sInventoryDepartmentId, inventoryRawId){
            hideFraLoading()
            mData.clear()
            rawBean = it
            inventoryRawId = it.countId
            rawState = it.statusId
            val materialList = it.materialList
            rawAdapter.setMaterialCount(materialList.size)
            materialList.forEach { item->
                item.show = !dishIsNotEmpty
                item.itemType = 4
                mData.add(item)
            }
            llyRawNoMaterial.visibility = if(mData.isEmpty()) View.VISIBLE else View.GONE
            // counting again after a submit makes the data editable again
            if (mIsAgainInventory && it.statusId == 2) rawState = 1
            // Publishes the state, after any recount adjustment, for other screens that read the
            // shared holder.
            PermissionsHolder.sInventoryRawState = rawState
            if (rawState == 0 || rawState == 1) initException(mData)
            uiToRawState()
            rawAdapter.setData(mData, rawState, 0)
            sendBroadcast()
        }
    }

    /**
     * Sent after every load, add and delete so that listeners can refresh from the current rows.
     */
    private fun sendBroadcast(){ appContext().sendBroadcast(Intent("ACTION_INVENTORY_RAW_REFRESH_DATA_OK")) }

    // states 0 and 1 can still be edited, state 2 can be counted again
    private fun uiToRawState(){
        // States 0 and 1 lay out the same way. For example, recounting a status 2 count sets
        // rawState to 1, which shows the submit bar with temporary save greyed. Any unknown state
        // hides both bars and shows a toast only when a recount was requested.
        when (rawState) {
            0 -> {
                txtRawAgainInventory.visibility = View.GONE
                llyBottomDeleteRoot.visibility = View.GONE
                llySubmitRoot.visibility = View.VISIBLE
                tvTemporarySave.setTextColor(res2Color(if (mIsAgainInventory) R.color.a777777 else R.color.ffffff))
            }
            1 -> {
                txtRawAgainInventory.visibility = View.GONE
                llyBottomDeleteRoot.visibility = View.GONE
                llySubmitRoot.visibility = View.VISIBLE
                tvTemporarySave.setTextColor(res2Color(if (mIsAgainInventory) R.color.a777777 else R.color.ffffff))
            }
            2 -> {
                txtRawAgainInventory.visibility = View.VISIBLE
                llyBottomDeleteRoot.visibility = View.GONE
                llySubmitRoot.visibility = View.GONE
            }
             else -> {
                 txtRawAgainInventory.visibility = View.GONE
                 llyBottomDeleteRoot.visibility = View.GONE
                 llySubmitRoot.visibility = View.GONE
                 if (mIsAgainInventory ) requireActivity().toast("今天的原材料\n已被监盘人确认")
             }
         }
    }

    /**
     * Hides the loader before showing the message, since the presenter reports failures here
     * instead of through the success callbacks.
     */
    override fun onError(msg: String) { hideFraLoading(); requireActivity().toast(msg) }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        appContext().unregisterReceiver(broadcast)
    }

    /**
     * Returns mData itself, so callers see later changes and any change they make alters the
     * fragment's rows.
     */
    val addMaterialList : List<InventoryRawBean.MaterialListBean>
        get() = mData

    /**
     * Every screen is started with request code 3. Type 2 opens the material picker. Type 9 opens
     * search, offering the catalogue while editable and only the current rows otherwise. Type 6
     * opens the waiting-count list.
     */
    fun onStartActivityForResult(type: Int) {
        when (type) {
            2 -> startActivityForResult<InventorySelectMaterialActivity>(
                3, "inventoryType" to 0, "addMaterialList" to mData)
            9 ->{
                startActivityForResult<InventoryIndexSearchActivity>(
                3,"inventoryType" to 0,
                "materialList" to if (rawState == 0 || rawState == 1) mAllMaterialData else mData,
                "addMaterialList" to if (rawState == 0 || rawState == 1) mData else arrayListOf<InventoryRawBean.MaterialListBean>())
            }
            6 -> {
                // Returns early when no must-count items are outstanding.
                if (mRawFilterMustInventory.isEmpty()) return
                var ids = ""
                mustInventoryList?.forEachIndexed{int,it->
                    if (!mRawFilterMustInventory.contains(it))
                        // This collects the materialIds of must-count items missing from the
                        // filtered list, comma-separated; for example, ids 12 and 15 give "12,15".
                        ids += if (int == mustInventoryList?.size?.minus(1)) it.materialId else "${it.materialId},"
                }
                startActivityForResult<WaitingInventoryActivity>(3, "filterIds" to ids.removeSuffix(","),
                    "inventoryType" to 0, "materialList" to mRawFilterMustInventory)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Switches on the result code rather than the request code, so any started screen
        // returning 3 with a non-empty selection list adds its rows.
        when (resultCode) {
            3 -> {
               val materialList = data?.getParcelableArrayListExtra<InventoryRawBean.MaterialListBean>("select_material_lists")!!
                 if (materialList.isNotEmpty()){
                     addMaterial(materialList)
                 }
             }
         }
    }
    /**
     * Keeps the caller's list object, not a copy.
     */
    fun setFilterMustInventory(rawFilterMustInventory : ArrayList<InventoryRawBean.MaterialListBean>){
        mRawFilterMustInventory = rawFilterMustInventory
    }
}

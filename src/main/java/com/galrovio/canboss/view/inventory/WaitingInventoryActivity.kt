/*
 * Lets the user pick materials that still need counting, grouped by material class, and hands the
 * chosen ones back to the calling screen. onCreate injects the presenter and reads the material
 * list, the excluded ids and the inventory type from the intent. It then builds the views before
 * loading data, because the load callback uses both adapters. The class list from the presenter
 * decides which materials tempList shows. Search swaps that view for name or pinyin matches across
 * all materials. Adapter callbacks keep addList and each class's selectCount in step, and
 * confirming returns addList with a result code chosen by inventory type.
 */
package com.galrovio.canboss.view.inventory

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.galrovio.canboss.R
import com.galrovio.canboss.common.PermissionsHolder
import com.galrovio.canboss.model.bean.inventory.InventoryMaterialTypeBean
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean.MaterialListBean
import com.galrovio.canboss.utils.StringUtils
import com.galrovio.canboss.utils.appContext
import com.galrovio.canboss.utils.res2Color
import com.galrovio.canboss.view.BaseTitleActivity
import com.galrovio.canboss.view.inventory.adapter.InventoryMaterialTypeAdapter
import com.galrovio.canboss.view.inventory.adapter.WaitingInventoryMaterialAdapter
import com.galrovio.canboss.widget.CommonErrorAlert

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_waiting_inventory.*
import org.jetbrains.anko.sdk21.coroutines.onClick
import org.jetbrains.anko.toast

class WaitingInventoryActivity : BaseTitleActivity(), WaitingInventoryContract.View {

    private lateinit var typeAdapter: InventoryMaterialTypeAdapter
    private lateinit var materialAdapter: WaitingInventoryMaterialAdapter
    private lateinit var typeList: List<InventoryMaterialTypeBean>
    /**
     * Full list passed in by the caller; it is never changed here, only filtered into tempList.
     */
    lateinit var materialList: List<InventoryRawBean.MaterialListBean>
    private lateinit var ids: String
    /**
     * Key of the class being shown; it is set to the first class after loading and on each class
     * click, and reused when a search is cleared.
     */
    var materialClassId = 0L
    private var inventoryType = 0
    /**
     * Materials the user has given a count; returned on confirm. The adapter callback updates an
     * existing entry with the same materialId instead of adding a second one.
     */
    private val addList = ArrayList<MaterialListBean>()
    /**
     * Rows currently shown in the material list; it is cleared and refilled, then passed to
     * materialAdapter on every change of class or search.
     */
    private val tempList = ArrayList<MaterialListBean>()

    @Inject
    lateinit var presenter: WaitingInventoryPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerWaitingInventoryComponent.builder()
                .appComponent(appContext().getmAppComponent())
                .waitingInventoryModule(WaitingInventoryModule(this))
                .build().inject(this)
        setContentView(R.layout.activity_waiting_inventory)
        // The !! throws if the caller did not put this extra, so both extras are required.
        this@WaitingInventoryActivity.materialList = intent.getParcelableArrayListExtra("materialList")!!
        this@WaitingInventoryActivity.ids = intent.getStringExtra("filterIds")!!
        inventoryType = intent.getIntExtra("inventoryType", 0)
        initViews()
        initData()
    }

    private fun initData() {
        showLoading()
        // The presenter is sent inventoryType + 1, so type 0 sends 1 and type 2 sends 3.
        presenter.getMustInventoryType(PermissionsHolder.sInventoryDepartmentId, inventoryType + 1, this@WaitingInventoryActivity.ids, {
            hideLoading()
            typeAdapter.setData(it)
            this@WaitingInventoryActivity.typeList = it
            // With no classes the material adapter gets no data, but it is still attached below.
            if (!typeList.isEmpty()) {
                tempList.clear()
                // The first class is selected by default, matching the first row of the class
                // list.
                materialClassId = typeList[0].key.toLong()
                tempList.addAll(materialList.filter { it.materialClassId == materialClassId })
                materialAdapter.setData(tempList)
            }
            rcyWaitingInventoryMaterialList.adapter = materialAdapter
        }, {
            hideLoading()
            // errorLoadAgain reruns initData after this error view.
            showErrorView(false)
        })
    }

    override fun errorLoadAgain() {
        initData()
    }

    /**
     * 搜索
     */
    override fun startSearch(key: String?) {
        tempList.clear()
        // The !! throws on a null key. An empty key restores the current class view and shows the
        // class list again.
        if (key!!.isEmpty()) {
            rcyWaitingInventoryType.visibility = View.VISIBLE
            tempList.addAll(materialList.filter { it.materialClassId == materialClassId })
        } else {
            tempList.clear()
            rcyWaitingInventoryType.visibility = View.GONE
            materialList.map {
                // Matching is a case-sensitive substring test over every material, not only the
                // current class; or evaluates both sides.
                if (it.materialName.contains(key) or it.pinyin.contains(key)) {
                    tempList.add(it)
                }
            }
        }
        materialAdapter.setData(tempList)
    }

    private fun updateCount() {
        val checkAll = String.format("已选：物料 %s", addList.size.toString())
        // The prefix before the number is six characters, so with 3 selected the text is 已选：物料 3
        // and only the count from index 6 to the end is recoloured.
        tvWaitingInventorySelectCount.text = StringUtils.changeTextViewColor(checkAll, 6, checkAll.length, res2Color(R.color.df302b))
    }

    private fun initViews() {
        showSearchTitle()
        tvWaitingInventoryMaterialCount.text = "合计 ${this@WaitingInventoryActivity.materialList.size}"
        updateCount()
        tvWaitingInventoryConfirmAdd.onClick {
            if (addList.isEmpty()) {
                this@WaitingInventoryActivity.toast("请添加物料盘点数")
            } else {
                // The result code follows inventory type: 0 gives 3, 1 gives 4, and any other
                // value gives 5.
                val requestCode = when (inventoryType) {
                    0 -> 3
                    1 -> 4
                    else -> 5
                }
                setResult(requestCode, Intent().putParcelableArrayListExtra("select_material_lists", addList))
                finish()
                toast("添加成功")
            }
        }
        rcyWaitingInventoryType.layoutManager = LinearLayoutManager(this@WaitingInventoryActivity)
        typeAdapter = InventoryMaterialTypeAdapter(this@WaitingInventoryActivity)
        typeAdapter.setOnRecItemClickListener(object : InventoryMaterialTypeAdapter.OnRecItemClickListener {
            override fun onItemClick(pos: Int) {
                tempList.clear()
                // Clicking a class replaces whatever tempList showed with that class's materials.
                this@WaitingInventoryActivity.materialClassId = this@WaitingInventoryActivity.typeList[pos].key.toLong()
                tempList.addAll(this@WaitingInventoryActivity.materialList.filter { it.materialClassId == materialClassId })
                materialAdapter.setData(tempList)
            }
        })
        rcyWaitingInventoryType.adapter = typeAdapter

        rcyWaitingInventoryMaterialList.layoutManager = LinearLayoutManager(this@WaitingInventoryActivity)

        materialAdapter = WaitingInventoryMaterialAdapter(inventoryType, { bean, state ->
            if (state == 1) {
                refreshType(bean, false)
                // Scans from the end so removing entries does not shift the indices still to
                // visit.
                for (i in addList.size - 1 downTo 0) {
                    if (addList[i].materialId == bean.materialId) {
                        addList.remove(bean)
                    }
                }
            } else {
                // An existing entry with the same materialId has its quantity and net-weight flag
                // overwritten in place; otherwise the bean is appended.
                var hasData = false
                addList.map {
                    if (it.materialId == bean.materialId) {
                        it.quantity = bean.quantity
                        it.isNetWeight = bean.isNetWeight
                        hasData = true
                    }
                }
                if (!hasData) {
                    addList.add(bean)
                }
                refreshType(bean, true)
            }
            // The selected count is refreshed after both removal and addition.
            updateCount()
        })
    }

    /**
     * 增减大类数量
     */
    private fun refreshType(bean: MaterialListBean, isAdd: Boolean) {
        // Every class whose key equals the bean's class is updated. The material id is added or
        // removed only if that changes the set, and only then is the row redrawn, so repeated
        // updates to one material count once.
        for (i in typeList.indices) {
            val type = typeList[i]
            if (bean.materialClassId == type.key) {
                if (isAdd) {
                    if (!type.selectCount.contains(bean.materialId)) {
                        type.selectCount.add(bean.materialId)
                        typeAdapter.notifyItemChanged(i)
                    }
                } else {
                    if (type.selectCount.contains(bean.materialId)) {
                        type.selectCount.remove(bean.materialId)
                        typeAdapter.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    override fun onNavBack(view: View?) {
        hideSysInput()
        // With a selection pending, leaving needs confirmation through the alert; finish runs only
        // from its confirm callback.
        if (!addList.isEmpty()) {
            val alert = CommonErrorAlert(this@WaitingInventoryActivity, "是否放弃已选物料?")
            alert.setBtnTips("放弃")
            alert.setOnEmptyListener(object : CommonErrorAlert.OnEmptyListener {
                override fun setEmpty() {
                    finish()
                }
            })
            alert.show()
        } else {
            finish()
        }
    }

}

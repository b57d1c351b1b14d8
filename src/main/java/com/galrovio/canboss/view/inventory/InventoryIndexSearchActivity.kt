/*
 * Searches a material list passed in through the intent and returns a selection when the user
 * navigates back. onCreate reads the full list, the already-added list and the inventory type, and
 * maps the type to a stored state from PermissionsHolder. Each startSearch rebuilds mData and
 * pushes it to the adapter. onNavBack gathers the added items plus items that have a quantity into
 * a result whose code depends on the type.
 */
package com.galrovio.canboss.view.inventory

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.galrovio.canboss.R
import com.galrovio.canboss.common.PermissionsHolder
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.view.BaseTitleActivity
import com.galrovio.canboss.view.inventory.adapter.InventoryIndexSearchAdapter

class InventoryIndexSearchActivity : BaseTitleActivity() {
    /**
     * Every material for this type; both lists are required extras, and the !! throws if the
     * caller omits either.
     */
    private lateinit var allMaterial: ArrayList<InventoryRawBean.MaterialListBean>
    private lateinit var addMaterial: ArrayList<InventoryRawBean.MaterialListBean>
    private lateinit var resultAdapter: InventoryIndexSearchAdapter
    /**
     * Current search results, cleared and rebuilt on every search.
     */
    var mData: ArrayList<InventoryRawBean.MaterialListBean> = arrayListOf()
    private val resultList = arrayListOf<InventoryRawBean.MaterialListBean>()
    private var inventoryType = 0
    private var inventoryState = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inventory_index_search)
        showSearchTitle()
        searchRequestFocus()
        allMaterial = intent.getParcelableArrayListExtra("materialList")!!
        addMaterial = intent.getParcelableArrayListExtra("addMaterialList")!!
        inventoryType = intent.getIntExtra("inventoryType",0)
        // Types 0 and 1 read their own stored state; any other type uses the fixed-asset state.
        inventoryState = when(inventoryType){
            0 -> PermissionsHolder.sInventoryRawState
            1 -> PermissionsHolder.sInventoryEasyState
            else -> PermissionsHolder.sInventoryFixedState
        }

        // Quantities are not kept before this state
        if (inventoryState < 2){
            allMaterial.forEach { it.quantity = null }
        }

        findViewById<RecyclerView>(R.id.rcyInventoryIndexSearch)!!.layoutManager = LinearLayoutManager(this)
        resultAdapter = InventoryIndexSearchAdapter(inventoryState,inventoryType)
        findViewById<RecyclerView>(R.id.rcyInventoryIndexSearch)!!.adapter = resultAdapter
    }

    override fun startSearch(text: String?) {
        mData.clear()

        // An empty query clears the results but leaves the no-data view as it was.
        if (text!!.isNotEmpty()) {
            // Added materials first, then the remaining ones matching by name or pinyin
            addMaterial.forEach {
                // Matching is a case-sensitive substring test, and `or` evaluates both checks
                // every time.
                if (it.materialName.contains(text) or it.pinyin.contains(text)) {
                    mData.add(it)
                }
            }
            allMaterial.forEach {
                // Skips items already taken from addMaterial, so a material in both lists appears
                // once, in the added group.
                if (!mData.contains(it)) {
                    if (it.materialName.contains(text) or it.pinyin.contains(text)) {
                        mData.add(it)
                    }
                }
            }

            if (mData.isEmpty()) {
                findViewById<LinearLayout>(R.id.llyInventoryIndexSearchNoData)!!.visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.llyInventoryIndexSearchNoData)!!.visibility = View.GONE
            }

        }

        resultAdapter.setData(mData)

    }

    override fun onNavBack(view: View?) {

        hideSysInput()

        // Only states 0 and 1 return a selection; any other state just closes the screen.
        if (inventoryState != 0 && inventoryState != 1){
            finish()
        }else {
            resultList.clear()

            resultList.addAll(addMaterial)

            // onCreate nulled every quantity in these states, so only items whose quantity was set
            // afterwards join the added ones. `and` evaluates both sides.
            allMaterial.forEach {
                if (!resultList.contains(it) and (it.quantity != null)) {
                    resultList.add(it)
                }
            }

            if (resultList.isEmpty()) {
                finish()
            } else {
                // The code tells the caller which type the list belongs to; for example,
                // inventoryType 1 returns code 4 with the list under "select_material_lists".
                val resultCode = when (inventoryType) {
                    0 -> 3
                    1 -> 4
                    else -> 5
                }
                setResult(resultCode, Intent().putParcelableArrayListExtra("select_material_lists", resultList))
                finish()
            }
        }

    }
}

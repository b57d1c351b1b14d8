/*
 * Backs material picking: it loads a category's classes, then each class's materials, and caches
 * the material lists by class id so returning to a class reuses them. The picked list lives here
 * and reaches the view by reference. showPicked and selectMaterialBackShow keep loaded and cached
 * materials in step with it. getMaterialTypeListData should run before inventorySearchData,
 * because it sets the category that material requests carry.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.model.bean.inventory.InventorySearchRequestBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InventorySelectMaterialPresenter implements InventorySelectMaterialContract.Presenter {

    private final InventorySelectMaterialContract.View mView;
    private final InventoryService mService;
    /**
     * The materials picked so far; the screen works on this very list.
     */
    private final ArrayList<InventoryRawBean.MaterialListBean> mAddMaterial = new ArrayList<>();
    /**
     * The loaded materials per class id, until clearCache.
     */
    private final Map<Long, List<InventoryRawBean.MaterialListBean>> mCache = new HashMap<>();
    /**
     * Set by getMaterialTypeListData and read when building a class request; it is 0 until then.
     */
    private int mCategoryId;

    @Inject
    public InventorySelectMaterialPresenter(InventorySelectMaterialContract.View view, InventoryService service) {
        this.mView = view;
        this.mService = service;
    }

    @Override
    public void getAddMaterialList() {
        // Because the view gets this list itself, materials it adds or removes are what showPicked
        // reads on later class loads.
        mView.returnAddMaterialList(mAddMaterial);
    }

    @Override
    public void selectMaterialBackShow(InventoryRawBean.MaterialListBean bean) {
        // Every cached list is scanned, and every entry with the same material id is updated, in
        // whichever class it was loaded.
        for (List<InventoryRawBean.MaterialListBean> list : mCache.values()) {
            for (InventoryRawBean.MaterialListBean material : list) {
                if (material.getMaterialId() == bean.getMaterialId()) {
                    material.setQuantity(bean.getQuantity());
                    material.setIsNetWeight(bean.getIsNetWeight());
                }
            }
        }
    }

    @Override
    public void clearCache() {
        // Only the cache is cleared; the picked list and category stay, and the next
        // inventorySearchData for any class goes to the server.
        mCache.clear();
    }

    @Override
    public void getMaterialTypeListData(int categoryId) {
        mCategoryId = categoryId;
        mService.getMaterialTypeList(PermissionsHolder.piStoreId, categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::returnMaterialTypeListData, e -> mView.onError(1, errorMessage(e)));
    }

    @Override
    public void inventorySearchData(Long classId) {
        List<InventoryRawBean.MaterialListBean> cached = mCache.get(classId);
        if (cached != null) {
            // A cached list is returned as is: it was marked when loaded and kept current by
            // selectMaterialBackShow, so showPicked is not run again.
            mView.returnInventorySearchData(cached, 1);
            return;
        }
        InventorySearchRequestBean request = new InventorySearchRequestBean();
        request.setClassId(classId);
        // A class load asks for every material of the class, with no excluded ids and empty words.
        request.setNotInMaterialIds(new ArrayList<>());
        request.setWords("");
        request.setCategoryId(mCategoryId);
        mService.findAllMaterialList(PermissionsHolder.piStoreId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(list -> {
                    // Marking comes before caching, so the cached list already holds the picked
                    // quantities; the page index passed is always 1.
                    showPicked(list, mAddMaterial);
                    mCache.put(classId, list);
                    mView.returnInventorySearchData(list, 1);
                }, e -> mView.onError(3, errorMessage(e)));
    }

    /**
     * Gives each loaded material the quantity and net-weight mark it was picked with.
     */
    static void showPicked(List<InventoryRawBean.MaterialListBean> list, List<InventoryRawBean.MaterialListBean> picked) {
        // Compares every loaded material with every picked one, so 30 results and 5 picked make
        // 150 comparisons; if picked repeats an id, the last match wins.
        for (InventoryRawBean.MaterialListBean bean : list) {
            for (InventoryRawBean.MaterialListBean added : picked) {
                if (added.getMaterialId() == bean.getMaterialId()) {
                    bean.setQuantity(added.getQuantity());
                    bean.setIsNetWeight(added.getIsNetWeight());
                }
            }
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * The server's own message, or the network or system error text.
     */
    private static String errorMessage(Throwable e) {
        if (e instanceof GalroVioException) {
            return ((GalroVioException) e).getError();
        }
        return CanBossAppContext.getInstance().getString(e instanceof IOException ? R.string.network_error : R.string.system_error);
    }
}

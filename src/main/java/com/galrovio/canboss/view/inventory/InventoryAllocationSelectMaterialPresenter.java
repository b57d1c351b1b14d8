/*
 * Loads the sending department's material classes and its full material list for the current
 * store. The material list goes through showPicked first, so materials already picked show their
 * picked quantities; setAddMaterial should therefore be called before getAllMaterial. Errors reach
 * the view tagged 1 for classes and 3 for materials.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InventoryAllocationSelectMaterialPresenter implements InventoryAllocationSelectMaterialContract.Presenter {

    private final InventoryAllocationSelectMaterialContract.View mView;
    private final InventoryService mService;
    /**
     * The materials already picked, whose quantities the loaded materials take over.
     */
    private ArrayList<InventoryAllocationMaterialDetailBean> mAddMaterial = new ArrayList<>();

    @Inject
    public InventoryAllocationSelectMaterialPresenter(InventoryAllocationSelectMaterialContract.View view, InventoryService service) {
        this.mView = view;
        this.mService = service;
    }

    @Override
    public void setAddMaterial(ArrayList<InventoryAllocationMaterialDetailBean> addMaterial) {
        // Stores the caller's list itself, not a copy. Passing null would make the next
        // getAllMaterial fail inside showPicked.
        mAddMaterial = addMaterial;
    }

    @Override
    public void getAllocationMaterialTypeData(long outDepartmentId, long inDepartmentId, String materialIds) {
        // materialIds goes to the service as given. Any failure is reported with type 1.
        mService.getAllocationMaterialType(PermissionsHolder.piStoreId, outDepartmentId, inDepartmentId, materialIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::returnAllocationMaterialTypeData, e -> mView.onError(1, errorMessage(e)));
    }

    @Override
    public void getAllMaterial(long outDepartmentId, long inDepartmentId) {
        // This method takes no id list and passes an empty string in its place. Any failure is
        // reported with type 3.
        mService.getAllocationMaterialList(PermissionsHolder.piStoreId, outDepartmentId, inDepartmentId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(list -> {
                    showPicked(list, mAddMaterial);
                    mView.getAllMaterialResponse(list);
                }, e -> mView.onError(3, errorMessage(e)));
    }

    /**
     * Gives each loaded material the quantity it was picked with.
     */
    static void showPicked(List<InventoryAllocationMaterialDetailBean> list, List<InventoryAllocationMaterialDetailBean> picked) {
        // Compares every loaded bean with every picked bean by material id, so the cost is the
        // list size times the picked size. With duplicate ids in picked, the last match wins, and
        // materials that were not picked keep their own num. For example, if picked holds id 7
        // with num 3 and the loaded list holds ids 5 and 7, id 5 stays unchanged and id 7 gets num
        // 3.
        for (InventoryAllocationMaterialDetailBean bean : list) {
            for (InventoryAllocationMaterialDetailBean added : picked) {
                if (added.getMaterialId() == bean.getMaterialId()) {
                    bean.setNum(added.getNum());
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
        // getError's text is passed on unchanged; the fallback strings come from the application
        // context.
        if (e instanceof GalroVioException) {
            return ((GalroVioException) e).getError();
        }
        return CanBossAppContext.getInstance().getString(e instanceof IOException ? R.string.network_error : R.string.system_error);
    }
}

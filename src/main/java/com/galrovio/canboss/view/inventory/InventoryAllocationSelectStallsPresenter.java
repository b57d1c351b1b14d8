/*
 * Answers the transfer screen's requests for department lists, store lists and order submission,
 * calling InventoryService on an io thread and delivering results on the main thread until the
 * activity is destroyed. In- and out-department lists are cached after a non-empty fetch, and the
 * store list after any non-null fetch, so later taps are answered at once without a request. Every
 * failure becomes a text for the view's onError. Submission maps the chosen materials into a
 * request bean and hands the returned transfer id to the view.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationConfirmSubmitBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOutStore;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationStallsBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InventoryAllocationSelectStallsPresenter implements InventoryAllocationSelectStallsContract.Presenter {
    /**
     * Caches for the type 1 and type 2 lists; they start empty and grow only through addAll, and
     * while a cache is empty each request goes to the network.
     */
    private List<InventoryAllocationStallsBean> mInList = new ArrayList<>();
    private List<InventoryAllocationStallsBean> mOutList = new ArrayList<>();
    /**
     * Null until a store request succeeds; once a non-null list has arrived, later requests reuse
     * it even if it is empty.
     */
    private ArrayList<InventoryAllocationOutStore> mStoreOutList;
    InventoryAllocationSelectStallsContract.View mView;
    private InventoryService mInventoryService;

    /**
     * Dagger supplies the activity as view and the service; the view also provides bindUntilEvent,
     * which ends pending requests when the activity is destroyed.
     */
    @Inject
    public InventoryAllocationSelectStallsPresenter(InventoryAllocationSelectStallsContract.View view
            , InventoryService inventoryService) {
        this.mView = view;
        this.mInventoryService = inventoryService;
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
     * Cached lists are handed back synchronously inside this call; otherwise the reply comes later
     * from the network request.
     */
    @Override
    public void getStallsListData(int type) {
        if (type == InventoryAllocationSelectStallsActivity.SELECT_STALLS_TYPE_IN) {
            if (null != mInList && mInList.size() > 0) {
                mView.returnStallsListData(mInList);
            } else {
                getData(type);
            }
        } else if (type == InventoryAllocationSelectStallsActivity.SELECT_STALLS_TYPE_OUT) {
            if (null != mOutList && mOutList.size() > 0) {
                mView.returnStallsListData(mOutList);
            } else {
                getData(type);
            }
        } else if (type == InventoryAllocationSelectStallsActivity.SELECT_STALLS_TYPE_STORE_OUT) {
            if (mStoreOutList == null) {
                mInventoryService.getAllocationOutStore(PermissionsHolder.piStoreId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(list -> {
                            mStoreOutList = list;
                            mView.onOutStoreDepts(mStoreOutList);
                        }, throwable -> {
                            // GalroVioException carries a message meant for display. IOException is
                            // shown as a network error, and anything else as a system error.
                            if (throwable instanceof GalroVioException) {
                                mView.onError(((GalroVioException) throwable).getError());
                            } else if (throwable instanceof IOException) {
                                mView.onError(CanBossAppContext.getInstance().getString(R.string.network_error));
                            } else {
                                mView.onError(CanBossAppContext.getInstance().getString(R.string.system_error));
                            }
                        });
            } else {
                mView.onOutStoreDepts(mStoreOutList);
            }
        }
    }

    private void getData(int type) {
        mInventoryService.getInventoryAllocationStallsListData(type, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(stallsBeen -> {
                    // The view gets the reply before it is cached; null or empty replies are not
                    // cached, so the next tap asks again.
                    mView.returnStallsListData(stallsBeen);
                    if (null != stallsBeen && stallsBeen.size() > 0) {
                        // Any type other than 1 fills the out cache.
                        if (type == InventoryAllocationSelectStallsActivity.SELECT_STALLS_TYPE_IN) {
                            mInList.addAll(stallsBeen);
                        } else {
                            mOutList.addAll(stallsBeen);
                        }
                    }

                }, throwable -> {
                    // Errors map as in the store request: the server's message, the network error
                    // text, or the system error text.
                    if (throwable instanceof GalroVioException) {
                        mView.onError(((GalroVioException) throwable).getError());
                    } else if (throwable instanceof IOException) {
                        mView.onError(CanBossAppContext.getInstance().getString(R.string.network_error));
                    } else {
                        mView.onError(CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });
    }

    /**
     * Builds the request bean from the ids and operType, then turns each material into an entry
     * holding only its id and quantity, in list order; Observable.from has no scheduler here, so
     * toList delivers synchronously and the list is set before the request below starts.
     */
    @Override
    public void submitAllocationOrder(long fromProductLineId, long toProductLineId, long outStoreId, int operType, ArrayList<InventoryAllocationMaterialDetailBean> mAddMaterialList) {
        InventoryAllocationConfirmSubmitBean inventoryAllocationSubmitBean = new InventoryAllocationConfirmSubmitBean();
        inventoryAllocationSubmitBean.setFromProductLineId(fromProductLineId);
        inventoryAllocationSubmitBean.setToProductLineId(toProductLineId);
        inventoryAllocationSubmitBean.setOperType(operType);
        Observable.from(mAddMaterialList)
                .map(materialDetail -> {
                    InventoryAllocationConfirmSubmitBean.MaterialListBean materialListBean = new InventoryAllocationConfirmSubmitBean.MaterialListBean();
                    materialListBean.setMaterialId(materialDetail.getMaterialId());
                    materialListBean.setNum(materialDetail.getNum());
                    return materialListBean;
                })
                .toList()
                .subscribe(inventoryAllocationSubmitBean::setMaterialList);
        // The user's own store and the outgoing store are sent alongside the bean; only the
        // transfer id of the reply reaches the view.
        mInventoryService.submitAllocationOrder(PermissionsHolder.piStoreId, outStoreId, inventoryAllocationSubmitBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(inventoryAllocationOrderDetailBean -> {
                    mView.submitResponse(inventoryAllocationOrderDetailBean.getTransferId());
                }, throwable -> {
                    if (throwable instanceof GalroVioException) {
                        mView.onError(((GalroVioException) throwable).getError());
                    } else if (throwable instanceof IOException) {
                        mView.onError(CanBossAppContext.getInstance().getString(R.string.network_error));
                    } else {
                        mView.onError(CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });
    }
}

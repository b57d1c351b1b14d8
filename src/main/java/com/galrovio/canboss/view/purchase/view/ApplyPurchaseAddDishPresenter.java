/*
 * Loads a department's dish groups, and each group's dishes, for the add-dish screen, tied to the
 * dishes already picked. setData should come first: getDishType counts picked dishes per group
 * into mSelectCount, and getDishFormType swaps loaded dishes for their picked objects. A group's
 * dish list is cached after its first successful load and reused until clearCache. Requests run on
 * io, answer on the main thread and stop when the activity is destroyed. Failures reach showError
 * with type 1 for groups and type 2 for dishes.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.model.bean.PurchaseAddDishTypeLisBean;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.PurchaseService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyPurchaseAddDishPresenter implements ApplyPurchaseAddDishContract.Presenter {

    private final ApplyPurchaseAddDishContract.View mView;
    private final PurchaseService service;
    /**
     * Starts empty, so loads made before setData show no picks. setData replaces it by reference,
     * not with a copy.
     */
    private List<PurchaseAddDishGetDishDetailBean> mPicked = new ArrayList<>();
    /** Dish group id -> its dishes as last shown. */
    private final Map<Long, List<PurchaseAddDishGetDishDetailBean>> mCache = new HashMap<>();

    @Inject
    public ApplyPurchaseAddDishPresenter(ApplyPurchaseAddDishContract.View view, PurchaseService service) {
        this.mView = view;
        this.service = service;
    }

    @Override
    public void setData(List<PurchaseAddDishGetDishDetailBean> afterAddDishList) {
        mPicked = afterAddDishList;
    }

    @Override
    public void getDishType(long departmentId, long[] alreadyAddDishIds) {
        service.getDishType(departmentId, PurchasePresenters.ids(alreadyAddDishIds), PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(types -> {
                    // Each group counts the picked dishes that belong to it.
                    for (PurchaseAddDishTypeLisBean type : types) {
                        // A dish is added only if its group matches and its id is not there yet,
                        // so a dish listed twice in mPicked counts once. Example: picked dishes 7
                        // and 9 of group 3 and dish 4 of group 5 leave group 3 holding 7 and 9.
                        for (PurchaseAddDishGetDishDetailBean dish : mPicked) {
                            if (dish.getDishGroupId() == type.getDishGroupId() && !type.mSelectCount.contains(dish.getDishId())) {
                                type.mSelectCount.add(dish.getDishId());
                            }
                        }
                    }
                    mView.getDishTypeResponse(types);
                }, e -> mView.showError(1, PurchasePresenters.message(e)));
    }

    @Override
    public void getDishFormType(long departmentId, long dishGroupId, long[] alreadyAddDishIds) {
        // A cached group is answered at once with the same list object, which skips the request
        // and keeps any quantities edited in it.
        List<PurchaseAddDishGetDishDetailBean> cached = mCache.get(dishGroupId);
        if (cached != null) {
            mView.getDishFormTypeResponse(cached);
            return;
        }
        // withPicked runs inside the chain on the io thread and reads mPicked as it is at that
        // moment.
        service.getOfferDishes(departmentId, dishGroupId, PurchasePresenters.ids(alreadyAddDishIds), PermissionsHolder.piStoreId)
                .map(dishes -> withPicked(dishes, mPicked))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(dishes -> {
                    // Only successful loads are cached, so a failed group is requested again the
                    // next time.
                    mCache.put(dishGroupId, dishes);
                    mView.getDishFormTypeResponse(dishes);
                }, e -> mView.showError(2, PurchasePresenters.message(e)));
    }

    @Override
    public void clearCache() {
        mCache.clear();
    }

    /** Puts the picked dish object in place of the loaded one with the same id, so edits reach the picked list. */
    static List<PurchaseAddDishGetDishDetailBean> withPicked(List<PurchaseAddDishGetDishDetailBean> dishes,
                                                             List<PurchaseAddDishGetDishDetailBean> picked) {
        List<PurchaseAddDishGetDishDetailBean> shown = new ArrayList<>();
        for (PurchaseAddDishGetDishDetailBean dish : dishes) {
            PurchaseAddDishGetDishDetailBean chosen = dish;
            // Each loaded dish is checked against every picked dish, and the first picked match
            // wins. Example: loaded ids [1, 2, 3] with picked ids [2] give [loaded 1, picked 2,
            // loaded 3].
            for (PurchaseAddDishGetDishDetailBean p : picked) {
                if (p.getDishId() == dish.getDishId()) {
                    chosen = p;
                    break;
                }
            }
            shown.add(chosen);
        }
        return shown;
    }

    /**
     * No lifecycle work is needed; requests are tied to the activity through bindUntilEvent
     * instead.
     */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onDestroy() {
    }
}

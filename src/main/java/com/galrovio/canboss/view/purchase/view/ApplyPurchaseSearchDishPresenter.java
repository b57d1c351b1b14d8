/*
 * Loads the dishes a department can still add to a purchase request and passes them to the view
 * after ApplyPurchaseAddDishPresenter.withPicked has combined them with the dishes picked so far.
 * setData hands the view's picked list to the presenter. getAllDish reads that list only when the
 * response is mapped, so call setData before it.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.PurchaseService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ApplyPurchaseSearchDishPresenter implements ApplyPurchaseSearchDishContract.Presenter {

    private final ApplyPurchaseSearchDishContract.View mView;
    private final PurchaseService service;
    /**
     * Starts as an empty list rather than null, so getAllDish can pass it on even if setData was
     * never called.
     */
    private List<PurchaseAddDishGetDishDetailBean> mPicked = new ArrayList<>();

    @Inject
    public ApplyPurchaseSearchDishPresenter(ApplyPurchaseSearchDishContract.View view, PurchaseService service) {
        this.mView = view;
        this.service = service;
    }

    @Override
    public void setData(List<PurchaseAddDishGetDishDetailBean> addDishList) {
        // Keeps the list by reference, not as a copy, so later changes the view makes to it are
        // seen by the next load.
        mPicked = addDishList;
    }

    @Override
    public void getAllDish(long departmentId, long[] alreadyAddDishIds) {
        // The request runs on the io scheduler and its result or error is delivered on the main
        // thread. The DESTROY binding drops it if the activity goes away first.
        service.getOfferDishes(departmentId, null, PurchasePresenters.ids(alreadyAddDishIds), PermissionsHolder.piStoreId)
                .map(dishes -> ApplyPurchaseAddDishPresenter.withPicked(dishes, mPicked))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::getAllDishResponse, e -> mView.showError(PurchasePresenters.message(e)));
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
}

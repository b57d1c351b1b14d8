/*
 * Fetches the cost tab's four rate tiles from CostService as separate requests, so each tile fills
 * or fails on its own. Every public getter passes three things to one request helper: the
 * service's observable, a success callback, and the tile's error number. The helper schedules the
 * call, ties it to the fragment's lifecycle and turns any failure into a message. Subscriptions
 * collect in one CompositeSubscription, which stop and onDestroy clear.
 */
package com.galrovio.canboss.view.cost.view;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.CostService;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CostPresenter implements CostContract.Presenter {

    private final CostContract.View mView;
    private final CostService mService;
    /**
     * The requests in flight; stop() and onDestroy() drop them.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public CostPresenter(CostContract.View view, CostService service) {
        this.mView = view;
        this.mService = service;
    }

    @Override
    public void getCostIndexGrossRate(String storeId, String date, int group, String areaId) {
        // This is tile 1; the number is what the view uses to tell which tile failed.
        request(mService.getCostIndexGrossRate(storeId, date, group, areaId), bean -> mView.getCostIndexGrossRateResponse(bean), msg -> mView.onError(1, msg));
    }

    @Override
    public void getCostIndexReturnRate(String storeId, String date, int group, String areaId) {
        request(mService.getCostIndexReturnRate(storeId, date, group, areaId), bean -> mView.getCostIndexReturnRateResponse(bean), msg -> mView.onError(2, msg));
    }

    @Override
    public void getCostIndexProfitLostRate(String storeId, String date, int group, String areaId) {
        request(mService.getCostIndexProfitLostRate(storeId, date, group, areaId), bean -> mView.getCostIndexProfitLostRateResponse(bean), msg -> mView.onError(3, msg));
    }

    @Override
    public void getCostIndexPurchaseRate(String storeId, String date, int group, String areaId) {
        request(mService.getCostIndexPurchaseRate(storeId, date, group, areaId), bean -> mView.getCostIndexPurchaseRateResponse(bean), msg -> mView.onError(4, msg));
    }

    /**
     * Runs the request off the main thread and hands its result, or the error message (the
     * server's, or a network or system error text), to the view on the main thread.
     */
    private <T> void request(Observable<T> request, Action1<T> onResult, Action1<String> onError) {
        // bindUntilEvent ends the stream once the fragment emits DESTROY, so a late response never
        // reaches a destroyed view.
        Subscription subscription = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<T>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(onResult, e -> {
                    // Only the GalroVioException branch passes text taken from the exception. The
                    // other two read fixed string resources through the application singleton, not
                    // through the fragment.
                    if (e instanceof GalroVioException) {
                        onError.call(((GalroVioException) e).getError());
                    } else if (e instanceof IOException) {
                        onError.call(CanBossAppContext.getInstance().getString(R.string.network_error));
                    } else {
                        onError.call(CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });
        // Completed subscriptions are not removed automatically; they stay in the set until stop
        // or onDestroy clears it.
        mSubscriptions.add(subscription);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // clear() unsubscribes everything and empties the set but keeps it open, so requests made
        // after stop are still tracked and run.
        mSubscriptions.clear();
    }

    @Override
    public void onDestroy() {
        mSubscriptions.clear();
    }
}

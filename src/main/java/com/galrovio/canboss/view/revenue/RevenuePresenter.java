/*
 * Loads the turnover figures for a date, group, store and area and reports them to the view. The
 * public method hands the service call to request. request moves the work to an I/O thread,
 * returns results on the main thread and stops at the view's DESTROY event. The view receives
 * (true, bean) or (false, null, message). All subscriptions share one composite, which stop and
 * onDestroy empty together.
 */
package com.galrovio.canboss.view.revenue;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.RevenueService;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RevenuePresenter implements RevenueContract.Presenter {

    private final RevenueContract.View mView;
    private final RevenueService mService;
    /**
     * The requests in flight; stop() and onDestroy() drop them.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public RevenuePresenter(RevenueContract.View view, RevenueService service) {
        this.mView = view;
        this.mService = service;
    }

    @Override
    public void getRevenueTurnoverData(String date, String group, String storeId, String areaId) {
        // Each call opens a new request; success and failure both go through the same view method,
        // told apart by the first argument.
        request(mService.getRevenueTurnoverData(date, group, storeId, areaId), bean -> mView.setRevenueTurnoverData(true, bean), msg -> mView.setRevenueTurnoverData(false, null, msg));
    }

    /**
     * Runs the request off the main thread and hands its result, or the error message (the
     * server's, or a network or system error text), to the view on the main thread.
     */
    private <T> void request(Observable<T> request, Action1<T> onResult, Action1<String> onError) {
        Subscription subscription = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<T>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(onResult, e -> {
                    // The server's own error text wins; IOExceptions, such as a dropped
                    // connection, give network_error; every other throwable gives system_error.
                    if (e instanceof GalroVioException) {
                        onError.call(((GalroVioException) e).getError());
                    } else if (e instanceof IOException) {
                        onError.call(CanBossAppContext.getInstance().getString(R.string.network_error));
                    } else {
                        onError.call(CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // clear() cancels pending requests but keeps the composite open for new ones, unlike
        // unsubscribe(), which would cancel anything added later at once.
        mSubscriptions.clear();
    }

    @Override
    public void onDestroy() {
        mSubscriptions.clear();
    }
}

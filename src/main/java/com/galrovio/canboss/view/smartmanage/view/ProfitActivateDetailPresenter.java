/*
 * Sends the profit activation request for a store and reports back to the view. The request runs
 * on the io scheduler and results arrive on the main thread. Results are dropped once the view's
 * activity is destroyed. Failures become a user-facing message through errorMessage. The start,
 * stop and onDestroy lifecycle hooks do nothing.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.SmartManagerService;
import com.galrovio.canboss.model.bean.CommonResult;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfitActivateDetailPresenter implements ProfitActivateDetailContract.Presenter {

    ProfitActivateDetailContract.View mView;
    SmartManagerService service;

    @Inject
    public ProfitActivateDetailPresenter(ProfitActivateDetailContract.View mView, SmartManagerService service) {
        this.mView = mView;
        this.service = service;
    }

    /**
     * Empty. The request is only sent when activateProfit is called.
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

    @Override
    public void activateProfit(long storeId) {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
        // callback reaches a finished view.
        service.activateProfit(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<CommonResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::activateResponse, e -> mView.onError(errorMessage(e)));
    }

    /**
     * A GalroVioException supplies its own error text. Any IOException, such as a socket timeout,
     * maps to the network error string. Anything else maps to the system error string.
     */
    private static String errorMessage(Throwable e) {
        if (e instanceof GalroVioException) {
            return ((GalroVioException) e).getError();
        }
        return CanBossAppContext.getInstance().getString(
                e instanceof IOException ? R.string.network_error : R.string.system_error);
    }
}

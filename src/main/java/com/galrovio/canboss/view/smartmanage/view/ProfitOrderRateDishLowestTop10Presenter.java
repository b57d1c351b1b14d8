/*
 * Loads data for the lowest-order-rate top-10 screen: the store's level-3 activation date, and the
 * list of dishes with the lowest order rate for a date. Both requests run their service call on
 * the IO scheduler, deliver on the main thread and are tied to the view's DESTROY event. They
 * share one onError, so a message does not say which request failed.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.SmartManagerService;
import com.galrovio.canboss.model.bean.smart.ProfitLv3ActivationDateBean;
import com.galrovio.canboss.model.bean.smart.ProfitOrderRateDishLowestBean;
import java.util.List;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfitOrderRateDishLowestTop10Presenter implements ProfitOrderRateDishLowestTop10Contract.Presenter {

    ProfitOrderRateDishLowestTop10Contract.View mView;
    SmartManagerService service;

    @Inject
    public ProfitOrderRateDishLowestTop10Presenter(ProfitOrderRateDishLowestTop10Contract.View mView, SmartManagerService service) {
        this.mView = mView;
        this.service = service;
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

    @Override
    public void getLv3ActivationDate(long storeId) {
        service.getLv3ActivationDate(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<ProfitLv3ActivationDateBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::getLv3ActivationDateResponse, e -> mView.onError(errorMessage(e)));
    }

    @Override
    public void getOrderRateDishLowest(long storeId, String date) {
        // The list is passed on as the service returns it; no cap at ten and no ordering is
        // applied here.
        service.getOrderRateDishLowest(storeId, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<List<ProfitOrderRateDishLowestBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::getOrderRateDishLowestResponse, e -> mView.onError(errorMessage(e)));
    }

    /**
     * The error text comes from a GalroVioException itself, or from network_error for an
     * IOException, or from system_error for any other throwable.
     */
    private static String errorMessage(Throwable e) {
        if (e instanceof GalroVioException) {
            return ((GalroVioException) e).getError();
        }
        return CanBossAppContext.getInstance().getString(
                e instanceof IOException ? R.string.network_error : R.string.system_error);
    }
}

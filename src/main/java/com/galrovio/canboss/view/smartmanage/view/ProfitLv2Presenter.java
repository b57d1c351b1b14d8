/*
 * Backs the level-2 profit screen: getData loads the store's index bean, and
 * optimizeMonthGrossRate submits a monthly gross-rate target with the user id. Each request runs
 * on the IO scheduler, reports on the main thread and is tied to the view's DESTROY event. A
 * failure reaches the view's onError with a code that tells which call failed.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.SmartManagerService;
import com.galrovio.canboss.model.bean.smart.ProfitLv2IndexBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2OptimizeDayGrossRateBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfitLv2Presenter implements ProfitLv2Contract.Presenter {

    ProfitLv2Contract.View mView;
    SmartManagerService service;

    @Inject
    public ProfitLv2Presenter(ProfitLv2Contract.View mView, SmartManagerService service) {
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
    public void getData(long storeId) {
        // A failed load reports code 1, so the view can tell it apart from a failed target submit,
        // which reports 2.
        service.getLv2Data(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<ProfitLv2IndexBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::getDataResponse, e -> mView.onError(1, errorMessage(e)));
    }

    @Override
    public void optimizeMonthGrossRate(long storeId, String target, long userId) {
        service.optimizeMonthGrossRate(storeId, target, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<ProfitLv2OptimizeDayGrossRateBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::optimizeMonthGrossRateResponse, e -> mView.onError(2, errorMessage(e)));
    }

    /**
     * Picks the error text: the server's own message from a GalroVioException, else network_error
     * for an IOException, else system_error. For example, a socket timeout, which is an
     * IOException, shows network_error.
     */
    private static String errorMessage(Throwable e) {
        if (e instanceof GalroVioException) {
            return ((GalroVioException) e).getError();
        }
        return CanBossAppContext.getInstance().getString(
                e instanceof IOException ? R.string.network_error : R.string.system_error);
    }
}

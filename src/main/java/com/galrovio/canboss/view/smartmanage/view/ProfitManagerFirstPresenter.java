/*
 * Answers the first profit-manager screen with three separate service calls: the store's
 * activation status, its profit stage, and a day's gross-rate detail. Each runs on the IO
 * scheduler, delivers on the main thread and is tied to the view's DESTROY event. The presenter
 * keeps no state between calls, so their order and any chaining are up to the view.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.SmartManagerService;
import com.galrovio.canboss.model.bean.smart.ProfitActivateBean;
import com.galrovio.canboss.model.bean.smart.ProfitDayStoreGrossRateDetailBean;
import com.galrovio.canboss.model.bean.smart.ProfitStageBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfitManagerFirstPresenter implements ProfitManagerFirstContract.Presenter {

    ProfitManagerFirstContract.View mView;
    SmartManagerService service;

    @Inject
    public ProfitManagerFirstPresenter(ProfitManagerFirstContract.View mView, SmartManagerService service) {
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
    public void profitStoreIsActivate(long storeId) {
        // The result goes only to profitStoreIsActivateResponse. A failure carries no separate
        // code, only the message.
        service.profitStoreIsActivate(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<ProfitActivateBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::profitStoreIsActivateResponse, e -> mView.onError(errorMessage(e)));
    }

    @Override
    public void getStoreProfitStage(long storeId) {
        service.getStoreProfitStage(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<ProfitStageBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::storeProfitStageResponse, e -> mView.onError(errorMessage(e)));
    }

    @Override
    public void getDayStoreGrossRateDetail(int dateId, long storeId) {
        // dateId comes before storeId here, unlike in the other calls, and is passed to the
        // service in that order.
        service.getDayStoreGrossRateDetail(dateId, storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<ProfitDayStoreGrossRateDetailBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::dayStoreGrossRateDetailResponse, e -> mView.onError(errorMessage(e)));
    }

    /**
     * Text for onError: the GalroVioException's own error, or network_error for an IOException, or
     * system_error otherwise. For example, an unknown host, which is raised as an IOException,
     * shows network_error.
     */
    private static String errorMessage(Throwable e) {
        if (e instanceof GalroVioException) {
            return ((GalroVioException) e).getError();
        }
        return CanBossAppContext.getInstance().getString(
                e instanceof IOException ? R.string.network_error : R.string.system_error);
    }
}

/*
 * Drives the speed-activation screen through four separate service requests: profit activation
 * status, current speed data, a day's dish marking times, and saving activation data. Each request
 * runs on the IO scheduler, answers on the main thread through its own view callback, and is cut
 * off when the activity is destroyed. Nothing orders the calls, so if several are started together
 * their replies can arrive in any order. Every failure passes through one error mapper to the
 * view's onError.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.SmartManagerService;
import com.galrovio.canboss.model.bean.smart.ProfitActivateBean;
import com.galrovio.canboss.model.bean.smart.SmartStoreSpeedBean;
import com.galrovio.canboss.model.bean.smart.SpeedActivateResponseBean;
import com.galrovio.canboss.model.bean.smart.SpeedTodayDishMarkTimeBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpeedActivatePresenter implements SpeedActivateContract.Presenter {

    SpeedActivateContract.View mView;
    SmartManagerService service;

    @Inject
    public SpeedActivatePresenter(SpeedActivateContract.View mView, SmartManagerService service) {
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
        // The reply reaches profitStoreIsActivateResponse as a ProfitActivateBean.
        service.profitStoreIsActivate(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<ProfitActivateBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::profitStoreIsActivateResponse, e -> mView.onError(errorMessage(e)));
    }

    @Override
    public void getSmartStoreSpeedData(long storeId) {
        // The speed data goes to speedStoreIsActivateResponse, not to a callback named after this
        // method, so view code that handles it lives there.
        service.getSmartStoreSpeedData(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<SmartStoreSpeedBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::speedStoreIsActivateResponse, e -> mView.onError(errorMessage(e)));
    }

    @Override
    public void getTodayDishMarkTimeDetail(long storeId, String date) {
        // The date string is passed on unchanged; this method does not check its format.
        service.getTodayDishMarkTimeDetail(storeId, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<SpeedTodayDishMarkTimeBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::todayDishMarkTimeDetailResponse, e -> mView.onError(errorMessage(e)));
    }

    @Override
    public void putActivateDataSave(SmartStoreSpeedBean bean, long storeId) {
        // A successful save arrives at putActivateDataResponse as a SpeedActivateResponseBean; a
        // failed one goes to onError.
        service.putActivateDataSave(bean, storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<SpeedActivateResponseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::putActivateDataResponse, e -> mView.onError(errorMessage(e)));
    }

    /**
     * For example, an UnknownHostException is an IOException and gives the network_error string,
     * while an unrelated runtime exception gives system_error.
     */
    private static String errorMessage(Throwable e) {
        if (e instanceof GalroVioException) {
            return ((GalroVioException) e).getError();
        }
        return CanBossAppContext.getInstance().getString(
                e instanceof IOException ? R.string.network_error : R.string.system_error);
    }
}

/*
 * Drives the yesterday-loss screen with two independent requests: the store's level-3 activation
 * date, and the material-loss detail for one date. Each runs its service call on the IO scheduler,
 * delivers on the main thread and is tied to the view's DESTROY event. Both failures go to the
 * same onError, so the view cannot tell which request failed.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.SmartManagerService;
import com.galrovio.canboss.model.bean.smart.ProfitLv3ActivationDateBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv3StoreMaterialLossBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfitLv3YesterdayLossPresenter implements ProfitLv3YesterdayLossContract.Presenter {

    ProfitLv3YesterdayLossContract.View mView;
    SmartManagerService service;

    @Inject
    public ProfitLv3YesterdayLossPresenter(ProfitLv3YesterdayLossContract.View mView, SmartManagerService service) {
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
    public void getStoreMaterialLossDetail(long storeId, String date) {
        // date is passed on as given. Nothing here waits for the activation-date request, so a
        // caller that needs that date first must call getLv3ActivationDate and wait for its
        // response.
        service.getStoreMaterialLossDetail(storeId, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<ProfitLv3StoreMaterialLossBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::getStoreMaterialLossDetailResponse, e -> mView.onError(errorMessage(e)));
    }

    /**
     * An IOException gives network_error, a GalroVioException gives its own error text, and
     * anything else gives system_error.
     */
    private static String errorMessage(Throwable e) {
        if (e instanceof GalroVioException) {
            return ((GalroVioException) e).getError();
        }
        return CanBossAppContext.getInstance().getString(
                e instanceof IOException ? R.string.network_error : R.string.system_error);
    }
}

/*
 * Requests one dish's making-time trend for a store and range, then gives the bean, or a readable
 * error, to the view on the main thread. The subscription is bound to the activity's destroy
 * event, so the lifecycle hooks stay empty.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.SmartManagerService;
import com.galrovio.canboss.model.bean.smart.StoreDishMakeTimeTrendBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpeedDishTimeConsumingPresenter implements SpeedDishTimeConsumingContract.Presenter {

    SpeedDishTimeConsumingContract.View mView;
    SmartManagerService service;

    @Inject
    public SpeedDishTimeConsumingPresenter(SpeedDishTimeConsumingContract.View mView, SmartManagerService service) {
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
    public void getStoreDishMakeTimeTrend(long storeId, long dishId, String range) {
        // The service is called with dishId first and storeId second, the reverse of this method's
        // own parameters. The range string is passed through unchanged. Replies stop at
        // ActivityEvent.DESTROY.
        service.getStoreDishMakeTimeTrend(dishId, storeId, range)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<StoreDishMakeTimeTrendBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::trendResponse, e -> mView.onError(errorMessage(e)));
    }

    /**
     * A GalroVioException gives its own text, an IOException gives network_error, and any other
     * throwable gives system_error.
     */
    private static String errorMessage(Throwable e) {
        if (e instanceof GalroVioException) {
            return ((GalroVioException) e).getError();
        }
        return CanBossAppContext.getInstance().getString(
                e instanceof IOException ? R.string.network_error : R.string.system_error);
    }
}

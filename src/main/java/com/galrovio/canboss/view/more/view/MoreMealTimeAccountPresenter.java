/*
 * Loads the meal-time account data for one store through MoreService. The request runs on an io
 * thread, the answer comes back on the main thread, and delivery stops at the activity's DESTROY
 * event. The view always gets one setMoreMealTimeAccountData call. Success carries the bean and no
 * message. Failure carries a null bean and one error text.
 */
package com.galrovio.canboss.view.more.view;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.MoreService;
import com.galrovio.canboss.model.bean.MoreMealTimeAccountBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreMealTimeAccountPresenter implements MoreMealTimeAccountContract.Presenter {

    MoreMealTimeAccountContract.View mView;
    MoreService service;

    @Inject
    public MoreMealTimeAccountPresenter(MoreMealTimeAccountContract.View mView, MoreService service) {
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
    public void getMoreMealTimeAccountData(String storeId) {
        // Each call starts a new request; earlier ones are not cancelled, so two quick store
        // changes can answer in either order.
        service.mealTimeAccount(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<MoreMealTimeAccountBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> mView.setMoreMealTimeAccountData(true, bean), e -> {
                    // Failures map in this order: the server's own message, then any IOException
                    // as the network text, then everything else as the system text.
                    if (e instanceof GalroVioException) {
                        mView.setMoreMealTimeAccountData(false, null, ((GalroVioException) e).getError());
                    } else if (e instanceof IOException) {
                        mView.setMoreMealTimeAccountData(false, null, CanBossAppContext.getInstance().getString(R.string.network_error));
                    } else {
                        mView.setMoreMealTimeAccountData(false, null, CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });
    }

    @Override
    public void onDestroy() {

    }
}

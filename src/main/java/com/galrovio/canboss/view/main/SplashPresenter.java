/*
 * Tries one automatic login with the mobile and Base64 password the caller passes in. The request
 * runs on an io thread and the result comes back on the main thread. The view hears both outcomes
 * through the single loginSuccess callback, so it decides where to go next only from whether the
 * bean is null. The subscription ends at the activity's DESTROY event.
 */
package com.galrovio.canboss.view.main;

import android.util.Log;

import com.galrovio.canboss.model.api.MainService;
import com.galrovio.canboss.model.bean.LoginBean;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashPresenter implements SplashContract.Presenter {

    SplashContract.View mView;
    MainService service;

    @Inject
    public SplashPresenter(SplashContract.View mView, MainService service) {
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
    public void login(String mobile, String password) {
        // A failed login reaches the view as a null bean, so the jump button opens the login screen.
        service.login(mobile, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<LoginBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::loginSuccess, e -> {
                    // The failure reason goes only to the debug log, worded by the same error()
                    // text the other screens show.
                    Log.d("SplashPresenter", "自动登录失败: " + MainPresenter.error(e));
                    mView.loginSuccess(null);
                });
    }

    @Override
    public void onDestroy() {

    }
}

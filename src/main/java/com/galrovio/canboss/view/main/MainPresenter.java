/*
 * Each presenter method starts one MainService request and wraps it in onMain. onMain runs the
 * request on an io thread, delivers the answer on the main thread and stops delivery at the
 * screen's DESTROY event. The outcome then goes to the matching MainContract.View callback. On
 * success the callback gets true and the value. On failure it gets false, an empty value and the
 * text from error(). The lifecycle methods do nothing, because unsubscribing is left to the
 * DESTROY binding. SplashPresenter also uses error().
 */
package com.galrovio.canboss.view.main;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.MainService;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresenter implements MainContract.Presenter {

    /**
     * Receives every callback and also supplies the lifecycle binding used in onMain, so it must
     * be set before any request starts.
     */
    MainContract.View mView;
    MainService service;

    @Inject
    public MainPresenter(MainContract.View mView, MainService service) {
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
    public void Login(String mobile, String password) {
        // The password goes to the service exactly as the caller passes it, which the contract
        // says is Base64.
        onMain(service.login(mobile, password))
                .subscribe(bean -> mView.onLogin(true, bean, null),
                        e -> mView.onLogin(false, null, error(e)));
    }

    @Override
    public void onGetMessageNumber() {
        // A failure reports 0 messages, so the view cannot tell "no messages" from "could not
        // load" without the success flag.
        onMain(service.messageNumber())
                .subscribe(number -> mView.onGetMessageNumber(true, number, null),
                        e -> mView.onGetMessageNumber(false, 0, error(e)));
    }

    @Override
    public void onGetVerificationCode(String mobile) {
        // The service's result is ignored; the view only learns whether the code was sent.
        onMain(service.verificationCode(mobile))
                .subscribe(result -> mView.onGetVerificationCode(true, null),
                        e -> mView.onGetVerificationCode(false, error(e)));
    }

    @Override
    public void onForgetPwd(String mobile, String code, String pwd) {
        onMain(service.forgetPwd(mobile, code, pwd))
                .subscribe(result -> mView.onForgetPwd(true, null),
                        e -> mView.onForgetPwd(false, error(e)));
    }

    @Override
    public void getStoreLis() {
        onMain(service.storeList())
                .subscribe(list -> mView.getStoreList(true, list, null),
                        e -> mView.getStoreList(false, null, error(e)));
    }

    @Override
    public void getCostGetStoreLis() {
        onMain(service.costStoreList())
                .subscribe(list -> mView.getCostGetStoreLis(true, list, null),
                        e -> mView.getCostGetStoreLis(false, null, error(e)));
    }

    @Override
    public void putMsgAlreadyProcessed(long msgId) {
        // Unlike the other callbacks, this one takes the error text before the result, so the
        // failure call passes error(e) and then null.
        onMain(service.putMsgAlreadyProcessed(msgId))
                .subscribe(result -> mView.putMsgAlreadyProcessed(true, null, result),
                        e -> mView.putMsgAlreadyProcessed(false, error(e), null));
    }

    /**
     * Nothing to release here; every subscription made through onMain ends by itself at
     * ActivityEvent.DESTROY.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Runs the call on the io thread, answers on the main thread and drops the answer once the
     * screen is destroyed.
     */
    private <T> Observable<T> onMain(Observable<T> call) {
        // subscribeOn sets where the request runs and observeOn moves the answer to the UI thread.
        // Binding to DESTROY means a reply that comes after the screen is gone is dropped and
        // never reaches its views.
        return call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<T>bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * The server's message, or the network or system error text.
     */
    static String error(Throwable e) {
        // Checked first, so an error the server reported is shown with the server's own message.
        if (e instanceof GalroVioException) {
            return ((GalroVioException) e).getError();
        } else if (e instanceof IOException) {
            // Any IOException, for example a lost connection or a timeout, maps to one generic
            // network text.
            return CanBossAppContext.getInstance().getString(R.string.network_error);
        }
        // Every other failure falls back to the generic system-error text.
        return CanBossAppContext.getInstance().getString(R.string.system_error);
    }
}

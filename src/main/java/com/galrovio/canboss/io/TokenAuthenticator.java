package com.galrovio.canboss.io;

import android.text.TextUtils;
import android.util.Base64;

import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.api.MainService;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.model.event.IsLoginEvent;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

import dagger.Lazy;
import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a 401 (session expired or unknown): logs in again with the mobile and password
 * StoreHolder keeps, stores the new session id and retries the request once with it. When that is
 * not possible, or the retried request is refused too, the screens are sent to the login page
 * (IsLoginEvent "isLogin") and the 401 reaches the caller.
 */
public class TokenAuthenticator implements Authenticator {

    // Lazy: MainService is built from the client this authenticator belongs to.
    private final Lazy<MainService> mainService;

    private final StoreHolder storeHolder;

    @Inject
    public TokenAuthenticator(Lazy<MainService> mainService, StoreHolder storeHolder) {
        this.mainService = mainService;
        this.storeHolder = storeHolder;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        String mobile = storeHolder.getMobile();
        String pwd = storeHolder.getPwd();
        if (response.priorResponse() == null && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(pwd)) {
            try {
                LoginBean loginBean = mainService.get()
                        .login(mobile, Base64.encodeToString(pwd.getBytes(), Base64.NO_WRAP))
                        .toBlocking()
                        .first();
                storeHolder.setSessionId(loginBean.getSessionId());
                return response.request().newBuilder()
                        .header(TokenInterceptor.SESSION_HEADER, loginBean.getSessionId())
                        .build();
            } catch (RuntimeException e) {
                // The stored login was refused (GalroVioException) or the server could not be
                // reached: fall through to the login page.
            }
        }
        EventBus.getDefault().post(new IsLoginEvent("isLogin"));
        return null;
    }
}

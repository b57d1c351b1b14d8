/*
 * Reads the session id from StoreHolder on every call, so an id stored after a new login is used
 * by the next request without rebuilding the client.
 */
package com.galrovio.canboss.io;

import android.text.TextUtils;

import com.galrovio.canboss.common.StoreHolder;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the session id of the last login (StoreHolder) in the "sessionId" header of every call.
 */
public class TokenInterceptor implements Interceptor {

    public static final String SESSION_HEADER = "sessionId";

    private final StoreHolder storeHolder;

    @Inject
    public TokenInterceptor(StoreHolder storeHolder) {
        this.storeHolder = storeHolder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String sessionId = storeHolder.getSessionId();
        // With no session yet, the request goes out unchanged.
        if (!TextUtils.isEmpty(sessionId)) {
            // header replaces any sessionId already on the request rather than adding a second.
            request = request.newBuilder().header(SESSION_HEADER, sessionId).build();
        }
        return chain.proceed(request);
    }
}

/*
 * Rewrites only the URL of each outgoing request; newBuilder carries the method, headers and body
 * over unchanged.
 */
package com.galrovio.canboss.io;

import android.text.TextUtils;

import com.galrovio.canboss.common.StoreHolder;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the logged-in user's userId and tenantId (StoreHolder) as query parameters to every call,
 * once a login has stored them.
 */
public class GlobalParamInterceptor implements Interceptor {

    private final StoreHolder storeHolder;

    @Inject
    public GlobalParamInterceptor(StoreHolder storeHolder) {
        this.storeHolder = storeHolder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl.Builder url = chain.request().url().newBuilder();
        String userId = storeHolder.getUserId();
        // TextUtils.isEmpty covers both null and empty, so before login no userId is sent.
        if (!TextUtils.isEmpty(userId)) {
            // setQueryParameter replaces an existing userId instead of adding a second one.
            url.setQueryParameter("userId", userId);
        }
        long tenantId = storeHolder.getTenantId();
        // A tenantId of 0 counts as not yet stored.
        if (tenantId != 0) {
            url.setQueryParameter("tenantId", String.valueOf(tenantId));
        }
        return chain.proceed(chain.request().newBuilder().url(url.build()).build());
    }
}

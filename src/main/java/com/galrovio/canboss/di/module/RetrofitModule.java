package com.galrovio.canboss.di.module;

import android.app.Application;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.galrovio.canboss.R;
import com.galrovio.canboss.io.GlobalParamInterceptor;
import com.galrovio.canboss.io.ResultConverterFactory;
import com.galrovio.canboss.io.TokenAuthenticator;
import com.galrovio.canboss.io.TokenInterceptor;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * The HTTP client and the Retrofit instance every service interface is created from. The server's
 * address is the string resource base_url (values/config.xml).
 */
@Module
public class RetrofitModule {

    @Provides
    @Singleton
    public HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return interceptor;
    }

    @Provides
    @Singleton
    public StethoInterceptor provideStethoInterceptor() {
        return new StethoInterceptor();
    }

    /**
     * Every call carries the global parameters and the session id; a 401 answer goes to the
     * authenticator, which logs in again and retries once.
     */
    @Provides
    @Singleton
    public OkHttpClient provideOKHttpClient(HttpLoggingInterceptor loggingInterceptor,
                                            TokenInterceptor tokenInterceptor,
                                            TokenAuthenticator tokenAuthenticator,
                                            StethoInterceptor stethoInterceptor,
                                            GlobalParamInterceptor globalParamInterceptor) {
        return new OkHttpClient.Builder()
                .addInterceptor(globalParamInterceptor)
                .addInterceptor(tokenInterceptor)
                .addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(stethoInterceptor)
                .authenticator(tokenAuthenticator)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Answers are unwrapped from the server's envelope by ResultConverterFactory; calls return
     * RxJava 1 Observables.
     */
    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient okHttpClient, Application application) {
        return new Retrofit.Builder()
                .baseUrl(application.getString(R.string.base_url))
                .client(okHttpClient)
                .addConverterFactory(ResultConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}

/*
 * Holds the one application object and serves it under two types: as Application, from which
 * RetrofitModule reads base_url, and as CanBossAppContext for session state.
 */
package com.galrovio.canboss.di.module;

import android.app.Application;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.common.StoreHolder;
import com.qiniu.android.storage.UploadManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The application itself and the app-wide helpers built from it.
 */
@Module
public class ApplicationModule {

    private final CanBossAppContext application;

    public ApplicationModule(CanBossAppContext application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    public CanBossAppContext provideCanBossAppContext() {
        return application;
    }

    @Provides
    @Singleton
    public StoreHolder provideStoreHolder() {
        // Built once from the application; every injection of StoreHolder shares this instance.
        return new StoreHolder(application);
    }

    @Provides
    @Singleton
    public UploadManager provideUploadManager() {
        // One UploadManager for the whole app.
        return new UploadManager();
    }
}

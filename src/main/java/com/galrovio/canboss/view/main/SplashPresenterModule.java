package com.galrovio.canboss.view.main;

import dagger.Module;
import dagger.Provides;

/**
 * Hands SplashActivity to Dagger so SplashPresenter can be injected.
 */
@Module
public class SplashPresenterModule {

    private final SplashContract.View view;

    public SplashPresenterModule(SplashContract.View view) {
        this.view = view;
    }

    @Provides
    SplashContract.View provideView() {
        return view;
    }
}

package com.galrovio.canboss.view.main;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to Dagger so MainPresenter can be injected.
 */
@Module
public class MainPresenterModule {

    private final MainContract.View view;

    public MainPresenterModule(MainContract.View view) {
        this.view = view;
    }

    @Provides
    MainContract.View provideView() {
        return view;
    }
}

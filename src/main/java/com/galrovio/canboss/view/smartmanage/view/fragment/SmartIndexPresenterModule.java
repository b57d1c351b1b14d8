package com.galrovio.canboss.view.smartmanage.view.fragment;

import dagger.Module;
import dagger.Provides;

/**
 * Hands SmartIndexFragment to Dagger so SmartIndexPresenter can be injected.
 */
@Module
public class SmartIndexPresenterModule {

    private final SmartIndexContract.View view;

    public SmartIndexPresenterModule(SmartIndexContract.View view) {
        this.view = view;
    }

    @Provides
    SmartIndexContract.View provideView() {
        return view;
    }
}

package com.galrovio.canboss.view.smartmanage.view.fragment;

import dagger.Module;
import dagger.Provides;

/**
 * Hands SpeedServingFragment to Dagger so SpeedServingPresenter can be injected.
 */
@Module
public class SpeedServingPresenterModule {

    private final SpeedServingContract.View view;

    public SpeedServingPresenterModule(SpeedServingContract.View view) {
        this.view = view;
    }

    @Provides
    SpeedServingContract.View provideView() {
        return view;
    }
}

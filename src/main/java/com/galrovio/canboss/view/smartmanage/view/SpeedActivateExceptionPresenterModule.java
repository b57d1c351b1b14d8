/*
 * Keeps the view passed to its constructor and returns that same instance whenever Dagger needs
 * the contract's View.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands SpeedActivateExceptionActivity to Dagger so SpeedActivateExceptionPresenter can be injected.
 */
@Module
public class SpeedActivateExceptionPresenterModule {

    private final SpeedActivateExceptionContract.View view;

    public SpeedActivateExceptionPresenterModule(SpeedActivateExceptionContract.View view) {
        this.view = view;
    }

    @Provides
    SpeedActivateExceptionContract.View provideView() {
        return view;
    }
}

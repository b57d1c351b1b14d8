package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands SpeedActivateActivity to Dagger so SpeedActivatePresenter can be injected.
 */
@Module
public class SpeedActivatePresenterModule {

    private final SpeedActivateContract.View view;

    public SpeedActivatePresenterModule(SpeedActivateContract.View view) {
        this.view = view;
    }

    @Provides
    SpeedActivateContract.View provideView() {
        return view;
    }
}

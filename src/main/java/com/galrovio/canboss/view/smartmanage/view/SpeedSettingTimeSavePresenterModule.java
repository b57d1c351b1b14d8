/*
 * Keeps the view passed at construction and returns that same instance whenever Dagger needs the
 * setting-time-save contract's View.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands SpeedSettingTimeSaveActivity to Dagger so SpeedSettingTimeSavePresenter can be injected.
 */
@Module
public class SpeedSettingTimeSavePresenterModule {

    private final SpeedSettingTimeSaveContract.View view;

    public SpeedSettingTimeSavePresenterModule(SpeedSettingTimeSaveContract.View view) {
        this.view = view;
    }

    @Provides
    SpeedSettingTimeSaveContract.View provideView() {
        return view;
    }
}

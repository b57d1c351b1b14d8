package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so InventoryMonitorIndexPresenter can be injected.
 */
@Module
public class InventoryMonitorIndexPresenterModule {

    private final InventoryMonitorIndexContract.View mView;

    public InventoryMonitorIndexPresenterModule(InventoryMonitorIndexContract.View view) {
        this.mView = view;
    }

    @Provides
    InventoryMonitorIndexContract.View provideInventoryMonitorIndexView() {
        return mView;
    }
}

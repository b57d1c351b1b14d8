package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so InventoryMonitorHistoryPresenter can be injected.
 */
@Module
public class InventoryMonitorHistoryPresenterModule {

    private final InventoryMonitorHistoryContract.View mView;

    public InventoryMonitorHistoryPresenterModule(InventoryMonitorHistoryContract.View view) {
        this.mView = view;
    }

    @Provides
    InventoryMonitorHistoryContract.View provideInventoryMonitorHistoryView() {
        return mView;
    }
}

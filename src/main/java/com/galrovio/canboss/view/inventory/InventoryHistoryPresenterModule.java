package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so InventoryHistoryPresenter can be injected.
 */
@Module
public class InventoryHistoryPresenterModule {

    private final InventoryHistoryContract.View mView;

    public InventoryHistoryPresenterModule(InventoryHistoryContract.View view) {
        this.mView = view;
    }

    @Provides
    InventoryHistoryContract.View provideInventoryHistoryView() {
        return mView;
    }
}

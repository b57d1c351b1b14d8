package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so InventoryAllocationHistoryDetailPresenter can be injected.
 */
@Module
public class InventoryAllocationHistoryDetailPresenterModule {

    private final InventoryAllocationHistoryDetailContract.View mView;

    public InventoryAllocationHistoryDetailPresenterModule(InventoryAllocationHistoryDetailContract.View view) {
        this.mView = view;
    }

    @Provides
    InventoryAllocationHistoryDetailContract.View provideInventoryAllocationHistoryDetailView() {
        return mView;
    }
}

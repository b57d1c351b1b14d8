/*
 * Returns the one view passed to its constructor for every injection in the component. Create the
 * module with the activity before the component is built.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands PurchaseDetailHistoryActivity to Dagger so PurchaseDetailHistoryPresenter can be injected.
 */
@Module
public class PurchaseDetailHistoryPresenterModule {

    private final PurchaseDetailHistoryContract.View view;

    public PurchaseDetailHistoryPresenterModule(PurchaseDetailHistoryContract.View view) {
        this.view = view;
    }

    @Provides
    PurchaseDetailHistoryContract.View provideView() {
        return view;
    }
}

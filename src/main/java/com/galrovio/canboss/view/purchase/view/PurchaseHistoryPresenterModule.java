/*
 * Supplies the view given to its constructor wherever PurchaseHistoryComponent injects that type,
 * so the presenter gets the activity it was built for.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands PurchaseHistoryActivity to Dagger so PurchaseHistoryPresenter can be injected.
 */
@Module
public class PurchaseHistoryPresenterModule {

    private final PurchaseHistoryContract.View view;

    public PurchaseHistoryPresenterModule(PurchaseHistoryContract.View view) {
        this.view = view;
    }

    @Provides
    PurchaseHistoryContract.View provideView() {
        return view;
    }
}

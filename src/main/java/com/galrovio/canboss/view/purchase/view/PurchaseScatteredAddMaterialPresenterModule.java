/*
 * Dagger module that keeps the view passed to its constructor and provides it, so the
 * self-purchase picking presenter is built with that exact screen instance.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands PurchaseScatteredAddMaterialActivity to Dagger so PurchaseScatteredAddMaterialPresenter can be injected.
 */
@Module
public class PurchaseScatteredAddMaterialPresenterModule {

    private final PurchaseScatteredAddMaterialContract.View view;

    public PurchaseScatteredAddMaterialPresenterModule(PurchaseScatteredAddMaterialContract.View view) {
        this.view = view;
    }

    @Provides
    PurchaseScatteredAddMaterialContract.View provideView() {
        return view;
    }
}

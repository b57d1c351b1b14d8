/*
 * Returns the same view instance for every injection in its component, so whichever of the two
 * activities built this module is the view the presenter talks to.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ApplyPurchaseSearchMaterialActivity or ApplyPurchaseAddMaterialActivity to Dagger so ApplyPurchaseSearchMaterialPresenter can be injected.
 */
@Module
public class ApplyPurchaseSearchMaterialPresenterModule {

    private final ApplyPurchaseSearchMaterialContract.View view;

    public ApplyPurchaseSearchMaterialPresenterModule(ApplyPurchaseSearchMaterialContract.View view) {
        this.view = view;
    }

    @Provides
    ApplyPurchaseSearchMaterialContract.View provideView() {
        return view;
    }
}

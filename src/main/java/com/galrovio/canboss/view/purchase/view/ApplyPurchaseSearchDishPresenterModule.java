/*
 * Supplies the view given to its constructor wherever the component needs one. Build this module
 * with the activity before the component, since the presenter's constructor needs that view.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ApplyPurchaseSearchDishActivity to Dagger so ApplyPurchaseSearchDishPresenter can be injected.
 */
@Module
public class ApplyPurchaseSearchDishPresenterModule {

    private final ApplyPurchaseSearchDishContract.View view;

    public ApplyPurchaseSearchDishPresenterModule(ApplyPurchaseSearchDishContract.View view) {
        this.view = view;
    }

    @Provides
    ApplyPurchaseSearchDishContract.View provideView() {
        return view;
    }
}

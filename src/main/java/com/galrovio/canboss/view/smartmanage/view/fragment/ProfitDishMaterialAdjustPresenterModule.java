/*
 * Keeps the view passed at construction and returns that same instance whenever Dagger needs the
 * material-adjust contract's View.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ProfitDishMaterialAdjustFragment to Dagger so ProfitDishMaterialAdjustPresenter can be injected.
 */
@Module
public class ProfitDishMaterialAdjustPresenterModule {

    private final ProfitDishMaterialAdjustContract.View view;

    public ProfitDishMaterialAdjustPresenterModule(ProfitDishMaterialAdjustContract.View view) {
        this.view = view;
    }

    @Provides
    ProfitDishMaterialAdjustContract.View provideView() {
        return view;
    }
}

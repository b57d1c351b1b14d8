package com.galrovio.canboss.view.cost.view.activity;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so ReturnDishRatePresenter can be injected.
 */
@Module
public class ReturnDishRatePresenterModule {

    private final ReturnDishRateContract.View mView;

    public ReturnDishRatePresenterModule(ReturnDishRateContract.View view) {
        this.mView = view;
    }

    @Provides
    ReturnDishRateContract.View provideReturnDishRateView() {
        return mView;
    }
}

package com.galrovio.canboss.view.revenue;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so RevenueDiscountPresenter can be injected.
 */
@Module
public class RevenueDiscountPresenterModule {

    private final RevenueDiscountContract.View mView;

    public RevenueDiscountPresenterModule(RevenueDiscountContract.View view) {
        this.mView = view;
    }

    @Provides
    RevenueDiscountContract.View provideRevenueDiscountView() {
        return mView;
    }
}

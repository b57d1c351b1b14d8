package com.galrovio.canboss.view.revenue;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so RevenueDiscountDetailPresenter can be injected.
 */
@Module
public class RevenueDiscountDetailPresenterModule {

    private final RevenueDiscountDetailContract.View mView;

    public RevenueDiscountDetailPresenterModule(RevenueDiscountDetailContract.View view) {
        this.mView = view;
    }

    @Provides
    RevenueDiscountDetailContract.View provideRevenueDiscountDetailView() {
        return mView;
    }
}

package com.galrovio.canboss.view.revenue;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so RevenueChartPresenter can be injected.
 */
@Module
public class RevenueChartPresenterModule {

    private final RevenueChartContract.View mView;

    public RevenueChartPresenterModule(RevenueChartContract.View view) {
        this.mView = view;
    }

    @Provides
    RevenueChartContract.View provideRevenueChartView() {
        return mView;
    }
}

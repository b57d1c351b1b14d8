package com.galrovio.canboss.view.revenue;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so RevenuePresenter can be injected.
 */
@Module
public class RevenuePresenterModule {

    private final RevenueContract.View mView;

    public RevenuePresenterModule(RevenueContract.View view) {
        this.mView = view;
    }

    @Provides
    RevenueContract.View provideRevenueView() {
        return mView;
    }
}

package com.galrovio.canboss.view.returns;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the return history to Dagger so ReturnHistoryPresenter can be injected.
 */
@Module
public class ReturnHistoryPresenterModule {

    private final ReturnHistoryContract.View mView;

    public ReturnHistoryPresenterModule(ReturnHistoryContract.View view) {
        mView = view;
    }

    @Provides
    ReturnHistoryContract.View provideView() {
        return mView;
    }
}

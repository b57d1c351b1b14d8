package com.galrovio.canboss.view.receiving.fragment;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the waiting-for-receipt list to Dagger so WaitReceiptPresenter can be injected.
 */
@Module
public class WaitReceiptPresenterModule {

    private final WaitReceiptContract.View mView;

    public WaitReceiptPresenterModule(WaitReceiptContract.View view) {
        mView = view;
    }

    @Provides
    WaitReceiptContract.View provideView() {
        return mView;
    }
}

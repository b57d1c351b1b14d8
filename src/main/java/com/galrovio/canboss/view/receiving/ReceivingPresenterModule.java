package com.galrovio.canboss.view.receiving;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the receiving screens to Dagger so ReceivingPresenter can be injected.
 */
@Module
public class ReceivingPresenterModule {

    private final ReceivingContract.ReceivingView mView;

    public ReceivingPresenterModule(ReceivingContract.ReceivingView view) {
        mView = view;
    }

    @Provides
    ReceivingContract.ReceivingView provideView() {
        return mView;
    }
}

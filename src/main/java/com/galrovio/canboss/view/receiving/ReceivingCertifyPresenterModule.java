package com.galrovio.canboss.view.receiving;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the delivery papers screen to Dagger so ReceivingCertifyPresenter can be injected.
 */
@Module
public class ReceivingCertifyPresenterModule {

    private final ReceivingCertifyContract.View mView;

    public ReceivingCertifyPresenterModule(ReceivingCertifyContract.View view) {
        mView = view;
    }

    @Provides
    ReceivingCertifyContract.View provideView() {
        return mView;
    }
}

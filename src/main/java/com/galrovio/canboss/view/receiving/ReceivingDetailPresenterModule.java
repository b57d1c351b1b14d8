package com.galrovio.canboss.view.receiving;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the receipt being received to Dagger so ReceivingDetailPresenter can be injected.
 */
@Module
public class ReceivingDetailPresenterModule {

    private final ReceivingDetailContract.View mView;

    public ReceivingDetailPresenterModule(ReceivingDetailContract.View view) {
        mView = view;
    }

    @Provides
    ReceivingDetailContract.View provideView() {
        return mView;
    }
}

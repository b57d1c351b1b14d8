package com.galrovio.canboss.view.receiving;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the examination screen to Dagger so ReceivingExaminePresenter can be injected.
 */
@Module
public class ReceivingExaminePresenterModule {

    private final ReceivingExamineContract.View mView;

    public ReceivingExaminePresenterModule(ReceivingExamineContract.View view) {
        mView = view;
    }

    @Provides
    ReceivingExamineContract.View provideView() {
        return mView;
    }
}

package com.galrovio.canboss.view.receiving.fragment;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the received list to Dagger so ReceivingCompletedPresenter can be injected.
 */
@Module
public class ReceivingCompletedPresenterModule {

    private final ReceivingCompletedContract.View mView;

    public ReceivingCompletedPresenterModule(ReceivingCompletedContract.View view) {
        mView = view;
    }

    @Provides
    ReceivingCompletedContract.View provideView() {
        return mView;
    }
}

package com.galrovio.canboss.view.deliver;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the waiting deliveries to Dagger so DeliverWaitingPresenter can be injected.
 */
@Module
public class DeliverWaitingModule {

    private final DeliverWaitingContract.View mView;

    public DeliverWaitingModule(DeliverWaitingContract.View view) {
        mView = view;
    }

    @Provides
    DeliverWaitingContract.View provideView() {
        return mView;
    }
}

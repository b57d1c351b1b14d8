package com.galrovio.canboss.view.deliver;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the stall returns to Dagger so DeliverReturnPresenter can be injected.
 */
@Module
public class DeliverReturnPresenterModule {

    private final DeliverReturnContract.View mView;

    public DeliverReturnPresenterModule(DeliverReturnContract.View view) {
        mView = view;
    }

    @Provides
    DeliverReturnContract.View provideView() {
        return mView;
    }
}

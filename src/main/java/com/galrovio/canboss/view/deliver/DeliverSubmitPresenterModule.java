package com.galrovio.canboss.view.deliver;

import dagger.Module;
import dagger.Provides;

/**
 * Hands a delivery to Dagger so DeliverSubmitPresenter can be injected.
 */
@Module
public class DeliverSubmitPresenterModule {

    private final DeliverSubmitContract.View mView;

    public DeliverSubmitPresenterModule(DeliverSubmitContract.View view) {
        mView = view;
    }

    @Provides
    DeliverSubmitContract.View provideView() {
        return mView;
    }
}

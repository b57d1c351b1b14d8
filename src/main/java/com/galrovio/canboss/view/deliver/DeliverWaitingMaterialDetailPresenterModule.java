package com.galrovio.canboss.view.deliver;

import dagger.Module;
import dagger.Provides;

/**
 * Hands a material class's waiting requests to Dagger so DeliverWaitingMaterialDetailPresenter can be injected.
 */
@Module
public class DeliverWaitingMaterialDetailPresenterModule {

    private final DeliverWaitingMaterialDetailContract.View mView;

    public DeliverWaitingMaterialDetailPresenterModule(DeliverWaitingMaterialDetailContract.View view) {
        mView = view;
    }

    @Provides
    DeliverWaitingMaterialDetailContract.View provideView() {
        return mView;
    }
}

package com.galrovio.canboss.view.deliver;

import dagger.Module;
import dagger.Provides;

/**
 * Hands a delivered transfer to Dagger so DeliverAlreadyDetailPresenter can be injected.
 */
@Module
public class DeliverAlreadyDetailPresenterModule {

    private final DeliverAlreadyDetailContract.View mView;

    public DeliverAlreadyDetailPresenterModule(DeliverAlreadyDetailContract.View view) {
        mView = view;
    }

    @Provides
    DeliverAlreadyDetailContract.View provideView() {
        return mView;
    }
}

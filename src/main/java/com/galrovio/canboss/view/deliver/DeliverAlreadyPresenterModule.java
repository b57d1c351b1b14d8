package com.galrovio.canboss.view.deliver;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the delivered list to Dagger so DeliverAlreadyPresenter can be injected.
 */
@Module
public class DeliverAlreadyPresenterModule {

    private final DeliverAlreadyContact.View mView;

    public DeliverAlreadyPresenterModule(DeliverAlreadyContact.View view) {
        mView = view;
    }

    @Provides
    DeliverAlreadyContact.View provideView() {
        return mView;
    }
}

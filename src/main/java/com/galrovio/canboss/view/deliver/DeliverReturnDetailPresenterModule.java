package com.galrovio.canboss.view.deliver;

import dagger.Module;
import dagger.Provides;

/**
 * Hands a confirmed stall return to Dagger so DeliverReturnDetailPresenter can be injected.
 */
@Module
public class DeliverReturnDetailPresenterModule {

    private final DeliverReturnDetailContract.View mView;

    public DeliverReturnDetailPresenterModule(DeliverReturnDetailContract.View view) {
        mView = view;
    }

    @Provides
    DeliverReturnDetailContract.View provideView() {
        return mView;
    }
}

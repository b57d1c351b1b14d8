package com.galrovio.canboss.view.deliver;

import dagger.Module;
import dagger.Provides;

/**
 * Hands a stall return to confirm to Dagger so DeliverReturnSubmitPresenter can be injected.
 */
@Module
public class DeliverReturnSubmitPresenterModule {

    private final DeliverReturnSubmitContract.View mView;

    public DeliverReturnSubmitPresenterModule(DeliverReturnSubmitContract.View view) {
        mView = view;
    }

    @Provides
    DeliverReturnSubmitContract.View provideView() {
        return mView;
    }
}

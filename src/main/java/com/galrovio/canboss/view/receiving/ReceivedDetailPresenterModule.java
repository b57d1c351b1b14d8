package com.galrovio.canboss.view.receiving;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the received bill to Dagger so ReceivedDetailPresenter can be injected.
 */
@Module
public class ReceivedDetailPresenterModule {

    private final ReceivedDetailContract.View mView;

    public ReceivedDetailPresenterModule(ReceivedDetailContract.View view) {
        mView = view;
    }

    @Provides
    ReceivedDetailContract.View provideView() {
        return mView;
    }
}

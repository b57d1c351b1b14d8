package com.galrovio.canboss.view.returns;

import dagger.Module;
import dagger.Provides;

/**
 * Hands a return to Dagger so ReturnDetailPresenter can be injected.
 */
@Module
public class ReturnDetailPresenterModule {

    private final ReturnDetailContract.View mView;

    public ReturnDetailPresenterModule(ReturnDetailContract.View view) {
        mView = view;
    }

    @Provides
    ReturnDetailContract.View provideView() {
        return mView;
    }
}

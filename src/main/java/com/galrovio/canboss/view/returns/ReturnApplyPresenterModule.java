package com.galrovio.canboss.view.returns;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the return application to Dagger so ReturnApplyPresenter can be injected.
 */
@Module
public class ReturnApplyPresenterModule {

    private final ReturnApplyContract.View mView;

    public ReturnApplyPresenterModule(ReturnApplyContract.View view) {
        mView = view;
    }

    @Provides
    ReturnApplyContract.View provideView() {
        return mView;
    }
}

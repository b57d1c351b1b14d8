package com.galrovio.canboss.view.returns;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the material choice for a return to Dagger so ReturnMaterialPresenter can be injected.
 */
@Module
public class ReturnMaterialPresenterModule {

    private final ReturnMaterialContract.View mView;

    public ReturnMaterialPresenterModule(ReturnMaterialContract.View view) {
        mView = view;
    }

    @Provides
    ReturnMaterialContract.View provideView() {
        return mView;
    }
}

package com.galrovio.canboss.view.reimbursement;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the reimbursement screen to Dagger so ReimbursementPresenter can be injected.
 */
@Module
public class ReimbursementPresenterModule {

    private final ReimbursementContract.View mView;

    public ReimbursementPresenterModule(ReimbursementContract.View view) {
        mView = view;
    }

    @Provides
    ReimbursementContract.View provideView() {
        return mView;
    }
}

package com.galrovio.canboss.view.msg;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the message list view to Dagger so MsgPresenter can be injected.
 */
@Module
public class MsgPresenterModule {

    private final MsgContract.View mView;

    public MsgPresenterModule(MsgContract.View view) {
        mView = view;
    }

    @Provides
    MsgContract.View provideView() {
        return mView;
    }
}

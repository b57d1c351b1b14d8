package com.galrovio.canboss.view.msg;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the message dialog to Dagger so MsgDialogPresenter can be injected.
 */
@Module
public class MsgDialogPresenterModule {

    private final MsgDialogContract.View mView;

    public MsgDialogPresenterModule(MsgDialogContract.View view) {
        mView = view;
    }

    @Provides
    MsgDialogContract.View provideView() {
        return mView;
    }
}

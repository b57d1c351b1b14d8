package com.galrovio.canboss.view.more.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands MoreModifyPwdActivity to Dagger so MoreModifyPwdPresenter can be injected.
 */
@Module
public class MoreModifyPwdPresenterModule {

    private final MoreModifyPwdContract.View view;

    public MoreModifyPwdPresenterModule(MoreModifyPwdContract.View view) {
        this.view = view;
    }

    @Provides
    MoreModifyPwdContract.View provideView() {
        return view;
    }
}

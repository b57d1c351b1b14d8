package com.galrovio.canboss.view.more;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the More tab to Dagger so MorePresenter can be injected.
 */
@Module
public class MorePresenterModule {

    private final MoreContract.MoreInnerView view;

    public MorePresenterModule(MoreContract.MoreInnerView view) {
        this.view = view;
    }

    @Provides
    MoreContract.MoreInnerView provideView() {
        return view;
    }
}

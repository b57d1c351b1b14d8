package com.galrovio.canboss.view.more.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands MoreFeedbackActivity to Dagger so MoreFeedbackPresenter can be injected.
 */
@Module
public class MoreFeedbackPresenterModule {

    private final MoreFeedbackContract.View view;

    public MoreFeedbackPresenterModule(MoreFeedbackContract.View view) {
        this.view = view;
    }

    @Provides
    MoreFeedbackContract.View provideView() {
        return view;
    }
}

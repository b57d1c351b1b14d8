/*
 * Supplies the activity as the contract's view and binds the presenter interface to
 * ModifySummaryPresenter, which Dagger builds through its injected constructor.
 */
package com.galrovio.canboss.view.smartmanage.view

import dagger.Module
import dagger.Provides

@Module
class ModifySummaryModule(var mView: ModifySummaryContract.View) {
    @Provides
    internal fun provideModifyNotificationView(): ModifySummaryContract.View {
        return mView
    }

    @Provides
    internal fun providePresenter(presenter: ModifySummaryPresenter): ModifySummaryContract.Presenter {
        return presenter
    }
}

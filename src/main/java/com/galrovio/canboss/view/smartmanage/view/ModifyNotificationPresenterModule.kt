package com.galrovio.canboss.view.smartmanage.view

import dagger.Module
import dagger.Provides

/**
 * Supplies the view given at construction. It also binds the Presenter interface to the injectable
 * ModifyNotificationPresenter, which receives that same view.
 */
@Module
class ModifyNotificationPresenterModule(val mView: ModifyNotificationContract.View) {

    @Provides
    fun provideView() = mView

    @Provides
    fun providePresenter(presenter: ModifyNotificationPresenter): ModifyNotificationContract.Presenter = presenter
}

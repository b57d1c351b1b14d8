package com.galrovio.canboss.view.smartmanage.view

import com.galrovio.canboss.di.ActivityScope
import com.galrovio.canboss.di.component.AppComponent
import dagger.Component

/**
 * Dagger component for the detail screen. inject fills the activity's presenter, which the module
 * binds to ModifyNotificationPresenter, built with the activity as its view.
 */
@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class),
        modules = arrayOf(ModifyNotificationPresenterModule::class))
interface ModifyNotificationComponent {
    fun inject(activity: ModifyNotificationActivity)
}

/*
 * A Dagger component builds an activity-scoped graph from AppComponent and WaitingInventoryModule;
 * onCreate uses it to inject the presenter.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.di.ActivityScope
import com.galrovio.canboss.di.component.AppComponent

import dagger.Component

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [(WaitingInventoryModule::class)])
interface WaitingInventoryComponent {
    fun inject(activity: WaitingInventoryActivity)
}

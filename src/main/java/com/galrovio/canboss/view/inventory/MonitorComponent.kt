/*
 * Activity-scoped Dagger component that combines AppComponent's bindings with MonitorModule's view
 * to inject MonitorActivity's fields.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.di.ActivityScope
import com.galrovio.canboss.di.component.AppComponent

import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(MonitorModule::class))
interface MonitorComponent {
    fun inject(activity: MonitorActivity)
}

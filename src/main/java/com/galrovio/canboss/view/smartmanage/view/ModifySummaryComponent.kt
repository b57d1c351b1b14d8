/*
 * Dagger component that injects ModifySummaryActivity, drawing app-wide bindings from AppComponent
 * and screen bindings from ModifySummaryModule.
 */
package com.galrovio.canboss.view.smartmanage.view

import com.galrovio.canboss.di.ActivityScope
import com.galrovio.canboss.di.component.AppComponent

import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(ModifySummaryModule::class))
interface ModifySummaryComponent {
    fun inject(activity: ModifySummaryActivity)
}

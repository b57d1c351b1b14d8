/*
 * This Dagger component builds the review screen's graph from AppComponent and
 * AllocationWaitingToExamineModule, then injects it into the activity.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.di.ActivityScope
import com.galrovio.canboss.di.component.AppComponent

import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(AllocationWaitingToExamineModule::class))
interface AllocationWaitingToExamineConponent {
    fun inject(activity: AllocationWaitingToExamineActivity)
}

/*
 * Activity-scoped Dagger component that builds AllocationConfirmActivity's presenter from
 * AllocationConfirmModule plus AppComponent's dependencies and injects it.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.di.ActivityScope
import com.galrovio.canboss.di.component.AppComponent

import dagger.Component

@ActivityScope
@Component(dependencies = [(AppComponent::class)], modules = [(AllocationConfirmModule::class)])
interface AllocationConfirmComponent {
    fun inject(allocationConfirmActivity: AllocationConfirmActivity)
}

/*
 * Activity-scoped Dagger component that builds AllocationDetailActivity's presenter from the view
 * in AllocationDetailModule and the dependencies that AppComponent exposes.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.di.ActivityScope
import com.galrovio.canboss.di.component.AppComponent

import dagger.Component

@ActivityScope
@Component(modules = [(AllocationDetailModule::class)], dependencies = [(AppComponent::class)])
interface AllocationDetailComponent {

    fun inject(allocationDetailActivity: AllocationDetailActivity)
}

/*
 * Dagger component for the raw-material form that combines AppComponent's bindings with RawModule
 * to inject a RawFragment under ActivityScope.
 */
package com.galrovio.canboss.view.inventory.fragment

import com.galrovio.canboss.di.ActivityScope
import com.galrovio.canboss.di.component.AppComponent
import dagger.Component

/**
 * 物料盘点界面，原材料表单
 *
 * @Class: [RawComponent]
 */
@ActivityScope
@Component(
    dependencies = arrayOf(AppComponent::class),
    modules = arrayOf(RawModule::class)
)
interface RawComponent {
        fun inject(rawFragment: RawFragment)
}

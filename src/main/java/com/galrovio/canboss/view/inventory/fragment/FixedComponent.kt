/*
 * Dagger component for the fixed-asset form that combines AppComponent's bindings with FixedModule
 * to inject a FixedFragment under ActivityScope.
 */
package com.galrovio.canboss.view.inventory.fragment

import com.galrovio.canboss.di.ActivityScope
import com.galrovio.canboss.di.component.AppComponent
import dagger.Component

/**
 * 物料盘点界面，固定资产表单
 *
 * @Class: [FixedComponent]
 */
@ActivityScope
@Component(
    dependencies = arrayOf(AppComponent::class),
    modules = arrayOf(FixedModule::class)
)
interface FixedComponent {
        fun inject(fixedFragment: FixedFragment)
}

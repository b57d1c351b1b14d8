/*
 * Dagger component for the low-consumption form that combines AppComponent's bindings with
 * EasyModule to inject an EasyFragment under ActivityScope.
 */
package com.galrovio.canboss.view.inventory.fragment

import com.galrovio.canboss.di.ActivityScope
import com.galrovio.canboss.di.component.AppComponent
import dagger.Component

/**
 * 物料盘点界面，低耗品表单
 *
 * @Class: [EasyComponent]
 */
@ActivityScope
@Component(
    dependencies = arrayOf(AppComponent::class),
    modules = arrayOf(EasyModule::class)
)
interface EasyComponent {
    fun inject(easyFragment: EasyFragment)
}

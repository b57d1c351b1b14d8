/*
 * Dagger component that injects the price-adjust fragment, joining its presenter module with
 * bindings from the app-wide component.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ProfitPriceAdjustPresenterModule.class)
public interface ProfitPriceAdjustComponent {
    void inject(ProfitPriceAdjustFragment fragment);
}

/*
 * Injects StockFragment, drawing the stock view from StockPresenterModule and other bindings from
 * AppComponent, under ActivityScope.
 */
package com.galrovio.canboss.view.stock;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = StockPresenterModule.class)
public interface StockComponent {

    void inject(StockFragment fragment);
}

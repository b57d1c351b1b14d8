/*
 * StockIndexPresenterModule supplies the activity as StockIndexContract.View, and ActivityScope
 * ties any scoped bindings to one component instance.
 */
package com.galrovio.canboss.view.stock;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * Injects StockIndexActivity (its StoreHolder comes from AppComponent).
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = StockIndexPresenterModule.class)
public interface StockIndexComponent {

    void inject(StockIndexActivity activity);
}

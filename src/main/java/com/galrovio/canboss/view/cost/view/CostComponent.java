/*
 * Dagger component in activity scope that fills CostFragment's @Inject members from AppComponent's
 * bindings and the view that CostPresenterModule provides.
 */
package com.galrovio.canboss.view.cost.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CostPresenterModule.class)
public interface CostComponent {

    void inject(CostFragment costFragment);
}

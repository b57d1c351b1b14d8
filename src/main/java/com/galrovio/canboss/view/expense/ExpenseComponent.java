/*
 * Dagger component that injects ExpenseFragment, using AppComponent's bindings and the view from
 * ExpensePresenterModule, within activity scope.
 */
package com.galrovio.canboss.view.expense;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ExpensePresenterModule.class)
public interface ExpenseComponent {

    void inject(ExpenseFragment fragment);
}

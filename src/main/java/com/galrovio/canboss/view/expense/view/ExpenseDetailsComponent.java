/*
 * Dagger component that injects ExpenseDetailsActivity, combining AppComponent's bindings with the
 * view from ExpenseDetailsPresenterModule, within activity scope.
 */
package com.galrovio.canboss.view.expense.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ExpenseDetailsPresenterModule.class)
public interface ExpenseDetailsComponent {

    void inject(ExpenseDetailsActivity activity);
}

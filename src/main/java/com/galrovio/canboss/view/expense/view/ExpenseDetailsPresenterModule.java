/*
 * Dagger module that provides the view passed to its constructor, so ExpenseDetailsComponent can
 * build ExpenseDetailsPresenter with the activity as its view.
 */
package com.galrovio.canboss.view.expense.view;

import dagger.Module;
import dagger.Provides;

@Module
public class ExpenseDetailsPresenterModule {

    private final ExpenseDetailsContract.View mView;

    public ExpenseDetailsPresenterModule(ExpenseDetailsContract.View view) {
        this.mView = view;
    }

    @Provides
    ExpenseDetailsContract.View provideExpenseDetailsView() {
        return mView;
    }
}

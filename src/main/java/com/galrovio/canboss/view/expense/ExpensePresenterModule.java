package com.galrovio.canboss.view.expense;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so ExpensePresenter can be injected.
 */
@Module
public class ExpensePresenterModule {

    private final ExpenseContract.ExpenseInnerView mView;

    public ExpensePresenterModule(ExpenseContract.ExpenseInnerView view) {
        this.mView = view;
    }

    @Provides
    ExpenseContract.ExpenseInnerView provideExpenseView() {
        return mView;
    }
}

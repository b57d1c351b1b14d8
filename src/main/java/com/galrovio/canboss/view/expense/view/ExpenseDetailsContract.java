package com.galrovio.canboss.view.expense.view;

import com.galrovio.canboss.model.bean.ExpenseDetailsBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

public interface ExpenseDetailsContract {

    interface Presenter extends BasePresenter {
        /**
         * The records of one account item for the same stores and period as the expense overview.
         */
        void getExpenseDetails(String accountItemId, String date, String group, String storeId, String areaId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        /**
         * On success data holds the records; otherwise data is null and msg says why.
         */
        void setExpenseDetails(boolean isSuccess, List<ExpenseDetailsBean> data, String... msg);
    }
}

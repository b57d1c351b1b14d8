package com.galrovio.canboss.view.expense;

import com.galrovio.canboss.model.bean.ExpenseIndexDataBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

public interface ExpenseContract {

    interface Presenter extends BasePresenter {
        /**
         * Spending per account item of one store (areaId "") or one area (storeId "") for the
         * period that starts at date (yyyy-MM-dd); group "1" day, "2" ten-day block, "3" month.
         */
        void getExpenseIndexData(String date, String group, String storeId, String areaId);
    }

    interface ExpenseInnerView extends BaseView<Presenter, FragmentEvent> {
        /**
         * On success data holds the items; otherwise data is null and msg says why.
         */
        void setExpenseIndexData(boolean isSuccess, List<ExpenseIndexDataBean> data, String... msg);
    }
}

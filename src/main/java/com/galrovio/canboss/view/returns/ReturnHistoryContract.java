/*
 * Pairs the return history screen with its presenter, which asks for one page of returns at a time
 * with the chosen department, status and date filters.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.model.bean.ReturnHistoryBean;
import com.galrovio.canboss.model.bean.ReturnSupplier;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * The return history, paged and filtered by department, status and time.
 */
public interface ReturnHistoryContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void showSuppliers(List<ReturnSupplier> returnSuppliers);

        /**
         * When error is true the load failed and bean is null. ReturnHistoryPresenter then also
         * calls onError with the readable message.
         */
        void showHistories(ReturnHistoryBean bean, boolean error);

        void onError(String message);
    }

    interface Presenter extends BasePresenter {

        void findHistory(long departmentId, int status, int date, int page, int size);
    }
}

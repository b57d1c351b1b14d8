package com.galrovio.canboss.view.more.view;

import com.galrovio.canboss.model.bean.MoreReceivablesDetailedBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface MoreReceivablesDetailedContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        /**
         * On failure the bean is null and message says why.
         */
        void setMoreReceivablesDetailedData(boolean isSuccess, MoreReceivablesDetailedBean moreReceivablesDetailedBean, String... message);
    }

    interface Presenter extends BasePresenter {
        /**
         * Page (from 0) of size receipts of the store paid by payMethod between the dates
         * ("yyyy-MM-dd").
         */
        void getMoreReceivablesDetailedData(String storeId, String startTime, String endTime, int payMethod, int page, int size);
    }
}

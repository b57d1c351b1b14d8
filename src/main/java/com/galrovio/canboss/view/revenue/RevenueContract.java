package com.galrovio.canboss.view.revenue;

import com.galrovio.canboss.model.bean.RevenueTurnoverBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * Turnover detail: payment split and dish categories. On failure the bean is null and message says why.
 */
public interface RevenueContract {

    interface Presenter extends BasePresenter {

        /** Turnover by payment method and dish category; date yyyy-MM-dd; group "1" day, "2" ten-day block, "3" month. */
        void getRevenueTurnoverData(String date, String group, String storeId, String areaId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {

        void setRevenueTurnoverData(boolean isSuccessful, RevenueTurnoverBean revenueTurnoverBean, String... message);
    }
}

package com.galrovio.canboss.view.revenue;

import com.galrovio.canboss.model.bean.RevenueDiscountRootBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * Discounts by discount method. On failure the bean is null and msg says why.
 */
public interface RevenueDiscountContract {

    interface Presenter extends BasePresenter {

        /** Discounts per discount method; date yyyy-MM-dd; group "1" day, "2" ten-day block, "3" month. */
        void getRevenueDiscountData(String date, String group, String storeId, String areaId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {

        void setRevenueDiscountData(boolean isSuccess, RevenueDiscountRootBean revenueDiscountBean, String... msg);
    }
}

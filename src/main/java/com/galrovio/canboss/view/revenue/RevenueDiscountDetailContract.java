package com.galrovio.canboss.view.revenue;

import com.galrovio.canboss.model.bean.RevenueDiscountTypeDetaileBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * Orders of one discount method, paged. On failure the bean is null and msg says why.
 */
public interface RevenueDiscountDetailContract {

    interface Presenter extends BasePresenter {

        /** One page (from 0) of the orders a discount method was used on. */
        void getRevenueDiscountTypeDetailData(String date, String group, String storeId, String areaId, int discountMethodId, int page, int pageSize);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {

        void setRevenueDiscountTypeDetaileData(boolean isSuccess, RevenueDiscountTypeDetaileBean mRevenueDiscountTypeDetaileBean, String... msg);
    }
}

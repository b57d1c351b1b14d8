package com.galrovio.canboss.view.revenue;

import com.galrovio.canboss.model.bean.RevenueDetailBean;
import com.galrovio.canboss.model.bean.RevenueOldDataBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

/**
 * Revenue overview tab: one day (bar chart) or a longer period (line chart). On failure bean is null and msg says why.
 */
public interface RevenueChartContract {

    interface Presenter extends BasePresenter {

        /** One day's figures of one store (areaId "") or area, for the bar chart. */
        void getRevenueDetail(String date, String group, String storeId, String areaId);

        /** A ten-day block's ("2") or month's ("3") figures with one chart point per day. */
        void getRevenueOldData(String date, String group, String storeId, String areaId);
    }

    interface View extends BaseView<Presenter, FragmentEvent> {

        void setRevenueDetail(boolean success, RevenueDetailBean bean, String msg);

        void setRevenueOldData(boolean success, RevenueOldDataBean bean, String msg);
    }
}

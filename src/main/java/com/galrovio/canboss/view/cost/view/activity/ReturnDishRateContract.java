package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.bean.CostShopOwnerReturnDishRateBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * Returned dishes of one store or area, paged.
 */
public interface ReturnDishRateContract {

    interface Presenter extends BasePresenter {

        /** One page (from 0) of the returned dishes. */
        void getShopOwnerReturnDishRateData(String date, String group, String storeId, String areaId, int page, int pageSize);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {

        void setShopOwnerReturnDishRateData(boolean state, CostShopOwnerReturnDishRateBean data, String... msg);
    }
}

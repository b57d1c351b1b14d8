package com.galrovio.canboss.view.cost.view;

import com.galrovio.canboss.model.bean.CostBean;
import com.galrovio.canboss.model.bean.cost.CostIndexBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

/**
 * Cost overview tab: four rate tiles, each loaded on its own; onError's type is the tile (1 gross margin, 2 return dishes, 3 profit/loss, 4 purchase).
 */
public interface CostContract {

    interface Presenter extends BasePresenter {

        /** The gross margin rate tile; an error goes to onError(1, msg). */
        void getCostIndexGrossRate(String storeId, String date, int group, String areaId);

        /** The return-dish rate tile; an error goes to onError(2, msg). */
        void getCostIndexReturnRate(String storeId, String date, int group, String areaId);

        /** The profit/loss rate tile; an error goes to onError(3, msg). */
        void getCostIndexProfitLostRate(String storeId, String date, int group, String areaId);

        /** The purchase-to-sales rate tile; an error goes to onError(4, msg). */
        void getCostIndexPurchaseRate(String storeId, String date, int group, String areaId);
    }

    interface View extends BaseView<Presenter, FragmentEvent> {

        void setCostIndexData(boolean success, CostBean costBean, String... message);

        void getCostIndexGrossRateResponse(CostIndexBean costIndexBean);

        void getCostIndexReturnRateResponse(CostIndexBean costIndexBean);

        void getCostIndexProfitLostRateResponse(CostIndexBean costIndexBean);

        void getCostIndexPurchaseRateResponse(CostIndexBean costIndexBean);

        void onError(int type, String message);
    }
}

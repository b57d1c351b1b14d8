/*
 * Pairs a fragment view and a presenter for loading a store's dish material adjustments for one
 * optimization id. The reply is a list or an error text.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import com.galrovio.canboss.model.bean.smart.ProfitDishMaterialAdjustBean;
import java.util.List;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

public interface ProfitDishMaterialAdjustContract {

    interface View extends BaseView<Presenter, FragmentEvent> {
        void getStoreDishMaterialAdjustList(List<ProfitDishMaterialAdjustBean> data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void getStoreDishMaterialAdjustList(long storeId, long optimizationId);
    }
}

/*
 * Pairs a fragment view and a presenter for price adjustment. The presenter loads one adjustment
 * bean for a store and optimization, or sends a list of dish price details as a temporary save or
 * a final save. Each request has its own view callback, and the binding uses FragmentEvent, so
 * replies follow the fragment's lifecycle.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.smart.ProfitDishPriceAdjustBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2OneKeyTemporarySaveBean;
import java.util.List;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

public interface ProfitPriceAdjustContract {

    interface View extends BaseView<Presenter, FragmentEvent> {
        void getStoreDishPriceAdjustList(ProfitDishPriceAdjustBean data);
        void oneKeyTemporarySaveResponse(ProfitLv2OneKeyTemporarySaveBean data);
        void oneKeySavePriceAdjustResponse(CommonResult data);
        void onError(int code, String message);
        // code: 1 when the page load failed, 2 when a submit failed.
    }

    interface Presenter extends BasePresenter {
        void getStoreDishPriceAdjustList(long storeId, long optimizationId);
        /**
         * The temporary save takes the same dish-detail list type that the loaded bean holds,
         * together with the store and optimization ids.
         */
        void oneKeyTemporarySave(List<ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean> dishes, long storeId, long optimizationId);
        /**
         * Unlike the temporary save, the final save also sends a userId string, and its reply is a
         * plain CommonResult.
         */
        void oneKeySavePriceAdjust(List<ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean> dishes, long storeId, long optimizationId, String userId);
    }
}

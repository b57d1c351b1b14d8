package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import java.util.List;

/**
 * Search the self-purchase materials by name or pinyin.
 */
public interface PurchaseSearchMaterialContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void searchAllMaterialResponse(List<PurchaseMaterialDetailBean> purchaseMaterialDetailBeanList);

        void showError(String msg);
    }

    interface Presenter extends BasePresenter {

        /** The materials added so far; loaded materials show their count and amount. */
        void setData(List<PurchaseMaterialDetailBean> addMaterialList);

        void searchAllMaterial(long[] showMaterialIds);
    }
}

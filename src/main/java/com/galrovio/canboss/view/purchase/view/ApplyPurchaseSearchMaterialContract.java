package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import java.util.List;

/**
 * Pick a department's materials (by search or from the whole list) for a purchase by material.
 */
public interface ApplyPurchaseSearchMaterialContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void getAllMaterialResponse(List<PurchaseMaterialListBean.MaterialListBean> materials);

        /** The picked materials now carry their suppliers and prices. */
        void getMaterialSupplierResponse();

        /** code 1: the materials failed to load; 2: their suppliers failed. */
        void showError(int code, String errMessage);
    }

    interface Presenter extends BasePresenter {

        /** The materials picked so far; loaded materials show their picked quantity. */
        void setData(List<PurchaseMaterialListBean.MaterialListBean> addMaterialList);

        void getAllMaterial(long departmentId, long[] alreadyAddMaterialIds, String deliveryDate, int timeSection);

        void getMaterialSupplier(String deliveryDate, int timeSection);
    }
}

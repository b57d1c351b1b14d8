/*
 * Pairs the self-purchase picking screen with its presenter. getAddMaterial answers
 * addMaterialResponse, getMaterialType answers materialTypeResponse, getMaterialList answers
 * materialListResponse, and searchAllMaterial answers searchMaterialResponse. Every failure
 * reaches showError with only a message and no code.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.model.bean.PurchaseTemporaryCategoryBean;
import com.galrovio.canboss.model.bean.requestbean.PurchaseTempAddMaterialDetailReq;
import com.galrovio.canboss.model.bean.requestbean.PurchaseTempAddMaterialTypeReq;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Pick self-purchase materials by class.
 */
public interface PurchaseScatteredAddMaterialContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void materialTypeResponse(List<PurchaseTemporaryCategoryBean> list);

        void materialListResponse(List<PurchaseMaterialDetailBean> list);

        /**
         * An ArrayList, which is empty when the user has no kept lines.
         */
        void addMaterialResponse(ArrayList<PurchaseMaterialDetailBean> addMaterialList);

        void searchMaterialResponse(List<PurchaseMaterialDetailBean> list);

        void showError(String msg);
    }

    interface Presenter extends BasePresenter {

        /** The self-purchase lines kept by this user. */
        void getAddMaterial();

        void getMaterialType(PurchaseTempAddMaterialTypeReq req);

        /**
         * The request carries a class and the ids already on screen, which are sent comma-joined.
         */
        void getMaterialList(PurchaseTempAddMaterialDetailReq req);

        /** All self-purchase materials but those given, for the search bar. */
        void searchAllMaterial(long[] materialIds);
    }
}

/*
 * Declares the requests the dish-or-material purchase screen makes and the callbacks its results
 * come back on. View extends BaseView typed with ActivityEvent, the type the other presenters here
 * pass to bindUntilEvent so requests end with the activity.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseConfirmOrderBean;
import com.galrovio.canboss.model.bean.PurchaseDishDetailLisBean;
import com.galrovio.canboss.model.bean.PurchaseGetMaterialPriceBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.model.bean.requestbean.PurchaseConfirmOrderReq;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import java.util.List;

/**
 * Apply for a purchase by dish or by material, by the department's purchase mode.
 */
public interface PurchaseDishLisContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        /**
         * Departments arrive already built as title items, so the implementing presenter must
         * create them from whatever the server returns.
         */
        void onPurchaseDeptLisResult(List<BaseTitleActivity.TitleItem> resultsBeans);

        void onPurchaseDishDetailResult(List<PurchaseDishDetailLisBean.DishListBean> lis);

        void onPurchaseMaterialDetailResult(PurchaseMaterialListBean resultsBean, int dateType);

        void onConfirmOrderResult(PurchaseConfirmOrderBean resultsBean);

        void onPurchaseMaterialPriceResult(PurchaseGetMaterialPriceBean resultsBean);

        void showDishError(int errorCode, String message);

        void showMaterialError(int errorCode, String message);

        void showDepartmentError(int errorCode, String message);

        void showError(int errorCode, String message);
    }

    interface Presenter extends BasePresenter {

        void getPurchaseDeptLis();

        void getPurchaseDishDetail();

        void getPurchaseMaterialDetail();

        void purchaseConfirmOrder(PurchaseConfirmOrderReq req);

        /**
         * Takes a material, a supplier id and a date, the same three values
         * PurchaseMaterialsLisContract uses for its price lookup.
         */
        void getPurchaseMaterialPrice(long materialId, long vendorId, String date);

        /**
         * Unlike PurchaseMaterialsLisContract.purchaseRefreshMaterialDate, this takes a fourth
         * type argument next to the date, time section and material list.
         */
        void purchaseRefreshDeliveryDate(String time, int timeSection, List<PurchaseMaterialListBean.MaterialListBean> list, int type);
    }
}

package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.model.bean.PurchaseTempSubmitBean;
import com.galrovio.canboss.model.bean.requestbean.PurchaseTempSubmitReq;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import java.util.List;

/**
 * Record a self-purchase receipt.
 */
public interface PurchaseTemporaryContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void onPurchaseTempSubmit(PurchaseTempSubmitBean message);

        void getCacheFromDepartment(List<PurchaseMaterialDetailBean> messages);

        void showError(int errorCode, String message);
    }

    interface Presenter extends BasePresenter {

        void purchaseTempSubmit(PurchaseTempSubmitReq req);

        /** The lines kept for the department since the last submit. */
        void getCacheFromDepartment(long departmentId);

        void addCache(List<PurchaseMaterialDetailBean> materials, long departmentId);

        /** type 1 deletes the line, 2 stores its new count and amount. */
        void updateCache(int type, PurchaseMaterialDetailBean material, long departmentId);
    }
}

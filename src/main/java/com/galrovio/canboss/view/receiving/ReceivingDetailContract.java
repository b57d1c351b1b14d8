/*
 * Each Presenter request has a View callback of the same stem, and ReceivingDetailPresenter
 * answers every request exactly once through it, with isSuccess plus either the result or the
 * exception message, the other left null.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.receiving.ReceiptAchieveResponseBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptCompleteBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptConfirmRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptMaterialRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceivingMaterialDetailRejectReasonBean;
import com.galrovio.canboss.model.bean.receiving.ReplenishmentRequestBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptMaterialDetailBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptMaterialsBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * Receiving one receipt: its materials and lines, the line operations (receive, again, split,
 * reject or lack, replenishment), and completing or abandoning the receipt.
 */
public interface ReceivingDetailContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        /**
         * The receipt's materials, loaded by getWaitReceiptMaterials.
         */
        void onWaitReceiptMaterials(boolean isSuccess, WaitReceiptMaterialsBean bean, String exceptionMessage);

        /**
         * The lines of the one material asked for in getWaitReceiptMaterialDetail.
         */
        void onWaitReceiptMaterialDetail(boolean isSuccess, List<WaitReceiptMaterialDetailBean> list, String exceptionMessage);

        void onWaitReceiptAchieveMaterial(boolean isSuccess, ReceiptAchieveResponseBean bean, String exceptionMessage);

        /**
         * The request that was sent comes back, on failure too, so the screen knows which line the
         * answer belongs to.
         */
        void onMaterialDetailReceiving(boolean isSuccess, ReceiptMaterialRequestBean request,
                                       List<WaitReceiptMaterialDetailBean> list, String exceptionMessage);

        /**
         * Receiving again returns only the refreshed lines; no request is echoed.
         */
        void onMaterialDetailReceivingAgain(boolean isSuccess, List<WaitReceiptMaterialDetailBean> list, String exceptionMessage);

        /**
         * As with receiving, the sent request is echoed back alongside the lines or the error.
         */
        void onMaterialDetailReceivingReject(boolean isSuccess, ReceiptMaterialRequestBean request,
                                             List<WaitReceiptMaterialDetailBean> list, String exceptionMessage);

        /**
         * Splitting returns only the refreshed lines; no request is echoed.
         */
        void onMaterialDetailReceivingSplit(boolean isSuccess, List<WaitReceiptMaterialDetailBean> list, String exceptionMessage);

        /**
         * isLack and request are the values given to getMaterialDetailReceivingRejectReason,
         * returned unchanged together with the reason list.
         */
        void onMaterialDetailReceivingRejectReason(boolean isSuccess, boolean isLack, ReceiptMaterialRequestBean request,
                                                   List<ReceivingMaterialDetailRejectReasonBean> list, String exceptionMessage);

        /**
         * Answer to postMaterialDetailReplenishment.
         */
        void onMaterialDetailReplenishment(boolean isSuccess, CommonResult result, String exceptionMessage);

        /**
         * Answer to postMaterialDetailNoReplenishment.
         */
        void onMaterialDetailNoReplenishment(boolean isSuccess, CommonResult result, String exceptionMessage);

        /**
         * Answer to postReceivingMaterialComplete, carrying a ReceiptCompleteBean.
         */
        void onReceivingMaterialComplete(boolean isSuccess, ReceiptCompleteBean bean, String exceptionMessage);

        /**
         * Answer to getReceivingAbandon.
         */
        void onReceivingAbandon(boolean isSuccess, CommonResult result, String exceptionMessage);
    }

    interface Presenter extends BasePresenter {

        void getWaitReceiptMaterials(long receiptId);

        /**
         * Both ids are needed: materialId picks one material inside the receipt receiptId.
         */
        void getWaitReceiptMaterialDetail(long receiptId, long materialId);

        void getWaitReceiptAchieveMaterial(long receiptId);

        /**
         * Abandoning takes only the receipt id, no request body.
         */
        void getReceivingAbandon(long receiptId);

        void postMaterialDetailReceiving(ReceiptMaterialRequestBean request);

        void postMaterialDetailReceivingAgain(ReceiptMaterialRequestBean request);

        void postMaterialDetailReceivingSplit(ReceiptMaterialRequestBean request);

        void postMaterialDetailReceivingReject(ReceiptMaterialRequestBean request);

        /** type 1 reject reasons, 2 lack reasons; isLack and the request come back with them. */
        void getMaterialDetailReceivingRejectReason(int type, boolean isLack, ReceiptMaterialRequestBean request);

        /**
         * Replenishment and no replenishment take the same ReplenishmentRequestBean; only the
         * method chosen decides which server call is made.
         */
        void postMaterialDetailReplenishment(ReplenishmentRequestBean request);

        void postMaterialDetailNoReplenishment(ReplenishmentRequestBean request);

        /**
         * Answered through onReceivingMaterialComplete.
         */
        void postReceivingMaterialComplete(ReceiptConfirmRequestBean request);
    }
}

/*
 * The View callbacks all take a success flag, the result and an error text;
 * ReceivingExaminePresenter fills either the result or the text, never both.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.receiving.ReceiptCompleteDetailBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptDeliveryRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptExamineRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceivedDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * Examining a receipt: its lines, the delivery person and the confirmation with a note.
 */
public interface ReceivingExamineContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void onReceivedDetail(boolean success, ReceivedDetailBean data, String errorMessage);

        void onReceivingExamineDetail(boolean isSuccess, ReceiptCompleteDetailBean data, String errorMsg);

        void onReceivingExamineDetailDelivery(boolean isSuccess, CommonResult data, String errorMsg);

        void onReceivingConfirmExamine(boolean isSuccess, CommonResult data, String errorMsg);
    }

    interface Presenter extends BasePresenter {

        /**
         * Answered through onReceivedDetail with a ReceivedDetailBean.
         */
        void getReceivedDetail(long receiptId);

        /**
         * Answered through onReceivingExamineDetailDelivery.
         */
        void postReceivingExamineDetailDelivery(ReceiptDeliveryRequestBean request);

        /**
         * Answered through onReceivingConfirmExamine.
         */
        void postReceivingConfirmExamine(ReceiptExamineRequestBean request);
    }
}

/*
 * Declares the certify screen's three presenter requests (uploading a file, sending a papers
 * request, merging purchases into a receipt) and one View callback for each, named alike.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.FileInsertResponseBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPapersRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPurchasesMergeBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;

/**
 * Certifying a delivery: uploading the photos of its papers, recording them for the supplier, and
 * opening the receipt.
 */
public interface ReceivingCertifyContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        /**
         * Each callback carries a success flag, its result bean and an error message, so a single
         * method handles both outcomes.
         */
        void onReceivingUploadCertify(boolean success, FileInsertResponseBean bean, String errorMsg);

        void onReceivingPapers(boolean success, CommonResult bean, String errorMsg);

        void onReceiptPurchasesMerge(boolean success, ReceiptMergeBean bean, String errorMsg);
    }

    interface Presenter extends BasePresenter {

        void onReceivingUploadCertify(File file);

        void onReceivingPapers(ReceiptPapersRequestBean request);

        /**
         * Takes a ReceiptPurchasesMergeBean; the answer is typed as ReceiptMergeBean in
         * onReceiptPurchasesMerge.
         */
        void postReceiptPurchasesMerge(ReceiptPurchasesMergeBean bean);
    }
}

package com.galrovio.canboss.view.reimbursement;

import com.galrovio.canboss.model.bean.ReimbursementBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * Reimbursement documents: the list (or the one document a message names) and its approval.
 */
public interface ReimbursementContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void onReimbursementList(boolean success, List<ReimbursementBean> list, String message);

        void onReviewReimbursement(boolean success, String message);
    }

    interface Presenter extends BasePresenter {

        /**
         * @param docId null for all documents of the user's stores
         */
        void getReimbursementList(Long docId);

        void reviewReimbursement(long docId, boolean pass);
    }
}

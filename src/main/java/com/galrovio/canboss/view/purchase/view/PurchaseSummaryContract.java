/*
 * Pairs the self-purchase summary screen with its presenter. A single getDetail call answers
 * getDetailResponse with the per-material totals, or showError with a message.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseTemporarySummaryBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import java.util.List;

/**
 * Self-purchase totals per material over a period.
 */
public interface PurchaseSummaryContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        /**
         * Receives the list from getDetail.
         */
        void getDetailResponse(List<PurchaseTemporarySummaryBean> data);

        void showError(String message);
    }

    interface Presenter extends BasePresenter {

        /** type 1 raw materials, 2 consumables, 3 fixed assets; departmentIds comma-separated. */
        void getDetail(String startDate, String endDate, int type, String departmentId, String departmentIds);
    }
}

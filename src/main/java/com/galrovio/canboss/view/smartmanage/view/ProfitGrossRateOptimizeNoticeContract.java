/*
 * Defines the optimization notice screen, where the presenter loads one notice by store id and
 * optimization id. The View's same-named getNoticeDetail is the result callback, and onError
 * handles failures.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.ProfitNoticeBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface ProfitGrossRateOptimizeNoticeContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void getNoticeDetail(ProfitNoticeBean data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void getNoticeDetail(long storeId, long optimizationId);
    }
}

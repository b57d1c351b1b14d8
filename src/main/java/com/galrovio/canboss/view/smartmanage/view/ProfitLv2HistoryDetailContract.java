/*
 * Defines the level-2 history detail screen. The presenter loads one optimization record by its id
 * alone, and the View receives the record detail or error text.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.ProfitLv2HistoryRecordDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface ProfitLv2HistoryDetailContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void getHistoryRecordDetailResponse(ProfitLv2HistoryRecordDetailBean data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void getHistoryRecordDetail(long optimizationId);
    }
}

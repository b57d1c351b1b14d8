/*
 * Pairs the level-2 store history list with its presenter: the presenter takes a store id and a
 * page number, and the view receives the bean or an error message.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.ProfitLv2HistoryRecordBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface ProfitLv2HistoryRecordContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void getStoreHistoryRecordResponse(ProfitLv2HistoryRecordBean data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void getStoreHistoryRecord(long storeId, int page);
    }
}

/*
 * Pairs the return detail screen with its presenter. findReturnDetail fetches one return by its
 * detail id, and the view then gets either showDetail with it or showError with a message.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.model.bean.ReturnHistory;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * One return of the history.
 */
public interface ReturnDetailContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void showDetail(ReturnHistory returnHistory);

        void showError(String error);
    }

    interface Presenter extends BasePresenter {

        void findReturnDetail(long returnDetailId);
    }
}

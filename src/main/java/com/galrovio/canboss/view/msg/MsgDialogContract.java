package com.galrovio.canboss.view.msg;

import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * The pushed-message dialog: the unread count that decides between the list and the message's
 * own screen, and the count status lookup for type 4 messages.
 */
public interface MsgDialogContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void onGetMessageNumber(boolean success, int number, String message);

        void returnInventoryMonitorNoDetailData(boolean success, InventoryMonitorNoDetailBean bean, String message);
    }

    interface Presenter extends BasePresenter {

        void onGetMessageNumber();

        void getInventoryMonitorNoDetailData(long countId);
    }
}

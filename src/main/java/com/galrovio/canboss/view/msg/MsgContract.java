package com.galrovio.canboss.view.msg;

import com.galrovio.canboss.model.bean.MsgPageResponseBean;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

/**
 * The message list: the two tabs' pages, marking a notice read and the count status lookup for
 * type 4 messages. Each callback gets success, the answer (null on failure) and the error text.
 */
public interface MsgContract {

    interface View extends BaseView<Presenter, FragmentEvent> {

        void onMsgHandlerList(boolean success, MsgPageResponseBean bean, String message);

        void onMsgRemindList(boolean success, MsgPageResponseBean bean, String message);

        void returnInventoryMonitorNoDetailData(boolean success, InventoryMonitorNoDetailBean bean, String message);
    }

    interface Presenter extends BasePresenter {

        void getMsgHandlerList(int page, int size);

        void getMsgRemindList(int page, int size);

        void updateMsgReaded(long msgId);

        void getInventoryMonitorNoDetailData(long countId);
    }
}

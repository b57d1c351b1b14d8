package com.galrovio.canboss.view.more;

import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

/**
 * The More tab: the unread-message dot.
 */
public interface MoreContract {

    interface MoreInnerView extends BaseView<Presenter, FragmentEvent> {
        /**
         * The number of unprocessed messages; on failure msgUnReadNumber is 0 and message says why.
         */
        void onGetMessageNumber(boolean success, int msgUnReadNumber, String message);
    }

    interface Presenter extends BasePresenter {
        void getMessageNumber();
    }
}

/*
 * Sending the user's feedback text and reporting the result back to the feedback screen through a
 * single callback.
 */
package com.galrovio.canboss.view.more.view;

import com.galrovio.canboss.model.bean.MoreFeedbackBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface MoreFeedbackContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        /**
         * On failure bean is null and messages say why.
         */
        void onFeedback(boolean success, MoreFeedbackBean bean, String... messages);
    }

    interface Presenter extends BasePresenter {
        /**
         * The text typed by the user; the presenter passes it to MoreService.feedback unchanged.
         */
        void feedback(String text);
    }
}

package com.galrovio.canboss.view.more.view;

import com.galrovio.canboss.model.bean.MoreModifyPwdBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface MoreModifyPwdContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        /**
         * On failure the bean is null and message says why.
         */
        void onModifyPassword(boolean isSuccess, MoreModifyPwdBean moreModifyPwdBean, String... message);
    }

    interface Presenter extends BasePresenter {
        /**
         * Both passwords in plain text.
         */
        void modifyPassword(String oldPwd, String newPwd);
    }
}

package com.galrovio.canboss.view.main;

import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * The splash screen's automatic login with the stored mobile and password.
 */
public interface SplashContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        /**
         * loginBean is null when the login failed.
         */
        void loginSuccess(LoginBean loginBean);
    }

    interface Presenter extends BasePresenter {
        /**
         * @param password Base64 of the password
         */
        void login(String mobile, String password);
    }
}

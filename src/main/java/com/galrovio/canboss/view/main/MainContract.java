package com.galrovio.canboss.view.main;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.model.bean.StoreLisBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * Login, password reset, store lists, message badge and marking a message processed: one presenter
 * for the login, main and store list screens. Each callback gets success, the result (null on
 * failure) and, on failure, the message to show.
 */
public interface MainContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void onLogin(boolean success, LoginBean loginBean, String error);

        void onGetMessageNumber(boolean success, int messageNumber, String error);

        void onGetVerificationCode(boolean success, String error);

        void onForgetPwd(boolean success, String error);

        void getStoreList(boolean success, List<StoreLisBean> storeLisBeans, String error);

        void getCostGetStoreLis(boolean success, List<StoreLisBean> storeLisBeans, String error);

        void putMsgAlreadyProcessed(boolean success, String error, CommonResult commonResult);
    }

    interface Presenter extends BasePresenter {
        /**
         * @param password Base64 of the password
         */
        void Login(String mobile, String password);

        void onGetMessageNumber();

        void onGetVerificationCode(String mobile);

        /**
         * @param pwd the new password, sent as typed
         */
        void onForgetPwd(String mobile, String code, String pwd);

        void getStoreLis();

        void getCostGetStoreLis();

        void putMsgAlreadyProcessed(long msgId);
    }
}

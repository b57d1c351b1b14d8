/*
 * Changes the user's password through MoreService. The request runs on an io thread, the answer
 * comes back on the main thread, and delivery stops at the activity's DESTROY event. The view gets
 * a single onModifyPassword call. Success carries the bean and no message. Failure carries a null
 * bean and one error text.
 */
package com.galrovio.canboss.view.more.view;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.MoreService;
import com.galrovio.canboss.model.bean.MoreModifyPwdBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreModifyPwdPresenter implements MoreModifyPwdContract.Presenter {

    MoreModifyPwdContract.View mView;
    MoreService service;

    @Inject
    public MoreModifyPwdPresenter(MoreModifyPwdContract.View mView, MoreService service) {
        this.mView = mView;
        this.service = service;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void modifyPassword(String oldPwd, String newPwd) {
        // Both passwords go to the service as given; unlike login, no Base64 step happens anywhere
        // in this presenter.
        service.modifyPassword(oldPwd, newPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<MoreModifyPwdBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> mView.onModifyPassword(true, bean), e -> {
                    // Failures map in this order: the server's message, then any IOException as
                    // the network text, then everything else as the system text.
                    if (e instanceof GalroVioException) {
                        mView.onModifyPassword(false, null, ((GalroVioException) e).getError());
                    } else if (e instanceof IOException) {
                        mView.onModifyPassword(false, null, CanBossAppContext.getInstance().getString(R.string.network_error));
                    } else {
                        mView.onModifyPassword(false, null, CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });
    }

    @Override
    public void onDestroy() {

    }
}

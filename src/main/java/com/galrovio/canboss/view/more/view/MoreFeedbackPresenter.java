/*
 * Submits one piece of feedback through MoreService. The request runs on an io thread, the answer
 * comes back on the main thread, and delivery stops at the activity's DESTROY event. The view
 * always gets a single onFeedback call. Success carries the bean and no message. Failure carries a
 * null bean and exactly one message.
 */
package com.galrovio.canboss.view.more.view;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.MoreService;
import com.galrovio.canboss.model.bean.MoreFeedbackBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreFeedbackPresenter implements MoreFeedbackContract.Presenter {

    MoreFeedbackContract.View mView;
    MoreService service;

    @Inject
    public MoreFeedbackPresenter(MoreFeedbackContract.View mView, MoreService service) {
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
    public void feedback(String text) {
        service.feedback(text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<MoreFeedbackBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> mView.onFeedback(true, bean), e -> {
                    // Failures map in this order: the server's own message, then any IOException
                    // as the network text, then everything else as the system text.
                    if (e instanceof GalroVioException) {
                        mView.onFeedback(false, null, ((GalroVioException) e).getError());
                    } else if (e instanceof IOException) {
                        mView.onFeedback(false, null, CanBossAppContext.getInstance().getString(R.string.network_error));
                    } else {
                        mView.onFeedback(false, null, CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });
    }

    @Override
    public void onDestroy() {

    }
}

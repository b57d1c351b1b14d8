/*
 * Loads one return's detail for the detail screen. findReturnDetail calls ReturnService on an io
 * thread. On the main thread it then hands the result to showDetail, or the errorText of the
 * failure to showError. The subscription is bound to the activity's DESTROY event, so it is
 * dropped when the activity is destroyed. The lifecycle hooks are empty.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.model.api.ReturnService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.galrovio.canboss.view.receiving.ReceivingPresenter.errorText;

public class ReturnDetailPresenter implements ReturnDetailContract.Presenter {

    private final ReturnDetailContract.View mView;
    private final ReturnService mService;

    @Inject
    public ReturnDetailPresenter(ReturnDetailContract.View view, ReturnService service) {
        mView = view;
        mService = service;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void findReturnDetail(long returnDetailId) {
        mService.findReturnDetail(returnDetailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::showDetail, e -> mView.showError(errorText(e)));
    }
}

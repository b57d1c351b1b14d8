/*
 * Loads the material list of one stall return from DeliverService on an I/O thread. It delivers
 * the list, or the text from errorText, to the activity on the main thread. The lifecycle hooks
 * are empty.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.api.DeliverService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.galrovio.canboss.view.receiving.ReceivingPresenter.errorText;

public class DeliverReturnDetailPresenter implements DeliverReturnDetailContract.Presenter {

    private final DeliverReturnDetailContract.View mView;
    private final DeliverService mService;

    @Inject
    public DeliverReturnDetailPresenter(DeliverReturnDetailContract.View view, DeliverService service) {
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
    public void findReturnDetail(long returnId) {
        // Tied to the activity's DESTROY event, so a late reply after the screen closes calls
        // neither showReturnDetail nor onError.
        mService.findReturnDetail(returnId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::showReturnDetail, e -> mView.onError(errorText(e)));
    }
}

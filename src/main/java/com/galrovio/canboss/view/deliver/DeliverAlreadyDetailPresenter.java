/*
 * Loads one delivered transfer's detail from DeliverService on an I/O thread. It hands the result,
 * or the text from errorText, to the view on the main thread. The three lifecycle hooks do
 * nothing, because the request's lifetime is tied to the activity instead.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.api.DeliverService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.galrovio.canboss.view.receiving.ReceivingPresenter.errorText;

public class DeliverAlreadyDetailPresenter implements DeliverAlreadyDetailContract.Presenter {

    private final DeliverAlreadyDetailContract.View mView;
    private final DeliverService mService;

    @Inject
    public DeliverAlreadyDetailPresenter(DeliverAlreadyDetailContract.View view, DeliverService service) {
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
    public void findAlreadyMaterialDetail(long transferId, long departmentId) {
        // Bound to the activity's DESTROY event, so a reply that arrives after the screen closes
        // reaches neither callback.
        mService.findDeliverTransferDetail(transferId, departmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::showAlreadyMaterialDetail, e -> mView.onError(errorText(e)));
    }
}

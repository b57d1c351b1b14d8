/*
 * Fetches the current store's delivered transfers, reading the store id from PermissionsHolder
 * when the call is made, and passes the list to the fragment on the main thread. A failure is
 * reported with a flag that is true only for a GalroVioException, together with the text from
 * errorText.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.DeliverService;
import com.trello.rxlifecycle.FragmentEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.galrovio.canboss.view.receiving.ReceivingPresenter.errorText;

public class DeliverAlreadyPresenter implements DeliverAlreadyContact.Presenter {

    private final DeliverAlreadyContact.View mView;
    private final DeliverService mService;

    @Inject
    public DeliverAlreadyPresenter(DeliverAlreadyContact.View view, DeliverService service) {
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
    public void findDeliverSendedData() {
        // Bound to DESTROY_VIEW rather than DESTROY, so the request ends with the fragment's view
        // even if the fragment instance itself is kept.
        mService.findDeliverSendedData(PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(mView::showDeliverSendedData, e -> mView.onError(e instanceof GalroVioException, errorText(e)));
    }
}

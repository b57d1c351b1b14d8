/*
 * Loads the waiting request lines of one material class for the current store, reading the store
 * id from PermissionsHolder when called. It passes the lines to the activity on the main thread. A
 * failure reaches the view only as the text from errorText.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.DeliverService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.galrovio.canboss.view.receiving.ReceivingPresenter.errorText;

public class DeliverWaitingMaterialDetailPresenter implements DeliverWaitingMaterialDetailContract.Presenter {

    private final DeliverWaitingMaterialDetailContract.View mView;
    private final DeliverService mService;

    @Inject
    public DeliverWaitingMaterialDetailPresenter(DeliverWaitingMaterialDetailContract.View view, DeliverService service) {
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
    public void findDelvierWaitingMaterialDetail(long classId) {
        // Ends at the activity's DESTROY event, so a reply that arrives after the screen closes
        // reaches neither callback.
        mService.findDelvierWaitingMaterialDetail(classId, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::showDelvierWaitingMaterialDetail, e -> mView.onError(errorText(e)));
    }
}

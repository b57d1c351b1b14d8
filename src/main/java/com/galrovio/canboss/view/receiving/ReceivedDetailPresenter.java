/*
 * Loads a received bill, asks whether a supplier is still bound to a material, and changes a
 * bill's delivery person, all through ReceivingService. Each result is turned into a success flag
 * plus data for the View, and failures are worded by ReceivingPresenter.errorText. Requests run on
 * IO, answer on the main thread and stop when the activity reaches DESTROY.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.model.api.ReceivingService;
import com.galrovio.canboss.model.bean.receiving.ReceiptDeliveryRequestBean;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.galrovio.canboss.view.receiving.ReceivingPresenter.errorText;

public class ReceivedDetailPresenter implements ReceivedDetailContract.Presenter {

    private final ReceivedDetailContract.View mView;
    private final ReceivingService mService;

    @Inject
    public ReceivedDetailPresenter(ReceivedDetailContract.View view, ReceivingService service) {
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

    /**
     * A receipt belongs to one department, so the id alone finds it; deptId is the list's filter.
     */
    @Override
    public void getReceivedDetail(long receiptId, long deptId) {
        // On failure the view gets success false, null data and the error text.
        mService.getReceivedDetail(receiptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> mView.onReceivedDetail(true, bean, null),
                        e -> mView.onReceivedDetail(false, null, errorText(e)));
    }

    @Override
    public void querySupplierIsBindingMaterial(long supplierId, long materialId) {
        mService.querySupplierIsBindingMaterial(supplierId, materialId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(binding -> mView.queryBindingResponse(true, binding != null && binding, null),
                        e -> mView.queryBindingResponse(false, false, errorText(e)));
    }

    @Override
    public void modifyDeliveryPeople(ReceiptDeliveryRequestBean request) {
        mService.modifyDeliveryPeople(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(result -> mView.modifyDeliveryPeopleResponse(result != null && result.getSuccess() == 1),
                        e -> mView.modifyDeliveryPeopleResponse(false));
    }
}

/*
 * Loads a receipt's received detail, changes its delivery person and confirms its examination,
 * each as one server call whose answer goes to the view. Every call runs on an io thread, delivers
 * on the main thread and is bound to the activity until DESTROY. Failures are turned into text by
 * ReceivingPresenter.errorText and passed with a false flag and a null result. The presenter holds
 * only the view and the service, and its lifecycle methods are empty.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.model.api.ReceivingService;
import com.galrovio.canboss.model.bean.receiving.ReceiptDeliveryRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptExamineRequestBean;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.galrovio.canboss.view.receiving.ReceivingPresenter.errorText;

public class ReceivingExaminePresenter implements ReceivingExamineContract.Presenter {

    private final ReceivingExamineContract.View mView;
    private final ReceivingService mService;

    @Inject
    public ReceivingExaminePresenter(ReceivingExamineContract.View view, ReceivingService service) {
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
    public void getReceivedDetail(long receiptId) {
        // The same received-detail call the received bill uses; the bean goes to onReceivedDetail.
        mService.getReceivedDetail(receiptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> mView.onReceivedDetail(true, bean, null),
                        e -> mView.onReceivedDetail(false, null, errorText(e)));
    }

    @Override
    public void postReceivingExamineDetailDelivery(ReceiptDeliveryRequestBean request) {
        // The request goes to the service's modifyDeliveryPeople, and its CommonResult to
        // onReceivingExamineDetailDelivery.
        mService.modifyDeliveryPeople(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(result -> mView.onReceivingExamineDetailDelivery(true, result, null),
                        e -> mView.onReceivingExamineDetailDelivery(false, null, errorText(e)));
    }

    @Override
    public void postReceivingConfirmExamine(ReceiptExamineRequestBean request) {
        // A server refusal is reported as an ordinary failure with the server's text.
        mService.postReceivingConfirmExamine(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(result -> mView.onReceivingConfirmExamine(true, result, null),
                        e -> mView.onReceivingConfirmExamine(false, null, errorText(e)));
    }
}

/*
 * Forwards every receipt-receiving request of the detail screen to ReceivingService and reports
 * the answer to the view. All methods go through the private call helper, which fixes the
 * threading, ties the subscription to the activity until DESTROY and turns any error into display
 * text with ReceivingPresenter.errorText. Each request produces one callback with the success
 * flag, the result on success or the message on failure. Receive, reject and reject-reason calls
 * also hand back the values they were given, so the screen can match an answer to its request. The
 * lifecycle methods are empty, so no state is kept between requests.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.model.api.ReceivingService;
import com.galrovio.canboss.model.bean.receiving.ReceiptConfirmRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptMaterialRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReplenishmentRequestBean;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import static com.galrovio.canboss.view.receiving.ReceivingPresenter.errorText;

public class ReceivingDetailPresenter implements ReceivingDetailContract.Presenter {

    private final ReceivingDetailContract.View mView;
    private final ReceivingService mService;

    @Inject
    public ReceivingDetailPresenter(ReceivingDetailContract.View view, ReceivingService service) {
        mView = view;
        mService = service;
    }

    /** Runs the call off the main thread and hands its answer, or its error text, to the view. */
    private <T> void call(Observable<T> observable, Action1<T> onResult, Action1<String> onError) {
        // The order matters: subscribeOn puts the request on an io thread, observeOn moves both
        // callbacks to the main thread, and the DESTROY binding stops delivery once the activity
        // is destroyed. Errors become text before onError runs, so views never see the Throwable.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<T>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(onResult, e -> onError.call(errorText(e)));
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
    public void getWaitReceiptMaterials(long receiptId) {
        // The bean or the message is handed on as is; no field is read here.
        call(mService.getWaitReceiptMaterials(receiptId), bean -> mView.onWaitReceiptMaterials(true, bean, null),
                msg -> mView.onWaitReceiptMaterials(false, null, msg));
    }

    @Override
    public void getWaitReceiptMaterialDetail(long receiptId, long materialId) {
        // The list is handed to the view unchanged.
        call(mService.getWaitReceiptMaterialDetail(receiptId, materialId),
                list -> mView.onWaitReceiptMaterialDetail(true, list, null),
                msg -> mView.onWaitReceiptMaterialDetail(false, null, msg));
    }

    @Override
    public void getWaitReceiptAchieveMaterial(long receiptId) {
        call(mService.getWaitReceiptAchieveMaterial(receiptId), bean -> mView.onWaitReceiptAchieveMaterial(true, bean, null),
                msg -> mView.onWaitReceiptAchieveMaterial(false, null, msg));
    }

    @Override
    public void getReceivingAbandon(long receiptId) {
        // The CommonResult of the abandon call goes straight to the view.
        call(mService.getReceivingAbandon(receiptId), result -> mView.onReceivingAbandon(true, result, null),
                msg -> mView.onReceivingAbandon(false, null, msg));
    }

    @Override
    public void postMaterialDetailReceiving(ReceiptMaterialRequestBean request) {
        // request is captured by both lambdas, so the view gets back the very object it sent
        // whether the call succeeds or fails.
        call(mService.postMaterialDetailReceiving(request),
                list -> mView.onMaterialDetailReceiving(true, request, list, null),
                msg -> mView.onMaterialDetailReceiving(false, request, null, msg));
    }

    @Override
    public void postMaterialDetailReceivingAgain(ReceiptMaterialRequestBean request) {
        // Only the line list is reported; the request is not captured.
        call(mService.postMaterialDetailReceivingAgain(request),
                list -> mView.onMaterialDetailReceivingAgain(true, list, null),
                msg -> mView.onMaterialDetailReceivingAgain(false, null, msg));
    }

    @Override
    public void postMaterialDetailReceivingSplit(ReceiptMaterialRequestBean request) {
        // Like receiving again, splitting reports only the lines.
        call(mService.postMaterialDetailReceivingSplit(request),
                list -> mView.onMaterialDetailReceivingSplit(true, list, null),
                msg -> mView.onMaterialDetailReceivingSplit(false, null, msg));
    }

    @Override
    public void postMaterialDetailReceivingReject(ReceiptMaterialRequestBean request) {
        // Captures request for both outcomes, matching postMaterialDetailReceiving.
        call(mService.postMaterialDetailReceivingReject(request),
                list -> mView.onMaterialDetailReceivingReject(true, request, list, null),
                msg -> mView.onMaterialDetailReceivingReject(false, request, null, msg));
    }

    @Override
    public void getMaterialDetailReceivingRejectReason(int type, boolean isLack, ReceiptMaterialRequestBean request) {
        // Only type is sent to the server; isLack and request are not sent and are given back
        // untouched with the reasons or the error.
        call(mService.getMaterialDetailReceivingRejectReason(type),
                list -> mView.onMaterialDetailReceivingRejectReason(true, isLack, request, list, null),
                msg -> mView.onMaterialDetailReceivingRejectReason(false, isLack, request, null, msg));
    }

    @Override
    public void postMaterialDetailReplenishment(ReplenishmentRequestBean request) {
        // Same request type as no replenishment, different service call.
        call(mService.postMaterialDetailReplenishment(request),
                result -> mView.onMaterialDetailReplenishment(true, result, null),
                msg -> mView.onMaterialDetailReplenishment(false, null, msg));
    }

    @Override
    public void postMaterialDetailNoReplenishment(ReplenishmentRequestBean request) {
        call(mService.postMaterialDetailNoReplenishment(request),
                result -> mView.onMaterialDetailNoReplenishment(true, result, null),
                msg -> mView.onMaterialDetailNoReplenishment(false, null, msg));
    }

    @Override
    public void postReceivingMaterialComplete(ReceiptConfirmRequestBean request) {
        // The ReceiptCompleteBean goes to the view as is.
        call(mService.postReceivingMaterialComplete(request),
                bean -> mView.onReceivingMaterialComplete(true, bean, null),
                msg -> mView.onReceivingMaterialComplete(false, null, msg));
    }
}

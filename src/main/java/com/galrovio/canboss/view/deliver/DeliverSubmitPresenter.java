/*
 * Loads a transfer's detail and confirms its delivery through DeliverService. Each request runs on
 * an I/O thread, delivers its reply on the main thread and ends at the activity's DESTROY event.
 * Both requests map a failure to a code through code() and send that code with the text from
 * errorText.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.bean.DeliverTransferMaterial;

import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.DeliverService;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.galrovio.canboss.view.receiving.ReceivingPresenter.errorText;

public class DeliverSubmitPresenter implements DeliverSubmitContract.Presenter {

    private final DeliverSubmitContract.View mView;
    private final DeliverService mService;

    @Inject
    public DeliverSubmitPresenter(DeliverSubmitContract.View view, DeliverService service) {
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
     * The checks run in order, so a GalroVioException gets 1 whatever its supertypes. Any other
     * IOException, such as a SocketTimeoutException, gets 0. Everything else, for example a
     * NullPointerException, gets 2.
     */
    private static int code(Throwable e) {
        return e instanceof GalroVioException ? 1 : e instanceof java.io.IOException ? 0 : 2;
    }

    @Override
    public void findDeliverTransferDetail(long transferId, long departmentId) {
        // Uses the same codes as deliverConfirm, so the code alone does not tell the view which
        // request failed.
        mService.findDeliverTransferDetail(transferId, departmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::showDeliverTransferDetail, e -> mView.onError(code(e), errorText(e)));
    }

    @Override
    public void deliverConfirm(long transferId, List<DeliverTransferMaterial> materials) {
        // The emitted response is handed to returnConfirmSubmitResult unchanged.
        mService.deliverConfirm(transferId, materials)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::returnConfirmSubmitResult, e -> mView.onError(code(e), errorText(e)));
    }
}

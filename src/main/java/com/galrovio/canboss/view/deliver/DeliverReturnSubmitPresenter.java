/*
 * Drives confirmation of a stall return. findReturnDetail loads a return's materials, and
 * submitReturn sends a material list back for the same return id. Each request runs on an I/O
 * thread, delivers its reply on the main thread and ends at the activity's DESTROY event. Nothing
 * is cached here, so the view has to hold the list between the two calls.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.bean.DeliverMaterial;

import com.galrovio.canboss.model.api.DeliverService;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.galrovio.canboss.view.receiving.ReceivingPresenter.errorText;

public class DeliverReturnSubmitPresenter implements DeliverReturnSubmitContract.Presenter {

    private final DeliverReturnSubmitContract.View mView;
    private final DeliverService mService;

    @Inject
    public DeliverReturnSubmitPresenter(DeliverReturnSubmitContract.View view, DeliverService service) {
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
        // A load failure is reported with code 1, which lets the view tell it apart from a failed
        // submit.
        mService.findReturnDetail(returnId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::showReturnDetail, e -> mView.onError(1, errorText(e)));
    }

    @Override
    public void submitReturn(long returnId, List<DeliverMaterial> materials) {
        // The emitted result is ignored: success only triggers returnSubmitReturnResult, and a
        // failure is reported with code 2.
        mService.submitReturn(returnId, materials)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(result -> mView.returnSubmitReturnResult(), e -> mView.onError(2, errorText(e)));
    }
}

/*
 * Sends the reimbursement list and review requests through MainService and reports each result to
 * the activity. Requests run on the io scheduler, results come back on the main thread, and each
 * subscription ends when the activity is destroyed. Failures become user text through the private
 * errorText.
 */
package com.galrovio.canboss.view.reimbursement;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.MainService;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReimbursementPresenter implements ReimbursementContract.Presenter {

    private final ReimbursementContract.View mView;
    private final MainService mService;

    @Inject
    public ReimbursementPresenter(ReimbursementContract.View view, MainService service) {
        mView = view;
        mService = service;
    }

    /**
     * Empty; request lifetimes follow the activity through bindUntilEvent.
     */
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
    public void getReimbursementList(Long docId) {
        // docId is passed through unchanged, null included.
        mService.reimbursementList(docId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(list -> mView.onReimbursementList(true, list, null),
                        e -> mView.onReimbursementList(false, null, errorText(e)));
    }

    @Override
    public void reviewReimbursement(long docId, boolean pass) {
        // The service's result value is ignored; success alone triggers
        // onReviewReimbursement(true, null).
        mService.reviewReimbursement(docId, pass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(result -> mView.onReviewReimbursement(true, null),
                        e -> mView.onReviewReimbursement(false, errorText(e)));
    }

    /**
     * Server errors keep their own text, I/O failures map to network_error and anything else to
     * system_error; e.g. a timeout surfacing as an IOException shows network_error.
     */
    private static String errorText(Throwable e) {
        if (e instanceof GalroVioException) {
            return ((GalroVioException) e).getError();
        } else if (e instanceof IOException) {
            return CanBossAppContext.getInstance().getString(R.string.network_error);
        }
        return CanBossAppContext.getInstance().getString(R.string.system_error);
    }
}

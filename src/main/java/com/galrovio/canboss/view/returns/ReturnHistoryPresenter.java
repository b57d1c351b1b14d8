/*
 * Loads pages of the return history for the current store, whose id is read from
 * PermissionsHolder.piStoreId on each call, with the filters and paging the screen passes in. Each
 * request runs on an io thread, reports on the main thread and is dropped when the activity is
 * destroyed.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.ReturnService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.galrovio.canboss.view.receiving.ReceivingPresenter.errorText;

public class ReturnHistoryPresenter implements ReturnHistoryContract.Presenter {

    private final ReturnHistoryContract.View mView;
    private final ReturnService mService;

    @Inject
    public ReturnHistoryPresenter(ReturnHistoryContract.View view, ReturnService service) {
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
     * A failure ends the refresh through showHistories' error flag, then shows the message.
     */
    @Override
    public void findHistory(long departmentId, int status, int date, int page, int size) {
        // page and size go to the server unchanged. The presenter keeps no page counter, so the
        // view must track which page to ask for next.
        mService.findHistory(PermissionsHolder.piStoreId, departmentId, status, date, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> mView.showHistories(bean, false), e -> {
                    mView.showHistories(null, true);
                    mView.onError(errorText(e));
                });
    }
}

/*
 * Loads one page of a store's receipts for a date range and payment method through MoreService.
 * The request runs on an io thread, the answer comes back on the main thread, and delivery stops
 * at the activity's DESTROY event. The view gets one setMoreReceivablesDetailedData call per
 * request. Success carries the bean and no message. Failure carries a null bean and one error
 * text.
 */
package com.galrovio.canboss.view.more.view;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.MoreService;
import com.galrovio.canboss.model.bean.MoreReceivablesDetailedBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreReceivablesDetailedPresenter implements MoreReceivablesDetailedContract.Presenter {

    MoreReceivablesDetailedContract.View mView;
    MoreService service;

    @Inject
    public MoreReceivablesDetailedPresenter(MoreReceivablesDetailedContract.View mView, MoreService service) {
        this.mView = mView;
        this.service = service;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void getMoreReceivablesDetailedData(String storeId, String startTime, String endTime, int payMethod, int page, int size) {
        // All six arguments go to the service unchanged and in the same order. Paging is up to the
        // caller: page counts from 0, so with size 20, page 2 asks for receipts 41 to 60.
        service.receivablesDetail(storeId, startTime, endTime, payMethod, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<MoreReceivablesDetailedBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> mView.setMoreReceivablesDetailedData(true, bean), e -> {
                    // Failures map in this order: the server's message, then any IOException as
                    // the network text, then everything else as the system text.
                    if (e instanceof GalroVioException) {
                        mView.setMoreReceivablesDetailedData(false, null, ((GalroVioException) e).getError());
                    } else if (e instanceof IOException) {
                        mView.setMoreReceivablesDetailedData(false, null, CanBossAppContext.getInstance().getString(R.string.network_error));
                    } else {
                        mView.setMoreReceivablesDetailedData(false, null, CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });
    }

    @Override
    public void onDestroy() {

    }
}

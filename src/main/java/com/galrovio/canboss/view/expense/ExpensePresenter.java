/*
 * Fetches spending per account item for the expense screen and hands it to ExpenseInnerView
 * through setExpenseIndexData. Each call runs the ExpenseService request on the io scheduler,
 * delivers the result on the main thread and binds it to the fragment's DESTROY event. A failure
 * becomes a single message: the server's text from GalroVioException, the network error text for
 * IOException, or the system error text otherwise. The latest subscription is kept so that stop()
 * can cancel it.
 */
package com.galrovio.canboss.view.expense;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.ExpenseService;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpensePresenter implements ExpenseContract.Presenter {

    private ExpenseContract.ExpenseInnerView mView;
    private ExpenseService mService;
    /**
     * The request in flight, if any; stop() drops it.
     */
    private Subscription mSubscription;

    @Inject
    public ExpensePresenter(ExpenseContract.ExpenseInnerView view, ExpenseService service) {
        this.mView = view;
        this.mService = service;
    }

    @Override
    public void getExpenseIndexData(String date, String group, String storeId, String areaId) {
        // Each call overwrites mSubscription, so stop() cancels only the latest request; an
        // earlier one still running ends on its own or at DESTROY.
        mSubscription = mService.getExpenseIndexData(date, group, storeId, areaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(list -> mView.setExpenseIndexData(true, list), e -> {
                    // Success and failure both go through setExpenseIndexData; a failure passes
                    // null data and exactly one message.
                    if (e instanceof GalroVioException) {
                        mView.setExpenseIndexData(false, null, ((GalroVioException) e).getError());
                    } else if (e instanceof IOException) {
                        mView.setExpenseIndexData(false, null, CanBossAppContext.getInstance().getString(R.string.network_error));
                    } else {
                        mView.setExpenseIndexData(false, null, CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // mSubscription is null before the first request, and a request that has finished or was
        // cancelled needs no unsubscribe.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {

    }
}

/*
 * Loads the records of one account item for ExpenseDetailsActivity and reports them through
 * setExpenseDetails. The ExpenseService call runs on the io scheduler, its result comes back on
 * the main thread, and the subscription ends at the activity's DESTROY event. A failure becomes
 * one message: the server's text from GalroVioException, the network error text for IOException,
 * or the system error text otherwise.
 */
package com.galrovio.canboss.view.expense.view;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.ExpenseService;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpenseDetailsPresenter implements ExpenseDetailsContract.Presenter {

    private ExpenseDetailsContract.View mView;
    private ExpenseService mService;

    @Inject
    public ExpenseDetailsPresenter(ExpenseDetailsContract.View view, ExpenseService service) {
        this.mView = view;
        this.mService = service;
    }

    @Override
    public void getExpenseDetails(String accountItemId, String date, String group, String storeId, String areaId) {
        // The subscription is not stored. Overlapping refreshes each call setExpenseDetails, and
        // whichever finishes last decides the list.
        mService.getExpenseDetails(accountItemId, date, group, storeId, areaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(list -> mView.setExpenseDetails(true, list), e -> {
                    if (e instanceof GalroVioException) {
                        mView.setExpenseDetails(false, null, ((GalroVioException) e).getError());
                    } else if (e instanceof IOException) {
                        mView.setExpenseDetails(false, null, CanBossAppContext.getInstance().getString(R.string.network_error));
                    } else {
                        mView.setExpenseDetails(false, null, CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });
    }

    @Override
    public void start() {

    }

    /**
     * Nothing is cancelled here; a request in flight runs until it finishes or the activity is
     * destroyed.
     */
    @Override
    public void stop() {

    }

    @Override
    public void onDestroy() {

    }
}

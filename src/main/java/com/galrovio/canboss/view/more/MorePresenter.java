/*
 * Fetches the unprocessed-message count for the More tab's dot. The request runs on an io thread,
 * the answer comes back on the main thread, and delivery stops at the fragment's DESTROY event.
 * Every outcome reaches the view as a count plus a message. Success gives the count and an empty
 * message. Failure gives 0 and an error text.
 */
package com.galrovio.canboss.view.more;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.MainService;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MorePresenter implements MoreContract.Presenter {

    MoreContract.MoreInnerView mView;
    MainService service;

    @Inject
    public MorePresenter(MoreContract.MoreInnerView mView, MainService service) {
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
    public void getMessageNumber() {
        service.messageNumber()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<Integer>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(number -> mView.onGetMessageNumber(true, number == null ? 0 : number, ""), e -> {
                    // Maps failures to text the same way as MainPresenter.error, inlined here: the
                    // server's own message first, then any IOException as the network text, then
                    // everything else as the system text.
                    if (e instanceof GalroVioException) {
                        mView.onGetMessageNumber(false, 0, ((GalroVioException) e).getError());
                    } else if (e instanceof IOException) {
                        mView.onGetMessageNumber(false, 0, CanBossAppContext.getInstance().getString(R.string.network_error));
                    } else {
                        mView.onGetMessageNumber(false, 0, CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });
    }

    @Override
    public void onDestroy() {

    }
}

/*
 * Loads the two paged lists of the message centre, marks a notice read and looks up a count's
 * status, all for MsgFragment. Every request runs on the io scheduler, answers on the main thread
 * and is cut off when the fragment is destroyed, so no callback reaches a destroyed view. Results
 * go back as a success flag, a bean and error text. errorText turns each failure into that text
 * and is shared with MsgDialogPresenter.
 */
package com.galrovio.canboss.view.msg;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.api.MainService;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgPresenter implements MsgContract.Presenter {

    private final MsgContract.View mView;
    private final MainService mService;
    private final InventoryService mInventoryService;

    @Inject
    public MsgPresenter(MsgContract.View view, MainService service, InventoryService inventoryService) {
        mView = view;
        mService = service;
        mInventoryService = inventoryService;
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
    public void getMsgHandlerList(int page, int size) {
        // Page and size go to the server as given. The presenter keeps no paging state, so the
        // view must track which page comes next.
        mService.msgHandlerList(page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(bean -> mView.onMsgHandlerList(true, bean, null),
                        e -> mView.onMsgHandlerList(false, null, errorText(e)));
    }

    @Override
    public void getMsgRemindList(int page, int size) {
        // Same flow as the handler list, but for the remind tab, answered through onMsgRemindList.
        mService.msgRemindList(page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(bean -> mView.onMsgRemindList(true, bean, null),
                        e -> mView.onMsgRemindList(false, null, errorText(e)));
    }

    /**
     * The view waits for no answer; a failure leaves the notice unread on the server.
     */
    @Override
    public void updateMsgReaded(long msgId) {
        // An error handler is given even though it is empty, so a failed call ends quietly instead
        // of reaching RxJava's missing-onError path.
        mService.updateMsgReaded(msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(result -> {
                }, e -> {
                });
    }

    /**
     * Looks the count up in the current PI store, as the count screens it leads to do.
     */
    @Override
    public void getInventoryMonitorNoDetailData(long countId) {
        mInventoryService.getNoInventoryMonitorDetail(countId, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(bean -> mView.returnInventoryMonitorNoDetailData(true, bean, null),
                        e -> mView.returnInventoryMonitorNoDetailData(false, null, errorText(e)));
    }

    /**
     * Picks the text a failure shows: a GalroVioException carries its own error text, an
     * IOException maps to the network_error string, and any other throwable gets system_error.
     */
    static String errorText(Throwable e) {
        if (e instanceof GalroVioException) {
            return ((GalroVioException) e).getError();
        } else if (e instanceof IOException) {
            return CanBossAppContext.getInstance().getString(R.string.network_error);
        }
        return CanBossAppContext.getInstance().getString(R.string.system_error);
    }
}

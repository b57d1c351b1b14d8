/*
 * Fetches the store's waiting stall requests and keeps the stall list and the material list from
 * the reply. The fragment is only told whether a reply held data, and then reads the lists through
 * the getters. Those getters return null until the first non-null reply, and each later non-null
 * reply replaces both fields.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.bean.DeliverMaterial;
import com.galrovio.canboss.model.bean.DeliverWaitingStall;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.DeliverService;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.galrovio.canboss.view.receiving.ReceivingPresenter.errorText;

public class DeliverWaitingPresenter implements DeliverWaitingContract.Presenter {

    private final DeliverWaitingContract.View mView;
    private final DeliverService mService;

    /** The server's code for a store without a warehouse. */
    static final int NO_WAREHOUSE = 5001001;
    /**
     * Written only in the success callback on the main thread. A null reply leaves the previous
     * lists in place.
     */
    private List<DeliverWaitingStall> mStalls;
    private List<DeliverMaterial> mMaterials;

    @Inject
    public DeliverWaitingPresenter(DeliverWaitingContract.View view, DeliverService service) {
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
    public void findDeliverWaitingData() {
        // The error flag is true only for a GalroVioException whose code equals NO_WAREHOUSE. Any
        // other exception, or any other code, gives false.
        mService.findDeliverWaitingData(PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(data -> {
                    // Both lists are taken from the same reply inside this one branch, so they
                    // always belong together.
                    if (data != null) {
                        mStalls = data.getStalls();
                        mMaterials = data.getMaterials();
                    }
                    mView.onDeliverWaitingDataReturn(data != null);
                }, e -> mView.onError(e instanceof GalroVioException
                        && ((GalroVioException) e).getCode() == NO_WAREHOUSE, errorText(e)));
    }

    @Override
    public List<DeliverWaitingStall> getDeliverWaitingStalls() {
        return mStalls;
    }

    @Override
    public List<DeliverMaterial> getDeliverWaitingMaterials() {
        return mMaterials;
    }
}

/*
 * Loads the dish material adjustments for a store and optimization id, then gives the list, or a
 * readable error, to the fragment on the main thread. The subscription is bound to the fragment's
 * destroy event, so the empty lifecycle hooks need no cleanup.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.SmartManagerService;
import com.galrovio.canboss.model.bean.smart.ProfitDishMaterialAdjustBean;
import java.util.List;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfitDishMaterialAdjustPresenter implements ProfitDishMaterialAdjustContract.Presenter {

    ProfitDishMaterialAdjustContract.View mView;
    SmartManagerService service;

    @Inject
    public ProfitDishMaterialAdjustPresenter(ProfitDishMaterialAdjustContract.View mView, SmartManagerService service) {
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
    public void onDestroy() {

    }

    @Override
    public void getStoreDishMaterialAdjustList(long storeId, long optimizationId) {
        // The service receives optimizationId first and storeId second, the reverse of this
        // method's parameters. Work runs on IO, and replies stop at FragmentEvent.DESTROY.
        service.getStoreDishMaterialAdjustList(optimizationId, storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<List<ProfitDishMaterialAdjustBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(mView::getStoreDishMaterialAdjustList, e -> mView.onError(errorMessage(e)));
    }

    /**
     * A GalroVioException gives its own text, an IOException gives network_error, and any other
     * throwable gives system_error.
     */
    private static String errorMessage(Throwable e) {
        if (e instanceof GalroVioException) {
            return ((GalroVioException) e).getError();
        }
        return CanBossAppContext.getInstance().getString(
                e instanceof IOException ? R.string.network_error : R.string.system_error);
    }
}

/*
 * Sends the price-adjust screen's three requests to SmartManagerService and passes each outcome
 * back to the view. Every call follows one pattern: the request runs on the io scheduler, its
 * result arrives on the Android main thread, and the stream is bound to the fragment's DESTROY
 * event so nothing reaches a destroyed view. Failures go to onError with a code, 1 for loading the
 * list and 2 for either save, plus a message built by errorMessage. No state is kept between calls
 * beyond the view and service given to the constructor.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.SmartManagerService;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.smart.ProfitDishPriceAdjustBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2OneKeyTemporarySaveBean;
import java.util.List;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfitPriceAdjustPresenter implements ProfitPriceAdjustContract.Presenter {

    ProfitPriceAdjustContract.View mView;
    SmartManagerService service;

    @Inject
    public ProfitPriceAdjustPresenter(ProfitPriceAdjustContract.View mView, SmartManagerService service) {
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
    public void getStoreDishPriceAdjustList(long storeId, long optimizationId) {
        // The service call passes optimizationId before storeId, the reverse of this method's
        // parameter order.
        service.getStoreDishPriceAdjustList(optimizationId, storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<ProfitDishPriceAdjustBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(mView::getStoreDishPriceAdjustList, e -> mView.onError(1, errorMessage(e)));
    }

    @Override
    public void oneKeyTemporarySave(List<ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean> dishes, long storeId, long optimizationId) {
        // The ids are swapped here the same way, and the dishes list is passed on as given.
        service.oneKeyTemporarySave(dishes, optimizationId, storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<ProfitLv2OneKeyTemporarySaveBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(mView::oneKeyTemporarySaveResponse, e -> mView.onError(2, errorMessage(e)));
    }

    @Override
    public void oneKeySavePriceAdjust(List<ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean> dishes, long storeId, long optimizationId, String userId) {
        // userId goes last; a success hands the plain CommonResult to the view, and a failure
        // reports code 2 like the temporary save.
        service.oneKeySavePriceAdjust(dishes, optimizationId, storeId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<CommonResult>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(mView::oneKeySavePriceAdjustResponse, e -> mView.onError(2, errorMessage(e)));
    }

    /**
     * Picks the text for onError: a GalroVioException's own error text, otherwise the
     * network_error string for an IOException and the system_error string for anything else.
     */
    private static String errorMessage(Throwable e) {
        if (e instanceof GalroVioException) {
            return ((GalroVioException) e).getError();
        }
        return CanBossAppContext.getInstance().getString(
                e instanceof IOException ? R.string.network_error : R.string.system_error);
    }
}

package com.galrovio.canboss.view.purchase.view;

import javax.inject.Inject;

/**
 * The order history screen asks its presenter for nothing yet, so this one only holds the view.
 */
public class PurchaseDetailHistoryPresenter implements PurchaseDetailHistoryContract.Presenter {

    private final PurchaseDetailHistoryContract.View mView;

    @Inject
    public PurchaseDetailHistoryPresenter(PurchaseDetailHistoryContract.View view) {
        this.mView = view;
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
}

package com.galrovio.canboss.view.stock;

import javax.inject.Inject;

/**
 * Presenter of the stock hub. The hub loads nothing, so the lifecycle hooks have nothing to do.
 */
public class StockPresenter implements StockContract.Presenter {

    private StockContract.StockView mView;

    @Inject
    public StockPresenter(StockContract.StockView view) {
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

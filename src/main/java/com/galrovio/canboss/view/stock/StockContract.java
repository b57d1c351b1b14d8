package com.galrovio.canboss.view.stock;

import com.galrovio.canboss.view.BasePresenter;

/**
 * The stock (PI) hub: it only opens the screens the user's PI authorities allow, so neither side
 * has calls of its own.
 */
public interface StockContract {

    interface Presenter extends BasePresenter {
    }

    interface StockView {
    }
}

package com.galrovio.canboss.view.stock;

/**
 * The PI home screen hosting StockFragment. Switching the PI store in its title needs no call.
 */
public interface StockIndexContract {

    interface View {
    }
}

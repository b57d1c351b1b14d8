package com.galrovio.canboss.model.bean.smart;

/**
 * Whether the profit manager is activated for a store.
 */
public class ProfitActivateBean {

    private boolean actived;

    public boolean isActived() {
        return actived;
    }
}

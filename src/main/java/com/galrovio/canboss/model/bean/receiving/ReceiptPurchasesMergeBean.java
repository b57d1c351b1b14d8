package com.galrovio.canboss.model.bean.receiving;

import java.util.List;

/**
 * The purchase orders to receive together as one receipt.
 */
public class ReceiptPurchasesMergeBean {

    private List<Long> purchasesId;

    public List<Long> getPurchasesId() {
        return purchasesId;
    }

    public void setPurchasesId(List<Long> purchasesId) {
        this.purchasesId = purchasesId;
    }
}

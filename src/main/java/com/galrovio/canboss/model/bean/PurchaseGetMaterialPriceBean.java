package com.galrovio.canboss.model.bean;

import java.math.BigDecimal;

/**
 * A material's price from one supplier on one date.
 */
public class PurchaseGetMaterialPriceBean {

    private BigDecimal materialPrice;

    public BigDecimal getMaterialPrice() {
        return materialPrice;
    }

    public void setMaterialPrice(BigDecimal materialPrice) {
        this.materialPrice = materialPrice;
    }
}

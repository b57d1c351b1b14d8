package com.galrovio.canboss.model.bean.purchase;

/**
 * The answer of a change that returns no data.
 */
public class SuccessPurchase {
}

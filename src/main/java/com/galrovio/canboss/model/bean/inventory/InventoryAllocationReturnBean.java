package com.galrovio.canboss.model.bean.inventory;

/**
 * The server's answer to a transfer return; its callers only need that it arrived.
 */
public class InventoryAllocationReturnBean {
}

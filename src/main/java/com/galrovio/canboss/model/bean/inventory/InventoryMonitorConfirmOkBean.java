package com.galrovio.canboss.model.bean.inventory;

/**
 * The server's answer to a supervisor's confirmation; its callers only need that it arrived.
 */
public class InventoryMonitorConfirmOkBean {
}

package com.galrovio.canboss.model.bean.inventory;

import java.util.List;

/**
 * One page of the count history: pages is the page count, result the counts of the page.
 */
public class InventoryHistoryResponseBean {
    private int pages;
    private List<InventoryHistoryDataBean> result;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<InventoryHistoryDataBean> getResult() {
        return result;
    }

    public void setResult(List<InventoryHistoryDataBean> result) {
        this.result = result;
    }
}

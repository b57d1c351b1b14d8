/*
 * Holds one page of return records in result, with pages giving the total number of pages the list
 * is split into.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * One page of returns: pages is the page count.
 */
public class ReturnHistoryBean {

    private int pages;
    /**
     * The records on this page only; left null until setResult is called.
     */
    private List<ReturnHistory> result;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<ReturnHistory> getResult() {
        return result;
    }

    public void setResult(List<ReturnHistory> result) {
        this.result = result;
    }
}

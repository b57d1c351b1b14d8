/*
 * Pairs one supplier id with a list of file paths, one per paper. setPaperPath keeps the caller's
 * list rather than a copy, so edits made to that list after the call change this bean too.
 */
package com.galrovio.canboss.model.bean.receiving;

import java.util.List;

/**
 * The uploaded delivery papers of a supplier.
 */
public class ReceiptPapersRequestBean {

    private long supplierId;
    private List<String> paperPath;

    public long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public List<String> getPaperPath() {
        return paperPath;
    }

    public void setPaperPath(List<String> paperPath) {
        this.paperPath = paperPath;
    }
}

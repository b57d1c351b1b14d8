/*
 * Holds one page of a paged receipt list: the page count and the rows of that page. Each row is a
 * nested ReceiptSupplierResult with the receipt id, supplier name and phone, date, the names of
 * the person who received it and the person who examined it, and its status. Both classes are
 * plain holders with no checks, and a field left unset stays null, 0 or false.
 */
package com.galrovio.canboss.model.bean.receiving;

import java.util.List;

/**
 * One page of received receipts: pages is the page count.
 */
public class ReceiptSupplierListResponse {

    /**
     * This is the number of pages in all, not the size of result, so a caller loading page after
     * page can stop once it has loaded this many.
     */
    private int pages;
    private List<ReceiptSupplierResult> result;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<ReceiptSupplierResult> getResult() {
        return result;
    }

    public void setResult(List<ReceiptSupplierResult> result) {
        this.result = result;
    }

    /** A received receipt: status 1 waiting for examination, 2 received. */
    public static class ReceiptSupplierResult {

        private long receiptId;
        private String supplierName;
        private String phone;
        /**
         * The date is kept as text in whatever form it arrives, and nothing here parses it.
         */
        private String receiptDate;
        private String receiptName;
        private String examineName;
        private int status;

        public long getReceiptId() {
            return receiptId;
        }

        public void setReceiptId(long receiptId) {
            this.receiptId = receiptId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getReceiptDate() {
            return receiptDate;
        }

        public void setReceiptDate(String receiptDate) {
            this.receiptDate = receiptDate;
        }

        public String getReceiptName() {
            return receiptName;
        }

        public void setReceiptName(String receiptName) {
            this.receiptName = receiptName;
        }

        public String getExamineName() {
            return examineName;
        }

        public void setExamineName(String examineName) {
            this.examineName = examineName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

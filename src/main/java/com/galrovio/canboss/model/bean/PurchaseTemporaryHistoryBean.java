/*
 * Holds one page of self-purchase receipts: a page count and ResultBean rows with receipt id,
 * department, date, creator and amount. Both classes only store and return values.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * A page of self-purchase receipts.
 */
public class PurchaseTemporaryHistoryBean {

    private int pages;
    private List<ResultBean> result;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One receipt row. Every field except receiptId is text and is null until set.
     */
    public static class ResultBean {

        private long receiptId;
        private String departmentName;
        private String receiptDate;
        private String createrName;
        /**
         * A String here, unlike the BigDecimal cost in the other purchase page beans, so parse it
         * before adding receipts together.
         */
        private String amount;

        public long getReceiptId() {
            return receiptId;
        }

        public void setReceiptId(long receiptId) {
            this.receiptId = receiptId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getReceiptDate() {
            return receiptDate;
        }

        public void setReceiptDate(String receiptDate) {
            this.receiptDate = receiptDate;
        }

        public String getCreaterName() {
            return createrName;
        }

        public void setCreaterName(String createrName) {
            this.createrName = createrName;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}

/*
 * Holds one page of purchase requests: a page count and ResultBean rows with request id,
 * department, date, requester, status and cost. Each class is a plain holder whose getters return
 * what the setters stored.
 */
package com.galrovio.canboss.model.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * A page of the user's purchase requests.
 */
public class PurchaseHistoryDetailBean {

    private int pages;
    /**
     * The rows of this page, null until set.
     */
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
     * One request; status 1 or 2 not ordered yet, 3 ordered, 4 voided.
     */
    public static class ResultBean {

        /**
         * This is a primitive long, so a missing id reads as 0.
         */
        private long applyPurchaseId;
        private String departmentName;
        private String applyPurchaseDate;
        private String applyPurchaseUserName;
        /**
         * Both 1 and 2 mean not ordered yet, so a check for that state has to accept both values.
         * 0 is the unset default.
         */
        private int status;
        /**
         * Null until set, so formatting it needs a null check.
         */
        private BigDecimal cost;

        public long getApplyPurchaseId() {
            return applyPurchaseId;
        }

        public void setApplyPurchaseId(long applyPurchaseId) {
            this.applyPurchaseId = applyPurchaseId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getApplyPurchaseDate() {
            return applyPurchaseDate;
        }

        public void setApplyPurchaseDate(String applyPurchaseDate) {
            this.applyPurchaseDate = applyPurchaseDate;
        }

        public String getApplyPurchaseUserName() {
            return applyPurchaseUserName;
        }

        public void setApplyPurchaseUserName(String applyPurchaseUserName) {
            this.applyPurchaseUserName = applyPurchaseUserName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public BigDecimal getCost() {
            return cost;
        }

        public void setCost(BigDecimal cost) {
            this.cost = cost;
        }
    }
}

/*
 * Holds one page of counts for the supervisor: the total page count and the rows of the page. Each
 * row is a SelfDocumentListBean that carries a count id, plus the supervisor and confirmation time
 * the history rows lack.
 */
package com.galrovio.canboss.model.bean.inventory;

import java.util.List;

/**
 * One page of counts for the supervisor: pages is the page count, result the counts of the page.
 */
public class InventoryMonitorWaitDisposeBean {
    /**
     * The number of pages; a caller can stop asking for more once it has fetched this many.
     */
    private int pages;
    /**
     * May be null until set; the getter returns this same list.
     */
    private List<SelfDocumentListBean> result;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<SelfDocumentListBean> getResult() {
        return result;
    }

    public void setResult(List<SelfDocumentListBean> result) {
        this.result = result;
    }

    /**
     * A count: its stall, category (1 raw, 2 low-value, 3 fixed assets), date and counter, and for a
     * confirmed count the supervisor and the confirmation time.
     */
    public static class SelfDocumentListBean {
        /**
         * The id to ask for the count's detail with.
         */
        private long countId;
        private String departmentName;
        /**
         * Stored as received, not checked against 1 to 3.
         */
        private int categoryId;
        private String countDate;
        private String inventoryName;
        /**
         * Unlike InventoryHistoryDataBean, a row carries no statusId, so it cannot say by itself
         * whether it is confirmed.
         */
        private String supervisionName;
        /**
         * Kept as a string and never parsed here.
         */
        private String confirmDate;

        public long getCountId() {
            return countId;
        }

        public void setCountId(long countId) {
            this.countId = countId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCountDate() {
            return countDate;
        }

        public void setCountDate(String countDate) {
            this.countDate = countDate;
        }

        public String getInventoryName() {
            return inventoryName;
        }

        public void setInventoryName(String inventoryName) {
            this.inventoryName = inventoryName;
        }

        public String getSupervisionName() {
            return supervisionName;
        }

        public void setSupervisionName(String supervisionName) {
            this.supervisionName = supervisionName;
        }

        public String getConfirmDate() {
            return confirmDate;
        }

        public void setConfirmDate(String confirmDate) {
            this.confirmDate = confirmDate;
        }
    }
}

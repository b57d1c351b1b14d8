/*
 * Holds one history row's count id, stall name, category, date, counter name and status as plain
 * getters and setters with no checks.
 */
package com.galrovio.canboss.model.bean.inventory;

/**
 * A count in the history: its stall, category (1 raw, 2 low-value, 3 fixed assets), date, counter
 * and status (2 waiting for the supervisor, 3 confirmed).
 */
public class InventoryHistoryDataBean {
    /**
     * Identifies the count; a primitive, so it reads 0 until set.
     */
    private long countId;
    private String departmentName;
    /**
     * Stored as the int received; values other than 1, 2 and 3 are kept unchanged.
     */
    private int categoryId;
    private String countDate;
    private String inventoryName;
    /**
     * Only 2 and 3 are named above; nothing here stops other values.
     */
    private int statusId;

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

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }
}

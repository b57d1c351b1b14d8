package com.galrovio.canboss.model.bean.inventory;

/**
 * One stall (department) of the store the user may take stock of; today is the date of its count
 * in progress ("" when none), isSelected marks the user's own stall.
 */
public class InventoryStallsBean {
    private long departmentId;
    private String departmentName;
    private String today;
    private boolean isWarehouse;
    private boolean isSelected;

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public boolean isWarehouse() {
        return isWarehouse;
    }

    public void setWarehouse(boolean warehouse) {
        isWarehouse = warehouse;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

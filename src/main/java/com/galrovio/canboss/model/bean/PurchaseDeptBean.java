/*
 * Plain data holder for one department in the purchase flow, with its top department and a
 * selection flag. It only stores and returns values and has no logic.
 */
package com.galrovio.canboss.model.bean;

/**
 * A department the user may purchase for; purchaseMode 1 orders by dish, otherwise by material.
 */
public class PurchaseDeptBean {

    private long departmentId;
    private String name;
    /**
     * Any value other than 1 means by material, and that includes the default 0 when the field is
     * never set.
     */
    private int purchaseMode;
    private long topDepartmentId;
    private int topDepartmentType;
    /**
     * Starts false and changes only through setIsSelected. Nothing in this class ties it to
     * departmentId.
     */
    private boolean isSelected;

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPurchaseMode() {
        return purchaseMode;
    }

    public void setPurchaseMode(int purchaseMode) {
        this.purchaseMode = purchaseMode;
    }

    public long getTopDepartmentId() {
        return topDepartmentId;
    }

    public void setTopDepartmentId(long topDepartmentId) {
        this.topDepartmentId = topDepartmentId;
    }

    public int getTopDepartmentType() {
        return topDepartmentType;
    }

    public void setTopDepartmentType(int topDepartmentType) {
        this.topDepartmentType = topDepartmentType;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}

/*
 * Describes one entry in a list of departments the user can pick from, with the id and type of its
 * top department alongside it. A boolean flag marks which entry starts out selected.
 */
package com.galrovio.canboss.model.bean.receiving;

/**
 * A department the user can receive goods for; isSelected marks the one to open with.
 */
public class ReceivingDepartmentsBean {

    private long departmentId;
    private String departmentName;
    private long topDepartmentId;
    private int topDepartmentType;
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

    /**
     * getIsSelected and setIsSelected form a property named isSelected under bean naming, the same
     * name as the field. Renaming the field or the accessors on their own would split them apart.
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}

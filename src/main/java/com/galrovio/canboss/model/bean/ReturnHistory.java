/*
 * Plain holder for one return record: detail id, status, material, supplier and department names,
 * return quantity and unit, reason and application date. It has no logic, and each setter stores
 * its value unchanged.
 */
package com.galrovio.canboss.model.bean;

/**
 * A return to a supplier: status 1 waiting, 2 returned, 3 refused.
 */
public class ReturnHistory {

    /**
     * This is a primitive long, so a missing id reads as 0.
     */
    private long returnDetailId;
    /**
     * 0 is the unset default and matches none of the three codes in the class comment.
     */
    private int status;
    private String materialName;
    private String supplierName;
    private String departmentName;
    /**
     * A double, so a quantity such as 0.1 is stored approximately. unitName gives its unit.
     */
    private double returnNum;
    private String unitName;
    private String returnReason;
    /**
     * Kept as text. This class neither parses it nor checks its format.
     */
    private String applyDate;

    public long getReturnDetailId() {
        return returnDetailId;
    }

    public void setReturnDetailId(long returnDetailId) {
        this.returnDetailId = returnDetailId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public double getReturnNum() {
        return returnNum;
    }

    public void setReturnNum(double returnNum) {
        this.returnNum = returnNum;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }
}

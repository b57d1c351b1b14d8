/*
 * Holds one stock count's header, its totals and its material lines as plain getters and setters.
 * The class carries no count id, so a caller that needs one must keep it alongside. The nested
 * line type shares its simple name with InventoryAllocationOrderDetailBean.MaterialListBean in the
 * same package, so code using both must qualify them.
 */
package com.galrovio.canboss.model.bean.inventory;

import java.util.List;

/**
 * One stock count with its materials. statusId 2: waiting for the supervisor's check; 3:
 * confirmed. categoryId 1 raw material, 2 low-value consumables, 3 fixed assets. amount and
 * profitLostAmount are the count's value and its gain (positive) or loss (negative) in yuan.
 */
public class InventoryMonitorNoDetailBean {

    /**
     * Stored as received; nothing here limits it to 2 or 3.
     */
    private int statusId;
    private int categoryId;
    private String departmentName;
    private String countDate;
    private String inventoryName;
    /**
     * Like the other dates here, kept as the string received and never parsed in this class.
     */
    private String createdDate;
    /**
     * For a count still waiting, nothing here guarantees this or confirmDate is filled.
     */
    private String supervisionName;
    private String confirmDate;
    /**
     * Doubles hold yuan in binary, so sums can carry rounding noise, such as 0.1 + 0.2 giving
     * 0.30000000000000004; format before showing.
     */
    private double amount;
    /**
     * The sign tells gain from loss: 12.5 is a gain of 12.5 yuan and -12.5 a loss of the same.
     */
    private double profitLostAmount;
    /**
     * May be null until set; the getter returns this same list, not a copy.
     */
    private List<MaterialListBean> materialList;

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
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

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getProfitLostAmount() {
        return profitLostAmount;
    }

    public void setProfitLostAmount(double profitLostAmount) {
        this.profitLostAmount = profitLostAmount;
    }

    public List<MaterialListBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<MaterialListBean> materialList) {
        this.materialList = materialList;
    }

    /**
     * One counted material: quantity is the counted stock, profitlostQuantity its gain or loss
     * against the books, in unitName units; periodDate the period the usage figures cover.
     */
    public static class MaterialListBean {

        /**
         * Identifies the counted material.
         */
        private long materialId;
        private String materialName;
        private String unitName;
        /**
         * Primitive doubles here default to 0.0, so an unset quantity cannot be told apart from a
         * count of zero.
         */
        private double quantity;
        /**
         * Usage figures for the period in periodDate, in the same unitName units as quantity.
         */
        private double standardUsageQuantity;
        private double actualUsageQuantity;
        /**
         * Named with a lower-case l, unlike profitLostAmount on the count, so the two accessor
         * names differ in case.
         */
        private double profitlostQuantity;
        private String periodDate;
        /**
         * Free text per line, kept as received.
         */
        private String remarks;

        public long getMaterialId() {
            return materialId;
        }

        public void setMaterialId(long materialId) {
            this.materialId = materialId;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public double getQuantity() {
            return quantity;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public double getStandardUsageQuantity() {
            return standardUsageQuantity;
        }

        public void setStandardUsageQuantity(double standardUsageQuantity) {
            this.standardUsageQuantity = standardUsageQuantity;
        }

        public double getActualUsageQuantity() {
            return actualUsageQuantity;
        }

        public void setActualUsageQuantity(double actualUsageQuantity) {
            this.actualUsageQuantity = actualUsageQuantity;
        }

        public double getProfitlostQuantity() {
            return profitlostQuantity;
        }

        public void setProfitlostQuantity(double profitlostQuantity) {
            this.profitlostQuantity = profitlostQuantity;
        }

        public String getPeriodDate() {
            return periodDate;
        }

        public void setPeriodDate(String periodDate) {
            this.periodDate = periodDate;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}

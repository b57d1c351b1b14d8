/*
 * Models one supplier order as a three-level tree: the order header, a PurchaseDetailListBean per
 * material, and under each material an ApplyPurchaseDetailListBean per department. All three
 * classes only store and return values. No totals are summed across levels, so materialTotalNum
 * holds whatever was set and is not checked against the department rows.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * One supplier order with its materials and the requests they came from.
 */
public class PurchaseOrderDetailBean {

    private long purchaseId;
    private String supplierName;
    /**
     * Raw int with no codes defined in this class, and it is 0 until set.
     */
    private int status;
    private String deliveryDate;
    private String createrName;
    private String createDate;
    /**
     * Null until set. Each entry is one material of the order.
     */
    private List<PurchaseDetailListBean> purchaseDetailList;

    public long getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(long purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public List<PurchaseDetailListBean> getPurchaseDetailList() {
        return purchaseDetailList;
    }

    public void setPurchaseDetailList(List<PurchaseDetailListBean> purchaseDetailList) {
        this.purchaseDetailList = purchaseDetailList;
    }

    /**
     * Middle level of the tree: one material with its unit, total quantity, cancel flag and
     * per-department rows.
     */
    public static class PurchaseDetailListBean {

        private long materialId;
        private String materialName;
        private String purchaseUnitName;
        /**
         * Kept as a String, so parse it before comparing or adding quantities.
         */
        private String materialTotalNum;
        /**
         * Read through isIsCancel(). It defaults to false when never set.
         */
        private boolean isCancel;
        /**
         * Null until set. Each entry is one department's share of this material.
         */
        private List<ApplyPurchaseDetailListBean> applyPurchaseDetailList;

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

        public String getPurchaseUnitName() {
            return purchaseUnitName;
        }

        public void setPurchaseUnitName(String purchaseUnitName) {
            this.purchaseUnitName = purchaseUnitName;
        }

        public String getMaterialTotalNum() {
            return materialTotalNum;
        }

        public void setMaterialTotalNum(String materialTotalNum) {
            this.materialTotalNum = materialTotalNum;
        }

        public boolean isIsCancel() {
            return isCancel;
        }

        public void setIsCancel(boolean isCancel) {
            this.isCancel = isCancel;
        }

        public List<ApplyPurchaseDetailListBean> getApplyPurchaseDetailList() {
            return applyPurchaseDetailList;
        }

        public void setApplyPurchaseDetailList(List<ApplyPurchaseDetailListBean> applyPurchaseDetailList) {
            this.applyPurchaseDetailList = applyPurchaseDetailList;
        }

        /**
         * One department's share of the material: what it asked for first and what was ordered.
         */
        public static class ApplyPurchaseDetailListBean {

            private String departmentName;
            /**
             * Stored as text, like purchaseOldQuantity, so parse both before comparing them, since
             * "2" and "2.0" differ as strings.
             */
            private String materialNum;
            /**
             * Null until set. It is independent of materialNum, and nothing here keeps the two in
             * step.
             */
            private String purchaseOldQuantity;

            public String getDepartmentName() {
                return departmentName;
            }

            public void setDepartmentName(String departmentName) {
                this.departmentName = departmentName;
            }

            public String getMaterialNum() {
                return materialNum;
            }

            public void setMaterialNum(String materialNum) {
                this.materialNum = materialNum;
            }

            public String getPurchaseOldQuantity() {
                return purchaseOldQuantity;
            }

            public void setPurchaseOldQuantity(String purchaseOldQuantity) {
                this.purchaseOldQuantity = purchaseOldQuantity;
            }
        }
    }
}

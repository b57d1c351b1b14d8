/*
 * Carries one purchase request as flat values: header fields, the current and original default
 * delivery date and time section, the cost, and the material rows, which reuse
 * PurchaseMaterialListBean.MaterialListBean. The class has no logic. Getters and setters pass
 * values straight through, and the list is stored and returned as the same reference, not a copy.
 */
package com.galrovio.canboss.model.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * One purchase request with its materials, as the reviewer sees it.
 */
public class PurchaseGetOrderDetailBean {

    private long applyPurchaseId;
    /**
     * Stored as a raw int with no status codes defined here, and it is 0 until set.
     */
    private int status;
    private String applyPurchaseDate;
    private String departmentName;
    private String applyPurchaseUserName;
    private String defaultDeliveryDate;
    /**
     * This is a primitive int, so an unset time section reads as 0 and cannot be told apart from a
     * real 0.
     */
    private int defaultDeliveryTimeSection;
    private String originDefaultDeliveryDate;
    /**
     * Boxed Integer, unlike defaultDeliveryTimeSection, so it can be null when no original value
     * is set. Unboxing it into an int without a null check throws NullPointerException.
     */
    private Integer originDefaultDeliveryTimeSection;
    /**
     * BigDecimal keeps the amount exact, and it is null until set.
     */
    private BigDecimal cost;
    /**
     * Null until set, so code that iterates it must check for null first.
     */
    private List<PurchaseMaterialListBean.MaterialListBean> materialList;

    public long getApplyPurchaseId() {
        return applyPurchaseId;
    }

    public void setApplyPurchaseId(long applyPurchaseId) {
        this.applyPurchaseId = applyPurchaseId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getApplyPurchaseDate() {
        return applyPurchaseDate;
    }

    public void setApplyPurchaseDate(String applyPurchaseDate) {
        this.applyPurchaseDate = applyPurchaseDate;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getApplyPurchaseUserName() {
        return applyPurchaseUserName;
    }

    public void setApplyPurchaseUserName(String applyPurchaseUserName) {
        this.applyPurchaseUserName = applyPurchaseUserName;
    }

    public String getDefaultDeliveryDate() {
        return defaultDeliveryDate;
    }

    public void setDefaultDeliveryDate(String defaultDeliveryDate) {
        this.defaultDeliveryDate = defaultDeliveryDate;
    }

    public int getDefaultDeliveryTimeSection() {
        return defaultDeliveryTimeSection;
    }

    public void setDefaultDeliveryTimeSection(int defaultDeliveryTimeSection) {
        this.defaultDeliveryTimeSection = defaultDeliveryTimeSection;
    }

    public String getOriginDefaultDeliveryDate() {
        return originDefaultDeliveryDate;
    }

    public void setOriginDefaultDeliveryDate(String originDefaultDeliveryDate) {
        this.originDefaultDeliveryDate = originDefaultDeliveryDate;
    }

    public Integer getOriginDefaultDeliveryTimeSection() {
        return originDefaultDeliveryTimeSection;
    }

    public void setOriginDefaultDeliveryTimeSection(Integer originDefaultDeliveryTimeSection) {
        this.originDefaultDeliveryTimeSection = originDefaultDeliveryTimeSection;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public List<PurchaseMaterialListBean.MaterialListBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<PurchaseMaterialListBean.MaterialListBean> materialList) {
        this.materialList = materialList;
    }
}

/*
 * Plain holder for one pending request row: request and department ids, department and requester
 * names, date, status and cost. It has no logic, and each getter returns what its setter stored.
 */
package com.galrovio.canboss.model.bean;

import java.math.BigDecimal;

/**
 * A request waiting for the reviewer; status 1 not reviewed, 2 passed.
 */
public class PurchaseUnOrderLisBean {

    private long applyPurchaseId;
    /**
     * Unlike the history page rows, this bean carries the department id as well as its name.
     */
    private long departmentId;
    private String departmentName;
    private String applyPurchaseUserName;
    private String applyPurchaseDate;
    /**
     * Only 1 and 2 are named in the class comment. 0 is the unset default, and any other value
     * passes through unchecked.
     */
    private int status;
    /**
     * BigDecimal keeps the cost exact, and it is null until set.
     */
    private BigDecimal cost;

    public long getApplyPurchaseId() {
        return applyPurchaseId;
    }

    public void setApplyPurchaseId(long applyPurchaseId) {
        this.applyPurchaseId = applyPurchaseId;
    }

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

    public String getApplyPurchaseUserName() {
        return applyPurchaseUserName;
    }

    public void setApplyPurchaseUserName(String applyPurchaseUserName) {
        this.applyPurchaseUserName = applyPurchaseUserName;
    }

    public String getApplyPurchaseDate() {
        return applyPurchaseDate;
    }

    public void setApplyPurchaseDate(String applyPurchaseDate) {
        this.applyPurchaseDate = applyPurchaseDate;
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

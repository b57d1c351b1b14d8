/*
 * Plain holder for one reimbursement document: id, number, store, applicant, amount, reason,
 * creation date and status. Each getter returns what its setter stored.
 */
package com.galrovio.canboss.model.bean;

/**
 * A reimbursement document. status 1: waiting for approval, 2: approved, 3: rejected.
 */
public class ReimbursementBean {

    private long docId;
    private String docNo;
    private String storeName;
    private String applicant;
    /**
     * A double, unlike the BigDecimal costs in the purchase beans, so a value such as 0.1 is not
     * exact and sums can show rounding error. Format it before display.
     */
    private double amount;
    private String reason;
    private String createdDate;
    /**
     * 0, the default, matches none of the three codes in the class comment.
     */
    private int status;

    public long getDocId() {
        return docId;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

    public String getDocNo() {
        return docNo;
    }

    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

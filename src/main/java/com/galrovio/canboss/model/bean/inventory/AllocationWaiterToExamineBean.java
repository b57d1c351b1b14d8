/*
 * Describes a transfer waiting for approval. It names the applying store and department and the
 * store and department asked to send goods, with the date and applicant, all as plain fields with
 * getters and setters. transferId identifies the transfer; inDeptId is the only department kept as
 * an id.
 */
package com.galrovio.canboss.model.bean.inventory;

/**
 * A transfer waiting for approval: the applying store and department (in), the store and
 * department asked to send (out), the date and the applicant.
 */
public class AllocationWaiterToExamineBean {
    /**
     * Identifies the transfer.
     */
    private long transferId;
    /**
     * Only the applying department has an id here; the sending side is known just by name.
     */
    private long inDeptId;
    /**
     * storeName and inDeptName describe the applying side; toStoreName and outDeptName describe
     * the side asked to send.
     */
    private String storeName;
    private String inDeptName;
    private String toStoreName;
    private String outDeptName;
    /**
     * Date kept as text, not parsed here.
     */
    private String countDate;
    private String applicant;

    public long getTransferId() {
        return transferId;
    }

    public void setTransferId(long transferId) {
        this.transferId = transferId;
    }

    public long getInDeptId() {
        return inDeptId;
    }

    public void setInDeptId(long inDeptId) {
        this.inDeptId = inDeptId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getInDeptName() {
        return inDeptName;
    }

    public void setInDeptName(String inDeptName) {
        this.inDeptName = inDeptName;
    }

    public String getToStoreName() {
        return toStoreName;
    }

    public void setToStoreName(String toStoreName) {
        this.toStoreName = toStoreName;
    }

    public String getOutDeptName() {
        return outDeptName;
    }

    public void setOutDeptName(String outDeptName) {
        this.outDeptName = outDeptName;
    }

    public String getCountDate() {
        return countDate;
    }

    public void setCountDate(String countDate) {
        this.countDate = countDate;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }
}

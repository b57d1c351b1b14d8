/*
 * Holds one delivered transfer as plain fields with getters and setters, without checks.
 */
package com.galrovio.canboss.model.bean;

/**
 * A delivered transfer.
 */
public class DeliverSendedData {

    /**
     * A primitive long, so an unset id reads as 0 rather than null.
     */
    private long transferId;
    private String fromDeptName;
    private String applyMan;
    /**
     * Stored as received text, so no date format is enforced here.
     */
    private String sendDate;

    public long getTransferId() {
        return transferId;
    }

    public void setTransferId(long transferId) {
        this.transferId = transferId;
    }

    public String getFromDeptName() {
        return fromDeptName;
    }

    public void setFromDeptName(String fromDeptName) {
        this.fromDeptName = fromDeptName;
    }

    public String getApplyMan() {
        return applyMan;
    }

    public void setApplyMan(String applyMan) {
        this.applyMan = applyMan;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }
}

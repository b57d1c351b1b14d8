/*
 * Holds one row of the stalls list in DeliverWaitingData as plain fields with getters and setters.
 */
package com.galrovio.canboss.model.bean;

/**
 * A stall request waiting for delivery.
 */
public class DeliverWaitingStall {

    /**
     * A primitive long, so an unset id reads as 0.
     */
    private long transferId;
    private String fromDeptName;
    private String applyMan;
    /**
     * Kept as received text; no date format is enforced.
     */
    private String applyDate;
    /**
     * A stored count, not derived from any list here, so it is only as current as the last
     * setMaterialNum call.
     */
    private int materialNum;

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

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public int getMaterialNum() {
        return materialNum;
    }

    public void setMaterialNum(int materialNum) {
        this.materialNum = materialNum;
    }
}

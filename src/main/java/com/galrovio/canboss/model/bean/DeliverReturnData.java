/*
 * Holds one stall return as plain fields with getters and setters; nothing is checked or computed
 * here.
 */
package com.galrovio.canboss.model.bean;

/**
 * A stall return: stateId 1 waiting for confirmation, 2 confirmed.
 */
public class DeliverReturnData {

    private long returnId;
    /**
     * Any int is accepted: only 1 and 2 have a meaning given above, and an unset value stays 0.
     */
    private int stateId;
    private String fromDeptName;
    private String applyMan;
    /**
     * Kept as the text it arrives in; nothing here parses or orders it.
     */
    private String applyDate;

    public long getReturnId() {
        return returnId;
    }

    public void setReturnId(long returnId) {
        this.returnId = returnId;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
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
}

/*
 * Holds one stall request with its header fields and its material lines, each a
 * DeliverTransferMaterial; the class only stores and returns values.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * A stall request (transfer): state 1 waiting for delivery, 2 delivered.
 */
public class DeliverTransferDetail {

    private long transferId;
    /**
     * Unset, it reads 0; values other than 1 and 2 are stored as they come.
     */
    private int state;
    private String applyDate;
    /**
     * May stay null when never set, and nothing here ties it to state.
     */
    private String sendDate;
    private String fromDeptName;
    private String applyMan;
    /**
     * The setter keeps the given list object itself, not a copy, so later changes to that list
     * show through getMaterialList; it may also be null.
     */
    private List<DeliverTransferMaterial> materialList;

    public long getTransferId() {
        return transferId;
    }

    public void setTransferId(long transferId) {
        this.transferId = transferId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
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

    public List<DeliverTransferMaterial> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<DeliverTransferMaterial> materialList) {
        this.materialList = materialList;
    }
}

package com.galrovio.canboss.model.bean;

/**
 * A reason to return goods; id 0 is the free-text one.
 */
public class ReturnReason {

    private long reasonId;
    private String reasonName;

    public long getReasonId() {
        return reasonId;
    }

    public void setReasonId(long reasonId) {
        this.reasonId = reasonId;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }
}

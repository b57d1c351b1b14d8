package com.galrovio.canboss.model.bean.receiving;

/**
 * A reason to reject or report lacking goods; id 0 is the free-text one.
 */
public class ReceivingMaterialDetailRejectReasonBean {

    private long reasonId;
    private String reason;

    public long getReasonId() {
        return reasonId;
    }

    public void setReasonId(long reasonId) {
        this.reasonId = reasonId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}

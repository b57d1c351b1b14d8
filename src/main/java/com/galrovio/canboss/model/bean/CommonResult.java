package com.galrovio.canboss.model.bean;

/**
 * The answer of a call that only changes something on the server: success is 1 when the change was
 * made.
 */
public class CommonResult {

    private int success;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}

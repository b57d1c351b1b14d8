package com.galrovio.canboss.model.bean.receiving;

/**
 * isAchieve is 1 when at least one line of the receipt is received.
 */
public class ReceiptAchieveResponseBean {

    private int isAchieve;

    public int getIsAchieve() {
        return isAchieve;
    }

    public void setIsAchieve(int isAchieve) {
        this.isAchieve = isAchieve;
    }
}

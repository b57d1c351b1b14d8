package com.galrovio.canboss.model.bean;

/**
 * The head row of the receipts list: the date range ("yyyy-MM-dd") and the store it covers.
 */
public class MoreReceviableHeadBean {

    private String mStarTime;
    private String mEndTime;
    private String mMoreStoreName;

    public String getmStarTime() {
        return mStarTime;
    }

    public void setmStarTime(String mStarTime) {
        this.mStarTime = mStarTime;
    }

    public String getmEndTime() {
        return mEndTime;
    }

    public void setmEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public String getmMoreStoreName() {
        return mMoreStoreName;
    }

    public void setmMoreStoreName(String mMoreStoreName) {
        this.mMoreStoreName = mMoreStoreName;
    }
}

/*
 * Holds a user id and name and passes them through an Android Parcel. writeToParcel writes the
 * long and then the String, and the Parcel constructor reads them back in that same order.
 */
package com.galrovio.canboss.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person who may inspect the goods of the orders placed.
 */
public class PurchaseSelectCheckerBean implements Parcelable {

    private long userId;
    private String userName;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public PurchaseSelectCheckerBean() {
    }

    /**
     * Must read in writeToParcel's order, because swapping the two reads would misread the data.
     */
    protected PurchaseSelectCheckerBean(Parcel in) {
        userId = in.readLong();
        userName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the exact name CREATOR and uses it to rebuild instances and
     * arrays.
     */
    public static final Creator<PurchaseSelectCheckerBean> CREATOR = new Creator<PurchaseSelectCheckerBean>() {
        @Override
        public PurchaseSelectCheckerBean createFromParcel(Parcel in) {
            return new PurchaseSelectCheckerBean(in);
        }

        @Override
        public PurchaseSelectCheckerBean[] newArray(int size) {
            return new PurchaseSelectCheckerBean[size];
        }
    };
}

/*
 * Holds a store's serving settings and copies them through an Android Parcel so they can move
 * between screens. The three times and the serving order have setters for editing. The activation
 * flag has none, so it comes only from a Parcel or from outside the class. The times are kept as
 * text and are not parsed or range-checked here.
 */
package com.galrovio.canboss.model.bean.smart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A store's serving-time settings in minutes (ideal, latest, remind) and serving order (1 by speed, 2 by order), and whether speed management is activated.
 */
public class SmartStoreSpeedBean implements Parcelable {

    private String idealServingDate;
    private String latestServingDate;
    private String remindDate;
    private int servingOrder;
    private boolean activationd;

    public SmartStoreSpeedBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: three strings, an int, then a byte. Any
     * change to one method needs the same change in the other.
     */
    protected SmartStoreSpeedBean(Parcel in) {
        idealServingDate = in.readString();
        latestServingDate = in.readString();
        remindDate = in.readString();
        servingOrder = in.readInt();
        // The flag travels as a byte. True is written as 1 and false as 0, and on read any nonzero
        // byte gives true, so 1 becomes true and 0 becomes false.
        activationd = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idealServingDate);
        dest.writeString(latestServingDate);
        dest.writeString(remindDate);
        dest.writeInt(servingOrder);
        dest.writeByte((byte) (activationd ? 1 : 0));
    }

    public static final Creator<SmartStoreSpeedBean> CREATOR = new Creator<SmartStoreSpeedBean>() {
        @Override
        public SmartStoreSpeedBean createFromParcel(Parcel in) {
            return new SmartStoreSpeedBean(in);
        }

        @Override
        public SmartStoreSpeedBean[] newArray(int size) {
            return new SmartStoreSpeedBean[size];
        }
    };

    public String getIdealServingDate() {
        return idealServingDate;
    }

    public void setIdealServingDate(String idealServingDate) {
        this.idealServingDate = idealServingDate;
    }

    public String getLatestServingDate() {
        return latestServingDate;
    }

    public void setLatestServingDate(String latestServingDate) {
        this.latestServingDate = latestServingDate;
    }

    public String getRemindDate() {
        return remindDate;
    }

    public void setRemindDate(String remindDate) {
        this.remindDate = remindDate;
    }

    public int getServingOrder() {
        return servingOrder;
    }

    /**
     * Stores any int without checking it against 1 or 2.
     */
    public void setServingOrder(int servingOrder) {
        this.servingOrder = servingOrder;
    }

    public boolean isActivationd() {
        return activationd;
    }
}

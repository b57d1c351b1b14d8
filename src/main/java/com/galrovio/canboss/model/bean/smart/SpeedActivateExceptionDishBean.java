/*
 * Carries one slow dish with its making time and its ideal time as text, and copies it through an
 * Android Parcel. With no setters, the fields are filled only by the Parcel constructor or from
 * outside the class. The no-argument constructor leaves all three null.
 */
package com.galrovio.canboss.model.bean.smart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A dish slower than the ideal serving time: its making time and the ideal time.
 */
public class SpeedActivateExceptionDishBean implements Parcelable {

    private String dishName;
    private String dishMakeDate;
    private String dishIdealDate;

    public SpeedActivateExceptionDishBean() {
    }

    /**
     * Reads name, making time and ideal time in the order writeToParcel writes them. Reordering
     * either method would silently swap the two times, since all three are strings.
     */
    protected SpeedActivateExceptionDishBean(Parcel in) {
        dishName = in.readString();
        dishMakeDate = in.readString();
        dishIdealDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dishName);
        dest.writeString(dishMakeDate);
        dest.writeString(dishIdealDate);
    }

    public static final Creator<SpeedActivateExceptionDishBean> CREATOR = new Creator<SpeedActivateExceptionDishBean>() {
        @Override
        public SpeedActivateExceptionDishBean createFromParcel(Parcel in) {
            return new SpeedActivateExceptionDishBean(in);
        }

        @Override
        public SpeedActivateExceptionDishBean[] newArray(int size) {
            return new SpeedActivateExceptionDishBean[size];
        }
    };

    public String getDishName() {
        return dishName;
    }

    public String getDishMakeDate() {
        return dishMakeDate;
    }

    public String getDishIdealDate() {
        return dishIdealDate;
    }
}

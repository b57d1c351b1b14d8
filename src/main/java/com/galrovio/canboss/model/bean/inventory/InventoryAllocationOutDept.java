/*
 * Carries one department's id and name and can travel in a Parcel; InventoryAllocationOutStore
 * writes and reads a list of these with its own fields.
 */
package com.galrovio.canboss.model.bean.inventory;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A department of another store that can send a transfer.
 */
public class InventoryAllocationOutDept implements Parcelable {
    private long departmentId;
    private String departmentName;

    /**
     * No other constructor is declared, so code outside this package that does not subclass it
     * gets instances through CREATOR rather than new.
     */
    protected InventoryAllocationOutDept(Parcel in) {
        // Reads id then name, the order writeToParcel writes them in; both methods must change
        // together.
        departmentId = in.readLong();
        departmentName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(departmentId);
        dest.writeString(departmentName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InventoryAllocationOutDept> CREATOR = new Creator<InventoryAllocationOutDept>() {
        @Override
        public InventoryAllocationOutDept createFromParcel(Parcel in) {
            return new InventoryAllocationOutDept(in);
        }

        @Override
        public InventoryAllocationOutDept[] newArray(int size) {
            return new InventoryAllocationOutDept[size];
        }
    };

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}

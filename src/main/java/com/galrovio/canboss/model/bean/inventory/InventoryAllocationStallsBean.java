/*
 * Holds one transfer endpoint's name, product line id and warehouse flag, and can travel in a
 * Parcel. Its writeToParcel and the Parcel constructor move the three fields in the same order.
 */
package com.galrovio.canboss.model.bean.inventory;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stall (product line) or the warehouse that stock can be transferred from or to. Passed
 * between the transfer screens as a Parcelable.
 */
public class InventoryAllocationStallsBean implements Parcelable {

    private String name;
    /**
     * A primitive, so an endpoint built with the no-arg constructor and never set reads 0.
     */
    private long toProductLineId;
    private boolean warehouse;

    public InventoryAllocationStallsBean() {
    }

    /**
     * Reads name, id, then the flag, the order writeToParcel uses; the two must change together.
     */
    protected InventoryAllocationStallsBean(Parcel in) {
        name = in.readString();
        toProductLineId = in.readLong();
        // Parcel here has no boolean call, so the flag travels as a byte: any non-zero byte reads
        // as true, and the writer below sends 1 or 0.
        warehouse = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(toProductLineId);
        // Writes 1 for true and 0 for false to match the non-zero test when reading.
        dest.writeByte((byte) (warehouse ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InventoryAllocationStallsBean> CREATOR = new Creator<InventoryAllocationStallsBean>() {
        @Override
        public InventoryAllocationStallsBean createFromParcel(Parcel in) {
            return new InventoryAllocationStallsBean(in);
        }

        @Override
        public InventoryAllocationStallsBean[] newArray(int size) {
            return new InventoryAllocationStallsBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getToProductLineId() {
        return toProductLineId;
    }

    public void setToProductLineId(long toProductLineId) {
        this.toProductLineId = toProductLineId;
    }

    public boolean getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(boolean warehouse) {
        this.warehouse = warehouse;
    }
}

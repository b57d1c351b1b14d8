/*
 * Carries a store's id, name and a list of InventoryAllocationOutDept, and can travel in a Parcel
 * with the whole list inside it. Writing and reading go field by field in one fixed order.
 */
package com.galrovio.canboss.model.bean.inventory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Another store of the user with the departments that can send it a transfer.
 */
public class InventoryAllocationOutStore implements Parcelable {
    private long storeId;
    private String storeName;
    private List<InventoryAllocationOutDept> departmentList;

    /**
     * As with the department class, this Parcel constructor is the only one declared.
     */
    protected InventoryAllocationOutStore(Parcel in) {
        storeId = in.readLong();
        storeName = in.readString();
        // createTypedArrayList rebuilds each department through its CREATOR and mirrors
        // writeTypedList below; a null list written there comes back as null here, not as an empty
        // list.
        departmentList = in.createTypedArrayList(InventoryAllocationOutDept.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(storeId);
        dest.writeString(storeName);
        // Must stay after storeName so the read side, which takes the list last, lines up.
        dest.writeTypedList(departmentList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InventoryAllocationOutStore> CREATOR = new Creator<InventoryAllocationOutStore>() {
        @Override
        public InventoryAllocationOutStore createFromParcel(Parcel in) {
            return new InventoryAllocationOutStore(in);
        }

        @Override
        public InventoryAllocationOutStore[] newArray(int size) {
            return new InventoryAllocationOutStore[size];
        }
    };

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public List<InventoryAllocationOutDept> getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(List<InventoryAllocationOutDept> departmentList) {
        this.departmentList = departmentList;
    }
}

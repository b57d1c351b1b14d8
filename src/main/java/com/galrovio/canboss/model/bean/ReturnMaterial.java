/*
 * Carries a received material that can be returned, with the suppliers it may go back to, across
 * Android component boundaries as a Parcelable. The writeToParcel method and the Parcel
 * constructor must handle the fields in the same order, and the nested SuppliersBean is flattened
 * the same way inside the list. Each SuppliersBean carries its own selection flag, so which
 * supplier is chosen travels with the list.
 */
package com.galrovio.canboss.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A received material that can be returned, with the suppliers it can go back to. Passed to the
 * return screen as a Parcelable.
 */
public class ReturnMaterial implements Parcelable {

    private long materialId;
    private String materialName;
    private String unitName;
    private long receiptDetailId;
    /**
     * Each supplier is written and read through SuppliersBean's own parcel code, so changing that
     * class changes this layout too.
     */
    private List<SuppliersBean> suppliers;

    public ReturnMaterial() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: long, string, string, long,
     * then the typed list. A swapped or added field on one side only shifts every later read and
     * corrupts the object.
     */
    protected ReturnMaterial(Parcel in) {
        materialId = in.readLong();
        materialName = in.readString();
        unitName = in.readString();
        receiptDetailId = in.readLong();
        // The list is rebuilt through SuppliersBean.CREATOR; a null list written by writeTypedList
        // reads back as null, not as an empty list.
        suppliers = in.createTypedArrayList(SuppliersBean.CREATOR);
    }

    /**
     * Write order must stay in step with the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(materialId);
        dest.writeString(materialName);
        dest.writeString(unitName);
        dest.writeLong(receiptDetailId);
        dest.writeTypedList(suppliers);
    }

    @Override
    public int describeContents() {
        // Returns zero because none of the fields holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object, so it must stay
     * public, static and final.
     */
    public static final Creator<ReturnMaterial> CREATOR = new Creator<ReturnMaterial>() {
        @Override
        public ReturnMaterial createFromParcel(Parcel in) {
            return new ReturnMaterial(in);
        }

        @Override
        public ReturnMaterial[] newArray(int size) {
            return new ReturnMaterial[size];
        }
    };

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public long getReceiptDetailId() {
        return receiptDetailId;
    }

    public void setReceiptDetailId(long receiptDetailId) {
        this.receiptDetailId = receiptDetailId;
    }

    public List<SuppliersBean> getSuppliers() {
        return suppliers;
    }

    public void setSuppliers(List<SuppliersBean> suppliers) {
        this.suppliers = suppliers;
    }

    /** A supplier the material can be returned to; isSelected marks the chosen one. */
    public static class SuppliersBean implements Parcelable {

        /**
         * Stored in the parcel as one byte, 1 for true and 0 for false.
         */
        private boolean isSelected;
        private long supplierId;
        private String supplierName;

        public SuppliersBean() {
        }

        protected SuppliersBean(Parcel in) {
            // Any nonzero byte reads back as true, matching the 1 written for a selected supplier.
            isSelected = in.readByte() != 0;
            supplierId = in.readLong();
            supplierName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (isSelected ? 1 : 0));
            dest.writeLong(supplierId);
            dest.writeString(supplierName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SuppliersBean> CREATOR = new Creator<SuppliersBean>() {
            @Override
            public SuppliersBean createFromParcel(Parcel in) {
                return new SuppliersBean(in);
            }

            @Override
            public SuppliersBean[] newArray(int size) {
                return new SuppliersBean[size];
            }
        };

        /**
         * Named getIsSelected rather than isIsSelected, so the getter matches the field name
         * isSelected.
         */
        public boolean getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public long getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(long supplierId) {
            this.supplierId = supplierId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }
    }
}

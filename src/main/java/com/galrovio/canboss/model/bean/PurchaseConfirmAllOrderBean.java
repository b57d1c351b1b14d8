/*
 * Holds a department id and name with a list of material rows, each carrying purchase and receipt
 * unit ids, a unit name, a material id and name, a quantity string, a delivery date string and an
 * integer rate. Both the outer bean and the nested bean implement Parcelable by hand, so Android
 * can pass them between components inside a Parcel. The outer writeToParcel hands the material
 * list to Parcel.writeList, which flattens each row through the nested class's own writeToParcel.
 * On the way back, the Parcel constructor rebuilds the rows through the nested CREATOR. In each
 * class the write order and the read order must stay identical.
 */
package com.galrovio.canboss.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PurchaseConfirmAllOrderBean implements Parcelable {


    private long departmentId;
    private String departmentName;
    /**
     * Null until a caller sets it on a bean built with the no-arg constructor; a bean rebuilt from
     * a parcel starts with a non-null list.
     */
    private List<MaterialListBean> materialList;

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

    public List<MaterialListBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<MaterialListBean> materialList) {
        this.materialList = materialList;
    }

    @Override
    public int describeContents() {
        // Zero means no flattened field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is long, String, list, and the Parcel constructor reads them back in that
        // order, so changing one side alone misreads everything after the change.
        dest.writeLong(this.departmentId);
        dest.writeString(this.departmentName);
        // For a Parcelable element, writeList stores a type tag and the class name, followed by
        // that element's own fields.
        dest.writeList(this.materialList);
    }

    /**
     * No-arg constructor for code that fills the bean through setters.
     */
    public PurchaseConfirmAllOrderBean() {
    }

    protected PurchaseConfirmAllOrderBean(Parcel in) {
        this.departmentId = in.readLong();
        this.departmentName = in.readString();
        // A fresh list is created here because readList appends into the list it is given rather
        // than returning one.
        this.materialList = new ArrayList<MaterialListBean>();
        // The nested class's loader is passed so readList can resolve the stored class name and
        // reach that class's CREATOR.
        in.readList(this.materialList, MaterialListBean.class.getClassLoader());
    }

    /**
     * Parcelable needs this public static field: createFromParcel runs when an instance is
     * unparceled, and newArray supplies a typed array.
     */
    public static final Creator<PurchaseConfirmAllOrderBean> CREATOR = new Creator<PurchaseConfirmAllOrderBean>() {
        @Override
        public PurchaseConfirmAllOrderBean createFromParcel(Parcel source) {
            return new PurchaseConfirmAllOrderBean(source);
        }

        @Override
        public PurchaseConfirmAllOrderBean[] newArray(int size) {
            return new PurchaseConfirmAllOrderBean[size];
        }
    };

    /**
     * One material row, written by the outer bean's writeList and rebuilt through its own CREATOR.
     */
    public static class MaterialListBean implements Parcelable {

        private String departmentName;


        private long purchaseUnitId;
        private String deliveryDate;
        private String materialNum;
        private String purchaseUnitName;
        private long materialId;
        private String materialName;
        private int pToRRate;
        private long receiptUnitId;

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public long getPurchaseUnitId() {
            return purchaseUnitId;
        }

        public void setPurchaseUnitId(long purchaseUnitId) {
            this.purchaseUnitId = purchaseUnitId;
        }

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public String getMaterialNum() {
            return materialNum;
        }

        public void setMaterialNum(String materialNum) {
            this.materialNum = materialNum;
        }

        public String getPurchaseUnitName() {
            return purchaseUnitName;
        }

        public void setPurchaseUnitName(String purchaseUnitName) {
            this.purchaseUnitName = purchaseUnitName;
        }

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

        public int getPToRRate() {
            return pToRRate;
        }

        public void setPToRRate(int pToRRate) {
            this.pToRRate = pToRRate;
        }

        public long getReceiptUnitId() {
            return receiptUnitId;
        }

        public void setReceiptUnitId(long receiptUnitId) {
            this.receiptUnitId = receiptUnitId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Eight fields are flattened in this order, and the Parcel constructor below mirrors
            // it field by field, so types and positions must change together on both sides.
            dest.writeLong(this.purchaseUnitId);
            dest.writeString(this.deliveryDate);
            dest.writeString(this.materialNum);
            dest.writeString(this.purchaseUnitName);
            dest.writeLong(this.materialId);
            dest.writeString(this.materialName);
            dest.writeInt(this.pToRRate);
            dest.writeLong(this.receiptUnitId);
        }

        public MaterialListBean() {
        }

        /**
         * Reads back long, String, String, String, long, String, int, long, matching the sequence
         * writeToParcel produces.
         */
        protected MaterialListBean(Parcel in) {
            this.purchaseUnitId = in.readLong();
            this.deliveryDate = in.readString();
            this.materialNum = in.readString();
            this.purchaseUnitName = in.readString();
            this.materialId = in.readLong();
            this.materialName = in.readString();
            this.pToRRate = in.readInt();
            this.receiptUnitId = in.readLong();
        }

        /**
         * Used by the outer bean's readList to turn each stored entry back into a
         * MaterialListBean.
         */
        public static final Creator<MaterialListBean> CREATOR = new Creator<MaterialListBean>() {
            @Override
            public MaterialListBean createFromParcel(Parcel source) {
                return new MaterialListBean(source);
            }

            @Override
            public MaterialListBean[] newArray(int size) {
                return new MaterialListBean[size];
            }
        };
    }
}

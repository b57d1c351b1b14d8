/*
 * Describes one material to purchase. It holds identity and quantity strings, purchase and receipt
 * units, a double price, a delivery date, morning and afternoon time strings, a note, supplier and
 * department ids, a department type, a delivery-date-modified flag and a list of supplier offers.
 * It implements Parcelable for passing between Android components and Serializable for Java
 * serialization. It is also Comparable, so a list can be sorted by the integer value in
 * materialNum, largest first. writeToParcel and the Parcel constructor share one field order, and
 * the supplier list is rebuilt through the nested SupplierListBean CREATOR. Each supplier offer
 * carries its own price, delivery date and selection flag.
 */
package com.galrovio.canboss.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PurchaseMaterialLisBean implements Parcelable, Comparable<PurchaseMaterialLisBean>, Serializable {


    private String materialName;
    private long materialId;
    private String materialNum;
    private String purchaseOldQuantity;
    private long purchaseUnitId;
    private String purchaseUnitName;
    private long receiptUnitId;
    private String receiptUnitName;
    private double materialPrice;
    private String deliveryDate;
    private long pToRRate;
    private String forenoonStartTime;
    private String forenoonEndTime;
    private String afternoonStartTime;
    private String afternoonEndTime;
    private String note;
    private long supplierId;
    private long departmentId;
    private long topDepartmentId;

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public long getTopDepartmentId() {
        return topDepartmentId;
    }

    public void setTopDepartmentId(long topDepartmentId) {
        this.topDepartmentId = topDepartmentId;
    }

    public int getTopDepartmentType() {
        return topDepartmentType;
    }

    public void setTopDepartmentType(int topDepartmentType) {
        this.topDepartmentType = topDepartmentType;
    }

    /**
     * Declared after its accessors, this field is parceled as an int just before the date-modified
     * flag.
     */
    private int topDepartmentType;

    public boolean getIsDeliveryDateModifyfied() {
        return isDeliveryDateModifyfied;
    }

    public void setIsDeliveryDateModifyfied(boolean deliveryDateModifyfied) {
        isDeliveryDateModifyfied = deliveryDateModifyfied;
    }

    /**
     * Parceled as one byte, 1 or 0, placed just before the supplier list.
     */
    private boolean isDeliveryDateModifyfied;
    /**
     * Null until set on a bean built with the no-arg constructor; a bean rebuilt from a parcel
     * always holds a list, possibly empty.
     */
    private List<SupplierListBean> supplierList;

    /**
     * No-arg constructor for building the bean through setters.
     */
    public PurchaseMaterialLisBean() {
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public String getMaterialNum() {
        return materialNum;
    }

    public void setMaterialNum(String materialNum) {
        this.materialNum = materialNum;
    }

    public String getPurchaseOldQuantity() {
        return purchaseOldQuantity;
    }

    public void setPurchaseOldQuantity(String purchaseOldQuantity) {
        this.purchaseOldQuantity = purchaseOldQuantity;
    }

    public long getPurchaseUnitId() {
        return purchaseUnitId;
    }

    public void setPurchaseUnitId(long purchaseUnitId) {
        this.purchaseUnitId = purchaseUnitId;
    }

    public String getPurchaseUnitName() {
        return purchaseUnitName;
    }

    public void setPurchaseUnitName(String purchaseUnitName) {
        this.purchaseUnitName = purchaseUnitName;
    }

    public long getReceiptUnitId() {
        return receiptUnitId;
    }

    public void setReceiptUnitId(long receiptUnitId) {
        this.receiptUnitId = receiptUnitId;
    }

    public String getReceiptUnitName() {
        return receiptUnitName;
    }

    public void setReceiptUnitName(String receiptUnitName) {
        this.receiptUnitName = receiptUnitName;
    }

    public double getMaterialPrice() {
        return materialPrice;
    }

    public void setMaterialPrice(double materialPrice) {
        this.materialPrice = materialPrice;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public long getPToRRate() {
        return pToRRate;
    }

    public void setPToRRate(long pToRRate) {
        this.pToRRate = pToRRate;
    }

    public String getForenoonStartTime() {
        return forenoonStartTime;
    }

    public void setForenoonStartTime(String forenoonStartTime) {
        this.forenoonStartTime = forenoonStartTime;
    }

    public String getForenoonEndTime() {
        return forenoonEndTime;
    }

    public void setForenoonEndTime(String forenoonEndTime) {
        this.forenoonEndTime = forenoonEndTime;
    }

    public String getAfternoonStartTime() {
        return afternoonStartTime;
    }

    public void setAfternoonStartTime(String afternoonStartTime) {
        this.afternoonStartTime = afternoonStartTime;
    }

    public String getAfternoonEndTime() {
        return afternoonEndTime;
    }

    public void setAfternoonEndTime(String afternoonEndTime) {
        this.afternoonEndTime = afternoonEndTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public List<SupplierListBean> getSupplierList() {
        return supplierList;
    }

    public void setSupplierList(List<SupplierListBean> supplierList) {
        this.supplierList = supplierList;
    }

    @Override
    public int compareTo(PurchaseMaterialLisBean o) {
       // Both materialNum strings are parsed with Integer.parseInt, with a null or empty string
       // counting as 0, and the result is other minus this; the ternary returns 0 when that
       // difference is 0 and the same difference otherwise. A positive result places this after o,
       // so sorting puts larger numbers first: this "3" against o "5" gives 5 - 3 = 2, so "5"
       // sorts ahead. A string that is not a plain integer, such as "2.5" or " 4", makes parseInt
       // throw NumberFormatException.
       return   Integer.parseInt(TextUtils.isEmpty(o.getMaterialNum())?"0":o.getMaterialNum())-Integer.parseInt(TextUtils.isEmpty(this.getMaterialNum())?"0":this.getMaterialNum())==0?0:(Integer.parseInt(TextUtils.isEmpty(o.getMaterialNum())?"0":o.getMaterialNum())-Integer.parseInt(TextUtils.isEmpty(this.getMaterialNum())?"0":this.getMaterialNum()));
    }

    @Override
    public int describeContents() {
        // Zero: no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel format. The Parcel constructor reads the same twenty-one
        // fields and the list in the same order and with the same types. Inserting a field in one
        // place only shifts every later read.
        dest.writeString(this.materialName);
        dest.writeLong(this.materialId);
        dest.writeString(this.materialNum);
        dest.writeString(this.purchaseOldQuantity);
        dest.writeLong(this.purchaseUnitId);
        dest.writeString(this.purchaseUnitName);
        dest.writeLong(this.receiptUnitId);
        dest.writeString(this.receiptUnitName);
        dest.writeDouble(this.materialPrice);
        dest.writeString(this.deliveryDate);
        dest.writeLong(this.pToRRate);
        dest.writeString(this.forenoonStartTime);
        dest.writeString(this.forenoonEndTime);
        dest.writeString(this.afternoonStartTime);
        dest.writeString(this.afternoonEndTime);
        dest.writeString(this.note);
        dest.writeLong(this.supplierId);
        dest.writeLong(this.departmentId);
        dest.writeLong(this.topDepartmentId);
        dest.writeInt(this.topDepartmentType);
        // The boolean is packed into a byte, and the constructor maps any nonzero byte back to
        // true.
        dest.writeByte(this.isDeliveryDateModifyfied ? (byte) 1 : (byte) 0);
        // The supplier list goes last. The constructor also reads it last, after
        // isDeliveryDateModifyfied.
        dest.writeList(this.supplierList);
    }

    /**
     * Called through CREATOR when Android unparcels an instance. It expects exactly the sequence
     * writeToParcel produced, so each read uses the same typed method as its matching write.
     */
    protected PurchaseMaterialLisBean(Parcel in) {
        this.materialName = in.readString();
        this.materialId = in.readLong();
        this.materialNum = in.readString();
        this.purchaseOldQuantity = in.readString();
        this.purchaseUnitId = in.readLong();
        this.purchaseUnitName = in.readString();
        this.receiptUnitId = in.readLong();
        this.receiptUnitName = in.readString();
        // The price goes back through readDouble because writeDouble stored it, keeping the
        // eight-byte slot aligned with the fields after it.
        this.materialPrice = in.readDouble();
        this.deliveryDate = in.readString();
        this.pToRRate = in.readLong();
        this.forenoonStartTime = in.readString();
        this.forenoonEndTime = in.readString();
        this.afternoonStartTime = in.readString();
        this.afternoonEndTime = in.readString();
        this.note = in.readString();
        this.supplierId = in.readLong();
        this.departmentId = in.readLong();
        this.topDepartmentId = in.readLong();
        this.topDepartmentType = in.readInt();
        // Any nonzero byte reads as true.
        this.isDeliveryDateModifyfied = in.readByte() != 0;
        // A fresh list is needed because readList appends into the list it is given.
        this.supplierList = new ArrayList<SupplierListBean>();
        // SupplierListBean's loader lets readList resolve each stored class name and use that
        // class's CREATOR.
        in.readList(this.supplierList, SupplierListBean.class.getClassLoader());
    }

    /**
     * Parcelable needs this public static field: createFromParcel runs the Parcel constructor, and
     * newArray supplies a typed array.
     */
    public static final Creator<PurchaseMaterialLisBean> CREATOR = new Creator<PurchaseMaterialLisBean>() {
        @Override
        public PurchaseMaterialLisBean createFromParcel(Parcel source) {
            return new PurchaseMaterialLisBean(source);
        }

        @Override
        public PurchaseMaterialLisBean[] newArray(int size) {
            return new PurchaseMaterialLisBean[size];
        }
    };

    /**
     * One supplier offer for the material, with its id, name, price, delivery date and a selection
     * flag. It is written by the outer bean's writeList and read back through its own CREATOR.
     */
    public static class SupplierListBean implements Parcelable, Serializable {

        private long supplierId;
        private String supplierName;
        private double materialPrice;
        private String deliveryDate;
        /**
         * Selection state for this offer, parceled as a byte in the last slot of the format.
         */
        private boolean isSelected;

        public SupplierListBean() {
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

        public double getMaterialPrice() {
            return materialPrice;
        }

        public void setMaterialPrice(double materialPrice) {
            this.materialPrice = materialPrice;
        }

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public boolean isIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Five fields in the order long, String, double, String, byte; the Parcel constructor
            // reads the same sequence.
            dest.writeLong(this.supplierId);
            dest.writeString(this.supplierName);
            dest.writeDouble(this.materialPrice);
            dest.writeString(this.deliveryDate);
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        }

        protected SupplierListBean(Parcel in) {
            this.supplierId = in.readLong();
            this.supplierName = in.readString();
            this.materialPrice = in.readDouble();
            this.deliveryDate = in.readString();
            // Any nonzero byte reads back as true.
            this.isSelected = in.readByte() != 0;
        }

        /**
         * Used by the outer bean's readList to rebuild each supplier offer from the parcel.
         */
        public static final Creator<SupplierListBean> CREATOR = new Creator<SupplierListBean>() {
            @Override
            public SupplierListBean createFromParcel(Parcel source) {
                return new SupplierListBean(source);
            }

            @Override
            public SupplierListBean[] newArray(int size) {
                return new SupplierListBean[size];
            }
        };
    }
}

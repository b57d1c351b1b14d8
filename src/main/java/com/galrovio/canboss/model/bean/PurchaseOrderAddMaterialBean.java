/*
 * Parcelable bean for one material line being added to a purchase order: delivery date and
 * morning/afternoon time strings, material and unit ids and names, quantity held as a string,
 * price as a double, and a list of candidate suppliers. The outer bean and its supplier bean write
 * their fields to a Parcel in declaration order and read them back in that order through their
 * protected Parcel constructors, with the supplier list parceled through the nested CREATOR.
 * compareTo parses the quantity string as an integer so a list of these beans sorts by quantity,
 * largest first.
 */
package com.galrovio.canboss.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * Parcelable but not Serializable, so it can go through Intents and Bundles as a Parcelable only.
 */
public class PurchaseOrderAddMaterialBean implements Parcelable, Comparable<PurchaseOrderAddMaterialBean> {

    private String afternoonEndTime;
    private String afternoonStartTime;
    private String deliveryDate;
    private String forenoonEndTime;
    private String forenoonStartTime;
    private long materialId;
    private String materialName;
    /**
     * Held as text; compareTo treats null or empty as 0 and otherwise needs a whole number that
     * Integer.parseInt accepts.
     */
    private String materialNum;
    /**
     * A primitive double, so an unset price is 0.0, never null.
     */
    private double materialPrice;
    private String note;
    private int pToRRate;
    private String purchaseOldQuantity;
    private long purchaseUnitId;
    private String purchaseUnitName;
    private long receiptUnitId;
    private String receiptUnitName;
    private long supplierId;
    /**
     * May be null; writeToParcel and the Parcel constructor carry null through as null.
     */
    private List<SupplierListBean> supplierList;


    public String getAfternoonEndTime() {
        return afternoonEndTime;
    }

    public void setAfternoonEndTime(String afternoonEndTime) {
        this.afternoonEndTime = afternoonEndTime;
    }

    public String getAfternoonStartTime() {
        return afternoonStartTime;
    }

    public void setAfternoonStartTime(String afternoonStartTime) {
        this.afternoonStartTime = afternoonStartTime;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getForenoonEndTime() {
        return forenoonEndTime;
    }

    public void setForenoonEndTime(String forenoonEndTime) {
        this.forenoonEndTime = forenoonEndTime;
    }

    public String getForenoonStartTime() {
        return forenoonStartTime;
    }

    public void setForenoonStartTime(String forenoonStartTime) {
        this.forenoonStartTime = forenoonStartTime;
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

    public String getMaterialNum() {
        return materialNum;
    }

    public void setMaterialNum(String materialNum) {
        this.materialNum = materialNum;
    }

    public double getMaterialPrice() {
        return materialPrice;
    }

    public void setMaterialPrice(double materialPrice) {
        this.materialPrice = materialPrice;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getPToRRate() {
        return pToRRate;
    }

    public void setPToRRate(int pToRRate) {
        this.pToRRate = pToRRate;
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

    /**
     * Sets only purchaseUnitId; this bean has no separate unit id field to keep in step.
     */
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

    /**
     * Candidate supplier for this material: delivery date, selection flag, price as a double, id
     * and name. Parcelable only, with no delivery time fields.
     */
    public static class SupplierListBean implements Parcelable {


        private String deliveryDate;
        private boolean isSelected;
        private double materialPrice;
        private long supplierId;
        private String supplierName;

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        /**
         * Named getIsSelected rather than isSelected; callers must use this name.
         */
        public boolean getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public double getMaterialPrice() {
            return materialPrice;
        }

        public void setMaterialPrice(double materialPrice) {
            this.materialPrice = materialPrice;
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


        public SupplierListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Written in the same order the Parcel constructor reads; the flag travels as one byte, 1
         * for true.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.deliveryDate);
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
            dest.writeDouble(this.materialPrice);
            dest.writeLong(this.supplierId);
            dest.writeString(this.supplierName);
        }

        /**
         * Reads the five fields back in write order; any nonzero byte becomes true.
         */
        protected SupplierListBean(Parcel in) {
            this.deliveryDate = in.readString();
            this.isSelected = in.readByte() != 0;
            this.materialPrice = in.readDouble();
            this.supplierId = in.readLong();
            this.supplierName = in.readString();
        }

        /**
         * Android finds this field by the name CREATOR when rebuilding suppliers, including
         * through createTypedArrayList in the outer constructor.
         */
        public static final Parcelable.Creator<SupplierListBean> CREATOR = new Parcelable.Creator<SupplierListBean>() {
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

    /**
     * Explicit because the Parcel constructor removes the implicit no-argument one.
     */
    public PurchaseOrderAddMaterialBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly; one moved or dropped write
     * shifts every later read onto the wrong value. The supplier list is written last, through
     * each supplier's writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.afternoonEndTime);
        dest.writeString(this.afternoonStartTime);
        dest.writeString(this.deliveryDate);
        dest.writeString(this.forenoonEndTime);
        dest.writeString(this.forenoonStartTime);
        dest.writeLong(this.materialId);
        dest.writeString(this.materialName);
        dest.writeString(this.materialNum);
        dest.writeDouble(this.materialPrice);
        dest.writeString(this.note);
        dest.writeInt(this.pToRRate);
        dest.writeString(this.purchaseOldQuantity);
        dest.writeLong(this.purchaseUnitId);
        dest.writeString(this.purchaseUnitName);
        dest.writeLong(this.receiptUnitId);
        dest.writeString(this.receiptUnitName);
        dest.writeLong(this.supplierId);
        dest.writeTypedList(this.supplierList);
    }

    /**
     * Mirrors writeToParcel step by step, ending with the supplier list rebuilt through
     * SupplierListBean.CREATOR.
     */
    protected PurchaseOrderAddMaterialBean(Parcel in) {
        this.afternoonEndTime = in.readString();
        this.afternoonStartTime = in.readString();
        this.deliveryDate = in.readString();
        this.forenoonEndTime = in.readString();
        this.forenoonStartTime = in.readString();
        this.materialId = in.readLong();
        this.materialName = in.readString();
        this.materialNum = in.readString();
        this.materialPrice = in.readDouble();
        this.note = in.readString();
        this.pToRRate = in.readInt();
        this.purchaseOldQuantity = in.readString();
        this.purchaseUnitId = in.readLong();
        this.purchaseUnitName = in.readString();
        this.receiptUnitId = in.readLong();
        this.receiptUnitName = in.readString();
        this.supplierId = in.readLong();
        // A list written as null comes back null, not empty.
        this.supplierList = in.createTypedArrayList(SupplierListBean.CREATOR);
    }

    /**
     * Public static final CREATOR, looked up by name when this bean is read from a Parcel or
     * Bundle.
     */
    public static final Parcelable.Creator<PurchaseOrderAddMaterialBean> CREATOR = new Parcelable.Creator<PurchaseOrderAddMaterialBean>() {
        @Override
        public PurchaseOrderAddMaterialBean createFromParcel(Parcel source) {
            return new PurchaseOrderAddMaterialBean(source);
        }

        @Override
        public PurchaseOrderAddMaterialBean[] newArray(int size) {
            return new PurchaseOrderAddMaterialBean[size];
        }
    };

    /**
     * Sorts in descending quantity: the other bean's number minus this one's. With this at "3" and
     * o at "5" the result is 2, so this sorts after o; null or empty quantities count as 0. A
     * non-integer string such as "1.5" makes Integer.parseInt throw NumberFormatException, so
     * every quantity must be a whole number before sorting.
     */
    @Override
    public int compareTo(PurchaseOrderAddMaterialBean o) {
        int compare = Integer.parseInt(TextUtils.isEmpty(o.getMaterialNum()) ? "0" : o.getMaterialNum())
                      - Integer.parseInt(!TextUtils.isEmpty(getMaterialNum()) ? getMaterialNum() : "0");
        // Sorting uses only the sign of this difference, not its size.
        return compare == 0 ? 0 : compare;
    }
}

/*
 * Holds one changed document line, both for display and for passing between Android components. It
 * stores the document date, operator, supplier, material, unit and reason, plus the old and new
 * quantity, price and amount, all as strings. The Parcel constructor and writeToParcel move the
 * twelve fields in the same fixed order, and CREATOR is how Android rebuilds a record, or an array
 * of records, from a Parcel.
 */
package com.galrovio.canboss.model.bean.smart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One change-notify record: a document line whose quantity, price or amount was changed, with the
 * old and new values as text. Parcelable, as the groups that carry it.
 */
public class ModifyNotifyRecord implements Parcelable {

    private String documentsDate;
    private String operatorName;
    private String supplierName;
    private String materialName;
    private String reason;
    /**
     * Old and new values are kept as text, so working out a difference such as new price minus old
     * price needs parsing first, and an empty or non-numeric string fails that parse.
     */
    private String oldQuantity;
    private String newQuantity;
    private String oldPrice;
    private String newPrice;
    private String oldAmount;
    private String newAmount;
    private String unitName;

    /**
     * The empty constructor leaves every field null, for code that fills the record through its
     * setters.
     */
    public ModifyNotifyRecord() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: date, operator, supplier, material, reason,
     * the six old and new values, and unitName last. Parcel strings carry no names, so a field
     * added or moved on only one side shifts every value after it.
     */
    protected ModifyNotifyRecord(Parcel in) {
        this.documentsDate = in.readString();
        this.operatorName = in.readString();
        this.supplierName = in.readString();
        this.materialName = in.readString();
        this.reason = in.readString();
        this.oldQuantity = in.readString();
        this.newQuantity = in.readString();
        this.oldPrice = in.readString();
        this.newPrice = in.readString();
        this.oldAmount = in.readString();
        this.newAmount = in.readString();
        this.unitName = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the record holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns null for it, so unset fields come back
        // as null after the round trip.
        dest.writeString(this.documentsDate);
        dest.writeString(this.operatorName);
        dest.writeString(this.supplierName);
        dest.writeString(this.materialName);
        dest.writeString(this.reason);
        dest.writeString(this.oldQuantity);
        dest.writeString(this.newQuantity);
        dest.writeString(this.oldPrice);
        dest.writeString(this.newPrice);
        dest.writeString(this.oldAmount);
        dest.writeString(this.newAmount);
        dest.writeString(this.unitName);
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel the type. newArray
     * only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<ModifyNotifyRecord> CREATOR = new Parcelable.Creator<ModifyNotifyRecord>() {
        @Override
        public ModifyNotifyRecord createFromParcel(Parcel source) {
            return new ModifyNotifyRecord(source);
        }

        @Override
        public ModifyNotifyRecord[] newArray(int size) {
            return new ModifyNotifyRecord[size];
        }
    };

    public String getDocumentsDate() {
        return documentsDate;
    }

    public void setDocumentsDate(String documentsDate) {
        this.documentsDate = documentsDate;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getOldQuantity() {
        return oldQuantity;
    }

    public void setOldQuantity(String oldQuantity) {
        this.oldQuantity = oldQuantity;
    }

    public String getNewQuantity() {
        return newQuantity;
    }

    public void setNewQuantity(String newQuantity) {
        this.newQuantity = newQuantity;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public String getOldAmount() {
        return oldAmount;
    }

    public void setOldAmount(String oldAmount) {
        this.oldAmount = oldAmount;
    }

    public String getNewAmount() {
        return newAmount;
    }

    public void setNewAmount(String newAmount) {
        this.newAmount = newAmount;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}

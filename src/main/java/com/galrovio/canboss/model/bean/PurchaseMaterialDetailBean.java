/*
 * Holds one purchasable material with its unit price, entered count and amount, class id and
 * pinyin. writeToParcel and the Parcel constructor encode the fields by position in one fixed
 * order, so the two must change together. Apart from parcelling, the class only stores and returns
 * values, and nothing here computes totalAmount from count and unitPrice.
 */
package com.galrovio.canboss.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * One material that can be purchased: its unit and price, and the count and amount entered for
 * it. Passed between the purchase screens as a Parcelable.
 */
public class PurchaseMaterialDetailBean implements Parcelable {

    private long materialId;
    private String materialName;
    private String unitName;
    /**
     * BigDecimal keeps the price exact, and it is null until set.
     */
    private BigDecimal unitPrice;
    /**
     * Kept as text, unlike unitPrice, so it holds the entered value (for example "2.5" or an empty
     * string) and must be parsed before arithmetic.
     */
    private String count;
    /**
     * Changes only through setContainPoint. Nothing in this class derives it from count.
     */
    private boolean containPoint;
    /**
     * Also text. It is not updated when count or unitPrice changes, so a caller that changes those
     * must set it as well.
     */
    private String totalAmount;
    private long materialClassId;
    private String pinyin;

    public PurchaseMaterialDetailBean() {
    }

    /**
     * Reads in writeToParcel's order: long, String, String, Serializable, String, byte, String,
     * long, String. A mismatch shifts every later value.
     */
    protected PurchaseMaterialDetailBean(Parcel in) {
        materialId = in.readLong();
        materialName = in.readString();
        unitName = in.readString();
        // A null unitPrice was written as a null marker and reads back as null. The cast is needed
        // because readSerializable returns Serializable.
        unitPrice = (BigDecimal) in.readSerializable();
        count = in.readString();
        // Any non-zero byte reads as true, and writeToParcel writes only 1 or 0.
        containPoint = in.readByte() != 0;
        totalAmount = in.readString();
        materialClassId = in.readLong();
        pinyin = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(materialId);
        dest.writeString(materialName);
        dest.writeString(unitName);
        dest.writeSerializable(unitPrice);
        dest.writeString(count);
        dest.writeByte((byte) (containPoint ? 1 : 0));
        dest.writeString(totalAmount);
        dest.writeLong(materialClassId);
        dest.writeString(pinyin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances and typed arrays through this public static final field, which it
     * finds by the exact name CREATOR.
     */
    public static final Creator<PurchaseMaterialDetailBean> CREATOR = new Creator<PurchaseMaterialDetailBean>() {
        @Override
        public PurchaseMaterialDetailBean createFromParcel(Parcel in) {
            return new PurchaseMaterialDetailBean(in);
        }

        @Override
        public PurchaseMaterialDetailBean[] newArray(int size) {
            return new PurchaseMaterialDetailBean[size];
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

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isContainPoint() {
        return containPoint;
    }

    public void setContainPoint(boolean containPoint) {
        this.containPoint = containPoint;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getMaterialClassId() {
        return materialClassId;
    }

    public void setMaterialClassId(long materialClassId) {
        this.materialClassId = materialClassId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}

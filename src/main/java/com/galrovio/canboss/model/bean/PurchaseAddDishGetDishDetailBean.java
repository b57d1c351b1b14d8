/*
 * Holds one dish row for the add-dish purchase flow: ids, names, unit, pinyin, the entered
 * quantity and two flags. It can be written to an Android Parcel and rebuilt from one, and
 * compareTo sorts rows by pinyin. writeToParcel and the Parcel constructor encode fields by
 * position only, so the two must always change together and keep the same field order.
 */
package com.galrovio.canboss.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.math.BigDecimal;

/**
 * A dish offered for a purchase request, with the quantity the user enters.
 */
public class PurchaseAddDishGetDishDetailBean implements Parcelable, Comparable<PurchaseAddDishGetDishDetailBean> {

    private long dishId;
    private long dishGroupId;
    private String dishName;
    private long dishUnitId;
    private String dishUnitName;
    private String pinyin;
    /**
     * Kept as BigDecimal so a decimal quantity such as 0.5 stays exact. It is null until set, and
     * compareTo ignores it.
     */
    private BigDecimal dishNum;
    private boolean isExistCostCard;
    private boolean delete;

    public long getDishId() {
        return dishId;
    }

    public void setDishId(long dishId) {
        this.dishId = dishId;
    }

    public long getDishGroupId() {
        return dishGroupId;
    }

    public void setDishGroupId(long dishGroupId) {
        this.dishGroupId = dishGroupId;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public long getDishUnitId() {
        return dishUnitId;
    }

    public void setDishUnitId(long dishUnitId) {
        this.dishUnitId = dishUnitId;
    }

    public String getDishUnitName() {
        return dishUnitName;
    }

    public void setDishUnitName(String dishUnitName) {
        this.dishUnitName = dishUnitName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public BigDecimal getDishNum() {
        return dishNum;
    }

    public void setDishNum(BigDecimal dishNum) {
        this.dishNum = dishNum;
    }

    public boolean getIsExistCostCard() {
        return isExistCostCard;
    }

    public void setIsExistCostCard(boolean isExistCostCard) {
        this.isExistCostCard = isExistCostCard;
    }

    public boolean getDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    /** Orders by pinyin, so lists read alphabetically; a missing pinyin sorts first. */
    @Override
    public int compareTo(PurchaseAddDishGetDishDetailBean o) {
        // Mapping null to "" prevents a NullPointerException on either side. The argument o itself
        // must not be null.
        String a = pinyin == null ? "" : pinyin;
        String b = o.pinyin == null ? "" : o.pinyin;
        // Case is ignored, so "bai" sorts before "Zhu", although plain compareTo would put "Zhu"
        // first because 'Z' (90) is below 'b' (98). Equal pinyin returns 0, so a stable sort such
        // as Collections.sort keeps those dishes in their input order.
        return a.compareToIgnoreCase(b);
    }

    public PurchaseAddDishGetDishDetailBean() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: long, long, String, long,
     * String, String, Serializable, byte, byte. A new field must go at the same position in both
     * methods, or every later value is misread.
     */
    protected PurchaseAddDishGetDishDetailBean(Parcel in) {
        dishId = in.readLong();
        dishGroupId = in.readLong();
        dishName = in.readString();
        dishUnitId = in.readLong();
        dishUnitName = in.readString();
        pinyin = in.readString();
        // readSerializable returns null when a null dishNum was written. The cast is needed
        // because it returns Serializable.
        dishNum = (BigDecimal) in.readSerializable();
        // Booleans travel as one byte, and any non-zero byte reads back as true.
        isExistCostCard = in.readByte() != 0;
        delete = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dishId);
        dest.writeLong(dishGroupId);
        dest.writeString(dishName);
        dest.writeLong(dishUnitId);
        dest.writeString(dishUnitName);
        dest.writeString(pinyin);
        // BigDecimal is Serializable, so it is written with its class; a null is written as a null
        // marker.
        dest.writeSerializable(dishNum);
        // true is written as 1 and false as 0, which the constructor reads back with != 0.
        dest.writeByte((byte) (isExistCostCard ? 1 : 0));
        dest.writeByte((byte) (delete ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android's Parcelable protocol finds this public static final field by the exact name
     * CREATOR, so renaming it breaks unparcelling.
     */
    public static final Creator<PurchaseAddDishGetDishDetailBean> CREATOR = new Creator<PurchaseAddDishGetDishDetailBean>() {
        @Override
        public PurchaseAddDishGetDishDetailBean createFromParcel(Parcel in) {
            return new PurchaseAddDishGetDishDetailBean(in);
        }

        @Override
        public PurchaseAddDishGetDishDetailBean[] newArray(int size) {
            return new PurchaseAddDishGetDishDetailBean[size];
        }
    };
}

/*
 * Describes one material line with an id, name, quantity, unit and pinyin, and lets it be passed
 * through an Android Parcel and sorted. Equality and hashing depend only on materialId, while
 * sorting depends only on num, largest first with null quantities last. The parcel write and read
 * cover the same seven fields in the same order, and the delete flag is not among them.
 */
package com.galrovio.canboss.model.bean.inventory;

import android.os.Parcel;
import android.os.Parcelable;

public class InventoryAllocationMaterialDetailBean implements Parcelable,Comparable<InventoryAllocationMaterialDetailBean> {


    /**
     * materialId : 11
     * name : 芹菜水芹
     * num : 500.00
     * unit : 克
     * unitDesc : （g）
     * materialClassId : 1
     * pinyin : qcsq
     */

    private long materialId;
    private String name;
    /**
     * Held as a boxed Double so a quantity can be absent; compareTo and the parcel code both
     * handle null.
     */
    private Double num;
    private String unit;
    private String unitDesc;
    private long materialClassId;
    private String pinyin;
    /**
     * Not written to the parcel, so a copy rebuilt from a parcel has delete false whatever the
     * source held.
     */
    private boolean delete;

    public boolean getDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public long getMaterialClassId() {
        return materialClassId;
    }

    public void setMaterialClassId(long materialClassId) {
        this.materialClassId = materialClassId;
    }

    public String getUnitDesc() {
        return unitDesc;
    }

    public void setUnitDesc(String unitDesc) {
        this.unitDesc = unitDesc;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getNum() {
        return num;
    }

    public void setNum(Double num) {
        this.num = num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public InventoryAllocationMaterialDetailBean() {

    }

    /**
     * Two beans are equal when their materialIds match, whatever their name or quantity, so a list
     * lookup with an entry of id 11 finds any other entry with id 11.
     */
    @Override
    public boolean equals(Object obj) {
        InventoryAllocationMaterialDetailBean entity = (InventoryAllocationMaterialDetailBean) obj;
        if (entity.materialId == this.materialId) {
            return true;
        }
        return false;
    }

    /**
     * Folds the 64-bit id into an int the same way Long.hashCode does, so beans that are equal by
     * materialId also share a hash; for id 11 the result is 11.
     */
    @Override
    public int hashCode() {
        return (int) (materialId ^ (materialId >>> 32));
    }

    /**
     * Orders by num descending with nulls last: quantities 200, null and 500 sort to 500, 200,
     * null. Equal values return 0 through Double.equals before the greater-than test.
     */
    @Override
    public int compareTo(InventoryAllocationMaterialDetailBean entity) {
        if (num == null && entity.getNum() == null) {
            return 0;
        } else if (num == null) {
            return 1;
        } else if (entity.getNum() == null) {
            return -1;
        } else {
            if (num.equals(entity.getNum())) {
                return 0;
            } else {
                return num > entity.getNum() ? -1 : 1;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the reading constructor. writeValue records a type marker,
     * so a null num survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.materialId);
        dest.writeString(this.name);
        dest.writeValue(this.num);
        dest.writeString(this.unit);
        dest.writeString(this.unitDesc);
        dest.writeLong(this.materialClassId);
        dest.writeString(this.pinyin);
    }

    protected InventoryAllocationMaterialDetailBean(Parcel in) {
        this.materialId = in.readLong();
        this.name = in.readString();
        this.num = (Double) in.readValue(Double.class.getClassLoader());
        this.unit = in.readString();
        this.unitDesc = in.readString();
        this.materialClassId = in.readLong();
        this.pinyin = in.readString();
    }

    public static final Parcelable.Creator<InventoryAllocationMaterialDetailBean> CREATOR = new Parcelable.Creator<InventoryAllocationMaterialDetailBean>() {
        @Override
        public InventoryAllocationMaterialDetailBean createFromParcel(Parcel source) {
            return new InventoryAllocationMaterialDetailBean(source);
        }

        @Override
        public InventoryAllocationMaterialDetailBean[] newArray(int size) {
            return new InventoryAllocationMaterialDetailBean[size];
        }
    };
}

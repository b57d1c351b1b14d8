/*
 * Carries an on-sale count and a list of dish rows, each with an id, a name, a BigDecimal
 * quantity, a unit id and name, three boolean flags and a BigDecimal selected amount. Both classes
 * implement Parcelable for hand-off between Android components and Serializable for Java
 * serialization. The outer writeToParcel writes the count, then passes the list to
 * Parcel.writeList. The Parcel constructor reads them back in that order and rebuilds each row
 * through the nested CREATOR. Inside a row, BigDecimal values go through writeSerializable and
 * booleans are packed as single bytes.
 */
package com.galrovio.canboss.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PurchaseDishDetailLisBean implements Parcelable ,Serializable{

    private int onSaleNum;
    private List<DishListBean> dishList;

    public int getOnSaleNum() {
        return onSaleNum;
    }

    public void setOnSaleNum(int onSaleNum) {
        this.onSaleNum = onSaleNum;
    }

    public List<DishListBean> getDishList() {
        return dishList;
    }

    public void setDishList(List<DishListBean> dishList) {
        this.dishList = dishList;
    }

    @Override
    public int describeContents() {
        // Zero: no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.onSaleNum);
        // Each DishListBean is written through writeValue, which checks for Parcelable before
        // Serializable, so the row's own writeToParcel is used rather than Java serialization.
        dest.writeList(this.dishList);
    }

    public PurchaseDishDetailLisBean() {
    }

    protected PurchaseDishDetailLisBean(Parcel in) {
        this.onSaleNum = in.readInt();
        // readList fills the list it receives, so a new ArrayList is created first, and the field
        // is non-null after this constructor.
        this.dishList = new ArrayList<DishListBean>();
        // The nested class's loader lets readList find DishListBean by the class name stored in
        // the parcel.
        in.readList(this.dishList, DishListBean.class.getClassLoader());
    }

    public static final Creator<PurchaseDishDetailLisBean> CREATOR = new Creator<PurchaseDishDetailLisBean>() {
        @Override
        public PurchaseDishDetailLisBean createFromParcel(Parcel source) {
            return new PurchaseDishDetailLisBean(source);
        }

        @Override
        public PurchaseDishDetailLisBean[] newArray(int size) {
            return new PurchaseDishDetailLisBean[size];
        }
    };

    /**
     * One dish row. It is parceled through its writeToParcel, while Java serialization copies its
     * non-transient fields, including both BigDecimal values, by default.
     */
    public static class DishListBean implements Parcelable ,Serializable{

        //添加商品 选中的商品份数
        private BigDecimal selectDishNumber = new BigDecimal(0);

        private long dishId;
        private String dishName;
        /**
         * Starts at zero, so getDishNum returns a value even before any setter runs.
         */
        private BigDecimal dishNum = new BigDecimal(0);
        private long dishUnitId;
        private String dishUnitName;
        private boolean isExistCostCard;

        public boolean isContainPoint() {
            return isContainPoint;
        }

        public void setContainPoint(boolean containPoint) {
            isContainPoint = containPoint;
        }

        private boolean isContainPoint;

        public boolean getDelete() {
            return delete;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }

        private boolean delete;

        public long getDishId() {
            return dishId;
        }

        public void setDishId(long dishId) {
            this.dishId = dishId;
        }

        public String getDishName() {
            return dishName;
        }

        public void setDishName(String dishName) {
            this.dishName = dishName;
        }

        public BigDecimal getDishNum() {
            return dishNum;
        }

        public void setDishNum(BigDecimal dishNum) {
            // A null argument is replaced by zero, so this setter never leaves dishNum null.
            if (dishNum == null) {
                this.dishNum = new BigDecimal(0);
            } else {
                this.dishNum = dishNum;
            }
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

        public boolean isIsExistCostCard() {
            return isExistCostCard;
        }

        public void setIsExistCostCard(boolean isExistCostCard) {
            this.isExistCostCard = isExistCostCard;
        }

        public BigDecimal getSelectDishNumber() {
            return selectDishNumber;
        }

        public void setSelectDishNumber(BigDecimal selectDishNumber) {
            this.selectDishNumber = selectDishNumber;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.dishId);
            dest.writeString(this.dishName);
            // Parcel has no BigDecimal method, so the value is stored with Java serialization
            // inside the parcel.
            dest.writeSerializable(this.dishNum);
            dest.writeLong(this.dishUnitId);
            dest.writeString(this.dishUnitName);
            // Each boolean takes one byte, 1 for true and 0 for false, and the reader treats any
            // nonzero byte as true.
            dest.writeByte(this.isExistCostCard ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isContainPoint ? (byte) 1 : (byte) 0);
            dest.writeByte(this.delete ? (byte) 1 : (byte) 0);
            // selectDishNumber is the last slot in the format, after the three flag bytes.
            dest.writeSerializable(this.selectDishNumber);
        }

        public DishListBean() {
        }

        protected DishListBean(Parcel in) {
            this.dishId = in.readLong();
            this.dishName = in.readString();
            // The cast relies on this slot holding what writeSerializable stored for dishNum; the
            // value read here replaces the field initializer's zero.
            this.dishNum = (BigDecimal) in.readSerializable();
            this.dishUnitId = in.readLong();
            this.dishUnitName = in.readString();
            // Flags are read in write order: isExistCostCard, then isContainPoint, then delete.
            this.isExistCostCard = in.readByte() != 0;
            this.isContainPoint = in.readByte()!=0;
            this.delete = in.readByte()!=0;
            this.selectDishNumber = (BigDecimal) in.readSerializable();
        }

        /**
         * Used by the outer bean's readList to rebuild each dish row from the parcel.
         */
        public static final Creator<DishListBean> CREATOR = new Creator<DishListBean>() {
            @Override
            public DishListBean createFromParcel(Parcel source) {
                return new DishListBean(source);
            }

            @Override
            public DishListBean[] newArray(int size) {
                return new DishListBean[size];
            }
        };
    }
}

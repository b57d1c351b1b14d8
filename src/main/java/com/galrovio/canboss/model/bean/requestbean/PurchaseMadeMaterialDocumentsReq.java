/*
 * Carries a list of dish entries, each a numeric id and a decimal quantity, across Android Parcels
 * so it can travel in Intents or Bundles. The outer writeToParcel sends the list with writeList,
 * which records each DishListBean through that bean's own writeToParcel. The protected Parcel
 * constructors rebuild both levels, reached through each class's CREATOR. Each class must read its
 * fields in the same order it writes them.
 */
package com.galrovio.canboss.model.bean.requestbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PurchaseMadeMaterialDocumentsReq implements Parcelable {

    /**
     * Null until set. An instance rebuilt from a Parcel always gets a new ArrayList from its
     * constructor, not the sender's list object.
     */
    private List<DishListBean> dishList;

    public List<DishListBean> getDishList() {
        return dishList;
    }

    public void setDishList(List<DishListBean> dishList) {
        this.dishList = dishList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.dishList);
    }

    public PurchaseMadeMaterialDocumentsReq() {
    }

    protected PurchaseMadeMaterialDocumentsReq(Parcel in) {
        this.dishList = new ArrayList<DishListBean>();
        // readList needs DishListBean's class loader to resolve the Parcelable elements that
        // writeList wrote, and it appends them into the empty list made on the line above.
        in.readList(this.dishList, DishListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<PurchaseMadeMaterialDocumentsReq> CREATOR = new Parcelable.Creator<PurchaseMadeMaterialDocumentsReq>() {
        @Override
        public PurchaseMadeMaterialDocumentsReq createFromParcel(Parcel source) {
            return new PurchaseMadeMaterialDocumentsReq(source);
        }

        @Override
        public PurchaseMadeMaterialDocumentsReq[] newArray(int size) {
            return new PurchaseMadeMaterialDocumentsReq[size];
        }
    };

    public static class DishListBean implements Parcelable {

        private long dishId;
        /**
         * Kept as BigDecimal so fractional amounts such as 1.5 stay exact. It is sent with
         * writeSerializable because Parcel has no decimal write method.
         */
        private BigDecimal dishNum;

        public long getDishId() {
            return dishId;
        }

        public void setDishId(long dishId) {
            this.dishId = dishId;
        }

        public BigDecimal getDishNum() {
            return dishNum;
        }

        public void setDishNum(BigDecimal dishNum) {
            this.dishNum = dishNum;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.dishId);
            dest.writeSerializable(this.dishNum);
        }

        public DishListBean() {
        }

        protected DishListBean(Parcel in) {
            // Reads mirror writeToParcel: the long first, then the serialized BigDecimal. Swapping
            // either side would misread the data.
            this.dishId = in.readLong();
            this.dishNum = (BigDecimal) in.readSerializable();
        }

        public static final Parcelable.Creator<DishListBean> CREATOR = new Parcelable.Creator<DishListBean>() {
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

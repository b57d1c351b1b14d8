/*
 * Defines two Parcelable dish records that can be passed between Android components. One is for a
 * dish lacking a price or cost card and holds only its name. The other is for a dish with an
 * abnormal gross rate and holds its name and rate. The outer class has no fields of its own, is
 * not Parcelable, and only groups the two nested types.
 */
package com.galrovio.canboss.model.bean.smart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Dishes that keep a store's gross rate from being computed: dishes without price or cost card, and dishes with an abnormal rate.
 */
public class ProfitStoreGrossDetailBean {


    public static class DishPriceDefectListBean implements Parcelable {

        private String dishName;

        public DishPriceDefectListBean() {
        }

        /**
         * Reads fields in the order writeToParcel wrote them. A null name is written as a null
         * string and comes back as null.
         */
        protected DishPriceDefectListBean(Parcel in) {
            dishName = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns zero because the record holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(dishName);
        }

        public static final Creator<DishPriceDefectListBean> CREATOR = new Creator<DishPriceDefectListBean>() {
            @Override
            public DishPriceDefectListBean createFromParcel(Parcel in) {
                return new DishPriceDefectListBean(in);
            }

            @Override
            public DishPriceDefectListBean[] newArray(int size) {
                return new DishPriceDefectListBean[size];
            }
        };

        public String getDishName() {
            return dishName;
        }
    }

    public static class GrossProfitAbnormalDishListBean implements Parcelable {

        private String dishName;
        private String grossProfitRate;

        public GrossProfitAbnormalDishListBean() {
        }

        /**
         * The name must be read before the rate to match the write order. Swapping either side
         * would put the rate into dishName with no error, since both are strings.
         */
        protected GrossProfitAbnormalDishListBean(Parcel in) {
            dishName = in.readString();
            grossProfitRate = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(dishName);
            dest.writeString(grossProfitRate);
        }

        /**
         * Android looks this static field up by name to rebuild instances. newArray only allocates
         * an empty array of the requested size.
         */
        public static final Creator<GrossProfitAbnormalDishListBean> CREATOR = new Creator<GrossProfitAbnormalDishListBean>() {
            @Override
            public GrossProfitAbnormalDishListBean createFromParcel(Parcel in) {
                return new GrossProfitAbnormalDishListBean(in);
            }

            @Override
            public GrossProfitAbnormalDishListBean[] newArray(int size) {
                return new GrossProfitAbnormalDishListBean[size];
            }
        };

        public String getDishName() {
            return dishName;
        }

        public String getGrossProfitRate() {
            return grossProfitRate;
        }
    }
}

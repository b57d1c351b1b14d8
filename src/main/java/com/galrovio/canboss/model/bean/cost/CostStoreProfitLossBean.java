/*
 * Holds one store's material profit and loss: a total amount and rate as text, then one entry per
 * material. Only the nested material entry is Parcelable, so a single material row can be handed
 * to another screen without the whole report. Its writeToParcel and its CREATOR must walk the six
 * fields in the same order.
 */
package com.galrovio.canboss.model.bean.cost;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Material profit and loss of one store: the amount, its rate (percent) and each material.
 */
public class CostStoreProfitLossBean {

    private String storeProfitLostAmount;
    private String storeProfitLostRate;
    /**
     * Entries of the Parcelable type below, so any one of them can travel alone.
     */
    private List<StoreProfitLostDetailListResponseListBean> storeProfitLostDetailListResponseList;

    public String getStoreProfitLostAmount() {
        return storeProfitLostAmount;
    }

    public String getStoreProfitLostRate() {
        return storeProfitLostRate;
    }

    public List<StoreProfitLostDetailListResponseListBean> getStoreProfitLostDetailListResponseList() {
        return storeProfitLostDetailListResponseList;
    }

    /**
     * One material: id, name, unit, and the quantity, rate (percent) and amount by which actual use
     * differs from standard use. Parcelable, so the detail screen gets it as an extra.
     */
    public static class StoreProfitLostDetailListResponseListBean implements Parcelable {

        /**
         * The one primitive field; the five that follow are text and may be null.
         */
        private long materialId;
        private String materialName;
        private String materialUnit;
        private String profitLostQuantity;
        private String profitLostRate;
        private String profitLostAmount;

        public long getMaterialId() {
            return materialId;
        }

        public String getMaterialName() {
            return materialName;
        }

        public String getMaterialUnit() {
            return materialUnit;
        }

        public String getProfitLostQuantity() {
            return profitLostQuantity;
        }

        public String getProfitLostRate() {
            return profitLostRate;
        }

        public String getProfitLostAmount() {
            return profitLostAmount;
        }

        /**
         * Returns zero because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes one long, then five strings, in the field order the CREATOR reads them back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(materialId);
            dest.writeString(materialName);
            dest.writeString(materialUnit);
            dest.writeString(profitLostQuantity);
            dest.writeString(profitLostRate);
            dest.writeString(profitLostAmount);
        }

        /**
         * Android finds this static field by the name CREATOR when rebuilding the bean, so it must
         * keep that name and stay public.
         */
        public static final Creator<StoreProfitLostDetailListResponseListBean> CREATOR =
                new Creator<StoreProfitLostDetailListResponseListBean>() {
                    @Override
                    public StoreProfitLostDetailListResponseListBean createFromParcel(Parcel in) {
                        // The bean is built with the default constructor and its private fields
                        // set directly, since there are no setters. This works because the
                        // anonymous class sits inside the bean's own class.
                        StoreProfitLostDetailListResponseListBean bean = new StoreProfitLostDetailListResponseListBean();
                        // Reads must follow writeToParcel exactly: materialId, then name, unit,
                        // quantity, rate and amount. Moving any one read shifts every later field
                        // into the wrong slot.
                        bean.materialId = in.readLong();
                        bean.materialName = in.readString();
                        bean.materialUnit = in.readString();
                        bean.profitLostQuantity = in.readString();
                        bean.profitLostRate = in.readString();
                        bean.profitLostAmount = in.readString();
                        return bean;
                    }

                    @Override
                    public StoreProfitLostDetailListResponseListBean[] newArray(int size) {
                        return new StoreProfitLostDetailListResponseListBean[size];
                    }
                };
    }
}

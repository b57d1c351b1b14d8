/*
 * Gathers what a purchase request submits: the department and its top department, an optional
 * checker, a default delivery date and time section, a list of dishes with amounts, and a list of
 * materials typed as PurchaseMaterialListBean.MaterialListBean. Only the nested DishListBean is
 * Parcelable, so a dish list can pass between Android components inside a Parcel. The outer
 * request and its material list cannot be passed that way.
 */
package com.galrovio.canboss.model.bean.requestbean;

import android.os.Parcel;
import android.os.Parcelable;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import java.math.BigDecimal;
import java.util.List;

/**
 * A purchase request to submit.
 */
public class PurchaseConfirmOrderReq {

    private long departmentId;
    /**
     * checkerId is a Long object, unlike the primitive long ids, so it can be null, meaning unset.
     * Unboxing a null into a long throws a NullPointerException.
     */
    private Long checkerId;
    private long topDepartmentId;
    private int topDepartmentType;
    private String defaultDeliveryDate;
    private int defaultDeliveryTimeSection;
    private List<DishListBean> dishList;
    private List<PurchaseMaterialListBean.MaterialListBean> materialList;

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public Long getCheckerId() {
        return checkerId;
    }

    public void setCheckerId(Long checkerId) {
        this.checkerId = checkerId;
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

    public String getDefaultDeliveryDate() {
        return defaultDeliveryDate;
    }

    public void setDefaultDeliveryDate(String defaultDeliveryDate) {
        this.defaultDeliveryDate = defaultDeliveryDate;
    }

    public int getDefaultDeliveryTimeSection() {
        return defaultDeliveryTimeSection;
    }

    public void setDefaultDeliveryTimeSection(int defaultDeliveryTimeSection) {
        this.defaultDeliveryTimeSection = defaultDeliveryTimeSection;
    }

    public List<DishListBean> getDishList() {
        return dishList;
    }

    public void setDishList(List<DishListBean> dishList) {
        this.dishList = dishList;
    }

    public List<PurchaseMaterialListBean.MaterialListBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<PurchaseMaterialListBean.MaterialListBean> materialList) {
        this.materialList = materialList;
    }

    public static class DishListBean implements Parcelable {

        private long dishId;
        /**
         * BigDecimal keeps decimal amounts exact, so 0.1 + 0.2 stays 0.3 instead of the
         * 0.30000000000000004 that a double gives.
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

        public DishListBean() {
        }

        /**
         * Reads the fields in the same order writeToParcel writes them: the long first, then the
         * serialized BigDecimal. Changing the order on one side without the other mixes up the
         * values.
         */
        protected DishListBean(Parcel in) {
            dishId = in.readLong();
            dishNum = (BigDecimal) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(dishId);
            // writeSerializable accepts a null dishNum, and the reading side then gets null back.
            dest.writeSerializable(dishNum);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are carried.
            return 0;
        }

        public static final Creator<DishListBean> CREATOR = new Creator<DishListBean>() {
            @Override
            public DishListBean createFromParcel(Parcel in) {
                return new DishListBean(in);
            }

            @Override
            public DishListBean[] newArray(int size) {
                return new DishListBean[size];
            }
        };
    }

    /**
     * Declared by the materials screen for its list; the request carries PurchaseMaterialListBean materials.
     */
    public static class MaterialListBean {
    }
}

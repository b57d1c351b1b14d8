/*
 * Holds a stall's count for sending: the count id, stall id, save status and two lists, one of
 * dish quantities and one of material quantities. Each line pairs an id with a boxed quantity, so
 * an empty entry can go out as null instead of 0.
 */
package com.galrovio.canboss.model.bean.inventory;

import java.util.List;

/**
 * A stall's count as sent to the server: countId null for a new count, statusId 1 temporary save,
 * 2 submitted.
 */
public class InventorySubmitBean {
    /**
     * Boxed so a new count can send null; a primitive long would send 0.
     */
    private Long countId;
    private long departmentId;
    /**
     * Stored as given; nothing here restricts it to 1 or 2.
     */
    private int statusId;
    /**
     * May be null until set; the getter returns this same list.
     */
    private List<DishListBean> dishList;
    private List<MaterialListBean> materialList;

    public Long getCountId() {
        return countId;
    }

    public void setCountId(Long countId) {
        this.countId = countId;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public List<DishListBean> getDishList() {
        return dishList;
    }

    public void setDishList(List<DishListBean> dishList) {
        this.dishList = dishList;
    }

    public List<MaterialListBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<MaterialListBean> materialList) {
        this.materialList = materialList;
    }

    /**
     * One dish's id and quantity for the count.
     */
    public static class DishListBean {
        private long dishId;
        /**
         * Boxed, so null is allowed; unboxing a null into a double throws.
         */
        private Double quantity;

        public long getDishId() {
            return dishId;
        }

        public void setDishId(long dishId) {
            this.dishId = dishId;
        }

        public Double getQuantity() {
            return quantity;
        }

        public void setQuantity(Double quantity) {
            this.quantity = quantity;
        }
    }

    /**
     * isNetWeight 1 when the quantity is a net weight.
     */
    public static class MaterialListBean {
        /**
         * An int, not a boolean, so it goes out as a number; 0 is the default when unset.
         */
        private int isNetWeight;
        /**
         * Boxed like the dish quantity, so it can stay null when nothing was entered.
         */
        private Double quantity;
        private long materialId;

        public int getIsNetWeight() {
            return isNetWeight;
        }

        public void setIsNetWeight(int isNetWeight) {
            this.isNetWeight = isNetWeight;
        }

        public Double getQuantity() {
            return quantity;
        }

        public void setQuantity(Double quantity) {
            this.quantity = quantity;
        }

        public long getMaterialId() {
            return materialId;
        }

        public void setMaterialId(long materialId) {
            this.materialId = materialId;
        }
    }
}

/*
 * Holds one inventory record with a category, a count id, a status and two lists, both typed as
 * MaterialListBean. The nested MaterialListBean is the working item: it carries a material's
 * quantity and units, dish links and several display flags, and it can be sent through an Android
 * Parcel and sorted. MaterialListBean equality and hashing use only materialId, and its ordering
 * uses only quantity, largest first with nulls last. A few of its fields are left out of the
 * parcel, so they return to their defaults in any copy rebuilt from a parcel.
 */
package com.galrovio.canboss.model.bean.inventory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InventoryRawBean {


    private int categoryId;
    /**
     * countId is a boxed Long so it can be null, unlike the int category and status ids, which
     * read 0 when unset.
     */
    private Long countId;
    private int statusId;
    /**
     * Both lists hold MaterialListBean, not DishListBean, and stay null until set. The setters
     * keep the caller's list reference.
     */
    private List<MaterialListBean> dishList;
    private List<MaterialListBean> materialList;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public Long getCountId() {
        return countId;
    }

    public void setCountId(Long countId) {
        this.countId = countId;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public List<MaterialListBean> getDishList() {
        return dishList;
    }

    public void setDishList(List<MaterialListBean> dishList) {
        this.dishList = dishList;
    }

    public List<MaterialListBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<MaterialListBean> materialList) {
        this.materialList = materialList;
    }


    /**
     * Holds one dish line with a selection flag; unlike MaterialListBean, it has no parcel
     * support.
     */
    public static class DishListBean {

        private long dishId;
        private String dishName;
        /**
         * A boxed Integer, so an unset quantity is null rather than 0.
         */
        private Integer quantity;
        private String unitName;
        private boolean selected;

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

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

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        /**
         * Two dish lines are equal when their dishIds match, regardless of name or quantity.
         */
        @Override
        public boolean equals(Object obj) {
            DishListBean entity = (DishListBean) obj;
            if (entity.dishId == this.dishId) {
                return true;
            }
            return false;
        }
    }


    /**
     * One material line, which mixes identifying data such as ids, names and units with flags such
     * as selected, show and showWarning that other code sets.
     */
    public static class MaterialListBean implements Parcelable, Comparable<MaterialListBean> {

        private int isNetWeight;
        private long materialId;
        private String materialName;
        /**
         * Starts null, and compareTo places null quantities after all numbered ones.
         */
        private Double quantity = null;
        private String unitName;
        /**
         * unitDesc starts non-null for beans built with the no-arg constructor, but the parcel
         * constructor replaces it with whatever string was written, which may be null.
         */
        private String unitDesc = "";
        private long classId;// 菜品分类ID
        private boolean selected;

        private long dishId;// 菜品id
        private String dishName;// 菜品
        private String pinyin;// 材料拼音
        private boolean delete;//撤回标记
        /**
         * The default of 4 and show true apply only to beans built with the no-arg constructor;
         * the parcel constructor overwrites both with the written values.
         */
        private int itemType = 4;//选配单显示类型
        private boolean show = true;//选配单显示
        private Double inventoryQuantity = null;//盘点单显示用临时数据 不能做排序

        private String aliasName;//别名
        private long materialClassId;//材料分类ID用于筛选
        /**
         * tempQuantity, showWarning and sortType are not written to the parcel, so a copy rebuilt
         * from one has null, false and 0 for them.
         */
        private Double tempQuantity;// 临时数量
        private boolean showWarning;
        private int sortType;


        public MaterialListBean() {

        }

        public int getSortType() {
            return sortType;
        }

        public void setSortType(int sortType) {
            this.sortType = sortType;
        }

        public Double getTempQuantity() {
            return tempQuantity;
        }

        public void setTempQuantity(Double tempQuantity) {
            this.tempQuantity = tempQuantity;
        }

        /**
         * isSelected and getSelected read the same field, as do isDelete with getDelete and isShow
         * with getShow, so either name gives the same value.
         */
        public boolean isSelected() {
            return selected;
        }

        public boolean isDelete() {
            return delete;
        }

        public boolean isShow() {
            return show;
        }


        public boolean getShowWarning() {
            return showWarning;
        }

        public void setShowWarning(boolean showWarning) {
            this.showWarning = showWarning;
        }

        public Double getInventoryQuantity() {
            return inventoryQuantity;
        }

        public void setInventoryQuantity(Double inventoryQuantity) {
            this.inventoryQuantity = inventoryQuantity;
        }

        public String getAliasName() {
            return aliasName;
        }

        public void setAliasName(String aliasName) {
            this.aliasName = aliasName;
        }

        public long getMaterialClassId() {
            return materialClassId;
        }

        public void setMaterialClassId(long materialClassId) {
            this.materialClassId = materialClassId;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public boolean getShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public boolean getDelete() {
            return delete;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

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

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public long getClassId() {
            return classId;
        }

        public void setClassId(long classId) {
            this.classId = classId;
        }

        public String getUnitDesc() {
            return unitDesc;
        }

        public void setUnitDesc(String unitDesc) {
            this.unitDesc = unitDesc;
        }

        public int getIsNetWeight() {
            return isNetWeight;
        }

        public void setIsNetWeight(int isNetWeight) {
            this.isNetWeight = isNetWeight;
        }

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

        public Double getQuantity() {
            return quantity;
        }

        public void setQuantity(Double quantity) {
            this.quantity = quantity;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }


        /**
         * Equality uses only materialId, so two lines for the same material with different dishes
         * or quantities count as equal, and List.contains or indexOf matches on the id alone.
         */
        @Override
        public boolean equals(Object obj) {
            MaterialListBean entity = (MaterialListBean) obj;
            if (entity.materialId == this.materialId) {
                return true;
            }
            return false;
        }

        /**
         * Uses the same folding as Long.hashCode, which keeps the hash consistent with the id-only
         * equality.
         */
        @Override
        public int hashCode() {
            return (int) (materialId ^ (materialId >>> 32));
        }

        /**
         * Sorts by quantity descending with nulls last: 2.5, null and 7.0 sort to 7.0, 2.5, null.
         * inventoryQuantity and tempQuantity play no part.
         */
        @Override
        public int compareTo(MaterialListBean entity) {
            if (quantity == null && entity.getQuantity() == null) {
                return 0;
            } else if (quantity == null) {
                return 1;
            } else if (entity.getQuantity() == null) {
                return -1;
            } else {
                if (quantity.equals(entity.getQuantity())) {
                    return 0;
                } else {
                    return quantity > entity.getQuantity() ? -1 : 1;
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes seventeen values. The reading constructor must read them in exactly this order
         * and with matching types, or every later field is misread.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.isNetWeight);
            dest.writeLong(this.materialId);
            dest.writeString(this.materialName);
            dest.writeValue(this.quantity);
            dest.writeString(this.unitName);
            dest.writeString(this.unitDesc);
            dest.writeLong(this.classId);
            // Each boolean goes out as one byte, 1 for true and 0 for false, and is read back as
            // true for any nonzero byte.
            dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
            dest.writeLong(this.dishId);
            dest.writeString(this.dishName);
            dest.writeString(this.pinyin);
            dest.writeByte(this.delete ? (byte) 1 : (byte) 0);
            dest.writeInt(this.itemType);
            dest.writeByte(this.show ? (byte) 1 : (byte) 0);
            dest.writeValue(this.inventoryQuantity);
            dest.writeString(this.aliasName);
            dest.writeLong(this.materialClassId);
        }

        protected MaterialListBean(Parcel in) {
            this.isNetWeight = in.readInt();
            this.materialId = in.readLong();
            this.materialName = in.readString();
            // readValue with the Double class loader returns either null or the Double that
            // writeValue wrote.
            this.quantity = (Double) in.readValue(Double.class.getClassLoader());
            this.unitName = in.readString();
            this.unitDesc = in.readString();
            this.classId = in.readLong();
            this.selected = in.readByte() != 0;
            this.dishId = in.readLong();
            this.dishName = in.readString();
            this.pinyin = in.readString();
            this.delete = in.readByte() != 0;
            this.itemType = in.readInt();
            this.show = in.readByte() != 0;
            this.inventoryQuantity = (Double) in.readValue(Double.class.getClassLoader());
            this.aliasName = in.readString();
            this.materialClassId = in.readLong();
        }

        /**
         * Rebuilds beans through the protected Parcel constructor; newArray only allocates a
         * null-filled array of the given size.
         */
        public static final Creator<MaterialListBean> CREATOR = new Creator<MaterialListBean>() {
            @Override
            public MaterialListBean createFromParcel(Parcel source) {
                return new MaterialListBean(source);
            }

            @Override
            public MaterialListBean[] newArray(int size) {
                return new MaterialListBean[size];
            }
        };
    }
}

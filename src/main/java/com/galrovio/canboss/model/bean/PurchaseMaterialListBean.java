/*
 * Parcelable and Serializable data holders for a purchase material list: an outer bean with a
 * default and an "origin" delivery date and time section, a cost string and a list of material
 * entries. Each entry carries quantities, purchase and receipt units, prices, morning and
 * afternoon delivery windows, notes and a list of candidate suppliers. Each of the three levels
 * writes its fields into a Parcel in a fixed order, and its protected Parcel constructor reads
 * them back in that same order. Nested lists go through the inner type's CREATOR, so parceling the
 * outer bean carries the whole tree. Material entries order themselves by quantity, largest first,
 * through compareTo.
 */
package com.galrovio.canboss.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 采购材料列表，含默认送货日期和时间段
 */
public class PurchaseMaterialListBean implements Parcelable, Serializable {
    /**
     * Parceled first, as a string, and read back by the Parcel constructor in the same position;
     * the class keeps no link between it and deliveryDate on the entries.
     */
    private String defaultDeliveryDate;
    /**
     * Stored and parceled as a plain int; no value range is checked anywhere in this class.
     */
    private int defaultDeliveryTimeSection;
    /**
     * Kept as text rather than a number, so any arithmetic on it must parse it first.
     */
    private String cost;
    /**
     * Parceled through writeTypedList, so each entry's own writeToParcel runs in list order.
     */
    private List<MaterialListBean> materialList;
    /**
     * Independent of defaultDeliveryDate: no method here copies one into the other, so callers
     * must set each pair themselves.
     */
    private String originDefaultDeliveryDate;
    private int originDefaultDeliveryTimeSection;

    public String getOriginDefaultDeliveryDate() {
        return originDefaultDeliveryDate;
    }

    public void setOriginDefaultDeliveryDate(String originDefaultDeliveryDate) {
        this.originDefaultDeliveryDate = originDefaultDeliveryDate;
    }

    public int getOriginDefaultDeliveryTimeSection() {
        return originDefaultDeliveryTimeSection;
    }

    public void setOriginDefaultDeliveryTimeSection(int originDefaultDeliveryTimeSection) {
        this.originDefaultDeliveryTimeSection = originDefaultDeliveryTimeSection;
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

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public List<MaterialListBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<MaterialListBean> materialList) {
        this.materialList = materialList;
    }

    /**
     * One material line of the purchase list; Comparable so a list of entries can be sorted by
     * materialNum.
     */
    public static class MaterialListBean implements Parcelable, Serializable, Comparable<MaterialListBean> {

        private String materialName;
        private long materialId;
        private BigDecimal materialNum;//采购的材料数量可能会有小数点
        private String purchaseOldQuantity;//标准采购数量
        private long purchaseUnitId;
        private String purchaseUnitName;
        private long receiptUnitId;
        private String receiptUnitName;
        private BigDecimal materialPrice;//材料采购单价
        private boolean isDeliveryDateModified;//送货日期和时间是否修改过
        private String deliveryDate;//采购送货日期
        private int pToRRate;//采购单位和入库单位的转换率
        private String forenoonStartTime;//上午配送开始时间
        private String forenoonEndTime;//上午配送结束时间
        private String afternoonStartTime;//下午配送开始时间
        private String afternoonEndTime;//下午配送结束时间
        private String note;//采购需求备注
        private long supplierId;//供货商id
        //供应商列表
        private List<SupplierListBean> supplierList;
        /**
         * Parceled as a single byte, 1 for true and 0 for false.
         */
        private boolean delete;
        /**
         * Parceled after delete; read back as a string in the same position.
         */
        private String tempDeliveryData;
        private String tempNote;
        private long materialClassId;
        private String adviceNum;// 采购建议数量
        private String pinyin;//材料名称的拼音
        /**
         * Also overwritten by setPurchaseUnitId, so the later of the two setter calls decides its
         * value.
         */
        private long unitId;// 材料采购单位id
        /**
         * Not written by writeToParcel, so an entry rebuilt from a Parcel has this null even when
         * supplierId is set.
         */
        private String supplierName;//供货商名称
        /**
         * Not written by writeToParcel, like topDepartmentType below, so both come back as 0 after
         * a Parcel round trip.
         */
        private long topDepartmentId;
        private long topDepartmentType;

        public long getTopDepartmentId() {
            return topDepartmentId;
        }

        public void setTopDepartmentId(long topDepartmentId) {
            this.topDepartmentId = topDepartmentId;
        }

        public long getTopDepartmentType() {
            return topDepartmentType;
        }

        public void setTopDepartmentType(long topDepartmentType) {
            this.topDepartmentType = topDepartmentType;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public long getUnitId() {
            return unitId;
        }

        public void setUnitId(long unitId) {
            this.unitId = unitId;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getAdviceNum() {
            return adviceNum;
        }

        public void setAdviceNum(String adviceNum) {
            this.adviceNum = adviceNum;
        }

        public long getMaterialClassId() {
            return materialClassId;
        }

        public void setMaterialClassId(long materialClassId) {
            this.materialClassId = materialClassId;
        }

        /**
         * Shares its field with getIsDeliveryDateModified and setIsDeliveryDateModified; either
         * pair reads and writes the same flag.
         */
        public boolean isDeliveryDateModified() {
            return isDeliveryDateModified;
        }

        public void setDeliveryDateModified(boolean deliveryDateModified) {
            isDeliveryDateModified = deliveryDateModified;
        }

        public String getTempDeliveryData() {
            return tempDeliveryData;
        }

        public void setTempDeliveryData(String tempDeliveryData) {
            this.tempDeliveryData = tempDeliveryData;
        }

        public String getTempNote() {
            return tempNote;
        }

        public void setTempNote(String tempNote) {
            this.tempNote = tempNote;
        }

        public boolean getDelete() {
            return delete;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public long getMaterialId() {
            return materialId;
        }

        public void setMaterialId(long materialId) {
            this.materialId = materialId;
        }

        public BigDecimal getMaterialNum() {
            return materialNum;
        }

        public void setMaterialNum(BigDecimal materialNum) {
            // Null is replaced by zero, so after any call to this setter the getter returns a
            // non-null value; an entry that never had it set, or was parceled with null, can still
            // hold null.
            if (null == materialNum) {
                this.materialNum = new BigDecimal(0);
            } else {
                this.materialNum = materialNum;
            }
        }

        public String getPurchaseOldQuantity() {
            return purchaseOldQuantity;
        }

        public void setPurchaseOldQuantity(String purchaseOldQuantity) {
            this.purchaseOldQuantity = purchaseOldQuantity;
        }

        public long getPurchaseUnitId() {
            return purchaseUnitId;
        }

        /**
         * Sets unitId to the same id as well, so the two stay equal until setUnitId is called
         * afterwards with another value.
         */
        public void setPurchaseUnitId(long purchaseUnitId) {
            this.purchaseUnitId = purchaseUnitId;
            this.unitId = purchaseUnitId;
        }

        public String getPurchaseUnitName() {
            return purchaseUnitName;
        }

        public void setPurchaseUnitName(String purchaseUnitName) {
            this.purchaseUnitName = purchaseUnitName;
        }

        public long getReceiptUnitId() {
            return receiptUnitId;
        }

        public void setReceiptUnitId(long receiptUnitId) {
            this.receiptUnitId = receiptUnitId;
        }

        public String getReceiptUnitName() {
            return receiptUnitName;
        }

        public void setReceiptUnitName(String receiptUnitName) {
            this.receiptUnitName = receiptUnitName;
        }

        public BigDecimal getMaterialPrice() {
            return materialPrice;
        }

        public void setMaterialPrice(BigDecimal materialPrice) {
            // Same rule as setMaterialNum: null becomes a zero BigDecimal, so later price
            // arithmetic on a set value sees a number.
            if (null == materialPrice) {
                this.materialPrice = new BigDecimal(0);
            } else {
                this.materialPrice = materialPrice;
            }
        }

        /**
         * Second accessor pair for isDeliveryDateModified; both pairs touch the one field, so
         * mixing them stays consistent.
         */
        public boolean getIsDeliveryDateModified() {
            return isDeliveryDateModified;
        }

        public void setIsDeliveryDateModified(boolean deliveryDateModified) {
            isDeliveryDateModified = deliveryDateModified;
        }

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public int getPToRRate() {
            return pToRRate;
        }

        public void setPToRRate(int pToRRate) {
            this.pToRRate = pToRRate;
        }

        public String getForenoonStartTime() {
            return forenoonStartTime;
        }

        public void setForenoonStartTime(String forenoonStartTime) {
            this.forenoonStartTime = forenoonStartTime;
        }

        public String getForenoonEndTime() {
            return forenoonEndTime;
        }

        public void setForenoonEndTime(String forenoonEndTime) {
            this.forenoonEndTime = forenoonEndTime;
        }

        public String getAfternoonStartTime() {
            return afternoonStartTime;
        }

        public void setAfternoonStartTime(String afternoonStartTime) {
            this.afternoonStartTime = afternoonStartTime;
        }

        public String getAfternoonEndTime() {
            return afternoonEndTime;
        }

        public void setAfternoonEndTime(String afternoonEndTime) {
            this.afternoonEndTime = afternoonEndTime;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public long getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(long supplierId) {
            this.supplierId = supplierId;
        }

        public List<SupplierListBean> getSupplierList() {
            return supplierList;
        }

        public void setSupplierList(List<SupplierListBean> supplierList) {
            this.supplierList = supplierList;
        }

        /**
         * Sorts in descending quantity. The difference is o minus this, cut to an int by intValue:
         * with this at 2.5 and o at 4 the difference 1.5 gives 1, so this sorts after o; with 3.2
         * against 3.9 the 0.7 gives 0 and the two count as equal.
         */
        @Override
        public int compareTo(MaterialListBean o) {
            return o.getMaterialNum().subtract(this.getMaterialNum()).intValue();
        }

        /**
         * Declared explicitly because defining the Parcel constructor removes the implicit
         * no-argument one.
         */
        public MaterialListBean() {
        }


        /**
         * Zero means the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here must match the read order in the Parcel constructor field for
         * field; inserting, removing or reordering a write without the same change there shifts
         * every later read onto the wrong bytes. BigDecimal values go through writeSerializable,
         * and supplierName and the two topDepartment fields are not written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.materialName);
            dest.writeLong(this.materialId);
            dest.writeSerializable(this.materialNum);
            dest.writeString(this.purchaseOldQuantity);
            dest.writeLong(this.purchaseUnitId);
            dest.writeString(this.purchaseUnitName);
            dest.writeLong(this.receiptUnitId);
            dest.writeString(this.receiptUnitName);
            dest.writeSerializable(this.materialPrice);
            // Booleans travel as one byte; the constructor turns any nonzero byte back into true.
            dest.writeByte(this.isDeliveryDateModified ? (byte) 1 : (byte) 0);
            dest.writeString(this.deliveryDate);
            dest.writeInt(this.pToRRate);
            dest.writeString(this.forenoonStartTime);
            dest.writeString(this.forenoonEndTime);
            dest.writeString(this.afternoonStartTime);
            dest.writeString(this.afternoonEndTime);
            dest.writeString(this.note);
            dest.writeLong(this.supplierId);
            // writeTypedList records a null list as a marker, so createTypedArrayList on the
            // reading side returns null rather than an empty list.
            dest.writeTypedList(this.supplierList);
            dest.writeByte(this.delete ? (byte) 1 : (byte) 0);
            dest.writeString(this.tempDeliveryData);
            dest.writeString(this.tempNote);
            dest.writeLong(this.materialClassId);
            dest.writeString(this.adviceNum);
            dest.writeString(this.pinyin);
            dest.writeLong(this.unitId);
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them; the casts at the BigDecimal
         * fields rely on writeSerializable having been given a BigDecimal or null.
         */
        protected MaterialListBean(Parcel in) {
            this.materialName = in.readString();
            this.materialId = in.readLong();
            this.materialNum = (BigDecimal) in.readSerializable();
            this.purchaseOldQuantity = in.readString();
            this.purchaseUnitId = in.readLong();
            this.purchaseUnitName = in.readString();
            this.receiptUnitId = in.readLong();
            this.receiptUnitName = in.readString();
            this.materialPrice = (BigDecimal) in.readSerializable();
            this.isDeliveryDateModified = in.readByte() != 0;
            this.deliveryDate = in.readString();
            this.pToRRate = in.readInt();
            this.forenoonStartTime = in.readString();
            this.forenoonEndTime = in.readString();
            this.afternoonStartTime = in.readString();
            this.afternoonEndTime = in.readString();
            this.note = in.readString();
            this.supplierId = in.readLong();
            // Rebuilds each supplier through SupplierListBean.CREATOR into a new ArrayList.
            this.supplierList = in.createTypedArrayList(SupplierListBean.CREATOR);
            this.delete = in.readByte() != 0;
            this.tempDeliveryData = in.readString();
            this.tempNote = in.readString();
            this.materialClassId = in.readLong();
            this.adviceNum = in.readString();
            this.pinyin = in.readString();
            this.unitId = in.readLong();
        }

        /**
         * Android looks up this public static final field by the name CREATOR to rebuild entries
         * from a Parcel, so it must keep that name.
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

        /**
         * One candidate supplier for a material: its price, delivery date, morning and afternoon
         * delivery time strings and a selection flag. Parceled field by field in declaration
         * order.
         */
        public static class SupplierListBean implements Parcelable, Serializable {


            private long supplierId;
            private String supplierName;
            private BigDecimal materialPrice;
            private String deliveryDate;
            private String forenoonDeliveryTime;
            private String afternoonDeliveryTime;
            private boolean isSelected;

            public long getSupplierId() {
                return supplierId;
            }

            public void setSupplierId(long supplierId) {
                this.supplierId = supplierId;
            }

            public String getSupplierName() {
                return supplierName;
            }

            public void setSupplierName(String supplierName) {
                this.supplierName = supplierName;
            }

            public BigDecimal getMaterialPrice() {
                return materialPrice;
            }

            public void setMaterialPrice(BigDecimal materialPrice) {
                this.materialPrice = materialPrice;
            }

            public String getDeliveryDate() {
                return deliveryDate;
            }

            public void setDeliveryDate(String deliveryDate) {
                this.deliveryDate = deliveryDate;
            }

            public String getForenoonDeliveryTime() {
                return forenoonDeliveryTime;
            }

            public void setForenoonDeliveryTime(String forenoonDeliveryTime) {
                this.forenoonDeliveryTime = forenoonDeliveryTime;
            }

            public String getAfternoonDeliveryTime() {
                return afternoonDeliveryTime;
            }

            public void setAfternoonDeliveryTime(String afternoonDeliveryTime) {
                this.afternoonDeliveryTime = afternoonDeliveryTime;
            }

            /**
             * Named getIsSelected rather than isSelected; callers must use this name.
             */
            public boolean getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(boolean selected) {
                isSelected = selected;
            }

            public SupplierListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(this.supplierId);
                dest.writeString(this.supplierName);
                // Price travels as a serialized BigDecimal and is cast back in the Parcel
                // constructor, which reads these seven fields in the same order.
                dest.writeSerializable(this.materialPrice);
                dest.writeString(this.deliveryDate);
                dest.writeString(this.forenoonDeliveryTime);
                dest.writeString(this.afternoonDeliveryTime);
                dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
            }

            protected SupplierListBean(Parcel in) {
                this.supplierId = in.readLong();
                this.supplierName = in.readString();
                this.materialPrice = (BigDecimal) in.readSerializable();
                this.deliveryDate = in.readString();
                this.forenoonDeliveryTime = in.readString();
                this.afternoonDeliveryTime = in.readString();
                this.isSelected = in.readByte() != 0;
            }

            public static final Creator<SupplierListBean> CREATOR = new Creator<SupplierListBean>() {
                @Override
                public SupplierListBean createFromParcel(Parcel source) {
                    return new SupplierListBean(source);
                }

                @Override
                public SupplierListBean[] newArray(int size) {
                    return new SupplierListBean[size];
                }
            };
        }
    }


    /**
     * Needed for plain construction because the Parcel constructor below replaces the implicit
     * default.
     */
    public PurchaseMaterialListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must stay aligned with the Parcel constructor below; materialList is written
     * through each entry's writeToParcel, so the nested entries and their supplier lists land
     * inside this parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.defaultDeliveryDate);
        dest.writeInt(this.defaultDeliveryTimeSection);
        dest.writeString(this.cost);
        dest.writeTypedList(this.materialList);
        dest.writeString(this.originDefaultDeliveryDate);
        dest.writeInt(this.originDefaultDeliveryTimeSection);
    }

    protected PurchaseMaterialListBean(Parcel in) {
        this.defaultDeliveryDate = in.readString();
        this.defaultDeliveryTimeSection = in.readInt();
        this.cost = in.readString();
        // A null list written above comes back null; otherwise each entry is rebuilt with
        // MaterialListBean.CREATOR.
        this.materialList = in.createTypedArrayList(MaterialListBean.CREATOR);
        this.originDefaultDeliveryDate = in.readString();
        this.originDefaultDeliveryTimeSection = in.readInt();
    }

    /**
     * Public static final CREATOR, found by name when this bean is read from a Parcel or Bundle.
     */
    public static final Creator<PurchaseMaterialListBean> CREATOR = new Creator<PurchaseMaterialListBean>() {
        @Override
        public PurchaseMaterialListBean createFromParcel(Parcel source) {
            return new PurchaseMaterialListBean(source);
        }

        @Override
        public PurchaseMaterialListBean[] newArray(int size) {
            return new PurchaseMaterialListBean[size];
        }
    };
}

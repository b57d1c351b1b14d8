/*
 * Holds one transfer order's header fields and its material lines as plain getters and setters.
 * Only the nested material line implements Parcelable, so single lines or lists of them can go
 * through a Bundle or Intent while the order itself cannot. Setters store values as given, with no
 * checks on the state or type codes or the dates.
 */
package com.galrovio.canboss.model.bean.inventory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A transfer between departments (and stores): state 1 waiting for approval, 2 approved, 3 refused,
 * 4 return applied, 5 returned; type 1 when the asking store sends, 2 when it receives; warehouse
 * when the sending department is a warehouse. in/fromDeptName name the applying department
 * (storeName its store), outDeptName the sending one (toStoreName its store).
 */
public class InventoryAllocationOrderDetailBean {
    /**
     * A primitive, so it reads 0 until set.
     */
    private long transferId;
    private long applyDeptId;
    /**
     * Kept as the int received; nothing here rejects values outside 1 to 5.
     */
    private int state;
    private int type;
    /**
     * Read through getWarehouse rather than an is-prefixed getter, so tools that look only for
     * isWarehouse will not find it.
     */
    private boolean warehouse;
    private String storeName;
    private String toStoreName;
    private String inDeptName;
    private String fromDeptName;
    private String outDeptName;
    /**
     * Dates stay as the strings received; nothing in this class parses or checks them.
     */
    private String applyDate;
    private String applyMan;
    private String sendDate;
    private String sendMan;
    /**
     * May be null until set; the getter hands out this same list, so a caller that edits it edits
     * the order's lines.
     */
    private List<MaterialListBean> materialList;

    public long getTransferId() {
        return transferId;
    }

    public void setTransferId(long transferId) {
        this.transferId = transferId;
    }

    public long getApplyDeptId() {
        return applyDeptId;
    }

    public void setApplyDeptId(long applyDeptId) {
        this.applyDeptId = applyDeptId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(boolean warehouse) {
        this.warehouse = warehouse;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getToStoreName() {
        return toStoreName;
    }

    public void setToStoreName(String toStoreName) {
        this.toStoreName = toStoreName;
    }

    public String getInDeptName() {
        return inDeptName;
    }

    public void setInDeptName(String inDeptName) {
        this.inDeptName = inDeptName;
    }

    public String getFromDeptName() {
        return fromDeptName;
    }

    public void setFromDeptName(String fromDeptName) {
        this.fromDeptName = fromDeptName;
    }

    public String getOutDeptName() {
        return outDeptName;
    }

    public void setOutDeptName(String outDeptName) {
        this.outDeptName = outDeptName;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getApplyMan() {
        return applyMan;
    }

    public void setApplyMan(String applyMan) {
        this.applyMan = applyMan;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getSendMan() {
        return sendMan;
    }

    public void setSendMan(String sendMan) {
        this.sendMan = sendMan;
    }

    public List<MaterialListBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<MaterialListBean> materialList) {
        this.materialList = materialList;
    }

    /**
     * A material of the transfer: quantity applied for, sent and returned, the sending department's
     * stock (currentInventory) and num, the quantity being confirmed or returned now.
     */
    public static class MaterialListBean implements Parcelable {
        /**
         * Identifies the material; num, applyQuantity and the other quantities below all refer to
         * this id.
         */
        private long materialId;
        private String name;
        private String unit;
        /**
         * The only boxed quantity, so it alone can hold null; the four quantities below default to
         * 0.0 instead.
         */
        private Double num;
        private double applyQuantity;
        private double sendQuantity;
        private double returnQuantity;
        private double currentInventory;

        /**
         * Lets code build a line field by field; without it the Parcel constructor would be the
         * only way in.
         */
        public MaterialListBean() {
        }

        /**
         * A Parcel has no field names, so this reads in exactly the order writeToParcel writes;
         * adding, removing or reordering a field in only one of the two makes every later value
         * read wrong.
         */
        protected MaterialListBean(Parcel in) {
            materialId = in.readLong();
            name = in.readString();
            unit = in.readString();
            // readValue gives back null when writeValue wrote a null, so an empty num survives the
            // trip.
            num = (Double) in.readValue(Double.class.getClassLoader());
            applyQuantity = in.readDouble();
            sendQuantity = in.readDouble();
            returnQuantity = in.readDouble();
            currentInventory = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(materialId);
            dest.writeString(name);
            dest.writeString(unit);
            // writeValue tags the value's type and also carries null; writeDouble here would throw
            // on a null num when unboxing.
            dest.writeValue(num);
            dest.writeDouble(applyQuantity);
            dest.writeDouble(sendQuantity);
            dest.writeDouble(returnQuantity);
            dest.writeDouble(currentInventory);
        }

        /**
         * 0 because a line holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static CREATOR field by name to rebuild lines, and newArray
         * sizes typed arrays of them.
         */
        public static final Creator<MaterialListBean> CREATOR = new Creator<MaterialListBean>() {
            @Override
            public MaterialListBean createFromParcel(Parcel in) {
                return new MaterialListBean(in);
            }

            @Override
            public MaterialListBean[] newArray(int size) {
                return new MaterialListBean[size];
            }
        };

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

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * Can return null; assigning it to a double unboxes it and throws in that case.
         */
        public Double getNum() {
            return num;
        }

        public void setNum(Double num) {
            this.num = num;
        }

        public double getApplyQuantity() {
            return applyQuantity;
        }

        public void setApplyQuantity(double applyQuantity) {
            this.applyQuantity = applyQuantity;
        }

        public double getSendQuantity() {
            return sendQuantity;
        }

        public void setSendQuantity(double sendQuantity) {
            this.sendQuantity = sendQuantity;
        }

        public double getReturnQuantity() {
            return returnQuantity;
        }

        public void setReturnQuantity(double returnQuantity) {
            this.returnQuantity = returnQuantity;
        }

        public double getCurrentInventory() {
            return currentInventory;
        }

        public void setCurrentInventory(double currentInventory) {
            this.currentInventory = currentInventory;
        }
    }
}

/*
 * Builds a transfer request from the applying department to the department asked to send, with the
 * operation type and the materials wanted. Its own MaterialListBean holds only a material id and a
 * quantity. It is separate from the InventoryAllocationOrderDetailBean.MaterialListBean that
 * InventoryAllocationConfirmBean uses.
 */
package com.galrovio.canboss.model.bean.inventory;

import java.util.List;

/**
 * A transfer request: the applying department (fromProductLineId), the department asked to send
 * (toProductLineId), operType 1 from a warehouse, 2 between stalls, and the materials asked for.
 */
public class InventoryAllocationConfirmSubmitBean {
    /**
     * The applying department; toProductLineId below is the one asked to send.
     */
    private long fromProductLineId;
    private long toProductLineId;
    /**
     * 1 means from a warehouse and 2 means between stalls; the int defaults to 0, which is
     * neither, if never set.
     */
    private int operType;
    private List<MaterialListBean> materialList;

    public long getFromProductLineId() {
        return fromProductLineId;
    }

    public void setFromProductLineId(long fromProductLineId) {
        this.fromProductLineId = fromProductLineId;
    }

    public long getToProductLineId() {
        return toProductLineId;
    }

    public void setToProductLineId(long toProductLineId) {
        this.toProductLineId = toProductLineId;
    }

    public int getOperType() {
        return operType;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public List<MaterialListBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<MaterialListBean> materialList) {
        this.materialList = materialList;
    }

    /**
     * One requested material: its id and the quantity wanted.
     */
    public static class MaterialListBean {
        private long materialId;
        /**
         * A boxed Double, so a quantity can be left null; unboxing it without a check would throw.
         */
        private Double num;

        public long getMaterialId() {
            return materialId;
        }

        public void setMaterialId(long materialId) {
            this.materialId = materialId;
        }

        public Double getNum() {
            return num;
        }

        public void setNum(Double num) {
            this.num = num;
        }
    }
}

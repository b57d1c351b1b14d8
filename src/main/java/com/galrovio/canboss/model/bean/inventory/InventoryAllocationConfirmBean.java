package com.galrovio.canboss.model.bean.inventory;

import java.util.List;

/**
 * The sending side's decision on a transfer: isOper true confirms it with the quantities of
 * materialList (their num), false refuses it.
 */
public class InventoryAllocationConfirmBean {
    private long transferId;
    private boolean isOper;
    private List<InventoryAllocationOrderDetailBean.MaterialListBean> materialList;

    public long getTransferId() {
        return transferId;
    }

    public void setTransferId(long transferId) {
        this.transferId = transferId;
    }

    public boolean isOper() {
        return isOper;
    }

    public void setOper(boolean oper) {
        isOper = oper;
    }

    public List<InventoryAllocationOrderDetailBean.MaterialListBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<InventoryAllocationOrderDetailBean.MaterialListBean> materialList) {
        this.materialList = materialList;
    }
}

package com.galrovio.canboss.model.bean.receiving;

/**
 * A supplier that has received receipts in a department; id 0 stands for all suppliers.
 */
public class ReceivedSupplierBean {

    private Long supplierId;
    private String supplierName;

    public Long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Long supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}

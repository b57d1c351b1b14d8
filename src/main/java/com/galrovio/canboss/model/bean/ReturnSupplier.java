package com.galrovio.canboss.model.bean;

import java.util.Objects;

/**
 * A supplier of the store; a null id stands for all suppliers.
 */
public class ReturnSupplier {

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

    /** Suppliers are the same when their ids are. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ReturnSupplier && Objects.equals(supplierId, ((ReturnSupplier) o).supplierId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(supplierId);
    }
}

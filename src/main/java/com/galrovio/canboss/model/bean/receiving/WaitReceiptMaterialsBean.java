package com.galrovio.canboss.model.bean.receiving;

import java.util.List;

/**
 * The materials of an open receipt; exchangeRate is the shortfall in percent received without
 * asking for a supplement, examiner whether the user may ask for an examination.
 */
public class WaitReceiptMaterialsBean {

    private boolean examiner;
    private float exchangeRate;
    private List<ReceiptMaterialDetailResponseBean> receiptMaterialDetailResponse;

    public boolean isExaminer() {
        return examiner;
    }

    public void setExaminer(boolean examiner) {
        this.examiner = examiner;
    }

    public float getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(float exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public List<ReceiptMaterialDetailResponseBean> getReceiptMaterialDetailResponse() {
        return receiptMaterialDetailResponse;
    }

    public void setReceiptMaterialDetailResponse(List<ReceiptMaterialDetailResponseBean> receiptMaterialDetailResponse) {
        this.receiptMaterialDetailResponse = receiptMaterialDetailResponse;
    }

    /** A material of the receipt; receiptStatus holds the status digits of its lines, e.g. "01". */
    public static class ReceiptMaterialDetailResponseBean {

        private long materialId;
        private String materialName;
        private String receiptStatus;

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

        public String getReceiptStatus() {
            return receiptStatus;
        }

        public void setReceiptStatus(String receiptStatus) {
            this.receiptStatus = receiptStatus;
        }
    }
}

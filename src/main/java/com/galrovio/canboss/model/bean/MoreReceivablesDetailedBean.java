package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * One page of a store's receipts for a pay method and date range: pages is the page count,
 * result.payList the receipts of the page and result.payAmount the range's total per pay method.
 */
public class MoreReceivablesDetailedBean {

    private int pages;
    private ResultBean result;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<PayListBean> payList;
        private List<PayAmountBean> payAmount;

        public List<PayListBean> getPayList() {
            return payList;
        }

        public void setPayList(List<PayListBean> payList) {
            this.payList = payList;
        }

        public List<PayAmountBean> getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(List<PayAmountBean> payAmount) {
            this.payAmount = payAmount;
        }

        /**
         * One receipt: its order number, when it was paid ("yyyy-MM-dd HH:mm") and the amount.
         */
        public static class PayListBean {

            private String orderNo;
            private String payTime;
            private double amount;

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }
        }

        /**
         * The total of one pay method; id is the pay method's number as a string.
         */
        public static class PayAmountBean {

            private String id;
            private double number;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public double getNumber() {
                return number;
            }

            public void setNumber(double number) {
                this.number = number;
            }
        }
    }
}

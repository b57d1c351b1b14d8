package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * Member recharges of the asked store or area and period: totals and the recharges, newest first.
 */
public class RevenueMemberRechargeBean {

    private double rechargeAmount;
    private double giftAmount;
    private int rechargeCount;
    private List<RechargeListBean> rechargeList;

    public double getRechargeAmount() {
        return rechargeAmount;
    }

    public double getGiftAmount() {
        return giftAmount;
    }

    public int getRechargeCount() {
        return rechargeCount;
    }

    public List<RechargeListBean> getRechargeList() {
        return rechargeList;
    }

    /**
     * One recharge: member, card, amount paid, amount given and time.
     */
    public static class RechargeListBean {

        private String memberName;
        private String cardNo;
        private double amount;
        private double giftAmount;
        private String time;

        public String getMemberName() {
            return memberName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public double getAmount() {
            return amount;
        }

        public double getGiftAmount() {
            return giftAmount;
        }

        public String getTime() {
            return time;
        }
    }
}

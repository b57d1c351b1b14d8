/*
 * Read-only record of one optimisation's result. It mixes raw int codes for kind, cost change and
 * outcome with text for dates, rates and counts. Only type has its values spelled out in the class
 * comment.
 */
package com.galrovio.canboss.model.bean.smart;

/**
 * The result of one gross-rate optimisation: its kind (1 month, 2 next day), goal, outcome and the cost change it rests on.
 */
public class ProfitLv2HistoryRecordDetailBean {

    private int type;
    /**
     * Raw code for the cost change that costFloatingRate goes with. Its values are not defined in
     * this class.
     */
    private int costChangeType;
    private int resultStatus;
    private long storeId;
    private String storeName;
    private String operateDate;
    private String grossProfitGoal;
    private String optimizationDate;
    private String costFloatingRate;
    /**
     * The count is held as text like the rates, so a value such as "12" needs parsing before any
     * arithmetic.
     */
    private String optimizedItemCount;

    public int getType() {
        return type;
    }

    public int getCostChangeType() {
        return costChangeType;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getOperateDate() {
        return operateDate;
    }

    public String getGrossProfitGoal() {
        return grossProfitGoal;
    }

    public String getOptimizationDate() {
        return optimizationDate;
    }

    public String getCostFloatingRate() {
        return costFloatingRate;
    }

    public String getOptimizedItemCount() {
        return optimizedItemCount;
    }
}

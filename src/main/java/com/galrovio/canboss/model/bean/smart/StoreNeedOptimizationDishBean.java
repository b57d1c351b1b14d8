package com.galrovio.canboss.model.bean.smart;

/**
 * A dish slower than the store's times: today's average and count of slow servings, counts over 7 and 30 days, and its department.
 */
public class StoreNeedOptimizationDishBean {

    private String dishName;
    private String todayAverageDate;
    private String todayAverageDateCount;
    private String sevenDateCount;
    private String thirtyDateCount;
    private String historyAverageDate;
    private String departmentName;

    public String getDishName() {
        return dishName;
    }

    public String getTodayAverageDate() {
        return todayAverageDate;
    }

    public String getTodayAverageDateCount() {
        return todayAverageDateCount;
    }

    public String getSevenDateCount() {
        return sevenDateCount;
    }

    public String getThirtyDateCount() {
        return thirtyDateCount;
    }

    public String getHistoryAverageDate() {
        return historyAverageDate;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}

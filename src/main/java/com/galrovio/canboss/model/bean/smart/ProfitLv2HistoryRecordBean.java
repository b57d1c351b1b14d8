/*
 * Wraps one page of an optimisation history: the items on this page plus the total page count. A
 * pager can compare that count with the page it last loaded to decide whether to request more.
 */
package com.galrovio.canboss.model.bean.smart;

import java.util.List;

/**
 * One page of a store's gross-rate optimisations, with the page count.
 */
public class ProfitLv2HistoryRecordBean {

    private List<ItemsBean> items;
    private int pages;

    public List<ItemsBean> getItems() {
        return items;
    }

    public int getPages() {
        return pages;
    }

    public static class ItemsBean {

        private long optimizationId;
        private int type;
        private String operateDate;
        private String grossProfitGoal;
        /**
         * This is a raw status code, and the class defines no meaning for its values.
         */
        private int resultStatus;

        public long getOptimizationId() {
            return optimizationId;
        }

        public int getType() {
            return type;
        }

        public String getOperateDate() {
            return operateDate;
        }

        public String getGrossProfitGoal() {
            return grossProfitGoal;
        }

        public int getResultStatus() {
            return resultStatus;
        }
    }
}

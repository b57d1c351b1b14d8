package com.galrovio.canboss.model.bean.smart;

/**
 * The profit manager stage a store has reached (gradeType 1-3) and its gross profit rise so far.
 */
public class ProfitStageBean {

    private int gradeType;
    private String grossProfitRise;

    public int getGradeType() {
        return gradeType;
    }

    public String getGrossProfitRise() {
        return grossProfitRise;
    }
}

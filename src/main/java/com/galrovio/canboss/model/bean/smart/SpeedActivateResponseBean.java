package com.galrovio.canboss.model.bean.smart;

/**
 * The check of entered serving times: achieved 1 when dishes are too slow for the ideal time, with the ideal time the data supports.
 */
public class SpeedActivateResponseBean {

    private int achieved;
    private String idealServingDate;

    public int getAchieved() {
        return achieved;
    }

    public String getIdealServingDate() {
        return idealServingDate;
    }
}

package com.galrovio.canboss.model.bean.smart;

/**
 * The gross rate the adjusted prices would give and the day they would take effect.
 */
public class ProfitLv2OneKeyTemporarySaveBean {

    private String grossProfitRate;
    private String takeEffectDate;

    public String getGrossProfitRate() {
        return grossProfitRate;
    }

    public String getTakeEffectDate() {
        return takeEffectDate;
    }
}

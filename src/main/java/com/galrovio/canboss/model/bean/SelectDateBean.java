package com.galrovio.canboss.model.bean;

/**
 * One entry of the year wheel in the report date picker, e.g. "2019年".
 */
public class SelectDateBean {

    private String pickerViewText;

    public SelectDateBean(String pickerViewText) {
        this.pickerViewText = pickerViewText;
    }

    /**
     * The text the picker wheel shows for this entry.
     */
    public String getPickerViewText() {
        return pickerViewText;
    }

    @Override
    public String toString() {
        return pickerViewText;
    }
}

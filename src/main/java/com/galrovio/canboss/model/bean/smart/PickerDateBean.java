package com.galrovio.canboss.model.bean.smart;

/**
 * One entry of an options picker wheel, e.g. "5"; the wheel shows its toString().
 */
public class PickerDateBean {

    private String pickerViewText;

    public PickerDateBean(String pickerViewText) {
        this.pickerViewText = pickerViewText;
    }

    @Override
    public String toString() {
        return pickerViewText;
    }
}

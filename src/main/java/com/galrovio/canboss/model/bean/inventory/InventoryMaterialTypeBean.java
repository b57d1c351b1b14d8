package com.galrovio.canboss.model.bean.inventory;

import java.util.ArrayList;

/**
 * A material class: key its id, value its name. selectCount holds the ids of the class's materials
 * the user has picked (kept on the client only).
 */
public class InventoryMaterialTypeBean {
    private Long key;
    private String value;
    public transient ArrayList<Long> selectCount = new ArrayList<>();

    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

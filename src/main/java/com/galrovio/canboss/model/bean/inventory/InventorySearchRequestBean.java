package com.galrovio.canboss.model.bean.inventory;

import java.util.List;

/**
 * Filter of the material search: classId null for every class, materials to leave out, search
 * words ("" for all) and the category (1 raw, 2 low-value, 3 fixed assets).
 */
public class InventorySearchRequestBean {
    private Long classId;
    private List<Long> notInMaterialIds;
    private String words;
    private int categoryId;

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public List<Long> getNotInMaterialIds() {
        return notInMaterialIds;
    }

    public void setNotInMaterialIds(List<Long> notInMaterialIds) {
        this.notInMaterialIds = notInMaterialIds;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}

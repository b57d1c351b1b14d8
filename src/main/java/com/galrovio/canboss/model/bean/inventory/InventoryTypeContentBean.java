package com.galrovio.canboss.model.bean.inventory;

import com.galrovio.canboss.utils.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * A group of the count list: its heading and materials; isShowDelCheckBox shows the rows' delete
 * marks.
 */
public class InventoryTypeContentBean extends ExpandableGroup<InventoryRawBean.MaterialListBean> {
    public String titleName;
    public boolean isShowDelCheckBox;

    public InventoryTypeContentBean(String title, List<InventoryRawBean.MaterialListBean> items) {
        super(title, items);
        this.titleName = title;
    }
}

package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.inventory.InventoryMaterialTypeBean;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public interface InventorySelectMaterialContract {

    interface Presenter extends BasePresenter {
        /**
         * Hands the presenter's list of picked materials to returnAddMaterialList.
         */
        void getAddMaterialList();

        /**
         * Carries a picked (or dropped) material's quantity into the loaded class lists.
         */
        void selectMaterialBackShow(InventoryRawBean.MaterialListBean bean);

        /**
         * Drops the loaded class lists, so the next request reloads them.
         */
        void clearCache();

        /**
         * The material classes of a category (1 raw, 2 low-value, 3 fixed assets).
         */
        void getMaterialTypeListData(int categoryId);

        /**
         * The materials of one class of that category.
         */
        void inventorySearchData(Long classId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void returnInventorySearchData(List<InventoryRawBean.MaterialListBean> bean, int pageIndex);

        void returnMaterialTypeListData(List<InventoryMaterialTypeBean> inventoryMaterialTypeBeanList);

        void returnAddMaterialList(ArrayList<InventoryRawBean.MaterialListBean> addMaterialList);

        /**
         * tag 1: the classes failed to load, 3: the materials failed to load.
         */
        void onError(int tag, String errorInfo);
    }
}

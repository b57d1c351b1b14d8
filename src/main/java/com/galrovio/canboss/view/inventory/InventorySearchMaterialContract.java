package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public interface InventorySearchMaterialContract {

    interface Presenter extends BasePresenter {
        /**
         * The materials already picked; the search results show their quantities.
         */
        void setData(ArrayList<InventoryRawBean.MaterialListBean> addMaterial);

        /**
         * The materials of a category (1 raw, 2 low-value, 3 fixed assets) matching words, leaving
         * out the ids listed.
         */
        void searchMaterial(ArrayList<Long> notInMaterialIds, String words, int categoryId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void searchMaterialResponse(List<InventoryRawBean.MaterialListBean> data);

        void showError(String message);
    }
}

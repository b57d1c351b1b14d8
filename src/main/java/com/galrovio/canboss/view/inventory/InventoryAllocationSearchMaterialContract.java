package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public interface InventoryAllocationSearchMaterialContract {

    interface Presenter extends BasePresenter {
        /**
         * The materials already picked; the materials loaded later show their quantities.
         */
        void setData(ArrayList<InventoryAllocationMaterialDetailBean> addMaterial);

        /**
         * The sending department's materials, leaving out the material ids listed.
         */
        void getAllMaterial(long outDepartmentId, long inDepartmentId, String materialIds);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void getAllMaterialResponse(List<InventoryAllocationMaterialDetailBean> data);

        void showError(String msg);
    }
}

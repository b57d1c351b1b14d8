package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialTypeBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public interface InventoryAllocationSelectMaterialContract {

    interface Presenter extends BasePresenter {
        /**
         * The materials already picked; the materials loaded later show their quantities.
         */
        void setAddMaterial(ArrayList<InventoryAllocationMaterialDetailBean> addMaterial);

        /**
         * The sending department's material classes, leaving out the material ids listed.
         */
        void getAllocationMaterialTypeData(long outDepartmentId, long inDepartmentId, String materialIds);

        void getAllMaterial(long outDepartmentId, long inDepartmentId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void returnAllocationMaterialTypeData(List<InventoryAllocationMaterialTypeBean> dataList);

        void getAllMaterialResponse(List<InventoryAllocationMaterialDetailBean> allMaterialList);

        /**
         * type 1: the classes failed to load, 3: the materials failed to load.
         */
        void onError(int type, String error);
    }
}

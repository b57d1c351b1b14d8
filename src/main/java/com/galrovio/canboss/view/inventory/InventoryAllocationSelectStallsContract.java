package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOutStore;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationStallsBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public interface InventoryAllocationSelectStallsContract {

    interface Presenter extends BasePresenter {
        /**
         * The departments for type SELECT_STALLS_TYPE_IN or _OUT, or the other stores for
         * SELECT_STALLS_TYPE_STORE_OUT.
         */
        void getStallsListData(int type);

        /**
         * Applies for a transfer into fromProductLineId out of toProductLineId of store outStoreId;
         * operType 1 from a warehouse, 2 between stalls.
         */
        void submitAllocationOrder(long fromProductLineId, long toProductLineId, long outStoreId, int operType,
                                   ArrayList<InventoryAllocationMaterialDetailBean> mAddMaterialList);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void returnStallsListData(List<InventoryAllocationStallsBean> stallsBeanList);

        void onOutStoreDepts(ArrayList<InventoryAllocationOutStore> outStoreDepts);

        void onError(String msg);

        /**
         * The transfer was saved under transferId.
         */
        void submitResponse(long transferId);
    }
}

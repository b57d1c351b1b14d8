package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.inventory.InventoryMonitorConfirmOkBean;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

public interface InventoryMonitorIndexContract {

    interface Presenter extends BasePresenter {
        void getInventoryMonitorNoDetailData(long countId);

        /**
         * Confirms the count with the materials' quantities and remarks.
         */
        void inventoryMonitorConfirmData(List<InventoryMonitorNoDetailBean.MaterialListBean> materials, long countId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void returnInventoryMonitorNoDetailData(InventoryMonitorNoDetailBean bean);

        void returnInventoryMonitorConfirmResult(InventoryMonitorConfirmOkBean bean);

        /**
         * errorCode 1: the detail failed to load, 2: the confirmation failed, 3: the count was
         * already confirmed.
         */
        void onError(int errorCode, String msg);
    }
}

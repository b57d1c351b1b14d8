package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.model.bean.PurchaseAddDishTypeLisBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import java.util.List;

/**
 * Pick dishes by group for a purchase by dish.
 */
public interface ApplyPurchaseAddDishContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void getDishTypeResponse(List<PurchaseAddDishTypeLisBean> beans);

        void getDishFormTypeResponse(List<PurchaseAddDishGetDishDetailBean> infos);

        /** type 1: the groups failed to load; 2: a group's dishes failed. */
        void showError(int type, String msg);
    }

    interface Presenter extends BasePresenter {

        /** The dishes picked so far; loaded dishes show their picked quantity. */
        void setData(List<PurchaseAddDishGetDishDetailBean> afterAddDishList);

        void getDishType(long departmentId, long[] alreadyAddDishIds);

        void getDishFormType(long departmentId, long dishGroupId, long[] alreadyAddDishIds);

        /** Forgets the dishes loaded per group, so the next load shows the picked quantities anew. */
        void clearCache();
    }
}

package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import java.util.List;

/**
 * Search a department's dishes by name or pinyin.
 */
public interface ApplyPurchaseSearchDishContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void getAllDishResponse(List<PurchaseAddDishGetDishDetailBean> dish);

        void showError(String errMessage);
    }

    interface Presenter extends BasePresenter {

        /** The dishes picked so far; loaded dishes show their picked quantity. */
        void setData(List<PurchaseAddDishGetDishDetailBean> addDishList);

        void getAllDish(long departmentId, long[] alreadyAddDishIds);
    }
}

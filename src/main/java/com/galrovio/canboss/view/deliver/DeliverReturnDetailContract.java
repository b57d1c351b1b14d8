/*
 * Links the return detail screen to its presenter. The presenter loads a return's materials by
 * return id, and the view shows either the list or an error text.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.bean.DeliverMaterial;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * A confirmed stall return.
 */
public interface DeliverReturnDetailContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void showReturnDetail(List<DeliverMaterial> materials);

        void onError(String msg);
    }

    interface Presenter extends BasePresenter {

        void findReturnDetail(long returnId);
    }
}

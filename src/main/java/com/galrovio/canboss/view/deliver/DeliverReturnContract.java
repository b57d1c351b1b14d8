package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.bean.DeliverReturnData;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

/**
 * The stalls' returns to the warehouse. An error the server reports is shown in place (isEmpty),
 * others as a toast.
 */
public interface DeliverReturnContract {

    interface View extends BaseView<Presenter, FragmentEvent> {

        void showDeliverReturnData(List<DeliverReturnData> list);

        void onError(boolean isEmpty, String msg);
    }

    interface Presenter extends BasePresenter {

        void findDeliverReturnData();
    }
}

package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.bean.DeliverMaterial;
import com.galrovio.canboss.model.bean.DeliverWaitingStall;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

/**
 * The warehouse's waiting stall requests, by stall and by material class. An error says whether the
 * store has no warehouse.
 */
public interface DeliverWaitingContract {

    interface View extends BaseView<Presenter, FragmentEvent> {

        /** hasData: the answer held the lists, now kept by the presenter. */
        void onDeliverWaitingDataReturn(boolean hasData);

        void onError(boolean noWarehouse, String message);
    }

    interface Presenter extends BasePresenter {

        void findDeliverWaitingData();

        List<DeliverWaitingStall> getDeliverWaitingStalls();

        List<DeliverMaterial> getDeliverWaitingMaterials();
    }
}

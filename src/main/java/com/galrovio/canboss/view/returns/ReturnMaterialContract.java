/*
 * Pairs the material choice screen with its presenter. Each find method answers through one show
 * method on success, or through onErrorCaughted on failure.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.model.bean.ReturnMaterial;
import com.galrovio.canboss.model.bean.ReturnMaterialClass;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * Choosing the material to return: departments, material classes, a class's materials and the
 * search. Errors name the step: 1 departments, 2 classes, 3 materials.
 */
public interface ReturnMaterialContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void showDepts(List<BaseTitleActivity.TitleItem> titleItems);

        void showMaterialClasses(List<ReturnMaterialClass> returnMaterialClasses);

        void showMaterials(List<ReturnMaterial> returnMaterials, boolean loadMore);

        /**
         * Search results arrive here, apart from a class's materials in showMaterials, but a
         * failed search still reports operation 3.
         */
        void showSearchMaterials(List<ReturnMaterial> returnMaterials);

        /**
         * operation is 1, 2 or 3 as set by ReturnMaterialPresenter, so the view can tell which
         * load failed. message is already readable text from errorText.
         */
        void onErrorCaughted(int operation, String message);
    }

    interface Presenter extends BasePresenter {

        void findDepts();

        void findMaterialClasses();

        void findMaterialsByClassId(long classId);

        void findMaterials(String keyword);
    }
}

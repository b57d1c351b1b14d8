package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.model.bean.ReturnReason;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Applying for a return: the reasons, uploading the photos and submitting.
 */
public interface ReturnApplyContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void showReasons(List<ReturnReason> datas);

        void findReturnReasonsError(String message);

        void uploadImgSuccess(List<String> data);

        void onImgUploadError();

        void onSubmit(boolean result, Long postReturnId);

        void submitFail(String message);
    }

    interface Presenter extends BasePresenter {

        /** The material and department the return is for. */
        void init(long materialId, long deptId);

        void findReturnReasons();

        /** Uploads the (already shrunk) photos, in order. */
        void uploadImg(ArrayList<String> paths);

        void submit(String count, Long reasonId, String reason, List<String> imgs, long receiptDetailId,
                    long receiptId, long supplierId);
    }
}

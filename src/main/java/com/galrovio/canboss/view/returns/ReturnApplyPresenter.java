/*
 * Drives the return application screen. init stores the material and department, and
 * findReturnReasons loads the reasons. uploadImg sends the photos and collects their server paths,
 * and submit posts the return with those paths. Every request runs on an io thread, reports to the
 * view's callbacks on the main thread and is dropped once the activity is destroyed. init must run
 * before submit, because submit reads the stored ids.
 */
package com.galrovio.canboss.view.returns;

import android.text.TextUtils;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.ReturnService;
import com.galrovio.canboss.model.bean.FileInsertResponseBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.galrovio.canboss.view.receiving.ReceivingPresenter.errorText;

public class ReturnApplyPresenter implements ReturnApplyContract.Presenter {

    private final ReturnApplyContract.View mView;
    private final ReturnService mService;
    /**
     * Set by init and read by submit, so both ids stay 0 if init was never called.
     */
    private long mMaterialId;
    private long mDeptId;

    @Inject
    public ReturnApplyPresenter(ReturnApplyContract.View view, ReturnService service) {
        mView = view;
        mService = service;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void init(long materialId, long deptId) {
        mMaterialId = materialId;
        mDeptId = deptId;
    }

    @Override
    public void findReturnReasons() {
        mService.findReturnReasons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::showReasons, e -> mView.findReturnReasonsError(errorText(e)));
    }

    /**
     * One multipart upload per photo, one after the other, so the paths come back in the photos'
     * order.
     */
    @Override
    public void uploadImg(ArrayList<String> paths) {
        // toList emits once, after every upload has finished, so the view gets either all the
        // paths or, if any upload fails, just onImgUploadError. An empty list of paths completes
        // at once and hands an empty list to uploadImgSuccess.
        Observable.from(paths)
                .concatMap(path -> {
                    File file = new File(path);
                    return mService.uploadImg(MultipartBody.Part.createFormData("file", file.getName(),
                            RequestBody.create(MediaType.parse("image/jpeg"), file)));
                })
                .map(FileInsertResponseBean::getPath)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<List<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::uploadImgSuccess, e -> mView.onImgUploadError());
    }

    @Override
    public void submit(String count, Long reasonId, String reason, List<String> imgs, long receiptDetailId,
                       long receiptId, long supplierId) {
        // The store id comes from PermissionsHolder. A null imgs is sent as an empty string, and
        // otherwise the paths are joined as, for example, a,b,c. A success always reports true
        // together with the id the server returned.
        mService.submit(PermissionsHolder.piStoreId, mDeptId, mMaterialId, count, reasonId, reason,
                imgs == null ? "" : TextUtils.join(",", imgs), receiptDetailId, receiptId, supplierId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(id -> mView.onSubmit(true, id), e -> mView.submitFail(errorText(e)));
    }
}

/*
 * Sends the delivery papers screen's three server calls (a photo upload, the papers request and
 * the purchase-order merge) and reports each outcome to the injected view. Every call is
 * subscribed on the io scheduler, observed on the Android main thread and bound to the view's
 * lifecycle until DESTROY, so nothing reaches a destroyed screen. Each view callback gets (true,
 * result, null) on success or (false, null, text) on failure, the text coming from
 * ReceivingPresenter.errorText. start, stop and onDestroy do nothing, so the presenter keeps no
 * state between calls.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.model.api.ReceivingService;
import com.galrovio.canboss.model.bean.receiving.ReceiptPapersRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPurchasesMergeBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.galrovio.canboss.view.receiving.ReceivingPresenter.errorText;

public class ReceivingCertifyPresenter implements ReceivingCertifyContract.Presenter {

    private final ReceivingCertifyContract.View mView;
    private final ReceivingService mService;

    @Inject
    public ReceivingCertifyPresenter(ReceivingCertifyContract.View view, ReceivingService service) {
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

    /**
     * Uploads one (already shrunk) photo as the multipart part "file".
     */
    @Override
    public void onReceivingUploadCertify(File file) {
        // The part's filename is the file's own name, and its content type is always declared
        // image/jpeg whatever the file actually holds.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        // subscribeOn must stay before subscribe so the upload runs on an io thread, and observeOn
        // before compose so both callbacks run on the main thread.
        mService.uploadCertify(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> mView.onReceivingUploadCertify(true, bean, null),
                        e -> mView.onReceivingUploadCertify(false, null, errorText(e)));
    }

    @Override
    public void onReceivingPapers(ReceiptPapersRequestBean request) {
        mService.postReceivingPapers(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(result -> mView.onReceivingPapers(true, result, null),
                        e -> mView.onReceivingPapers(false, null, errorText(e)));
    }

    @Override
    public void postReceiptPurchasesMerge(ReceiptPurchasesMergeBean bean) {
        // Unlike ReceivingPresenter.postReceiptPurchasesMerge, a server-side refusal here is
        // reported as an ordinary failure through onReceiptPurchasesMerge, not as a refresh
        // request.
        mService.postReceiptPurchasesMerge(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(merge -> mView.onReceiptPurchasesMerge(true, merge, null),
                        e -> mView.onReceiptPurchasesMerge(false, null, errorText(e)));
    }
}

/*
 * Submits a self-purchase receipt to the server and keeps its draft lines in the local Realm
 * database, keyed by the current user and a department. Reads from the cache run synchronously on
 * the calling thread. addCache and updateCache go through write, which commits asynchronously, so
 * a read made right after a write may not see it yet. The user id is taken once from StoreHolder
 * when the presenter is built.
 */
package com.galrovio.canboss.view.purchase.view;

import android.util.Log;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.model.bean.purchase.ApplyPurchaseMaterialItemRealm;
import com.galrovio.canboss.model.bean.requestbean.PurchaseTempSubmitReq;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.realm.Realm;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The receipt's lines are kept per user and department in Realm (ApplyPurchaseMaterialItemRealm)
 * until the receipt is submitted.
 */
public class PurchaseTemporaryPresenter implements PurchaseTemporaryContract.Presenter {

    private static final String TAG = "PurchaseTemporaryPresenter";
    private final PurchaseTemporaryContract.View mView;
    private final PurchaseService service;
    private final String userId;

    @Inject
    public PurchaseTemporaryPresenter(PurchaseTemporaryContract.View view, PurchaseService service, StoreHolder storeHolder) {
        this.mView = view;
        this.service = service;
        this.userId = storeHolder.getUserId();
    }

    @Override
    public void purchaseTempSubmit(PurchaseTempSubmitReq req) {
        // Errors reach the view as a code and a message from PurchasePresenters, and the
        // subscription ends when the activity reaches DESTROY.
        service.purchaseTempSubmit(req, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::onPurchaseTempSubmit,
                        e -> mView.showError(PurchasePresenters.code(e), PurchasePresenters.message(e)));
    }

    @Override
    public void getCacheFromDepartment(long departmentId) {
        Realm realm = Realm.getDefaultInstance();
        List<PurchaseMaterialDetailBean> lines = new ArrayList<>();
        // The beans are collected before realm.close() because Realm results cannot be read once
        // their instance is closed. When nothing matches, the view gets an empty list.
        for (ApplyPurchaseMaterialItemRealm item : realm.where(ApplyPurchaseMaterialItemRealm.class)
                .equalTo("mUserId", userId).equalTo("mDepartmentId", departmentId).findAll()) {
            lines.add(item.getMaterialBean());
        }
        realm.close();
        mView.getCacheFromDepartment(lines);
    }

    @Override
    public void addCache(List<PurchaseMaterialDetailBean> materials, long departmentId) {
        write(r -> {
            for (PurchaseMaterialDetailBean material : materials) {
                // insertOrUpdate replaces a row whose primary key matches, so caching the same
                // material again overwrites it instead of adding a second row.
                r.insertOrUpdate(new ApplyPurchaseMaterialItemRealm(departmentId, material, userId));
            }
        });
    }

    @Override
    public void updateCache(int type, PurchaseMaterialDetailBean material, long departmentId) {
        write(r -> {
            // Type 1 removes the cached line and any other type upserts it. The lookup key is the
            // string concatenation of user id, department id and material id: user "u7",
            // department 3 and material 42 give "u7342". If no row matches, nothing is deleted.
            if (type == 1) {
                ApplyPurchaseMaterialItemRealm item = r.where(ApplyPurchaseMaterialItemRealm.class)
                        .equalTo("materialPrimaryKey", userId + departmentId + material.getMaterialId()).findFirst();
                if (item != null) {
                    item.deleteFromRealm();
                }
            } else {
                r.insertOrUpdate(new ApplyPurchaseMaterialItemRealm(departmentId, material, userId));
            }
        });
    }

    private void write(Realm.Transaction transaction) {
        Realm realm = Realm.getDefaultInstance();
        // The instance is closed in the success or the error callback rather than right after the
        // call, so it stays open while the async transaction runs. A failure is only logged and
        // the view is not told.
        realm.executeTransactionAsync(transaction, realm::close, error -> {
            Log.d(TAG, "自采缓存更新失败");
            realm.close();
        });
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
}

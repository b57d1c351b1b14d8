/*
 * Presenter for picking self-purchase materials. getAddMaterial reads the user's kept lines from
 * the local Realm store and answers at once on the calling thread. The other three calls go to
 * PurchaseService with the store id, run on an io thread, answer on the main thread and stop when
 * the activity is destroyed. Id arrays are sent through PurchasePresenters.ids, so null or empty
 * becomes "", and {5, 9} becomes "5,9". userId is fixed when the presenter is built.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.model.bean.purchase.ApplyPurchaseMaterialItemRealm;
import com.galrovio.canboss.model.bean.requestbean.PurchaseTempAddMaterialDetailReq;
import com.galrovio.canboss.model.bean.requestbean.PurchaseTempAddMaterialTypeReq;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;

import javax.inject.Inject;

import io.realm.Realm;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurchaseScatteredAddMaterialPresenter implements PurchaseScatteredAddMaterialContract.Presenter {

    private final PurchaseScatteredAddMaterialContract.View mView;
    private final PurchaseService service;
    private final String userId;

    @Inject
    public PurchaseScatteredAddMaterialPresenter(PurchaseScatteredAddMaterialContract.View view, PurchaseService service,
                                                 StoreHolder storeHolder) {
        this.mView = view;
        this.service = service;
        // Read once at injection, so getAddMaterial keeps filtering by this user even if the
        // stored user changes later.
        this.userId = storeHolder.getUserId();
    }

    @Override
    public void getAddMaterial() {
        // Opened on the calling thread, and must be closed on that same thread, which is done
        // below.
        Realm realm = Realm.getDefaultInstance();
        ArrayList<PurchaseMaterialDetailBean> lines = new ArrayList<>();
        // Every match is read inside the loop before close, because Realm results cannot be read
        // once their instance is closed.
        for (ApplyPurchaseMaterialItemRealm item : realm.where(ApplyPurchaseMaterialItemRealm.class)
                .equalTo("mUserId", userId).findAll()) {
            lines.add(item.getMaterialBean());
        }
        realm.close();
        // Called after close and on the caller's thread, with an empty list when nothing matches.
        mView.addMaterialResponse(lines);
    }

    @Override
    public void getMaterialType(PurchaseTempAddMaterialTypeReq req) {
        // The category and the ids are taken from the request, and the ids are comma-joined.
        service.getMaterialType(req.getMaterialCategory(), PurchasePresenters.ids(req.getMaterialId()), PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::materialTypeResponse, e -> mView.showError(PurchasePresenters.message(e)));
    }

    @Override
    public void getMaterialList(PurchaseTempAddMaterialDetailReq req) {
        service.getTemporaryMaterials(req.getMaterialClass(), PurchasePresenters.ids(req.getMaterialId()), PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::materialListResponse, e -> mView.showError(PurchasePresenters.message(e)));
    }

    @Override
    public void searchAllMaterial(long[] materialIds) {
        // Uses the same endpoint as getMaterialList but with no class, leaving only the ids to
        // narrow the result.
        service.getTemporaryMaterials(null, PurchasePresenters.ids(materialIds), PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::searchMaterialResponse, e -> mView.showError(PurchasePresenters.message(e)));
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

/*
 * Feeds the material choice screen with the current store's departments, its material classes, one
 * class's materials and keyword search results, each call passing PermissionsHolder.piStoreId.
 * Each method makes one ReturnService call on an io thread and delivers on the main thread. The
 * result is dropped once the activity is destroyed. On failure it calls onErrorCaughted with a
 * step code and errorText. The methods share no state, so they can run in any order.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.ReturnService;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.galrovio.canboss.view.receiving.ReceivingPresenter.errorText;

public class ReturnMaterialPresenter implements ReturnMaterialContract.Presenter {

    private final ReturnMaterialContract.View mView;
    private final ReturnService mService;

    @Inject
    public ReturnMaterialPresenter(ReturnMaterialContract.View view, ReturnService service) {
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
     * The store's departments as title items, the flagged one selected.
     */
    @Override
    public void findDepts() {
        // flatMap splits the department list into single beans, and toList gathers the converted
        // TitleItems back into one list in the same order. An empty answer gives an empty list.
        mService.findDepts(PermissionsHolder.piStoreId)
                .flatMap(Observable::from)
                .map(bean -> new BaseTitleActivity.TitleItem(bean.getDepartmentName(), bean.getDepartmentId(), bean.getIsSelected()))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::showDepts, e -> mView.onErrorCaughted(1, errorText(e)));
    }

    @Override
    public void findMaterialClasses() {
        mService.findMaterialClasses(PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::showMaterialClasses, e -> mView.onErrorCaughted(2, errorText(e)));
    }

    /**
     * A class's materials come in one answer, so they never load more.
     */
    @Override
    public void findMaterialsByClassId(long classId) {
        mService.findMaterialsByClassId(classId, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(list -> mView.showMaterials(list, false), e -> mView.onErrorCaughted(3, errorText(e)));
    }

    @Override
    public void findMaterials(String keyword) {
        // Uses code 3 like the class lookup, so the code alone does not tell a failed search from
        // a failed class load.
        mService.findMaterials(keyword, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::showSearchMaterials, e -> mView.onErrorCaughted(3, errorText(e)));
    }
}

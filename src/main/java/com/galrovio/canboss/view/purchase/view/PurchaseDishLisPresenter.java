/*
 * Drives the purchase list screen for one department. It loads either dishes or materials,
 * preferring rows cached in Realm for the current user and department and otherwise asking
 * PurchaseService, then hands the results to the view. initData has to run first, because it sets
 * the department id that the dish and material requests and every cache write and delete use.
 * Local edits to quantities go through small asynchronous Realm transactions, each opening its own
 * default instance and closing it in the success or error callback. Server calls run on the io
 * scheduler, report back on the main thread and map failures to three numeric error codes.
 */
package com.galrovio.canboss.view.purchase.view;

import android.util.Log;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.model.bean.PurchaseConfirmOrderBean;
import com.galrovio.canboss.model.bean.PurchaseDishDetailLisBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.model.bean.purchase.PurchaseDishItemRealm;
import com.galrovio.canboss.model.bean.purchase.PurchaseMaterialItemRealm;
import com.galrovio.canboss.model.bean.requestbean.PurchaseConfirmOrderReq;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.trello.rxlifecycle.ActivityEvent;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PurchaseDishLisPresenter implements PurchaseDishLisContract.Presenter {

    PurchaseDishLisContract.View mView;
    PurchaseService service;
    private final String TAG = "PurchaseDishLisPresenter";
    /**
     * Read once from StoreHolder at construction. Every cache row and query here is scoped to this
     * user, so a later change of user is not seen by this presenter.
     */
    private String userId;
    /**
     * Zero until initData runs. It is set there and then used by the dish and material requests
     * and by all cache writes and deletes.
     */
    private long mDepartmentId;

    /**
     * Keeps the view and service for the presenter's lifetime.
     */
    @Inject
    public PurchaseDishLisPresenter(PurchaseDishLisContract.View mView, PurchaseService service,
                                    StoreHolder storeHolder) {
        this.mView = mView;
        this.service = service;
        this.userId = storeHolder.getUserId();
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * 初始化数据: 先检查缓存,有缓存用缓存,没有则请求服务器数据
     */
    public void initData(String type, long departmentId) {
        // Stored before anything else so that a server fallback or a later cache edit targets the
        // same department as this read.
        mDepartmentId = departmentId;
        Realm realm = Realm.getDefaultInstance();
        // Type "1" selects the dish list; any other value, null included, takes the material
        // branch.
        if ("1".equals(type)) {
            RealmResults<PurchaseDishItemRealm> realmList = realm.where(
                    PurchaseDishItemRealm.class).equalTo("userId", userId).equalTo("departmentId",departmentId).findAll();
            // An empty result means nothing is cached for this user and department, so the dish
            // list is fetched from the server, which also fills the cache.
            if (realmList == null || realmList.size() <= 0) {
                Log.d(TAG, "没有缓存,获取服务器数据");
                getPurchaseDishDetail();
            } else {
                // Each cached row is turned back into its dish bean and collected into one list.
                // With no scheduler given, this runs at once on the calling thread, so the view
                // gets the list before initData returns.
                Observable.from(realmList).map(
                        new Func1<PurchaseDishItemRealm, PurchaseDishDetailLisBean.DishListBean>() {
                            @Override
                            public PurchaseDishDetailLisBean.DishListBean call(
                                    PurchaseDishItemRealm realmObject) {
                                return realmObject.getDishBean();
                            }
                        }).toList().subscribe(
                        new Action1<List<PurchaseDishDetailLisBean.DishListBean>>() {
                            @Override
                            public void call(
                                    List<PurchaseDishDetailLisBean.DishListBean> list) {
                                Log.d(TAG, "获取数据库缓存数据成功");
                                mView.onPurchaseDishDetailResult(list);
                            }
                        });
            }
        } else {
            RealmResults<PurchaseMaterialItemRealm> realmList = realm.where(
                    PurchaseMaterialItemRealm.class).equalTo("userId", userId).equalTo("departmentId", departmentId).findAll();
            if (realmList == null || realmList.size() <= 0) {
                Log.d(TAG, "没有缓存,获取服务器数据");
                getPurchaseMaterialDetail();
            } else {
                Log.d(TAG, "物料有缓存,传给后台");
                // Cached materials are not shown directly. They are sent to the server through
                // purchaseRefreshDeliveryDate with an empty date and section 0, and the view
                // receives the server's answer with flag 1 instead of the 0 used for a fresh load.
                Observable.from(realmList).map(
                        new Func1<PurchaseMaterialItemRealm, PurchaseMaterialListBean.MaterialListBean>() {
                            @Override
                            public PurchaseMaterialListBean.MaterialListBean call(
                                    PurchaseMaterialItemRealm realmObject) {
                                return realmObject.getMaterialBean();
                            }
                        }).toList().subscribe(
                        new Action1<List<PurchaseMaterialListBean.MaterialListBean>>() {
                            @Override
                            public void call(
                                    List<PurchaseMaterialListBean.MaterialListBean> list) {
                                Log.d(TAG, "物料有缓存,传给后台,获取全量");
                                purchaseRefreshDeliveryDate("", 0, list,1);
                            }
                        });
            }
        }
    }

    /**
     * 更新菜品缓存数据
     */
    void updateDishNum(final PurchaseDishDetailLisBean.DishListBean dish) {
        // The instance opened here only schedules the work. The transaction body gets its own
        // background Realm, and this one is closed in whichever callback runs.
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // insertOrUpdate replaces the row whose primary key matches, so editing a dish
                // twice leaves one row holding the latest values.
                PurchaseDishItemRealm dishItemRealm = new PurchaseDishItemRealm(mDepartmentId,dish, userId);
                realm.insertOrUpdate(dishItemRealm);
            }
        }, new Realm.Transaction.OnSuccess() {
            public void onSuccess() {
                Log.d(TAG, "更新菜品成功");
                realm.close();
            }
        }, new Realm.Transaction.OnError() {
            public void onError(Throwable error) {
                Log.d(TAG, "更新菜品失败");
                realm.close();
            }
        });
    }

    /**
     * 删除菜品
     */
    void deleteDish(final PurchaseDishDetailLisBean.DishListBean dish) {
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The lookup key is userId, department id and dish id joined as text; for user
                // "u7", department 12 and dish 305 it is "u712305".
                PurchaseDishItemRealm dishItem = realm
                        .where(PurchaseDishItemRealm.class)
                        .equalTo("dishPrimaryKey", userId+mDepartmentId+dish.getDishId())
                        .findFirst();
                // The row must exist. findFirst gives null when nothing matches, the call then
                // throws, and the transaction ends in the error callback with nothing deleted.
                dishItem.deleteFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            public void onSuccess() {
                Log.d(TAG, "删除菜品成功");
                realm.close();
            }
        }, new Realm.Transaction.OnError() {
            public void onError(Throwable error) {
                Log.d(TAG, "删除菜品失败");
                realm.close();
            }
        });
    }

    /**
     * 更新物料缓存数据
     */
    public void updataMaterial(final PurchaseMaterialListBean.MaterialListBean bean) {
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // A missing material quantity is stored as 0, and a present one is converted from
                // BigDecimal to double, so precision beyond a double is lost in the cache.
                PurchaseMaterialItemRealm material = new PurchaseMaterialItemRealm(
                        mDepartmentId,bean.getMaterialId(), bean.getMaterialNum() == null? 0:bean.getMaterialNum().doubleValue() ,
                        userId,bean.getAdviceNum());
                realm.insertOrUpdate(material);
            }
        }, new Realm.Transaction.OnSuccess() {
            public void onSuccess() {
                Log.d(TAG, "更新物料成功");
                realm.close();
            }
        }, new Realm.Transaction.OnError() {
            public void onError(Throwable error) {
                Log.d(TAG, "更新物料失败");
                realm.close();
            }
        });
    }

    /**
     * 删除物料
     */
    public void deleteMaterial(final PurchaseMaterialListBean.MaterialListBean materialBean) {
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Uses the same text key scheme as dishes, with user id, department id and
                // material id concatenated; "u7", 12 and 88 give "u71288".
                PurchaseMaterialItemRealm materialItem = realm
                        .where(PurchaseMaterialItemRealm.class)
                        .equalTo("materialPrimaryKey", userId + mDepartmentId + materialBean.getMaterialId())
                        .findFirst();
                // As with dishes, a missing row makes this throw and the error callback runs.
                materialItem.deleteFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            public void onSuccess() {
                Log.d(TAG, "删除物料成功");
                realm.close();
            }
        }, new Realm.Transaction.OnError() {
            public void onError(Throwable error) {
                Log.d(TAG, "删除物料失败");
                realm.close();
            }
        });
    }

    @Override
    public void getPurchaseDeptLis() {
        // Fetches the store's department list, which does not depend on initData, and flattens it
        // so each department can be mapped on its own.
        service.getPurchaseDeptList(PermissionsHolder.piStoreId)
                .flatMap(Observable::from)
                .map(bean -> new BaseTitleActivity.TitleItem(bean.getName(), bean.getDepartmentId(), String.valueOf(bean.getPurchaseMode()),
                        bean.getTopDepartmentId(),bean.getTopDepartmentType(),bean.getIsSelected()))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(list -> {
                    mView.onPurchaseDeptLisResult(list);
                }, e -> {
                    // Error codes shared by all requests here: 1 is an error reported as
                    // GalroVioException, shown with its own message; 0 is a network (IO) failure; 2
                    // is anything else.
                    if (e instanceof GalroVioException) {
                        mView.showDepartmentError(1, ((GalroVioException) e).getError());
                    } else if (e instanceof IOException) {
                        mView.showDepartmentError(0, CanBossAppContext.getInstance().getString(R.string.network_error));
                    } else {
                        mView.showDepartmentError(2, CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });
    }

    @Override
    public void getPurchaseDishDetail() {
        // Uses the department set by initData; before that call it is 0.
        service.purchaseDishDetailLis(mDepartmentId, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<PurchaseDishDetailLisBean>() {
                    @Override
                    public void call(PurchaseDishDetailLisBean bean) {
                        // A null body is ignored without any callback to the view.
                        if (bean != null) {
                            List<PurchaseDishDetailLisBean.DishListBean> list = bean.getDishList();
                            mView.onPurchaseDishDetailResult(list);
                            // The view is updated before caching, so the list appears even if the
                            // Realm write later fails.
                            saveDishToRealm(list);
                        }
                    }
                }, e -> {
                    if (e instanceof GalroVioException) {
                        mView.showDishError(1, ((GalroVioException) e).getError());
                    } else if (e instanceof IOException) {
                        mView.showDishError(0, CanBossAppContext.getInstance().getString(R.string.network_error));
                    } else {
                        mView.showDishError(2, CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });
    }

    public void saveDishToRealm(final List<PurchaseDishDetailLisBean.DishListBean> list) {
        // Null or empty lists skip the transaction entirely, so no Realm instance is opened.
        if (list != null && list.size() > 0) {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Runs synchronously inside the transaction body, so the copy below belongs to
                    // this transaction. The realm used there is the transaction's background
                    // instance, not the outer one.
                    Observable.from(list)
                            .map(new Func1<PurchaseDishDetailLisBean.DishListBean, PurchaseDishItemRealm>() {
                                @Override
                                public PurchaseDishItemRealm call(PurchaseDishDetailLisBean.DishListBean bean) {
                                    return new PurchaseDishItemRealm(mDepartmentId,bean,userId);
                                }
                            }).toList().subscribe(new Action1<List<PurchaseDishItemRealm>>() {
                        @Override
                        public void call(List<PurchaseDishItemRealm> purchaseDishItemRealms) {
                            // copyToRealmOrUpdate overwrites cached rows with matching keys, so a
                            // fresh server list replaces earlier local edits for those dishes.
                            realm.copyToRealmOrUpdate(purchaseDishItemRealms);
                        }
                    });
                }
            }, new Realm.Transaction.OnSuccess() {
                public void onSuccess() {
                    Log.d(TAG, "菜品列表存储Realm成功");
                    realm.close();
                }
            }, new Realm.Transaction.OnError() {
                public void onError(Throwable error) {
                    Log.d(TAG, "菜品列表存储Realm失败");
                    realm.close();
                }
            });
        }
    }

    @Override
    public void getPurchaseMaterialDetail() {
        service.getPurchaseMaterialDetail(mDepartmentId, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PurchaseMaterialListBean>() {
                    @Override
                    public void call(PurchaseMaterialListBean bean) {
                        if (bean != null) {
                            List<PurchaseMaterialListBean.MaterialListBean> list = bean.getMaterialList();
                            // Every quantity from the server is reset to 0 before display and
                            // caching, so a material list loaded here starts with no amounts
                            // entered.
                            if (list != null && list.size() > 0){
                                for(PurchaseMaterialListBean.MaterialListBean materialListBean: list){
                                    materialListBean.setMaterialNum(new BigDecimal(0));
                                }
                            }
                            // Flag 0 tells the view this is a fresh load; refreshed lists arrive
                            // with 1.
                            mView.onPurchaseMaterialDetailResult(bean, 0);
                            // Only non-empty lists are cached. An empty one leaves the cache
                            // empty, so the next initData fetches from the server again.
                            if (list != null && list.size() > 0){
                                saveMaterialToRealm(list);
                            }
                        }
                    }

                }, e -> {
                    if (e instanceof GalroVioException) {
                        mView.showMaterialError(1, ((GalroVioException) e).getError());
                    } else if (e instanceof IOException) {
                        mView.showMaterialError(0, CanBossAppContext.getInstance().getString(R.string.network_error));
                    } else {
                        mView.showMaterialError(2, CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });
    }

    /**
     * Has no empty check of its own, and callers here only pass non-empty lists. It opens a
     * default instance that is closed in either callback.
     */
    public void saveMaterialToRealm(final List<PurchaseMaterialListBean.MaterialListBean> list) {
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Observable.from(list)
                        .map(new Func1<PurchaseMaterialListBean.MaterialListBean, PurchaseMaterialItemRealm>() {
                            @Override
                            public PurchaseMaterialItemRealm call(PurchaseMaterialListBean.MaterialListBean bean) {
                                // Built the same way as in updataMaterial, so rows written here
                                // and there follow the same key and null-to-0 rules.
                                PurchaseMaterialItemRealm material = new PurchaseMaterialItemRealm(
                                        mDepartmentId,bean.getMaterialId(), bean.getMaterialNum() == null? 0:bean.getMaterialNum().doubleValue() ,
                                        userId,bean.getAdviceNum());
                                return material;
                            }
                        }).toList().subscribe(new Action1<List<PurchaseMaterialItemRealm>>() {
                    @Override
                    public void call(List<PurchaseMaterialItemRealm> purchaseDishItemRealms) {
                        // Replaces rows with matching keys; when called after a fresh load, every
                        // quantity written here is 0.
                        realm.copyToRealmOrUpdate(purchaseDishItemRealms);
                    }
                });
            }
        }, new Realm.Transaction.OnSuccess() {
            public void onSuccess() {
                Log.d(TAG, "物料存储Realm成功");
                realm.close();
            }
        }, new Realm.Transaction.OnError() {
            public void onError(Throwable error) {
                Log.d(TAG, "物料存储Realm失败");
                realm.close();
            }
        });
    }

    @Override
    public void purchaseConfirmOrder(PurchaseConfirmOrderReq req) {
        // Sends the order for the current store. Success hands the server's confirmation bean to
        // the view, and failures go to the general showError rather than a list-specific handler.
        service.purchaseConfirmOrder(req,PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<PurchaseConfirmOrderBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> {
                    mView.onConfirmOrderResult(bean);
                },e -> {
                    if (e instanceof GalroVioException){
                        mView.showError(1,((GalroVioException) e).getError());
                    }else if (e instanceof IOException){
                        mView.showError(0,CanBossAppContext.getInstance().getString(R.string.network_error));
                    }else {
                        mView.showError(2,CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });
    }

    @Override
    public void getPurchaseMaterialPrice(long materialId, long vendorId, String date) {
        // Asks for one material's price from one vendor on the given date string, which is passed
        // through unchanged.
        service.purchaseGetMaterialPrice(PermissionsHolder.piStoreId,materialId,vendorId,date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> {
                    mView.onPurchaseMaterialPriceResult(bean);
                },e -> {
                    if (e instanceof GalroVioException){
                        mView.showError(1,((GalroVioException) e).getError());
                    }else if(e instanceof IOException){
                        mView.showError(0,CanBossAppContext.getInstance().getString(R.string.network_error));
                    }else {
                        mView.showError(2,CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });
    }

    @Override
    public void purchaseRefreshDeliveryDate(String time, int timeSection, List<PurchaseMaterialListBean.MaterialListBean> list,int type) {
        // Wraps the list in a new request bean carrying the default delivery date and time
        // section; the server returns a refreshed material list.
        PurchaseMaterialListBean bean = new PurchaseMaterialListBean();
        bean.setDefaultDeliveryDate(time);
        bean.setDefaultDeliveryTimeSection(timeSection);
        bean.setMaterialList(list);
        // The result goes to the view with flag 1, the same path initData uses for cached
        // materials.
        service.refreshDeliveryDate(bean,PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<PurchaseMaterialListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(materialListBean -> mView.onPurchaseMaterialDetailResult(materialListBean, 1),
                        e -> {
                            if (e instanceof GalroVioException){
                                mView.showError(1,((GalroVioException) e).getError());
                            }else if (e instanceof IOException){
                                mView.showError(0,CanBossAppContext.getInstance().getString(R.string.network_error));
                            }else {
                                mView.showError(2,CanBossAppContext.getInstance().getString(R.string.system_error));
                            }
                        });
    }

    @Override
    public void onDestroy() {

    }
}

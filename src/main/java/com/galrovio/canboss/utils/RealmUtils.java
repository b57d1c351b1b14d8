package com.galrovio.canboss.utils;

import com.galrovio.canboss.model.bean.purchase.ApplyPurchaseMaterialItemRealm;
import com.galrovio.canboss.model.bean.purchase.PurchaseDishItemRealm;
import com.galrovio.canboss.model.bean.purchase.PurchaseMaterialItemRealm;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

/**
 * Clears the purchase caches kept in Realm: the dish and material lists of a purchase being
 * prepared (PurchaseDishItemRealm, PurchaseMaterialItemRealm) and the temporary apply list
 * (ApplyPurchaseMaterialItemRealm), all keyed per user and cost unit (department).
 */
public class RealmUtils {

    /** Every cached purchase dish and material, e.g. when another user logs in. */
    public static void clearAllPurchaseData() {
        delete(r -> r.where(PurchaseDishItemRealm.class), r -> r.where(PurchaseMaterialItemRealm.class));
    }

    /** Every cached apply-purchase material. */
    public static void clearAllMyApplyPurchaseData() {
        delete(r -> r.where(ApplyPurchaseMaterialItemRealm.class));
    }

    /** The apply-purchase materials cached for one department. */
    public static void clearMyApplyPurchaseCacheFromDepId(long departmentId) {
        delete(r -> r.where(ApplyPurchaseMaterialItemRealm.class).equalTo("mDepartmentId", departmentId));
    }

    /** The purchase dishes cached for one department. */
    public static void clearPurchaseDishDataToDepartmentId(long departmentId) {
        delete(r -> r.where(PurchaseDishItemRealm.class).equalTo("departmentId", departmentId));
    }

    /** The purchase materials cached for one department. */
    public static void clearPurchaseMaterialDataToDepartmentId(long departmentId) {
        delete(r -> r.where(PurchaseMaterialItemRealm.class).equalTo("departmentId", departmentId));
    }

    private interface Query {
        RealmQuery<? extends RealmObject> on(Realm realm);
    }

    /**
     * Deletes what the queries find, in one transaction on the transaction's own Realm; the
     * instance that started it is closed when it ends.
     */
    private static void delete(Query... queries) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(r -> {
            for (Query query : queries) {
                for (RealmObject object : query.on(r).findAll()) {
                    object.deleteFromRealm();
                }
            }
        }, realm::close, error -> realm.close());
    }
}

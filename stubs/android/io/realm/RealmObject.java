package io.realm;

/**
 * Stand-in for Realm's RealmObject, written from the app's callers (the *Realm beans and
 * PurchaseDishLisPresenter). See Realm for how objects are stored.
 */
public abstract class RealmObject {
    /** Removes this stored object; throws IllegalStateException if it is not stored. */
    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}

// Stand-in for Realm's class io.realm.RealmObject: base class of the app's stored model classes.
package io.realm;

public abstract class RealmObject implements RealmModel {
    /** The store holding this object; null while it is unmanaged or after it was deleted. */
    transient Realm.Store realmStore;

    /** Removes this managed object from its Realm; only inside a write transaction. */
    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException(
                    "Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realmStore.delete(this);
    }
}

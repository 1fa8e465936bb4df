// Stand-in for Realm's interface io.realm.RealmModel: marks a class whose objects the stand-in Realm stores.
package io.realm;

public interface RealmModel {
}

// Stand-in for Realm's interface io.realm.RealmChangeListener: told when live data changed.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}

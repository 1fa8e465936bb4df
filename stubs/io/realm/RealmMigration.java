// Stand-in for Realm's interface io.realm.RealmMigration: run when a file of an older schema version is opened.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}

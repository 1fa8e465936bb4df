/*
 * Realm schema migration that adds the remark and website string columns to MyItem when a database
 * is upgraded from schema version 0.
 */
package app.garvivex.passwordmanager.model;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class MyRealmMigration implements RealmMigration {
    @Override
    public boolean equals(Object object) {
        if (object == null) return false;
        return object instanceof MyRealmMigration;
    }

    @Override
    public int hashCode() {
        return MyRealmMigration.class.hashCode();
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        // Only version 0 is handled, and other old versions pass through unchanged. Any failure,
        // such as a column that already exists, is logged and swallowed, so the method still
        // returns normally.
        if (oldVersion == 0) {
            try {
                RealmObjectSchema myItemSchema = schema.get("MyItem");
                if (myItemSchema != null) {
                    myItemSchema.addField("remark", String.class);
                    myItemSchema.addField("website", String.class);
                }
            } catch (Exception e) {
                Log.d("asdasd", "migrate e : " + e.toString());
            }
        }
    }
}

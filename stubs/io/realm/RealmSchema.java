// Stand-in for Realm's class io.realm.RealmSchema: the classes recorded in a file being migrated.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema() {
    }

    void add(String className) { classes.put(className, new RealmObjectSchema()); }

    /** The schema of the class with this simple name, or null when the file holds no such class. */
    public RealmObjectSchema get(String className) { return classes.get(className); }
}

// Stand-in for Realm's class io.realm.RealmObjectSchema: one class of a file being migrated.
package io.realm;

/** The stored layout follows the Java class, so addField changes nothing; fields a file lacks load as null. */
public class RealmObjectSchema {
    RealmObjectSchema() {
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        return this;
    }
}

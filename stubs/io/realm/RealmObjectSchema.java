// Stand-in for Realm's class io.realm.RealmObjectSchema: one class of a file being migrated.
package io.realm;

import java.util.LinkedHashSet;
import java.util.Set;

/** The stored layout follows the Java class, so addField only records the field; fields a file lacks load as null. */
public class RealmObjectSchema {
    private final String className;
    private final Set<String> addedFields = new LinkedHashSet<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fieldName == null || fieldName.isEmpty()) throw new IllegalArgumentException("Field name can not be null or empty in " + className);
        addedFields.add(fieldName);
        return this;
    }
}

// Stand-in for Realm's enum io.realm.FieldAttribute: only the type is needed for addField's signature; the app passes no attribute.
package io.realm;

public enum FieldAttribute {
}

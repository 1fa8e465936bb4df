// Stand-in for Realm's enum io.realm.Case: whether string conditions compare letter case.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}

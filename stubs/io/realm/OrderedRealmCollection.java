// Stand-in for Realm's interface io.realm.OrderedRealmCollection: an ordered, live list of managed objects.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    /** False once the Realm instance the collection came from is closed. */
    boolean isValid();

    /** True for collections backed by a Realm. */
    boolean isManaged();
}

// Stand-in for Realm's class io.realm.RealmResults: the live, ordered result of a RealmQuery.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Re-runs its query whenever the Realm's data changed since it last ran, so it always holds the
 * current objects; its change listeners are called after each committed transaction, each on the
 * Looper of the thread that added it, as Realm delivers them.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    final Realm realm;
    private final Class<E> clazz;
    private final RealmResults<E> parent;
    private final Predicate<Object> filter;
    private final String sortField;
    private final Map<RealmChangeListener<RealmResults<E>>, Looper> listeners = new LinkedHashMap<>();
    private List<E> rows;
    private long seenVersion = -1;

    RealmResults(Realm realm, Class<E> clazz, RealmResults<E> parent, Predicate<Object> filter, String sortField) {
        this.realm = realm;
        this.clazz = clazz;
        this.parent = parent;
        this.filter = filter;
        this.sortField = sortField;
    }

    @SuppressWarnings("unchecked")
    private List<E> rows() {
        realm.checkOpen();
        if (rows == null || seenVersion != realm.store.version) {
            List<E> list = new ArrayList<>(parent != null ? parent.rows() : (List<E>) realm.store.list(clazz));
            list.removeIf(o -> !filter.test(o));
            if (sortField != null) list.sort(RealmQuery.order(clazz, sortField));
            rows = list;
            seenVersion = realm.store.version;
        }
        return rows;
    }

    @Override
    public E get(int location) { return rows().get(location); }

    @Override
    public int size() { return rows().size(); }

    /** Iterates the objects as they are when iteration starts, as Realm's iterators do. */
    @Override
    public Iterator<E> iterator() { return Collections.unmodifiableList(new ArrayList<>(rows())).iterator(); }

    /** A query over these results only. */
    public RealmQuery<E> where() {
        realm.checkOpen();
        return new RealmQuery<>(realm, clazz, this);
    }

    /** New live results with the same objects in ascending order of the field. */
    public RealmResults<E> sort(String fieldName) {
        RealmQuery.order(clazz, fieldName);
        return new RealmResults<>(realm, clazz, parent, filter, fieldName);
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        realm.checkOpen();
        listeners.put(listener, Looper.myLooper());
        realm.store.listen(this, true);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        listeners.remove(listener);
        if (listeners.isEmpty()) realm.store.listen(this, false);
    }

    /** Calls each listener now when the commit ran on its thread, else posts the call to its thread's Looper. */
    void notifyListeners() {
        if (realm.isClosed()) return;
        for (Map.Entry<RealmChangeListener<RealmResults<E>>, Looper> entry : new ArrayList<>(listeners.entrySet())) {
            RealmChangeListener<RealmResults<E>> listener = entry.getKey();
            Looper looper = entry.getValue();
            if (looper == null || looper == Looper.myLooper()) listener.onChange(this);
            else new Handler(looper).post(() -> {
                if (listeners.containsKey(listener) && !realm.isClosed()) listener.onChange(this);
            });
        }
    }

    @Override
    public boolean isValid() { return !realm.isClosed(); }

    @Override
    public boolean isManaged() { return true; }
}

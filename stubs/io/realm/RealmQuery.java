// Stand-in for Realm's class io.realm.RealmQuery: conditions, groups and or() over one class, giving live RealmResults.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * As in Realm: conditions in a row are joined by AND, or() starts a new alternative of the
 * innermost group, so a, b, or(), c, d means (a AND b) OR (c AND d); an or() with no condition
 * after it adds nothing; beginGroup()/endGroup() nest. The methods change and return this query.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final RealmResults<E> parent;
    /** Open groups, innermost first; a group is a list of AND-lists joined by OR. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

    RealmQuery(Realm realm, Class<E> clazz, RealmResults<E> parent) {
        this.realm = realm;
        this.clazz = clazz;
        this.parent = parent;
        beginGroup();
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = Realm.Store.field(clazz, fieldName);
        return add(o -> field != null && Objects.equals(Realm.Store.read(field, o), value));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        Field field = Realm.Store.field(clazz, fieldName);
        boolean ignoreCase = casing == Case.INSENSITIVE;
        String needle = value != null && ignoreCase ? value.toLowerCase(Locale.ROOT) : value;
        return add(o -> {
            Object v = field == null || needle == null ? null : Realm.Store.read(field, o);
            return v instanceof String && (ignoreCase ? ((String) v).toLowerCase(Locale.ROOT) : (String) v).contains(needle);
        });
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new ArrayList<>());
        return or();
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) throw new UnsupportedOperationException("Unbalanced parenthesis: endGroup() without beginGroup()");
        return add(toPredicate(groups.pop()));
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        if (groups.size() != 1) throw new UnsupportedOperationException("Missing right parenthesis, 'endGroup()' is missing.");
        return new RealmResults<>(realm, clazz, parent, toPredicate(groups.peek()), null);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() { return findAll().size(); }

    private RealmQuery<E> add(Predicate<Object> condition) {
        realm.checkOpen();
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    /** A fixed copy of the group: true when all conditions of any non-empty alternative hold (or when it has none). */
    private static Predicate<Object> toPredicate(List<List<Predicate<Object>>> group) {
        List<List<Predicate<Object>>> alternatives = new ArrayList<>();
        for (List<Predicate<Object>> and : group) if (!and.isEmpty()) alternatives.add(new ArrayList<>(and));
        return o -> alternatives.isEmpty() || alternatives.stream().anyMatch(and -> and.stream().allMatch(p -> p.test(o)));
    }

    /** Ascending order of one field: null first; strings by letters ignoring case, then upper case before lower. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Comparator<Object> order(Class<?> clazz, String fieldName) {
        Field field = Realm.Store.field(clazz, fieldName);
        if (field == null) throw new IllegalArgumentException("Field '" + fieldName + "' is not stored in '" + clazz.getSimpleName() + "'.");
        return (x, y) -> {
            Object a = Realm.Store.read(field, x), b = Realm.Store.read(field, y);
            if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
            if (a instanceof String && b instanceof String) {
                int c = ((String) a).compareToIgnoreCase((String) b);
                return c != 0 ? c : ((String) a).compareTo((String) b);
            }
            return a instanceof Comparable ? ((Comparable) a).compareTo(b) : 0;
        };
    }
}

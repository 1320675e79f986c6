// Stands in for Realm's io.realm.RealmQuery (see Realm.java).
package io.realm;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Works on the rows of a class, a managed list or results as they were when where() was called.
 * Field names are the models' Java field names.
 */
public class RealmQuery<E extends RealmModel> {
    private final RealmStore mStore;
    private final Class<E> mClass;
    private final List<E> mRows;

    RealmQuery(RealmStore store, Class<E> clazz, List<E> rows) {
        mStore = store;
        mClass = clazz;
        mRows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        mRows.removeIf(row -> !Objects.equals(RealmStore.value(row, fieldName), value));
        return this;
    }

    /**
     * The earliest stored match, or null.
     */
    public E findFirst() {
        return mRows.isEmpty() ? null : mRows.get(0);
    }

    /**
     * The first match, or, when nothing matches, a placeholder that is not valid, as Realm
     * returns. Either is handed to the change listener added next (RealmObject).
     */
    @SuppressWarnings("unchecked")
    public E findFirstAsync() {
        RealmObject result = (RealmObject) findFirst();
        if (result == null) {
            result = (RealmObject) RealmStore.newObject(mClass);
            result.mStore = mStore;
            result.mDeleted = true;
        }
        result.mAsyncPending = true;
        return (E) result;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(mStore, mRows);
    }

    /**
     * A stable sort, so equal values keep their order; nulls come first when ascending.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        Comparator<E> order = Comparator.comparing(row -> (Comparable) RealmStore.value(row, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        mRows.sort(sortOrder == Sort.ASCENDING ? order : order.reversed());
        return findAll();
    }

    /**
     * Keeps the first row of each value of the field, in order.
     */
    public RealmResults<E> distinct(String fieldName) {
        Set<Object> seen = new HashSet<>();
        mRows.removeIf(row -> !seen.add(RealmStore.value(row, fieldName)));
        return findAll();
    }
}

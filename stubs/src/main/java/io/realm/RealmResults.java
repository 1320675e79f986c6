// Stands in for Realm's io.realm.RealmResults (see Realm.java).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Query results taken when the query ran. As from Realm's live results, objects deleted since then
 * drop out, so deleting item 0 again and again walks the results (LogCacheImpl.removeLastDays);
 * objects stored later are not added.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final RealmStore mStore;
    private final List<E> mItems;

    RealmResults(RealmStore store, List<E> items) {
        mStore = store;
        mItems = items;
    }

    @Override
    public E get(int location) {
        return live().get(location);
    }

    @Override
    public int size() {
        return live().size();
    }

    /**
     * Throws IndexOutOfBoundsException when there are no results, as Realm does.
     */
    public E first() {
        return get(0);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(mStore, null, new ArrayList<>(live()));
    }

    /**
     * Deletes the objects still stored and empties the results.
     */
    public boolean deleteAllFromRealm() {
        List<RealmObject> stored = new ArrayList<>();
        for (E item : mItems) {
            if (((RealmObject) item).isValid()) {
                stored.add((RealmObject) item);
            }
        }
        mStore.delete(stored);
        mItems.clear();
        return !stored.isEmpty();
    }

    private List<E> live() {
        mItems.removeIf(item -> !RealmObject.isValid(item));
        return mItems;
    }
}

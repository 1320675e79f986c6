// Stands in for Realm's io.realm.RealmResults (see Realm.java).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Query results as a snapshot taken when the query ran, which the caches count on when they delete
 * by index (LogCacheImpl.removeLastDays). Realm's results are live instead. Deleted objects stay in
 * the snapshot and read as not valid.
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
        return mItems.get(location);
    }

    @Override
    public int size() {
        return mItems.size();
    }

    /**
     * Throws IndexOutOfBoundsException when there are no results, as Realm does.
     */
    public E first() {
        return get(0);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(mStore, null, new ArrayList<>(mItems));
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
}

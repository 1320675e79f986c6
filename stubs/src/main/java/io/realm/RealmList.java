// Stands in for Realm's io.realm.RealmList (see Realm.java).
package io.realm;

import io.realm.internal.OsList;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A plain list while unmanaged (made by the models or by Gson); a stored object's list is managed
 * and can be queried.
 */
public class RealmList<E extends RealmModel> extends AbstractList<E> {
    final List<E> mItems = new ArrayList<>();
    /** The store whose object holds this list, null while unmanaged. */
    RealmStore mStore;

    public RealmList() {
    }

    RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
        throw new UnsupportedOperationException();
    }

    @Override
    public E get(int location) {
        return mItems.get(location);
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public void add(int location, E object) {
        mItems.add(location, object);
    }

    @Override
    public E set(int location, E object) {
        return mItems.set(location, object);
    }

    @Override
    public E remove(int location) {
        return mItems.remove(location);
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty, as Realm does.
     */
    public E first() {
        return get(0);
    }

    public RealmQuery<E> where() {
        if (mStore == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        return new RealmQuery<>(mStore, null, new ArrayList<>(mItems));
    }

    public boolean isManaged() {
        return mStore != null;
    }
}

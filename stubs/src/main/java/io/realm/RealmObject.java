// Stands in for Realm's io.realm.RealmObject, the superclass of the models (see Realm.java).
package io.realm;

import java.util.Collections;

/**
 * The state kept here is transient, so that Gson, which reflects over the models, leaves it out,
 * and the methods are final, as in Realm, so that no model method can clash with them.
 */
public abstract class RealmObject implements RealmModel {
    /** The store holding this object, null while it is unmanaged. */
    transient RealmStore mStore;
    /** Deleted, or the placeholder of an async query that matched nothing. */
    transient boolean mDeleted;
    /** Returned by findFirstAsync and not yet handed to a change listener. */
    transient boolean mAsyncPending;

    public final void deleteFromRealm() {
        if (mStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        mStore.delete(Collections.singletonList(this));
    }

    public final boolean isManaged() {
        return mStore != null;
    }

    public final boolean isValid() {
        return !mDeleted;
    }

    /**
     * Always true: queries here finish before they return, findFirstAsync as well.
     */
    public final boolean isLoaded() {
        return true;
    }

    /**
     * Hands the result of findFirstAsync to the listener when it is added, since the query has
     * finished by then; Realm posts it to the thread's Looper instead. No other change is
     * notified: nothing in the app waits for one.
     */
    @SuppressWarnings("unchecked")
    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (mAsyncPending) {
            mAsyncPending = false;
            listener.onChange((E) this);
        }
    }

    public final void removeAllChangeListeners() {
        mAsyncPending = false;
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object instanceof RealmObject && ((RealmObject) object).isManaged();
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return !(object instanceof RealmObject) || ((RealmObject) object).isValid();
    }
}

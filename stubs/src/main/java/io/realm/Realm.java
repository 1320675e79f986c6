// Stands in for Realm (io.realm.Realm), whose native library runs only on Android devices: an
// in-memory database that keeps the model objects themselves (RealmStore).
package io.realm;

import android.content.Context;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * One reference-counted instance per thread over the store of the default configuration. Every
 * new default configuration (Realm.init sets one, as Realm does) opens a new, empty store, so the
 * data lives as long as the process, and each Robolectric test, whose App sets the configuration,
 * starts empty. Unlike Realm's, an instance may also be used from other threads.
 */
public class Realm extends BaseRealm {
    private static final ThreadLocal<Realm> sThreadInstance = new ThreadLocal<>();
    private static volatile RealmStore sDefaultStore;
    static Context sApplicationContext;

    private Realm(RealmStore store) {
        super(store);
    }

    public static void init(Context context) {
        sApplicationContext = context.getApplicationContext();
        setDefaultConfiguration(new RealmConfiguration.Builder().build());
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        sDefaultStore = new RealmStore();
    }

    public static Realm getDefaultInstance() {
        RealmStore store = sDefaultStore;
        if (store == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Realm realm = sThreadInstance.get();
        if (realm == null || realm.mStore != store || realm.mReferences == 0) {
            realm = new Realm(store);
            sThreadInstance.set(realm);
        }
        realm.mReferences++;
        return realm;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(mStore, clazz, mStore.rows(clazz));
    }

    /**
     * Runs the transaction under the store's write lock, so writers on other threads wait. A
     * nested call on the same thread (User's lazy getters inside the caches' transactions) joins
     * the outer transaction, where Realm would throw. Nothing is rolled back when the transaction
     * throws: the plain objects keep what was written before the exception, which is rethrown.
     */
    public void executeTransaction(Transaction transaction) {
        checkIfValid();
        mStore.mWriteLock.lock();
        try {
            transaction.execute(this);
        } finally {
            mStore.mWriteLock.unlock();
        }
    }

    /**
     * Returns the stored deep copy; the argument stays unmanaged. An object shared within the
     * graph is copied once, and objects this store already holds are linked as they are.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        mStore.checkInTransaction();
        return mStore.copy(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        checkIfValid();
        mStore.checkInTransaction();
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(mStore.copy(object, copies));
        }
        return stored;
    }

    /**
     * Stores a new object with the defaults its constructor sets.
     */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        return copyToRealm(RealmStore.newObject(clazz));
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue,
            List<String> excludeFields) {
        throw new UnsupportedOperationException();
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException();
    }

    RealmSchema getSchema() {
        throw new UnsupportedOperationException();
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}

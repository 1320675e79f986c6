// Stands in for Realm's io.realm.BaseRealm: the open and close of a Realm instance. The members
// that only the generated proxies use are declared without logic, since nothing runs the proxies.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

import java.io.Closeable;
import java.util.List;

public abstract class BaseRealm implements Closeable {
    static final ThreadLocal<RealmObjectContext> objectContext = new ThreadLocal<>();

    final long threadId = Thread.currentThread().getId();
    final RealmStore mStore;
    int mReferences;

    BaseRealm(RealmStore store) {
        mStore = store;
    }

    /**
     * Releases one reference. The instance closes with the last one; closing it again does
     * nothing, as in Realm.
     */
    @Override
    public void close() {
        if (mReferences > 0) {
            mReferences--;
        }
    }

    void checkIfValid() {
        if (mReferences == 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public String getPath() {
        throw new UnsupportedOperationException();
    }

    static final class RealmObjectContext {
        BaseRealm getRealm() {
            throw new UnsupportedOperationException();
        }

        Row getRow() {
            throw new UnsupportedOperationException();
        }

        ColumnInfo getColumnInfo() {
            throw new UnsupportedOperationException();
        }

        boolean getAcceptDefaultValue() {
            throw new UnsupportedOperationException();
        }

        List<String> getExcludeFields() {
            throw new UnsupportedOperationException();
        }
    }
}

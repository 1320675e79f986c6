// Stands in for Realm's io.realm.internal.ColumnInfo, declared without logic: only the generated
// proxies use it, and nothing runs them (see io.realm.Realm).
package io.realm.internal;

public abstract class ColumnInfo {
    protected ColumnInfo(int mapSize) {
        throw new UnsupportedOperationException();
    }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
        throw new UnsupportedOperationException();
    }

    protected final long addColumnDetails(String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        throw new UnsupportedOperationException();
    }

    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}

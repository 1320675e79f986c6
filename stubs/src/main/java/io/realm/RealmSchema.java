// Stands in for Realm's io.realm.RealmSchema, declared without logic: only a migration and the
// generated proxies use it, and neither runs on the in-memory store (see RealmConfiguration).
package io.realm;

import io.realm.internal.ColumnInfo;

public abstract class RealmSchema {
    public abstract RealmObjectSchema create(String className);

    public abstract RealmObjectSchema get(String className);

    abstract ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz);
}

// Stands in for Realm's io.realm.DynamicRealm, declared without logic: Realm hands one only to a
// migration, and no migration runs on the in-memory store (see RealmConfiguration).
package io.realm;

public abstract class DynamicRealm {
    public abstract RealmSchema getSchema();
}

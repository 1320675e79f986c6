// Stands in for Realm's io.realm.internal.OsObject, declared without logic: only the generated
// proxies use it, and nothing runs them (see io.realm.Realm).
package io.realm.internal;

public final class OsObject {
    public static long createRow(Table table) {
        throw new UnsupportedOperationException();
    }
}

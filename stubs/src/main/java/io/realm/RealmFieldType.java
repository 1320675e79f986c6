// Stands in for Realm's io.realm.RealmFieldType, which only the generated proxies use (see
// Realm.java).
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, DATE, FLOAT, LIST
}

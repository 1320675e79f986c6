// Stands in for Realm's io.realm.RealmModel (see Realm.java).
package io.realm;

public interface RealmModel {
}

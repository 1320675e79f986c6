// Stands in for Realm's io.realm.RealmObjectSchema, declared without logic: only a migration uses
// it, and no migration runs on the in-memory store (see RealmConfiguration).
package io.realm;

public abstract class RealmObjectSchema {
    public abstract RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes);

    public abstract RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema);
}

// Stands in for Realm's io.realm.internal.OsObjectSchemaInfo, declared without logic: only the generated
// proxies use it, and nothing runs them (see io.realm.Realm).
package io.realm.internal;

import io.realm.RealmFieldType;

public class OsObjectSchemaInfo {
    /**
     * Runs in the proxies' static initializers, so it does nothing rather than throw.
     */
    public static class Builder {
        public Builder(String className, int persistedPropertyCapacity, int computedPropertyCapacity) {
        }

        public Builder addPersistedProperty(String name, RealmFieldType type, boolean isPrimaryKey,
                boolean isIndexed, boolean isRequired) {
            return this;
        }

        public Builder addPersistedLinkProperty(String name, RealmFieldType type, String linkedClassName) {
            return this;
        }

        public OsObjectSchemaInfo build() {
            return new OsObjectSchemaInfo();
        }
    }
}

/*
 * Every method throws UnsupportedOperationException whatever its arguments, so JSON import, copy,
 * insert and detach for DayLogItem fail at once if reached instead of producing an object.
 */
package io.realm;

import android.util.JsonReader;

import com.gallarel.powerwatch.models.log.DayLogItem;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;

import java.util.Map;

import org.json.JSONObject;

/**
 * The static members of the DayLogItem proxy that the other proxies call. Like them, they never run: the
 * in-memory Realm keeps plain DayLogItem objects.
 */
class DayLogItemRealmProxy {
    static DayLogItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        throw new UnsupportedOperationException();
    }

    static DayLogItem createUsingJsonStream(Realm realm, JsonReader reader) {
        throw new UnsupportedOperationException();
    }

    static DayLogItem copyOrUpdate(Realm realm, DayLogItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        throw new UnsupportedOperationException();
    }

    static long insert(Realm realm, DayLogItem object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static long insertOrUpdate(Realm realm, DayLogItem object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    /**
     * The depth limits and cache are not consulted; the call throws before any copying.
     */
    static DayLogItem createDetachedCopy(DayLogItem realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, CacheData<RealmModel>> cache) {
        throw new UnsupportedOperationException();
    }
}

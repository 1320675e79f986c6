/*
 * Every method throws UnsupportedOperationException whatever its arguments, so a call path that
 * reaches one fails at once instead of returning a partly built Alarm.
 */
package io.realm;

import android.util.JsonReader;

import com.gallarel.powerwatch.models.Alarm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;

import java.util.Map;

import org.json.JSONObject;

/**
 * The static members of the Alarm proxy that the other proxies call. Like them, they never run: the
 * in-memory Realm keeps plain Alarm objects.
 */
class AlarmRealmProxy {
    static Alarm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        throw new UnsupportedOperationException();
    }

    static Alarm createUsingJsonStream(Realm realm, JsonReader reader) {
        throw new UnsupportedOperationException();
    }

    static Alarm copyOrUpdate(Realm realm, Alarm object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        throw new UnsupportedOperationException();
    }

    static long insert(Realm realm, Alarm object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static long insertOrUpdate(Realm realm, Alarm object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    /**
     * The depth limits and cache are ignored like every other argument; no detached copy is ever
     * built.
     */
    static Alarm createDetachedCopy(Alarm realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, CacheData<RealmModel>> cache) {
        throw new UnsupportedOperationException();
    }
}

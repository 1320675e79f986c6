// Stands in for Realm's io.realm.internal.android.JsonUtils, declared without logic: only the
// generated proxies use it, and nothing runs them (see io.realm.Realm).
package io.realm.internal.android;

import java.util.Date;

public class JsonUtils {
    public static Date stringToDate(String date) {
        throw new UnsupportedOperationException();
    }
}

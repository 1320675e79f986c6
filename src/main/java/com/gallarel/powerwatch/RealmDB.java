/*
 * Sets the default Realm configuration at schema version 3 with `DBMigration` for upgrades;
 * `App.onCreate` calls this before anything opens a Realm.
 */
package com.gallarel.powerwatch;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmDB {

    public static void initRealm(Context context) {
        Realm.init(context);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(3)
                .migration(new DBMigration())
                .build();

        Realm.setDefaultConfiguration(config);
    }
}

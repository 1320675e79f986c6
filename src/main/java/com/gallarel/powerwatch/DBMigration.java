/*
 * Upgrades the Realm schema one version step at a time. Each block handles one step and increments
 * `version`, so the later blocks run in sequence. For example, old version 1 skips the first
 * block, adds `mIsBricked`, becomes 2, then adds `mChipId`. `RealmDB` sets schema version 3, which
 * matches the last step here.
 */
package com.gallarel.powerwatch;

import android.support.annotation.NonNull;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class DBMigration implements RealmMigration {
    @Override
    public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        // Local counter advanced per applied step; comparing it, not `oldVersion`, lets one call
        // chain several steps.
        long version = oldVersion;

        //version 0 -> version 1
        if (version == 0) {
            // The new `Alarm` class must exist before `Device` can reference it in the `mAlarms`
            // list below.
            RealmObjectSchema alarm = schema.create("Alarm")
                    .addField("mId", Long.class, FieldAttribute.REQUIRED)
                    .addField("mTime", String.class)
                    .addField("mRepeat", String.class);

            schema.get("User")
                    .addField("mAccessToken", String.class);

            schema.get("Device")
                    .addRealmListField("mAlarms", alarm)
                    .addField("mCallNotificationCheck", Short.class, FieldAttribute.REQUIRED)
                    .addField("mMessageNotificationCheck", Short.class, FieldAttribute.REQUIRED)
                    .addField("mAlarmNotificationCheck", Short.class, FieldAttribute.REQUIRED)
                    .addField("mActivityGoalsNotificationCheck", Short.class, FieldAttribute.REQUIRED);
            // Without this increment, a version-0 database would stop after the first step and
            // never reach steps 2 and 3.
            version++;
        }

        //version 1 -> version 2
        if (version == 1) {
            schema.get("Device").addField("mIsBricked", boolean.class, FieldAttribute.REQUIRED);
            version++;
        }

        //version 2 -> version 3
        if (version == 2) {
            // Last step. A further step needs an increment here plus a new block, and the version
            // in `RealmDB` must be raised to match.
            schema.get("Device").addField("mChipId", String.class);
        }
    }
}

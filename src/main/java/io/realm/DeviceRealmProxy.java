/*
 * Maps the Device model onto a Realm table row and moves Device data between that row, JSON, other
 * Realm files and plain unmanaged objects. DeviceColumnInfo resolves each property name to a
 * column index once. The proxy's accessors then read and write the row through those indexes,
 * checking first that the owning Realm is still valid. Static helpers cover several paths:
 * building managed objects from a JSONObject or a streamed JsonReader, copying objects into a
 * Realm, bulk insert through native table calls, and detaching a depth-limited unmanaged copy.
 * Alarm links are handled in each path by delegating to AlarmRealmProxy with a shared identity
 * cache.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.gallarel.powerwatch.models.Alarm;
import com.gallarel.powerwatch.models.Device;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRealmProxy extends Device
    implements RealmObjectProxy, DeviceRealmProxyInterface {

    /**
     * Holds the column index of each of the sixteen Device properties for one schema. The fields
     * are plain longs that are read on every accessor call, so lookups by name happen only when
     * this object is built.
     */
    static final class DeviceColumnInfo extends ColumnInfo {
        /**
         * Column index for mId. The fields below follow the same order as the schema builder and
         * FIELD_NAMES, one per persisted property.
         */
        long mIdIndex;
        long mUserIdIndex;
        long mSerialNoIndex;
        long mVersionNoIndex;
        long mChipIdIndex;
        long mUUIDIndex;
        long mBatteryIndex;
        long mModelIdIndex;
        long mModelNoIndex;
        long mLastSyncIndex;
        long mCallNotificationCheckIndex;
        long mMessageNotificationCheckIndex;
        long mAlarmNotificationCheckIndex;
        long mActivityGoalsNotificationCheckIndex;
        long mIsBrickedIndex;
        long mAlarmsIndex;

        /**
         * Looks up the Device object schema once and asks addColumnDetails for the column index of
         * each property by name. A property missing from that schema would surface here, not later
         * in an accessor.
         */
        DeviceColumnInfo(OsSchemaInfo schemaInfo) {
            // Capacity hint of sixteen, matching the sixteen addColumnDetails calls below.
            super(16);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Device");
            this.mIdIndex = addColumnDetails("mId", objectSchemaInfo);
            this.mUserIdIndex = addColumnDetails("mUserId", objectSchemaInfo);
            this.mSerialNoIndex = addColumnDetails("mSerialNo", objectSchemaInfo);
            this.mVersionNoIndex = addColumnDetails("mVersionNo", objectSchemaInfo);
            this.mChipIdIndex = addColumnDetails("mChipId", objectSchemaInfo);
            this.mUUIDIndex = addColumnDetails("mUUID", objectSchemaInfo);
            this.mBatteryIndex = addColumnDetails("mBattery", objectSchemaInfo);
            this.mModelIdIndex = addColumnDetails("mModelId", objectSchemaInfo);
            this.mModelNoIndex = addColumnDetails("mModelNo", objectSchemaInfo);
            this.mLastSyncIndex = addColumnDetails("mLastSync", objectSchemaInfo);
            this.mCallNotificationCheckIndex = addColumnDetails("mCallNotificationCheck", objectSchemaInfo);
            this.mMessageNotificationCheckIndex = addColumnDetails("mMessageNotificationCheck", objectSchemaInfo);
            this.mAlarmNotificationCheckIndex = addColumnDetails("mAlarmNotificationCheck", objectSchemaInfo);
            this.mActivityGoalsNotificationCheckIndex = addColumnDetails("mActivityGoalsNotificationCheck", objectSchemaInfo);
            this.mIsBrickedIndex = addColumnDetails("mIsBricked", objectSchemaInfo);
            this.mAlarmsIndex = addColumnDetails("mAlarms", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base class copies its own state with the
         * mutability flag, then copy(src, this) copies the sixteen indexes so the new instance
         * resolves the same columns.
         */
        DeviceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Produces a new DeviceColumnInfo from this one with the requested mutability, going
         * through the copy constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DeviceColumnInfo(this, mutable);
        }

        /**
         * Copies every index field from src to dst. Both arguments are cast to DeviceColumnInfo,
         * so passing the column info of another model throws ClassCastException. A property added
         * to the class must also be added here, or copies keep a stale default of zero.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DeviceColumnInfo src = (DeviceColumnInfo) rawSrc;
            final DeviceColumnInfo dst = (DeviceColumnInfo) rawDst;
            dst.mIdIndex = src.mIdIndex;
            dst.mUserIdIndex = src.mUserIdIndex;
            dst.mSerialNoIndex = src.mSerialNoIndex;
            dst.mVersionNoIndex = src.mVersionNoIndex;
            dst.mChipIdIndex = src.mChipIdIndex;
            dst.mUUIDIndex = src.mUUIDIndex;
            dst.mBatteryIndex = src.mBatteryIndex;
            dst.mModelIdIndex = src.mModelIdIndex;
            dst.mModelNoIndex = src.mModelNoIndex;
            dst.mLastSyncIndex = src.mLastSyncIndex;
            dst.mCallNotificationCheckIndex = src.mCallNotificationCheckIndex;
            dst.mMessageNotificationCheckIndex = src.mMessageNotificationCheckIndex;
            dst.mAlarmNotificationCheckIndex = src.mAlarmNotificationCheckIndex;
            dst.mActivityGoalsNotificationCheckIndex = src.mActivityGoalsNotificationCheckIndex;
            dst.mIsBrickedIndex = src.mIsBrickedIndex;
            dst.mAlarmsIndex = src.mAlarmsIndex;
        }
    }

    /**
     * Schema that the Device table is expected to have, built once when the class loads and shared
     * by all callers of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Declares the sixteen Device properties with their storage types and flags. Names and order
     * match DeviceColumnInfo and FIELD_NAMES.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Sixteen persisted properties and zero computed ones, matching the fifteen
        // addPersistedProperty calls plus the one link property below.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Device", 16, 0);
        // Of the three flags, only the last varies in this builder, and it is true for the
        // primitive columns. Those are the integer, float and boolean fields, and the JSON readers
        // refuse to set them to null. The short fields are stored as INTEGER columns, and the
        // string and date fields pass false for it.
        builder.addPersistedProperty("mId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("mUserId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("mSerialNo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mVersionNo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mChipId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mUUID", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mBattery", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("mModelId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mModelNo", RealmFieldType.STRING, false, false, false);
        // Date column with the last flag false, so it may hold null. realmGet$mLastSync checks
        // isNull before reading it.
        builder.addPersistedProperty("mLastSync", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("mCallNotificationCheck", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("mMessageNotificationCheck", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("mAlarmNotificationCheck", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("mActivityGoalsNotificationCheck", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("mIsBricked", RealmFieldType.BOOLEAN, false, false, true);
        // List of links into the Alarm table rather than a value column. Its contents are reached
        // through OsList and RealmList, not through a scalar row getter.
        builder.addPersistedLinkProperty("mAlarms", RealmFieldType.LIST, "Alarm");
        return builder.build();
    }

    /**
     * Returns the single instance built at class load.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Column indexes of the Realm that owns this object, taken from the thread's object context in
     * realm$injectObjectContext.
     */
    private DeviceColumnInfo columnInfo;
    /**
     * Holds the Realm, row, default-value flag and excluded fields for this object. Every accessor
     * goes through it, so it must be non-null before the first field access.
     */
    private ProxyState<Device> proxyState;
    /**
     * Lazily created RealmList wrapper for the mAlarms link column. Once built, realmGet$mAlarms
     * returns this same instance on each call.
     */
    private RealmList<Alarm> mAlarmsRealmList;

    /**
     * proxyState has no field initializer, so this line needs it to have been set by
     * realm$injectObjectContext before the body runs; otherwise it throws NullPointerException.
     * Marking construction finished switches the setters from the default-value path to the normal
     * write path.
     */
    DeviceRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Wires this proxy to its Realm, row and column info using the object context held in
     * BaseRealm.objectContext for the current thread. The excluded field list and the
     * default-value flag are copied as well, because the setters consult them while construction
     * is still under way.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call is a no-op, so the state captured by the first call is never replaced.
        if (proxyState != null) {
            return;
        }

        // The context is thread-local, so this must run on the thread that prepared it,
        // immediately around creation of the proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (DeviceColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<Device>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter first calls checkIfValid on the owning Realm, then reads the column through the
     * row. The cast to long is a no-op here.
     */
    @SuppressWarnings("cast")
    public long realmGet$mId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mIdIndex);
    }

    /**
     * While the proxy is under construction, the write is either dropped, when default values are
     * not accepted, or stored through the table with the trailing flag true. After construction it
     * is a plain row write guarded by checkIfValid. The other scalar setters follow this same
     * two-phase shape.
     */
    public void realmSet$mId(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The table-level write with the last argument true is used only in the construction
            // phase. After construction, row.setLong without that flag is used instead.
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mIdIndex, row.getIndex(), value, true);
            return;
        }
        // The validity check is done only after construction. During construction the Realm is
        // already in use by the creating call.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mIdIndex, value);
    }

    /**
     * Same read pattern as realmGet$mId, for the user id column.
     */
    @SuppressWarnings("cast")
    public long realmGet$mUserId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mUserIdIndex);
    }

    /**
     * Same two-phase write as realmSet$mId, applied to the user id column.
     */
    public void realmSet$mUserId(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mUserIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mUserIdIndex, value);
    }

    /**
     * Reads the serial number string from its column through the row after the validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$mSerialNo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mSerialNoIndex);
    }

    /**
     * Nullable string setter. A null value becomes setNull instead of setString in both the
     * construction phase and the normal phase, so the column can return to null after holding
     * text.
     */
    public void realmSet$mSerialNo(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null is written explicitly as a null cell, never as an empty string.
            if (value == null) {
                row.getTable().setNull(columnInfo.mSerialNoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mSerialNoIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mSerialNoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mSerialNoIndex, value);
        }
    }

    /**
     * String read for the version number column, same shape as realmGet$mSerialNo.
     */
    @SuppressWarnings("cast")
    public String realmGet$mVersionNo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mVersionNoIndex);
    }

    /**
     * Nullable string write for the version number, same null handling as realmSet$mSerialNo.
     */
    public void realmSet$mVersionNo(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mVersionNoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mVersionNoIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mVersionNoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mVersionNoIndex, value);
        }
    }

    /**
     * String read for the chip id column.
     */
    @SuppressWarnings("cast")
    public String realmGet$mChipId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mChipIdIndex);
    }

    /**
     * Nullable string write for the chip id. Null goes to setNull, text goes to setString.
     */
    public void realmSet$mChipId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mChipIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mChipIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mChipIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mChipIdIndex, value);
        }
    }

    /**
     * String read for the UUID column. The value is returned as stored; nothing here parses or
     * validates its format.
     */
    @SuppressWarnings("cast")
    public String realmGet$mUUID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mUUIDIndex);
    }

    /**
     * Nullable string write for the UUID, same two-phase pattern as the other string setters.
     */
    public void realmSet$mUUID(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mUUIDIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mUUIDIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mUUIDIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mUUIDIndex, value);
        }
    }

    /**
     * Reads the FLOAT column as a float. The cast changes nothing, since getFloat already returns
     * that type.
     */
    @SuppressWarnings("cast")
    public float realmGet$mBattery() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.mBatteryIndex);
    }

    /**
     * Float write. The column is required, so there is no null branch; JSON null for this field is
     * rejected before it gets here.
     */
    public void realmSet$mBattery(float value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.mBatteryIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.mBatteryIndex, value);
    }

    /**
     * String read for the model id column.
     */
    @SuppressWarnings("cast")
    public String realmGet$mModelId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mModelIdIndex);
    }

    /**
     * Nullable string write for the model id.
     */
    public void realmSet$mModelId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mModelIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mModelIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mModelIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mModelIdIndex, value);
        }
    }

    /**
     * String read for the model number column.
     */
    @SuppressWarnings("cast")
    public String realmGet$mModelNo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mModelNoIndex);
    }

    /**
     * Nullable string write for the model number.
     */
    public void realmSet$mModelNo(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mModelNoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mModelNoIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mModelNoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mModelNoIndex, value);
        }
    }

    /**
     * The isNull check comes first, so an empty date cell reads as null and getDate is called only
     * for a stored value.
     */
    @SuppressWarnings("cast")
    public java.util.Date realmGet$mLastSync() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.mLastSyncIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.mLastSyncIndex);
    }

    /**
     * Date setter with the same null handling as the string setters: null becomes setNull, and
     * anything else goes through setDate.
     */
    public void realmSet$mLastSync(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mLastSyncIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.mLastSyncIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mLastSyncIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.mLastSyncIndex, value);
        }
    }

    /**
     * The column is stored as a 64-bit integer and narrowed to short on read. Values written
     * through the short setter round-trip unchanged, because a short widens to long without loss,
     * for example 300 stored as 300 and read back as 300.
     */
    @SuppressWarnings("cast")
    public short realmGet$mCallNotificationCheck() {
        proxyState.getRealm$realm().checkIfValid();
        return (short) proxyState.getRow$realm().getLong(columnInfo.mCallNotificationCheckIndex);
    }

    /**
     * The short argument widens to long for setLong, so the full short range of -32768 to 32767 is
     * kept as is.
     */
    public void realmSet$mCallNotificationCheck(short value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mCallNotificationCheckIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mCallNotificationCheckIndex, value);
    }

    /**
     * Same narrowing read as realmGet$mCallNotificationCheck, for the message column.
     */
    @SuppressWarnings("cast")
    public short realmGet$mMessageNotificationCheck() {
        proxyState.getRealm$realm().checkIfValid();
        return (short) proxyState.getRow$realm().getLong(columnInfo.mMessageNotificationCheckIndex);
    }

    /**
     * Same widening write as realmSet$mCallNotificationCheck, for the message column.
     */
    public void realmSet$mMessageNotificationCheck(short value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mMessageNotificationCheckIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mMessageNotificationCheckIndex, value);
    }

    /**
     * Narrowing read of the alarm notification column from long to short.
     */
    @SuppressWarnings("cast")
    public short realmGet$mAlarmNotificationCheck() {
        proxyState.getRealm$realm().checkIfValid();
        return (short) proxyState.getRow$realm().getLong(columnInfo.mAlarmNotificationCheckIndex);
    }

    /**
     * Widening write of the alarm notification value into its INTEGER column.
     */
    public void realmSet$mAlarmNotificationCheck(short value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mAlarmNotificationCheckIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mAlarmNotificationCheckIndex, value);
    }

    /**
     * Narrowing read of the activity goals column from long to short.
     */
    @SuppressWarnings("cast")
    public short realmGet$mActivityGoalsNotificationCheck() {
        proxyState.getRealm$realm().checkIfValid();
        return (short) proxyState.getRow$realm().getLong(columnInfo.mActivityGoalsNotificationCheckIndex);
    }

    /**
     * Widening write of the activity goals value into its INTEGER column.
     */
    public void realmSet$mActivityGoalsNotificationCheck(short value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mActivityGoalsNotificationCheckIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mActivityGoalsNotificationCheckIndex, value);
    }

    /**
     * Reads the required boolean column after the validity check.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$mIsBricked() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mIsBrickedIndex);
    }

    /**
     * Boolean write, using the same construction-phase and normal-phase split as the other
     * required setters.
     */
    public void realmSet$mIsBricked(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.mIsBrickedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mIsBrickedIndex, value);
    }

    /**
     * Returns a live view of the link list, not a snapshot. The RealmList wraps the row's OsList,
     * so later changes to the row's links show through the same instance that was returned
     * earlier.
     */
    @SuppressWarnings("cast")
    public RealmList<Alarm> realmGet$mAlarms() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mAlarmsRealmList != null) {
            return mAlarmsRealmList;
        } else {
            // getModelList hands back the native list of Alarm row links for this row's mAlarms
            // column, which the RealmList then wraps with the Alarm class and this Realm.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mAlarmsIndex);
            mAlarmsRealmList = new RealmList<Alarm>(Alarm.class, osList, proxyState.getRealm$realm());
            return mAlarmsRealmList;
        }
    }

    /**
     * Replaces the linked Alarms with the contents of value. During construction, the
     * default-value and excluded-field rules may drop the call, and unmanaged Alarms are first
     * copied into the Realm. Both phases then reach the same reconciling write below; unlike the
     * scalar setters, the construction phase does not return early.
     */
    public void realmSet$mAlarms(RealmList<Alarm> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Creating from JSON puts mAlarms in the excluded list when the JSON carries that key.
            // That way the default list is not written here, and the JSON loop fills it instead.
            if (proxyState.getExcludeFields$realm().contains("mAlarms")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                // The cast to Realm is needed because copyToRealm is called on Realm, while
                // proxyState stores the wider BaseRealm.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Alarm> original = value;
                value = new RealmList<Alarm>();
                for (Alarm item : original) {
                    // Null entries and Alarms that are already managed are kept as they are. Only
                    // unmanaged ones are copied, so the rebuilt list has the same length and order
                    // as the original.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // copyToRealm returns the managed counterpart, which takes the unmanaged
                        // item's place in the rebuilt list.
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Reached after construction, and also during construction when the value was accepted.
        // From here on, value is expected to hold managed Alarms, since each element is cast to
        // RealmObjectProxy.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mAlarmsIndex);
        // For lists of equal lengths, set each element directly instead of clearing the list.
        if (value != null && value.size() == osList.size()) {
            // With equal sizes, each slot is overwritten in place with setRow. For example, two
            // links replaced by two other Alarms become two setRow calls and no removals.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Alarm linkedObject = value.get(i);
                // checkValidObject is called on each element before its row index is read and
                // linked.
                proxyState.checkValidObject(linkedObject);
                // Only the Alarm's row index is stored in the list, so the link points at that row
                // of the Alarm table.
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Sizes differ, or value is null: every link is removed first, then the new ones are
            // appended in order.
            osList.removeAll();
            // Passing null leaves the link list empty, not null; a later realmGet$mAlarms returns
            // an empty list.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Alarm linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Builds the column index map for Device from the given schema, resolving all sixteen names.
     */
    public static DeviceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DeviceColumnInfo(schemaInfo);
    }

    /**
     * Table-level class name, the same string used in the schema builder and in DeviceColumnInfo's
     * lookup.
     */
    public static String getSimpleClassName() {
        return "Device";
    }

    /**
     * Property names of Device in schema order, exposed as an unmodifiable list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Sixteen entries, one per persisted property, matching the schema and column info order.
        List<String> field_names = new ArrayList<String>(16);
        field_names.add("mId");
        field_names.add("mUserId");
        field_names.add("mSerialNo");
        field_names.add("mVersionNo");
        field_names.add("mChipId");
        field_names.add("mUUID");
        field_names.add("mBattery");
        field_names.add("mModelId");
        field_names.add("mModelNo");
        field_names.add("mLastSync");
        field_names.add("mCallNotificationCheck");
        field_names.add("mMessageNotificationCheck");
        field_names.add("mAlarmNotificationCheck");
        field_names.add("mActivityGoalsNotificationCheck");
        field_names.add("mIsBricked");
        field_names.add("mAlarms");
        // Wrapping in unmodifiableList means a caller of getFieldNames that tries to add or remove
        // entries gets UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(field_names);
    }


    /**
     * Returns the shared unmodifiable list; every call returns the same instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed Device inside the given Realm and applies each key present in json through
     * the proxy setters. Keys that are missing leave whatever value object creation put there.
     * Null for a required field throws IllegalArgumentException part way through, after the row
     * was already created. update is used only when nested Alarm objects are created.
     */
    @SuppressWarnings("cast")
    public static Device createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // mAlarms is excluded from default initialization whenever json carries that key, so
        // realmSet$mAlarms ignores the default list during creation. For example, json with
        // "mAlarms":[] gets an empty list from the loop below, not the model's default contents.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("mAlarms")) {
            excludeFields.add("mAlarms");
        }
        // The true argument lets construction-time setters store default values, except for the
        // excluded fields.
        Device obj = realm.createObjectInternal(Device.class, true, excludeFields);

        final DeviceRealmProxyInterface objProxy = (DeviceRealmProxyInterface) obj;
        // Each field is touched only when its key exists, so partial JSON leaves the other columns
        // at their creation values.
        if (json.has("mId")) {
            // Explicit JSON null for a required column is rejected before any write to it.
            if (json.isNull("mId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
            } else {
                objProxy.realmSet$mId((long) json.getLong("mId"));
            }
        }
        if (json.has("mUserId")) {
            if (json.isNull("mUserId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mUserId' to null.");
            } else {
                objProxy.realmSet$mUserId((long) json.getLong("mUserId"));
            }
        }
        // For nullable strings, JSON null clears the column and any other value is read with
        // getString.
        if (json.has("mSerialNo")) {
            if (json.isNull("mSerialNo")) {
                objProxy.realmSet$mSerialNo(null);
            } else {
                objProxy.realmSet$mSerialNo((String) json.getString("mSerialNo"));
            }
        }
        if (json.has("mVersionNo")) {
            if (json.isNull("mVersionNo")) {
                objProxy.realmSet$mVersionNo(null);
            } else {
                objProxy.realmSet$mVersionNo((String) json.getString("mVersionNo"));
            }
        }
        if (json.has("mChipId")) {
            if (json.isNull("mChipId")) {
                objProxy.realmSet$mChipId(null);
            } else {
                objProxy.realmSet$mChipId((String) json.getString("mChipId"));
            }
        }
        if (json.has("mUUID")) {
            if (json.isNull("mUUID")) {
                objProxy.realmSet$mUUID(null);
            } else {
                objProxy.realmSet$mUUID((String) json.getString("mUUID"));
            }
        }
        // The number is read as a double and narrowed to float, so it keeps only float precision.
        if (json.has("mBattery")) {
            if (json.isNull("mBattery")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mBattery' to null.");
            } else {
                objProxy.realmSet$mBattery((float) json.getDouble("mBattery"));
            }
        }
        if (json.has("mModelId")) {
            if (json.isNull("mModelId")) {
                objProxy.realmSet$mModelId(null);
            } else {
                objProxy.realmSet$mModelId((String) json.getString("mModelId"));
            }
        }
        if (json.has("mModelNo")) {
            if (json.isNull("mModelNo")) {
                objProxy.realmSet$mModelNo(null);
            } else {
                objProxy.realmSet$mModelNo((String) json.getString("mModelNo"));
            }
        }
        // mLastSync accepts null, a date string or a number. A number is taken as milliseconds for
        // new Date.
        if (json.has("mLastSync")) {
            if (json.isNull("mLastSync")) {
                objProxy.realmSet$mLastSync(null);
            } else {
                Object timestamp = json.get("mLastSync");
                // String values are parsed by JsonUtils.stringToDate. Anything else falls to
                // getLong as epoch milliseconds.
                if (timestamp instanceof String) {
                    objProxy.realmSet$mLastSync(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$mLastSync(new Date(json.getLong("mLastSync")));
                }
            }
        }
        // getInt then a cast to short. Any int outside the short range keeps only its low 16 bits.
        if (json.has("mCallNotificationCheck")) {
            if (json.isNull("mCallNotificationCheck")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mCallNotificationCheck' to null.");
            } else {
                objProxy.realmSet$mCallNotificationCheck((short) json.getInt("mCallNotificationCheck"));
            }
        }
        if (json.has("mMessageNotificationCheck")) {
            if (json.isNull("mMessageNotificationCheck")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mMessageNotificationCheck' to null.");
            } else {
                objProxy.realmSet$mMessageNotificationCheck((short) json.getInt("mMessageNotificationCheck"));
            }
        }
        if (json.has("mAlarmNotificationCheck")) {
            if (json.isNull("mAlarmNotificationCheck")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mAlarmNotificationCheck' to null.");
            } else {
                objProxy.realmSet$mAlarmNotificationCheck((short) json.getInt("mAlarmNotificationCheck"));
            }
        }
        if (json.has("mActivityGoalsNotificationCheck")) {
            if (json.isNull("mActivityGoalsNotificationCheck")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mActivityGoalsNotificationCheck' to null.");
            } else {
                objProxy.realmSet$mActivityGoalsNotificationCheck((short) json.getInt("mActivityGoalsNotificationCheck"));
            }
        }
        if (json.has("mIsBricked")) {
            if (json.isNull("mIsBricked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mIsBricked' to null.");
            } else {
                objProxy.realmSet$mIsBricked((boolean) json.getBoolean("mIsBricked"));
            }
        }
        // JSON null for mAlarms empties the link list through the setter. An array replaces the
        // contents, after clearing them, with one Alarm per element.
        if (json.has("mAlarms")) {
            if (json.isNull("mAlarms")) {
                objProxy.realmSet$mAlarms(null);
            } else {
                // Clearing first makes the array the whole new contents, not an append to whatever
                // creation left behind.
                objProxy.realmGet$mAlarms().clear();
                JSONArray array = json.getJSONArray("mAlarms");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Each array element becomes a managed Alarm, created or updated by
                    // AlarmRealmProxy with the same update flag, and is then appended in array
                    // order.
                    Alarm alarmObj = AlarmRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$mAlarms().add(alarmObj);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged Device, then copies it into the
     * Realm as the last step. Keys are matched exactly, one at a time, in stream order, and
     * unknown keys are skipped. A null for a required field throws IllegalArgumentException, and
     * nothing has been written to the Realm by then.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static Device createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Unmanaged instance: the setters below only fill Java fields, and the Realm is touched
        // only by copyToRealm at the end.
        Device obj = new Device();
        final DeviceRealmProxyInterface objProxy = (DeviceRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            // When a key occurs twice, the later value wins, because each occurrence is simply
            // applied again.
            String name = reader.nextName();
            if (name.equals("mId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, which leaves the reader
                    // positioned after the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
                } else {
                    objProxy.realmSet$mId((long) reader.nextLong());
                }
            } else if (name.equals("mUserId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mUserId' to null.");
                } else {
                    objProxy.realmSet$mUserId((long) reader.nextLong());
                }
            } else if (name.equals("mSerialNo")) {
                // A nullable string is read with nextString when present. A null token is skipped
                // and stored as null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mSerialNo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mSerialNo(null);
                }
            } else if (name.equals("mVersionNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mVersionNo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mVersionNo(null);
                }
            } else if (name.equals("mChipId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mChipId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mChipId(null);
                }
            } else if (name.equals("mUUID")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mUUID((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mUUID(null);
                }
            } else if (name.equals("mBattery")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mBattery' to null.");
                } else {
                    // The numeric token is read as a double and then narrowed to float.
                    objProxy.realmSet$mBattery((float) reader.nextDouble());
                }
            } else if (name.equals("mModelId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mModelId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mModelId(null);
                }
            } else if (name.equals("mModelNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mModelNo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mModelNo(null);
                }
            } else if (name.equals("mLastSync")) {
                // Three date forms: null clears the field, a number is taken as epoch
                // milliseconds, and anything else is parsed as a date string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mLastSync(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only values of zero and above are applied. For example, 0 sets the epoch
                    // date, while -1 or -5 are read and dropped, leaving the field as it was.
                    if (timestamp > -1) {
                        objProxy.realmSet$mLastSync(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$mLastSync(JsonUtils.stringToDate((String) reader.nextString()));
                }
            } else if (name.equals("mCallNotificationCheck")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mCallNotificationCheck' to null.");
                } else {
                    // nextInt is narrowed to short, keeping the low 16 bits. For example, 70000
                    // becomes 4464 (70000 - 65536).
                    objProxy.realmSet$mCallNotificationCheck((short) reader.nextInt());
                }
            } else if (name.equals("mMessageNotificationCheck")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mMessageNotificationCheck' to null.");
                } else {
                    objProxy.realmSet$mMessageNotificationCheck((short) reader.nextInt());
                }
            } else if (name.equals("mAlarmNotificationCheck")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mAlarmNotificationCheck' to null.");
                } else {
                    objProxy.realmSet$mAlarmNotificationCheck((short) reader.nextInt());
                }
            } else if (name.equals("mActivityGoalsNotificationCheck")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mActivityGoalsNotificationCheck' to null.");
                } else {
                    objProxy.realmSet$mActivityGoalsNotificationCheck((short) reader.nextInt());
                }
            } else if (name.equals("mIsBricked")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mIsBricked' to null.");
                } else {
                    objProxy.realmSet$mIsBricked((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mAlarms")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mAlarms(null);
                } else {
                    // A new empty RealmList is installed before the array is read, so the add
                    // calls below have a list to fill.
                    objProxy.realmSet$mAlarms(new RealmList<Alarm>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each array element is handed to AlarmRealmProxy, which reads one nested
                        // object from the same reader and so advances it past that element.
                        Alarm item = AlarmRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mAlarms().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped whole, nested objects and arrays included, so extra
                // JSON properties are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The unmanaged Device and its Alarm list are copied into the Realm, and the managed copy
        // is returned.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed Device for object in this Realm. An object already managed by a Realm with
     * the same path comes back unchanged. One managed by a Realm on another thread throws
     * IllegalArgumentException. Anything else is served from cache when this call chain already
     * copied it, or copied anew.
     */
    public static Device copyOrUpdate(Realm realm, Device object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy)object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared before paths, so an object from another thread is
                // rejected even when it belongs to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object managed in a Realm at the same path needs no copy and is returned as
                // the same instance.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies across one copy operation, so a
        // Device reached twice maps to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Device) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new Device row and fills it from newObject's getters, rejecting default values so
     * only the source data is written. The Alarm links are rebuilt by reusing cached copies or by
     * copying each Alarm through AlarmRealmProxy.copyOrUpdate.
     */
    public static Device copy(Realm realm, Device newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Device) cachedRealmObject;
        } else {
            // default values are rejected
            Device realmObject = realm.createObjectInternal(Device.class, false, Collections.<String>emptyList());
            // The new row is cached before any fields or links are copied. An Alarm graph that
            // leads back to this Device then finds the copy in the cache and does not start a
            // second one.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            final DeviceRealmProxyInterface realmObjectSource = (DeviceRealmProxyInterface) newObject;
            final DeviceRealmProxyInterface realmObjectCopy = (DeviceRealmProxyInterface) realmObject;
            // The scalar fields are copied one by one through the proxy interface, so an unmanaged
            // source is read from Java fields and a managed source from its row.
            realmObjectCopy.realmSet$mId(realmObjectSource.realmGet$mId());
            realmObjectCopy.realmSet$mUserId(realmObjectSource.realmGet$mUserId());
            realmObjectCopy.realmSet$mSerialNo(realmObjectSource.realmGet$mSerialNo());
            realmObjectCopy.realmSet$mVersionNo(realmObjectSource.realmGet$mVersionNo());
            realmObjectCopy.realmSet$mChipId(realmObjectSource.realmGet$mChipId());
            realmObjectCopy.realmSet$mUUID(realmObjectSource.realmGet$mUUID());
            realmObjectCopy.realmSet$mBattery(realmObjectSource.realmGet$mBattery());
            realmObjectCopy.realmSet$mModelId(realmObjectSource.realmGet$mModelId());
            realmObjectCopy.realmSet$mModelNo(realmObjectSource.realmGet$mModelNo());
            realmObjectCopy.realmSet$mLastSync(realmObjectSource.realmGet$mLastSync());
            realmObjectCopy.realmSet$mCallNotificationCheck(realmObjectSource.realmGet$mCallNotificationCheck());
            realmObjectCopy.realmSet$mMessageNotificationCheck(realmObjectSource.realmGet$mMessageNotificationCheck());
            realmObjectCopy.realmSet$mAlarmNotificationCheck(realmObjectSource.realmGet$mAlarmNotificationCheck());
            realmObjectCopy.realmSet$mActivityGoalsNotificationCheck(realmObjectSource.realmGet$mActivityGoalsNotificationCheck());
            realmObjectCopy.realmSet$mIsBricked(realmObjectSource.realmGet$mIsBricked());

            // When the source list is null the copy's link list is left as creation made it.
            // Otherwise it is cleared and refilled in source order.
            RealmList<Alarm> mAlarmsList = realmObjectSource.realmGet$mAlarms();
            if (mAlarmsList != null) {
                RealmList<Alarm> mAlarmsRealmList = realmObjectCopy.realmGet$mAlarms();
                mAlarmsRealmList.clear();
                for (int i = 0; i < mAlarmsList.size(); i++) {
                    Alarm item = mAlarmsList.get(i);
                    // An Alarm already copied in this operation is reused, so two Devices sharing
                    // an Alarm still point at one row.
                    Alarm cacheitem = (Alarm) cache.get(item);
                    if (cacheitem != null) {
                        mAlarmsRealmList.add(cacheitem);
                    } else {
                        // Otherwise the Alarm is copied or returned as is, following the same
                        // rules as copyOrUpdate above, with the shared cache.
                        mAlarmsRealmList.add(AlarmRealmProxy.copyOrUpdate(realm, item, update, cache));
                    }
                }
            }
            return realmObject;
        }
    }

    /**
     * Writes object as a new Device row through the native table setters and returns the row
     * index. An object that is already managed in this Realm's file returns its own row index and
     * nothing is written. Null strings and dates are not written at all, so those cells keep what
     * createRow gave them.
     */
    public static long insert(Realm realm, Device object, Map<RealmModel,Long> cache) {
        // Managed in a Realm with the same path: the existing row already holds the data, so its
        // index is returned directly.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Device.class);
        long tableNativePtr = table.getNativePtr();
        DeviceColumnInfo columnInfo = (DeviceColumnInfo) realm.getSchema().getColumnInfo(Device.class);
        // A fresh row is created unconditionally; nothing is searched for or updated.
        long rowIndex = OsObject.createRow(table);
        // The row is cached before links are followed, so an Alarm graph leading back to this
        // object reuses the row.
        cache.put(object, rowIndex);
        long colmId = columnInfo.mIdIndex;
        DeviceRealmProxyInterface proxyObject = (DeviceRealmProxyInterface) object;
        // The trailing false marks each value as explicit, not a default.
        Table.nativeSetLong(tableNativePtr, colmId, rowIndex, proxyObject.realmGet$mId(), false);
        long colmUserId = columnInfo.mUserIdIndex;
        Table.nativeSetLong(tableNativePtr, colmUserId, rowIndex, proxyObject.realmGet$mUserId(), false);
        String realmGet$mSerialNo = proxyObject.realmGet$mSerialNo();
        // Null strings are skipped, not written as null.
        if (realmGet$mSerialNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mSerialNoIndex, rowIndex, realmGet$mSerialNo, false);
        }
        String realmGet$mVersionNo = proxyObject.realmGet$mVersionNo();
        if (realmGet$mVersionNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mVersionNoIndex, rowIndex, realmGet$mVersionNo, false);
        }
        String realmGet$mChipId = proxyObject.realmGet$mChipId();
        if (realmGet$mChipId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mChipIdIndex, rowIndex, realmGet$mChipId, false);
        }
        String realmGet$mUUID = proxyObject.realmGet$mUUID();
        if (realmGet$mUUID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mUUIDIndex, rowIndex, realmGet$mUUID, false);
        }
        long colmBattery = columnInfo.mBatteryIndex;
        Table.nativeSetFloat(tableNativePtr, colmBattery, rowIndex, proxyObject.realmGet$mBattery(), false);
        String realmGet$mModelId = proxyObject.realmGet$mModelId();
        if (realmGet$mModelId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mModelIdIndex, rowIndex, realmGet$mModelId, false);
        }
        String realmGet$mModelNo = proxyObject.realmGet$mModelNo();
        if (realmGet$mModelNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mModelNoIndex, rowIndex, realmGet$mModelNo, false);
        }
        java.util.Date realmGet$mLastSync = proxyObject.realmGet$mLastSync();
        if (realmGet$mLastSync != null) {
            // The date is stored as its epoch milliseconds from getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mLastSyncIndex, rowIndex, realmGet$mLastSync.getTime(), false);
        }
        long colmCallNotificationCheck = columnInfo.mCallNotificationCheckIndex;
        Table.nativeSetLong(tableNativePtr, colmCallNotificationCheck, rowIndex, proxyObject.realmGet$mCallNotificationCheck(), false);
        long colmMessageNotificationCheck = columnInfo.mMessageNotificationCheckIndex;
        Table.nativeSetLong(tableNativePtr, colmMessageNotificationCheck, rowIndex, proxyObject.realmGet$mMessageNotificationCheck(), false);
        long colmAlarmNotificationCheck = columnInfo.mAlarmNotificationCheckIndex;
        Table.nativeSetLong(tableNativePtr, colmAlarmNotificationCheck, rowIndex, proxyObject.realmGet$mAlarmNotificationCheck(), false);
        long colmActivityGoalsNotificationCheck = columnInfo.mActivityGoalsNotificationCheckIndex;
        Table.nativeSetLong(tableNativePtr, colmActivityGoalsNotificationCheck, rowIndex, proxyObject.realmGet$mActivityGoalsNotificationCheck(), false);
        long colmIsBricked = columnInfo.mIsBrickedIndex;
        Table.nativeSetBoolean(tableNativePtr, colmIsBricked, rowIndex, proxyObject.realmGet$mIsBricked(), false);

        // Links are appended in list order. Each Alarm is inserted first unless the cache already
        // maps it to a row.
        RealmList<Alarm> mAlarmsList = proxyObject.realmGet$mAlarms();
        if (mAlarmsList != null) {
            // The OsList is bound to the new row's mAlarms column, through an unchecked row lookup
            // by index.
            OsList mAlarmsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mAlarmsIndex);
            for (Alarm mAlarmsItem : mAlarmsList) {
                // A cached index means the Alarm was already inserted in this batch, so only a
                // link to it is added.
                Long cacheItemIndexmAlarms = cache.get(mAlarmsItem);
                if (cacheItemIndexmAlarms == null) {
                    cacheItemIndexmAlarms = AlarmRealmProxy.insert(realm, mAlarmsItem, cache);
                }
                mAlarmsOsList.addRow(cacheItemIndexmAlarms);
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, native pointer and column info are fetched once, then each
     * object is written as in the single-object version. Objects already in the cache are skipped,
     * and managed objects from this file are recorded with their existing row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Device.class);
        long tableNativePtr = table.getNativePtr();
        DeviceColumnInfo columnInfo = (DeviceColumnInfo) realm.getSchema().getColumnInfo(Device.class);
        while (objects.hasNext()) {
            Device object = (Device) objects.next();
            // Skips repeats and Devices already inserted as part of an earlier object's links
            // within this batch.
            if(cache.containsKey(object)) {
                continue;
            }
            // Managed objects from the same file are recorded in the cache, so later links to them
            // use their row index; no row is written for them.
            if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // Each remaining object gets a fresh row, which is cached immediately so later links
            // in the batch can find it.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            long colmId = columnInfo.mIdIndex;
            DeviceRealmProxyInterface proxyObject = (DeviceRealmProxyInterface) object;
            Table.nativeSetLong(tableNativePtr, colmId, rowIndex, proxyObject.realmGet$mId(), false);
            long colmUserId = columnInfo.mUserIdIndex;
            Table.nativeSetLong(tableNativePtr, colmUserId, rowIndex, proxyObject.realmGet$mUserId(), false);
            String realmGet$mSerialNo = proxyObject.realmGet$mSerialNo();
            if (realmGet$mSerialNo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mSerialNoIndex, rowIndex, realmGet$mSerialNo, false);
            }
            String realmGet$mVersionNo = proxyObject.realmGet$mVersionNo();
            if (realmGet$mVersionNo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mVersionNoIndex, rowIndex, realmGet$mVersionNo, false);
            }
            String realmGet$mChipId = proxyObject.realmGet$mChipId();
            if (realmGet$mChipId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mChipIdIndex, rowIndex, realmGet$mChipId, false);
            }
            String realmGet$mUUID = proxyObject.realmGet$mUUID();
            if (realmGet$mUUID != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mUUIDIndex, rowIndex, realmGet$mUUID, false);
            }
            long colmBattery = columnInfo.mBatteryIndex;
            Table.nativeSetFloat(tableNativePtr, colmBattery, rowIndex, proxyObject.realmGet$mBattery(), false);
            String realmGet$mModelId = proxyObject.realmGet$mModelId();
            if (realmGet$mModelId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mModelIdIndex, rowIndex, realmGet$mModelId, false);
            }
            String realmGet$mModelNo = proxyObject.realmGet$mModelNo();
            if (realmGet$mModelNo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mModelNoIndex, rowIndex, realmGet$mModelNo, false);
            }
            java.util.Date realmGet$mLastSync = proxyObject.realmGet$mLastSync();
            if (realmGet$mLastSync != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.mLastSyncIndex, rowIndex, realmGet$mLastSync.getTime(), false);
            }
            long colmCallNotificationCheck = columnInfo.mCallNotificationCheckIndex;
            Table.nativeSetLong(tableNativePtr, colmCallNotificationCheck, rowIndex, proxyObject.realmGet$mCallNotificationCheck(), false);
            long colmMessageNotificationCheck = columnInfo.mMessageNotificationCheckIndex;
            Table.nativeSetLong(tableNativePtr, colmMessageNotificationCheck, rowIndex, proxyObject.realmGet$mMessageNotificationCheck(), false);
            long colmAlarmNotificationCheck = columnInfo.mAlarmNotificationCheckIndex;
            Table.nativeSetLong(tableNativePtr, colmAlarmNotificationCheck, rowIndex, proxyObject.realmGet$mAlarmNotificationCheck(), false);
            long colmActivityGoalsNotificationCheck = columnInfo.mActivityGoalsNotificationCheckIndex;
            Table.nativeSetLong(tableNativePtr, colmActivityGoalsNotificationCheck, rowIndex, proxyObject.realmGet$mActivityGoalsNotificationCheck(), false);
            long colmIsBricked = columnInfo.mIsBrickedIndex;
            Table.nativeSetBoolean(tableNativePtr, colmIsBricked, rowIndex, proxyObject.realmGet$mIsBricked(), false);

            // Links are built exactly as in the single-object insert, with cached Alarm rows
            // reused.
            RealmList<Alarm> mAlarmsList = proxyObject.realmGet$mAlarms();
            if (mAlarmsList != null) {
                OsList mAlarmsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mAlarmsIndex);
                for (Alarm mAlarmsItem : mAlarmsList) {
                    Long cacheItemIndexmAlarms = cache.get(mAlarmsItem);
                    if (cacheItemIndexmAlarms == null) {
                        cacheItemIndexmAlarms = AlarmRealmProxy.insert(realm, mAlarmsItem, cache);
                    }
                    mAlarmsOsList.addRow(cacheItemIndexmAlarms);
                }
            }

        }
    }

    /**
     * Like insert, but null strings and dates are written as explicit nulls, and the link list is
     * reconciled instead of only appended to. Alarms go through AlarmRealmProxy.insertOrUpdate.
     * The row itself still comes from createRow, so a Device not already managed in this file
     * always gets a new row.
     */
    public static long insertOrUpdate(Realm realm, Device object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Device.class);
        long tableNativePtr = table.getNativePtr();
        DeviceColumnInfo columnInfo = (DeviceColumnInfo) realm.getSchema().getColumnInfo(Device.class);
        // As in insert, the row is new and cached before any link is followed.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        long colmId = columnInfo.mIdIndex;
        DeviceRealmProxyInterface proxyObject = (DeviceRealmProxyInterface) object;
        Table.nativeSetLong(tableNativePtr, colmId, rowIndex, proxyObject.realmGet$mId(), false);
        long colmUserId = columnInfo.mUserIdIndex;
        Table.nativeSetLong(tableNativePtr, colmUserId, rowIndex, proxyObject.realmGet$mUserId(), false);
        String realmGet$mSerialNo = proxyObject.realmGet$mSerialNo();
        if (realmGet$mSerialNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mSerialNoIndex, rowIndex, realmGet$mSerialNo, false);
        } else {
            // Unlike insert, a null value is written explicitly with nativeSetNull, so the cell is
            // null regardless of what it held before.
            Table.nativeSetNull(tableNativePtr, columnInfo.mSerialNoIndex, rowIndex, false);
        }
        String realmGet$mVersionNo = proxyObject.realmGet$mVersionNo();
        if (realmGet$mVersionNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mVersionNoIndex, rowIndex, realmGet$mVersionNo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mVersionNoIndex, rowIndex, false);
        }
        String realmGet$mChipId = proxyObject.realmGet$mChipId();
        if (realmGet$mChipId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mChipIdIndex, rowIndex, realmGet$mChipId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mChipIdIndex, rowIndex, false);
        }
        String realmGet$mUUID = proxyObject.realmGet$mUUID();
        if (realmGet$mUUID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mUUIDIndex, rowIndex, realmGet$mUUID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mUUIDIndex, rowIndex, false);
        }
        long colmBattery = columnInfo.mBatteryIndex;
        Table.nativeSetFloat(tableNativePtr, colmBattery, rowIndex, proxyObject.realmGet$mBattery(), false);
        String realmGet$mModelId = proxyObject.realmGet$mModelId();
        if (realmGet$mModelId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mModelIdIndex, rowIndex, realmGet$mModelId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mModelIdIndex, rowIndex, false);
        }
        String realmGet$mModelNo = proxyObject.realmGet$mModelNo();
        if (realmGet$mModelNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mModelNoIndex, rowIndex, realmGet$mModelNo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mModelNoIndex, rowIndex, false);
        }
        java.util.Date realmGet$mLastSync = proxyObject.realmGet$mLastSync();
        if (realmGet$mLastSync != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mLastSyncIndex, rowIndex, realmGet$mLastSync.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mLastSyncIndex, rowIndex, false);
        }
        long colmCallNotificationCheck = columnInfo.mCallNotificationCheckIndex;
        Table.nativeSetLong(tableNativePtr, colmCallNotificationCheck, rowIndex, proxyObject.realmGet$mCallNotificationCheck(), false);
        long colmMessageNotificationCheck = columnInfo.mMessageNotificationCheckIndex;
        Table.nativeSetLong(tableNativePtr, colmMessageNotificationCheck, rowIndex, proxyObject.realmGet$mMessageNotificationCheck(), false);
        long colmAlarmNotificationCheck = columnInfo.mAlarmNotificationCheckIndex;
        Table.nativeSetLong(tableNativePtr, colmAlarmNotificationCheck, rowIndex, proxyObject.realmGet$mAlarmNotificationCheck(), false);
        long colmActivityGoalsNotificationCheck = columnInfo.mActivityGoalsNotificationCheckIndex;
        Table.nativeSetLong(tableNativePtr, colmActivityGoalsNotificationCheck, rowIndex, proxyObject.realmGet$mActivityGoalsNotificationCheck(), false);
        long colmIsBricked = columnInfo.mIsBrickedIndex;
        Table.nativeSetBoolean(tableNativePtr, colmIsBricked, rowIndex, proxyObject.realmGet$mIsBricked(), false);

        // The OsList is opened on the row before the source list is read, so its current size can
        // be compared with the source.
        OsList mAlarmsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mAlarmsIndex);
        RealmList<Alarm> mAlarmsList = proxyObject.realmGet$mAlarms();
        // Equal sizes mean links are overwritten slot by slot with setRow. Otherwise all links are
        // removed and then appended, and a null source leaves the list empty.
        if (mAlarmsList != null && mAlarmsList.size() == mAlarmsOsList.size()) {
            // For lists of equal lengths, set each element directly instead of clearing the list.
            int objects = mAlarmsList.size();
            for (int i = 0; i < objects; i++) {
                Alarm mAlarmsItem = mAlarmsList.get(i);
                Long cacheItemIndexmAlarms = cache.get(mAlarmsItem);
                if (cacheItemIndexmAlarms == null) {
                    cacheItemIndexmAlarms = AlarmRealmProxy.insertOrUpdate(realm, mAlarmsItem, cache);
                }
                mAlarmsOsList.setRow(i, cacheItemIndexmAlarms);
            }
        } else {
            // A null source list still clears the links here; it does not leave them untouched.
            mAlarmsOsList.removeAll();
            if (mAlarmsList != null) {
                for (Alarm mAlarmsItem : mAlarmsList) {
                    Long cacheItemIndexmAlarms = cache.get(mAlarmsItem);
                    if (cacheItemIndexmAlarms == null) {
                        cacheItemIndexmAlarms = AlarmRealmProxy.insertOrUpdate(realm, mAlarmsItem, cache);
                    }
                    mAlarmsOsList.addRow(cacheItemIndexmAlarms);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. It uses the same skip rules as the batch insert, then writes
     * each object with explicit nulls and reconciled Alarm links.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Device.class);
        long tableNativePtr = table.getNativePtr();
        DeviceColumnInfo columnInfo = (DeviceColumnInfo) realm.getSchema().getColumnInfo(Device.class);
        while (objects.hasNext()) {
            Device object = (Device) objects.next();
            // Objects already handled in this batch are skipped, so each maps to exactly one row
            // index.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            long colmId = columnInfo.mIdIndex;
            DeviceRealmProxyInterface proxyObject = (DeviceRealmProxyInterface) object;
            Table.nativeSetLong(tableNativePtr, colmId, rowIndex, proxyObject.realmGet$mId(), false);
            long colmUserId = columnInfo.mUserIdIndex;
            Table.nativeSetLong(tableNativePtr, colmUserId, rowIndex, proxyObject.realmGet$mUserId(), false);
            String realmGet$mSerialNo = proxyObject.realmGet$mSerialNo();
            if (realmGet$mSerialNo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mSerialNoIndex, rowIndex, realmGet$mSerialNo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mSerialNoIndex, rowIndex, false);
            }
            String realmGet$mVersionNo = proxyObject.realmGet$mVersionNo();
            if (realmGet$mVersionNo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mVersionNoIndex, rowIndex, realmGet$mVersionNo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mVersionNoIndex, rowIndex, false);
            }
            String realmGet$mChipId = proxyObject.realmGet$mChipId();
            if (realmGet$mChipId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mChipIdIndex, rowIndex, realmGet$mChipId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mChipIdIndex, rowIndex, false);
            }
            String realmGet$mUUID = proxyObject.realmGet$mUUID();
            if (realmGet$mUUID != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mUUIDIndex, rowIndex, realmGet$mUUID, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mUUIDIndex, rowIndex, false);
            }
            long colmBattery = columnInfo.mBatteryIndex;
            Table.nativeSetFloat(tableNativePtr, colmBattery, rowIndex, proxyObject.realmGet$mBattery(), false);
            String realmGet$mModelId = proxyObject.realmGet$mModelId();
            if (realmGet$mModelId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mModelIdIndex, rowIndex, realmGet$mModelId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mModelIdIndex, rowIndex, false);
            }
            String realmGet$mModelNo = proxyObject.realmGet$mModelNo();
            if (realmGet$mModelNo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mModelNoIndex, rowIndex, realmGet$mModelNo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mModelNoIndex, rowIndex, false);
            }
            java.util.Date realmGet$mLastSync = proxyObject.realmGet$mLastSync();
            if (realmGet$mLastSync != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.mLastSyncIndex, rowIndex, realmGet$mLastSync.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mLastSyncIndex, rowIndex, false);
            }
            long colmCallNotificationCheck = columnInfo.mCallNotificationCheckIndex;
            Table.nativeSetLong(tableNativePtr, colmCallNotificationCheck, rowIndex, proxyObject.realmGet$mCallNotificationCheck(), false);
            long colmMessageNotificationCheck = columnInfo.mMessageNotificationCheckIndex;
            Table.nativeSetLong(tableNativePtr, colmMessageNotificationCheck, rowIndex, proxyObject.realmGet$mMessageNotificationCheck(), false);
            long colmAlarmNotificationCheck = columnInfo.mAlarmNotificationCheckIndex;
            Table.nativeSetLong(tableNativePtr, colmAlarmNotificationCheck, rowIndex, proxyObject.realmGet$mAlarmNotificationCheck(), false);
            long colmActivityGoalsNotificationCheck = columnInfo.mActivityGoalsNotificationCheckIndex;
            Table.nativeSetLong(tableNativePtr, colmActivityGoalsNotificationCheck, rowIndex, proxyObject.realmGet$mActivityGoalsNotificationCheck(), false);
            long colmIsBricked = columnInfo.mIsBrickedIndex;
            Table.nativeSetBoolean(tableNativePtr, colmIsBricked, rowIndex, proxyObject.realmGet$mIsBricked(), false);

            // The link list is reconciled the same way as in the single-object insertOrUpdate.
            OsList mAlarmsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mAlarmsIndex);
            RealmList<Alarm> mAlarmsList = proxyObject.realmGet$mAlarms();
            if (mAlarmsList != null && mAlarmsList.size() == mAlarmsOsList.size()) {
                // For lists of equal lengths, set each element directly instead of clearing the list.
                int objectsinRealmList = mAlarmsList.size();
                for (int i = 0; i < objectsinRealmList; i++) {
                    Alarm mAlarmsItem = mAlarmsList.get(i);
                    Long cacheItemIndexmAlarms = cache.get(mAlarmsItem);
                    if (cacheItemIndexmAlarms == null) {
                        cacheItemIndexmAlarms = AlarmRealmProxy.insertOrUpdate(realm, mAlarmsItem, cache);
                    }
                    mAlarmsOsList.setRow(i, cacheItemIndexmAlarms);
                }
            } else {
                mAlarmsOsList.removeAll();
                if (mAlarmsList != null) {
                    for (Alarm mAlarmsItem : mAlarmsList) {
                        Long cacheItemIndexmAlarms = cache.get(mAlarmsItem);
                        if (cacheItemIndexmAlarms == null) {
                            cacheItemIndexmAlarms = AlarmRealmProxy.insertOrUpdate(realm, mAlarmsItem, cache);
                        }
                        mAlarmsOsList.addRow(cacheItemIndexmAlarms);
                    }
                }
            }

        }
    }

    /**
     * Builds an unmanaged copy of realmObject, following Alarm links down to maxDepth. It returns
     * null when currentDepth is past maxDepth or realmObject is null. The cache maps each managed
     * object to its copy and the shallowest depth at which it was met, so shared or cyclic links
     * reuse one copy.
     */
    public static Device createDetachedCopy(Device realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A depth past the limit yields null, which becomes an empty slot in the parent's list.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // A cache hit means this Device was already copied in this call chain.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Device unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Device();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Met at the same or a deeper level than before: the existing copy already has at
                // least as many levels expanded, so it is returned as is.
                return (Device)cachedObject.object;
            }
            unmanagedObject = (Device)cachedObject.object;
            // Met at a shallower level this time, for example first at depth 2 and now at depth 0
            // with maxDepth 2. The same copy is refilled and its links expanded further, and
            // minDepth is lowered to 0.
            cachedObject.minDepth = currentDepth;
        }
        DeviceRealmProxyInterface unmanagedCopy = (DeviceRealmProxyInterface) unmanagedObject;
        DeviceRealmProxyInterface realmSource = (DeviceRealmProxyInterface) realmObject;
        // Scalars are copied into the unmanaged object's Java fields through the proxy interface.
        unmanagedCopy.realmSet$mId(realmSource.realmGet$mId());
        unmanagedCopy.realmSet$mUserId(realmSource.realmGet$mUserId());
        unmanagedCopy.realmSet$mSerialNo(realmSource.realmGet$mSerialNo());
        unmanagedCopy.realmSet$mVersionNo(realmSource.realmGet$mVersionNo());
        unmanagedCopy.realmSet$mChipId(realmSource.realmGet$mChipId());
        unmanagedCopy.realmSet$mUUID(realmSource.realmGet$mUUID());
        unmanagedCopy.realmSet$mBattery(realmSource.realmGet$mBattery());
        unmanagedCopy.realmSet$mModelId(realmSource.realmGet$mModelId());
        unmanagedCopy.realmSet$mModelNo(realmSource.realmGet$mModelNo());
        unmanagedCopy.realmSet$mLastSync(realmSource.realmGet$mLastSync());
        unmanagedCopy.realmSet$mCallNotificationCheck(realmSource.realmGet$mCallNotificationCheck());
        unmanagedCopy.realmSet$mMessageNotificationCheck(realmSource.realmGet$mMessageNotificationCheck());
        unmanagedCopy.realmSet$mAlarmNotificationCheck(realmSource.realmGet$mAlarmNotificationCheck());
        unmanagedCopy.realmSet$mActivityGoalsNotificationCheck(realmSource.realmGet$mActivityGoalsNotificationCheck());
        unmanagedCopy.realmSet$mIsBricked(realmSource.realmGet$mIsBricked());

        // Deep copy of mAlarms
        if (currentDepth == maxDepth) {
            // At the depth limit, links are not followed and the list is set to null. With
            // maxDepth 0, for example, the top Device comes back with mAlarms null.
            unmanagedCopy.realmSet$mAlarms(null);
        } else {
            RealmList<Alarm> managedmAlarmsList = realmSource.realmGet$mAlarms();
            RealmList<Alarm> unmanagedmAlarmsList = new RealmList<Alarm>();
            unmanagedCopy.realmSet$mAlarms(unmanagedmAlarmsList);
            // Each Alarm is copied one level deeper. With maxDepth 1 and a Device at depth 0, its
            // Alarms are copied at depth 1.
            int nextDepth = currentDepth + 1;
            int size = managedmAlarmsList.size();
            for (int i = 0; i < size; i++) {
                // Null results, returned when an Alarm is past the limit or missing, are still
                // added, so list positions are preserved.
                Alarm item = AlarmRealmProxy.createDetachedCopy(managedmAlarmsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmAlarmsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Renders all sixteen fields from the row, for example Device =
     * proxy[{mId:1},{mUserId:2},...,{mAlarms:RealmList<Alarm>[3]}]. Null strings and dates print
     * as null, and the Alarm list is shown only by its size.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object whose row or Realm is no longer valid yields "Invalid object" without touching
        // any accessor, since those would fail the validity check.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Device = proxy[");
        stringBuilder.append("{mId:");
        stringBuilder.append(realmGet$mId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mUserId:");
        stringBuilder.append(realmGet$mUserId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mSerialNo:");
        // Each nullable getter is called twice, once for the null test and once for the value.
        stringBuilder.append(realmGet$mSerialNo() != null ? realmGet$mSerialNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mVersionNo:");
        stringBuilder.append(realmGet$mVersionNo() != null ? realmGet$mVersionNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mChipId:");
        stringBuilder.append(realmGet$mChipId() != null ? realmGet$mChipId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mUUID:");
        stringBuilder.append(realmGet$mUUID() != null ? realmGet$mUUID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mBattery:");
        stringBuilder.append(realmGet$mBattery());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mModelId:");
        stringBuilder.append(realmGet$mModelId() != null ? realmGet$mModelId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mModelNo:");
        stringBuilder.append(realmGet$mModelNo() != null ? realmGet$mModelNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mLastSync:");
        stringBuilder.append(realmGet$mLastSync() != null ? realmGet$mLastSync() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mCallNotificationCheck:");
        stringBuilder.append(realmGet$mCallNotificationCheck());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mMessageNotificationCheck:");
        stringBuilder.append(realmGet$mMessageNotificationCheck());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mAlarmNotificationCheck:");
        stringBuilder.append(realmGet$mAlarmNotificationCheck());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mActivityGoalsNotificationCheck:");
        stringBuilder.append(realmGet$mActivityGoalsNotificationCheck());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mIsBricked:");
        stringBuilder.append(realmGet$mIsBricked());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mAlarms:");
        // Only the link count is printed, which avoids walking into the linked Alarm objects.
        stringBuilder.append("RealmList<Alarm>[").append(realmGet$mAlarms().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state that the static helpers read to find this object's Realm and row
     * index.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same three parts that equals compares: Realm path, table name and row index. Two
     * proxies for the same row therefore hash alike, whatever their field values.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 31-multiplier combination seeded with 17. A null path or table name contributes
        // 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. For example, 4294967299 (2^32 + 3) xor its upper
        // half 1 gives 4294967298, which truncates to 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in the same
     * Realm file, so field contents are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality means an unmanaged Device is never equal to a proxy, even with
        // identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        DeviceRealmProxy aDevice = (DeviceRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDevice.proxyState.getRealm$realm().getPath();
        // The path comparison tolerates null on either side; two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDevice.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // After path and table match, the row index decides.
        if (proxyState.getRow$realm().getIndex() != aDevice.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}

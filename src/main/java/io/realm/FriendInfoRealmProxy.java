/*
 * Binds a FriendInfo object to one row of the "FriendInfo" table in a Realm database, so that
 * reading or writing a property goes straight to that row and not to Java fields. Each proxy gets
 * its Realm, row and column indices from realm$injectObjectContext, stores them in proxyState and
 * columnInfo, and every accessor reads through them. The static helpers describe the expected
 * table (seven scalar columns and four DayLogItem link lists), build rows from JSON objects or
 * streams, copy or bulk-insert unmanaged objects, and make detached copies down to a depth. A
 * caller-supplied cache map is passed through each copy, insert and detach routine, so a source
 * object met more than once maps to a single row or copy.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.gallarel.powerwatch.models.FriendInfo;
import com.gallarel.powerwatch.models.log.DayLogItem;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendInfoRealmProxy extends FriendInfo
    implements RealmObjectProxy, FriendInfoRealmProxyInterface {

    /**
     * Holds the native column index of each of the 11 persisted properties; super(11) sizes the
     * base class for exactly that many columns. Every getter and setter, and every static insert
     * routine, passes one of these longs as the column argument. A property added to the schema
     * needs a field here, a line in the schema constructor and a line in copy, or its index stays
     * 0.
     */
    static final class FriendInfoColumnInfo extends ColumnInfo {
        /**
         * Column positions are resolved by property name, not by declaration order, so they stay
         * correct even if the table stores its columns in another order than the fields are
         * listed.
         */
        long mIdIndex;
        long mNameIndex;
        long mGenderIndex;
        long mPhotoUrlIndex;
        long mRankIndex;
        long mRequestCheckIndex;
        long mFriendCheckIndex;
        long mStepsIndex;
        long mDistanceIndex;
        long mCaloriesIndex;
        long mPowerIndex;

        /**
         * Looks up the "FriendInfo" object schema once, then asks addColumnDetails for each
         * property name in turn and keeps the returned index; the eleven names must match those
         * registered in createExpectedObjectSchemaInfo.
         */
        FriendInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(11);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FriendInfo");
            this.mIdIndex = addColumnDetails("mId", objectSchemaInfo);
            this.mNameIndex = addColumnDetails("mName", objectSchemaInfo);
            this.mGenderIndex = addColumnDetails("mGender", objectSchemaInfo);
            this.mPhotoUrlIndex = addColumnDetails("mPhotoUrl", objectSchemaInfo);
            this.mRankIndex = addColumnDetails("mRank", objectSchemaInfo);
            this.mRequestCheckIndex = addColumnDetails("mRequestCheck", objectSchemaInfo);
            this.mFriendCheckIndex = addColumnDetails("mFriendCheck", objectSchemaInfo);
            this.mStepsIndex = addColumnDetails("mSteps", objectSchemaInfo);
            this.mDistanceIndex = addColumnDetails("mDistance", objectSchemaInfo);
            this.mCaloriesIndex = addColumnDetails("mCalories", objectSchemaInfo);
            this.mPowerIndex = addColumnDetails("mPower", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base class copies its own state and the mutable flag, then
         * copy(src, this) transfers the eleven index fields, which the base class does not know
         * about.
         */
        FriendInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class clone this column map without knowing its concrete type; the clone
         * gets the same indices and the requested mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new FriendInfoColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final FriendInfoColumnInfo src = (FriendInfoColumnInfo) rawSrc;
            final FriendInfoColumnInfo dst = (FriendInfoColumnInfo) rawDst;
            dst.mIdIndex = src.mIdIndex;
            dst.mNameIndex = src.mNameIndex;
            dst.mGenderIndex = src.mGenderIndex;
            dst.mPhotoUrlIndex = src.mPhotoUrlIndex;
            dst.mRankIndex = src.mRankIndex;
            dst.mRequestCheckIndex = src.mRequestCheckIndex;
            dst.mFriendCheckIndex = src.mFriendCheckIndex;
            dst.mStepsIndex = src.mStepsIndex;
            dst.mDistanceIndex = src.mDistanceIndex;
            dst.mCaloriesIndex = src.mCaloriesIndex;
            dst.mPowerIndex = src.mPowerIndex;
        }
    }

    /**
     * Both stay null until realm$injectObjectContext runs; every accessor dereferences them
     * without a null check, so injection must come before any property access.
     */
    private FriendInfoColumnInfo columnInfo;
    private ProxyState<FriendInfo> proxyState;
    /**
     * One lazily built wrapper per list column, created on the first get and returned on later
     * gets, so repeated calls hand back the same RealmList instance for this proxy.
     */
    private RealmList<DayLogItem> mStepsRealmList;
    private RealmList<DayLogItem> mDistanceRealmList;
    private RealmList<DayLogItem> mCaloriesRealmList;
    private RealmList<DayLogItem> mPowerRealmList;

    /**
     * Relies on proxyState having been assigned by realm$injectObjectContext before this body
     * runs. Until setConstructionFinished is called, isUnderConstruction is true, so any setter
     * invoked while the superclass is being constructed takes the default-value branch and not the
     * normal write path.
     */
    FriendInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The pending context (Realm, row, column info and flags) must already have been filled in
        // by whoever creates this proxy; this method only copies it out.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was prepared for the FriendInfo table; a column map for
        // another class would throw ClassCastException here.
        this.columnInfo = (FriendInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<FriendInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default flag and the exclude list are only consulted while the object is
        // under construction, by the setters below.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public long realmGet$mId() {
        // Lets the Realm refuse the read, for example once it has been closed, before the native
        // row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mIdIndex);
    }

    /**
     * Shared setter shape for scalar columns. During construction a default assignment is dropped
     * when defaults are not accepted, so the column keeps what the row already holds; otherwise it
     * is written through the Table with the default flag set. After construction the write goes
     * through the Row, after the Realm has been validated.
     */
    public void realmSet$mId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Writes through the Table with the row's index and a trailing true, which all
            // construction-time writes in this class pass, while the bulk insert routines below
            // pass false to their native setters.
            row.getTable().setLong(columnInfo.mIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Normal path after construction: a plain validated write of the 64-bit value into the mId
        // column.
        proxyState.getRow$realm().setLong(columnInfo.mIdIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$mName() {
        proxyState.getRealm$realm().checkIfValid();
        // String columns are nullable in the schema (last builder flag false), so this can return
        // null.
        return (String) proxyState.getRow$realm().getString(columnInfo.mNameIndex);
    }

    /**
     * Null cannot be written as a string, so both branches split on null: null goes to setNull and
     * any other value to setString, first on the Table during construction and then on the Row
     * afterwards.
     */
    public void realmSet$mName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null check first: the Table needs setNull for a null value, which the nullable
            // string column allows.
            if (value == null) {
                row.getTable().setNull(columnInfo.mNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        // From here on the object is fully constructed, so the write is validated and goes through
        // the Row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mNameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$mGender() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.mGenderIndex);
    }

    /**
     * Same null split as realmSet$mName, but for the gender column.
     */
    public void realmSet$mGender(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mGenderIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mGenderIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mGenderIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mGenderIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$mPhotoUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.mPhotoUrlIndex);
    }

    /**
     * Same null split as realmSet$mName, but for the photo URL column.
     */
    public void realmSet$mPhotoUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mPhotoUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mPhotoUrlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mPhotoUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mPhotoUrlIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$mRank() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.mRankIndex);
    }

    /**
     * Same null split as realmSet$mName, but for the rank column.
     */
    public void realmSet$mRank(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mRankIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mRankIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mRankIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mRankIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$mRequestCheck() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mRequestCheckIndex);
    }

    /**
     * The int widens to long losslessly before being stored; round-tripping through the getter
     * returns the same value for any int.
     */
    public void realmSet$mRequestCheck(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mRequestCheckIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mRequestCheckIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$mFriendCheck() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mFriendCheckIndex);
    }

    /**
     * Same construction and post-construction split as realmSet$mRequestCheck, writing the
     * friend-check column.
     */
    public void realmSet$mFriendCheck(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mFriendCheckIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mFriendCheckIndex, value);
    }

    /**
     * Returns a live RealmList bound to the link-list column for this row; later edits through
     * that list change the stored links directly.
     */
    public RealmList<DayLogItem> realmGet$mSteps() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mStepsRealmList != null) {
            return mStepsRealmList;
        } else {
            // First access only: wraps the native link list in a RealmList of DayLogItem tied to
            // this Realm, then caches it in mStepsRealmList.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mStepsIndex);
            mStepsRealmList = new RealmList<DayLogItem>(DayLogItem.class, osList, proxyState.getRealm$realm());
            return mStepsRealmList;
        }
    }

    /**
     * Replaces the whole mSteps link list. During construction the call is ignored when defaults
     * are not accepted or when "mSteps" is on the exclude list, which
     * createOrUpdateUsingJsonObject fills for lists it will load itself. An unmanaged list is
     * first rebuilt so that every element is managed, then the common path rewrites the native
     * list.
     */
    public void realmSet$mSteps(RealmList<DayLogItem> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The exclude list holds property names, so the string must match the schema name
            // exactly.
            if (proxyState.getExcludeFields$realm().contains("mSteps")) {
                return;
            }
            // Only an unmanaged list is rebuilt; a managed list passes through unchanged to the
            // rewrite below.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DayLogItem> original = value;
                // A fresh list replaces the parameter so the caller's list is not changed.
                value = new RealmList<DayLogItem>();
                for (DayLogItem item : original) {
                    // Nulls and already managed items are kept as they are; only unmanaged items
                    // are copied into this Realm via copyToRealm, which turns them into managed
                    // proxies whose row index can be read below.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mStepsIndex);
        // A null value counts as zero elements so the size comparison below still works.
        int objects = (value == null) ? 0 : value.size();
        // Equal sizes let the list be rewritten in place with setRow: with 3 stored links and a
        // 3-element value, the code makes three setRow calls and removes nothing. With a 2-element
        // value it takes the else branch, clears the list and adds 2 rows.
        if (value != null && objects == osList.size()) {
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                // Each element is checked before its cast to RealmObjectProxy, whose row index is
                // the link that gets stored.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Clearing happens before the null check, so passing null leaves the column holding an
            // empty list and not its old links.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy, cached wrapper as realmGet$mSteps, bound to the mDistance column.
     */
    public RealmList<DayLogItem> realmGet$mDistance() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mDistanceRealmList != null) {
            return mDistanceRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mDistanceIndex);
            mDistanceRealmList = new RealmList<DayLogItem>(DayLogItem.class, osList, proxyState.getRealm$realm());
            return mDistanceRealmList;
        }
    }

    /**
     * Same steps as realmSet$mSteps: construction-time checks against "mDistance", managed-element
     * rebuild, then an in-place rewrite when the sizes match, or clear and append when they do
     * not.
     */
    public void realmSet$mDistance(RealmList<DayLogItem> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("mDistance")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DayLogItem> original = value;
                value = new RealmList<DayLogItem>();
                for (DayLogItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mDistanceIndex);
        int objects = (value == null) ? 0 : value.size();
        // In-place rewrite for equal sizes; a null value or a size change goes to the
        // clear-and-append branch.
        if (value != null && objects == osList.size()) {
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy, cached wrapper as realmGet$mSteps, bound to the mCalories column.
     */
    public RealmList<DayLogItem> realmGet$mCalories() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mCaloriesRealmList != null) {
            return mCaloriesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mCaloriesIndex);
            mCaloriesRealmList = new RealmList<DayLogItem>(DayLogItem.class, osList, proxyState.getRealm$realm());
            return mCaloriesRealmList;
        }
    }

    /**
     * Same steps as realmSet$mSteps for the mCalories column, with "mCalories" as the exclude key.
     */
    public void realmSet$mCalories(RealmList<DayLogItem> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("mCalories")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DayLogItem> original = value;
                value = new RealmList<DayLogItem>();
                for (DayLogItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mCaloriesIndex);
        int objects = (value == null) ? 0 : value.size();
        if (value != null && objects == osList.size()) {
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Reached for null or a size change; a null value ends with an empty stored list.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy, cached wrapper as realmGet$mSteps, bound to the mPower column.
     */
    public RealmList<DayLogItem> realmGet$mPower() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mPowerRealmList != null) {
            return mPowerRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mPowerIndex);
            mPowerRealmList = new RealmList<DayLogItem>(DayLogItem.class, osList, proxyState.getRealm$realm());
            return mPowerRealmList;
        }
    }

    /**
     * Same steps as realmSet$mSteps for the mPower column, with "mPower" as the exclude key.
     */
    public void realmSet$mPower(RealmList<DayLogItem> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("mPower")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DayLogItem> original = value;
                value = new RealmList<DayLogItem>();
                for (DayLogItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mPowerIndex);
        int objects = (value == null) ? 0 : value.size();
        // Equal sizes overwrite each slot with setRow; any other case clears the list and appends.
        if (value != null && objects == osList.size()) {
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Describes the table this class expects: 11 persisted properties and 0 computed ones. The
     * integer columns pass true as the last flag and the string columns false, which matches the
     * JSON loaders rejecting null for mId, mRequestCheck and mFriendCheck while allowing null
     * strings. Every primary-key and index flag here is false.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("FriendInfo", 11, 0);
        builder.addPersistedProperty("mId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("mName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mGender", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mPhotoUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mRank", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mRequestCheck", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("mFriendCheck", RealmFieldType.INTEGER, false, false, true);
        // Link-list columns point at the "DayLogItem" table; all four lists use the same target
        // class.
        builder.addPersistedLinkProperty("mSteps", RealmFieldType.LIST, "DayLogItem");
        builder.addPersistedLinkProperty("mDistance", RealmFieldType.LIST, "DayLogItem");
        builder.addPersistedLinkProperty("mCalories", RealmFieldType.LIST, "DayLogItem");
        builder.addPersistedLinkProperty("mPower", RealmFieldType.LIST, "DayLogItem");
        return builder.build();
    }

    /**
     * Returns the single instance built once during class initialisation, not a fresh copy.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indices against an existing schema; the schema must contain a "FriendInfo"
     * object schema with every property name used in the constructor.
     */
    public static FriendInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FriendInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "FriendInfo";
    }

    /**
     * Static fields initialise in textual order. This one calls only the builder, so it does not
     * depend on FIELD_NAMES being set first.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Property names in the same order as the schema, wrapped as unmodifiable, so callers of
     * getFieldNames cannot change the shared list; an add or remove throws
     * UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>(11);
        fieldNames.add("mId");
        fieldNames.add("mName");
        fieldNames.add("mGender");
        fieldNames.add("mPhotoUrl");
        fieldNames.add("mRank");
        fieldNames.add("mRequestCheck");
        fieldNames.add("mFriendCheck");
        fieldNames.add("mSteps");
        fieldNames.add("mDistance");
        fieldNames.add("mCalories");
        fieldNames.add("mPower");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates one managed FriendInfo from a JSONObject. List keys present in the JSON are excluded
     * from default initialisation, so the object starts without defaults in those lists. Each
     * scalar key that is present is then copied, and absent keys are left as created. The update
     * flag is only passed on to the nested DayLogItem creation.
     */
    @SuppressWarnings("cast")
    public static FriendInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 4 fits the four list properties, the only names that can go on this list.
        final List<String> excludeFields = new ArrayList<String>(4);
        if (json.has("mSteps")) {
            excludeFields.add("mSteps");
        }
        if (json.has("mDistance")) {
            excludeFields.add("mDistance");
        }
        if (json.has("mCalories")) {
            excludeFields.add("mCalories");
        }
        if (json.has("mPower")) {
            excludeFields.add("mPower");
        }
        // The true argument makes the setters accept defaults during creation, except for the list
        // names collected above, which their setters skip.
        FriendInfo obj = realm.createObjectInternal(FriendInfo.class, true, excludeFields);
        final FriendInfoRealmProxyInterface objProxy = (FriendInfoRealmProxyInterface) obj;
        if (json.has("mId")) {
            // The three integer columns are required, so an explicit JSON null throws
            // IllegalArgumentException; a missing key just leaves the value the row was created
            // with.
            if (json.isNull("mId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
            } else {
                // json.getLong accepts numbers and numeric strings and throws JSONException
                // otherwise, so malformed input fails here, after the row already exists.
                objProxy.realmSet$mId((long) json.getLong("mId"));
            }
        }
        if (json.has("mName")) {
            if (json.isNull("mName")) {
                // A JSON null for a string property stores null, which the nullable string column
                // allows.
                objProxy.realmSet$mName(null);
            } else {
                objProxy.realmSet$mName((String) json.getString("mName"));
            }
        }
        if (json.has("mGender")) {
            if (json.isNull("mGender")) {
                objProxy.realmSet$mGender(null);
            } else {
                objProxy.realmSet$mGender((String) json.getString("mGender"));
            }
        }
        if (json.has("mPhotoUrl")) {
            if (json.isNull("mPhotoUrl")) {
                objProxy.realmSet$mPhotoUrl(null);
            } else {
                objProxy.realmSet$mPhotoUrl((String) json.getString("mPhotoUrl"));
            }
        }
        if (json.has("mRank")) {
            if (json.isNull("mRank")) {
                objProxy.realmSet$mRank(null);
            } else {
                objProxy.realmSet$mRank((String) json.getString("mRank"));
            }
        }
        if (json.has("mRequestCheck")) {
            if (json.isNull("mRequestCheck")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mRequestCheck' to null.");
            } else {
                // getInt fits the JSON number into an int before the setter widens it again to
                // store it in the 64-bit column.
                objProxy.realmSet$mRequestCheck((int) json.getInt("mRequestCheck"));
            }
        }
        if (json.has("mFriendCheck")) {
            if (json.isNull("mFriendCheck")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mFriendCheck' to null.");
            } else {
                objProxy.realmSet$mFriendCheck((int) json.getInt("mFriendCheck"));
            }
        }
        if (json.has("mSteps")) {
            if (json.isNull("mSteps")) {
                // A JSON null clears the stored list through the setter, which empties the native
                // list and returns.
                objProxy.realmSet$mSteps(null);
            } else {
                // A non-null array replaces any existing contents. Each element must be a JSON
                // object; for {"mSteps":[{},{}]} the list ends with exactly two new items, in
                // array order.
                objProxy.realmGet$mSteps().clear();
                JSONArray array = json.getJSONArray("mSteps");
                for (int i = 0; i < array.length(); i++) {
                    // Each element becomes a DayLogItem through that class's own JSON loader,
                    // using the same Realm and update flag, before it is appended here.
                    DayLogItem item = DayLogItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mSteps().add(item);
                }
            }
        }
        if (json.has("mDistance")) {
            if (json.isNull("mDistance")) {
                objProxy.realmSet$mDistance(null);
            } else {
                objProxy.realmGet$mDistance().clear();
                JSONArray array = json.getJSONArray("mDistance");
                for (int i = 0; i < array.length(); i++) {
                    DayLogItem item = DayLogItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mDistance().add(item);
                }
            }
        }
        if (json.has("mCalories")) {
            if (json.isNull("mCalories")) {
                objProxy.realmSet$mCalories(null);
            } else {
                objProxy.realmGet$mCalories().clear();
                JSONArray array = json.getJSONArray("mCalories");
                for (int i = 0; i < array.length(); i++) {
                    DayLogItem item = DayLogItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mCalories().add(item);
                }
            }
        }
        if (json.has("mPower")) {
            if (json.isNull("mPower")) {
                objProxy.realmSet$mPower(null);
            } else {
                objProxy.realmGet$mPower().clear();
                JSONArray array = json.getJSONArray("mPower");
                for (int i = 0; i < array.length(); i++) {
                    DayLogItem item = DayLogItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mPower().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged FriendInfo, then copies it into the Realm at
     * the end. The reader must be positioned at the start of an object and is left just after its
     * end. Unknown names are skipped, and a repeated name is applied again, so its last value
     * wins.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("cast")
    public static FriendInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final FriendInfo obj = new FriendInfo();
        final FriendInfoRealmProxyInterface objProxy = (FriendInfoRealmProxyInterface) obj;
        // Fails through JsonReader if the next token is not the start of an object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader is not left
                    // pointing at the rejected value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
                } else {
                    // nextLong throws if the token cannot be read as a long, which stops the whole
                    // load.
                    objProxy.realmSet$mId((long) reader.nextLong());
                }
            } else if (name.equals("mName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mName(null);
                } else {
                    objProxy.realmSet$mName((String) reader.nextString());
                }
            } else if (name.equals("mGender")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mGender(null);
                } else {
                    objProxy.realmSet$mGender((String) reader.nextString());
                }
            } else if (name.equals("mPhotoUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mPhotoUrl(null);
                } else {
                    objProxy.realmSet$mPhotoUrl((String) reader.nextString());
                }
            } else if (name.equals("mRank")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mRank(null);
                } else {
                    objProxy.realmSet$mRank((String) reader.nextString());
                }
            } else if (name.equals("mRequestCheck")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mRequestCheck' to null.");
                } else {
                    objProxy.realmSet$mRequestCheck((int) reader.nextInt());
                }
            } else if (name.equals("mFriendCheck")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mFriendCheck' to null.");
                } else {
                    objProxy.realmSet$mFriendCheck((int) reader.nextInt());
                }
            } else if (name.equals("mSteps")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mSteps(null);
                } else {
                    // A fresh empty list is set before reading, so elements from an earlier
                    // "mSteps" key in the same object are dropped, and the getter below appends to
                    // this new list.
                    objProxy.realmSet$mSteps(new RealmList<DayLogItem>());
                    reader.beginArray();
                    // Reads array elements until the array ends; each one is handed to
                    // DayLogItem's own stream loader, which consumes exactly that element.
                    while (reader.hasNext()) {
                        DayLogItem item = DayLogItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mSteps().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mDistance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mDistance(null);
                } else {
                    objProxy.realmSet$mDistance(new RealmList<DayLogItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DayLogItem item = DayLogItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mDistance().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mCalories")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mCalories(null);
                } else {
                    objProxy.realmSet$mCalories(new RealmList<DayLogItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DayLogItem item = DayLogItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mCalories().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mPower")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mPower(null);
                } else {
                    objProxy.realmSet$mPower(new RealmList<DayLogItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DayLogItem item = DayLogItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mPower().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Keys with no matching property are consumed and ignored, including any nested
                // objects or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Everything read so far lives only in the unmanaged object; copyToRealm turns it into a
        // managed proxy, and that proxy is what is returned.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns an object managed by this Realm for the given FriendInfo. A proxy from a Realm on
     * another thread is rejected; one already stored at the same file path is returned as is.
     * Anything else is looked up in the cache and otherwise copied, so the same source object is
     * not copied twice in one operation.
     */
    public static FriendInfo copyOrUpdate(Realm realm, FriendInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared before paths, so even a proxy of the same file opened on
                // another thread throws IllegalArgumentException.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path and same thread means the object is already stored here; no copy
                // is made and update has no effect.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the source object, so a FriendInfo that appears several times in
        // one graph is copied once.
        RealmModel realmObject = cache.get(object);
        if (realmObject != null) {
            return (FriendInfo) realmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row and copies every property of newObject into it. Scalars are copied
     * through the setters; each list is rebuilt element by element, reusing DayLogItem copies
     * already in the cache and otherwise delegating to DayLogItemRealmProxy.copyOrUpdate.
     */
    public static FriendInfo copy(Realm realm, FriendInfo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FriendInfo) cachedRealmObject;
        }

        // false means the setters ignore defaults while the new object is being built, and the
        // empty list excludes nothing.
        FriendInfo realmObject = realm.createObjectInternal(FriendInfo.class, false, Collections.<String>emptyList());
        // The new object is cached before the lists are copied, so a nested reference back to
        // newObject finds this copy and does not start another.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        FriendInfoRealmProxyInterface realmObjectSource = (FriendInfoRealmProxyInterface) newObject;
        FriendInfoRealmProxyInterface realmObjectCopy = (FriendInfoRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$mId(realmObjectSource.realmGet$mId());
        realmObjectCopy.realmSet$mName(realmObjectSource.realmGet$mName());
        realmObjectCopy.realmSet$mGender(realmObjectSource.realmGet$mGender());
        realmObjectCopy.realmSet$mPhotoUrl(realmObjectSource.realmGet$mPhotoUrl());
        realmObjectCopy.realmSet$mRank(realmObjectSource.realmGet$mRank());
        realmObjectCopy.realmSet$mRequestCheck(realmObjectSource.realmGet$mRequestCheck());
        realmObjectCopy.realmSet$mFriendCheck(realmObjectSource.realmGet$mFriendCheck());

        RealmList<DayLogItem> mStepsList = realmObjectSource.realmGet$mSteps();
        // A null source list is skipped, leaving the new object's list as created.
        if (mStepsList != null) {
            RealmList<DayLogItem> mStepsRealmList = realmObjectCopy.realmGet$mSteps();
            // Cleared before appending, so the result contains only the source elements, in their
            // order.
            mStepsRealmList.clear();
            for (int i = 0; i < mStepsList.size(); i++) {
                DayLogItem item = mStepsList.get(i);
                // An element copied earlier in the same operation is reused, which keeps one
                // managed DayLogItem per source item across all four lists.
                DayLogItem cacheitem = (DayLogItem) cache.get(item);
                if (cacheitem != null) {
                    mStepsRealmList.add(cacheitem);
                } else {
                    mStepsRealmList.add(DayLogItemRealmProxy.copyOrUpdate(realm, item, update, cache));
                }
            }
        }

        RealmList<DayLogItem> mDistanceList = realmObjectSource.realmGet$mDistance();
        if (mDistanceList != null) {
            RealmList<DayLogItem> mDistanceRealmList = realmObjectCopy.realmGet$mDistance();
            mDistanceRealmList.clear();
            for (int i = 0; i < mDistanceList.size(); i++) {
                DayLogItem item = mDistanceList.get(i);
                DayLogItem cacheitem = (DayLogItem) cache.get(item);
                if (cacheitem != null) {
                    mDistanceRealmList.add(cacheitem);
                } else {
                    mDistanceRealmList.add(DayLogItemRealmProxy.copyOrUpdate(realm, item, update, cache));
                }
            }
        }

        RealmList<DayLogItem> mCaloriesList = realmObjectSource.realmGet$mCalories();
        if (mCaloriesList != null) {
            RealmList<DayLogItem> mCaloriesRealmList = realmObjectCopy.realmGet$mCalories();
            mCaloriesRealmList.clear();
            for (int i = 0; i < mCaloriesList.size(); i++) {
                DayLogItem item = mCaloriesList.get(i);
                DayLogItem cacheitem = (DayLogItem) cache.get(item);
                if (cacheitem != null) {
                    mCaloriesRealmList.add(cacheitem);
                } else {
                    mCaloriesRealmList.add(DayLogItemRealmProxy.copyOrUpdate(realm, item, update, cache));
                }
            }
        }

        RealmList<DayLogItem> mPowerList = realmObjectSource.realmGet$mPower();
        if (mPowerList != null) {
            RealmList<DayLogItem> mPowerRealmList = realmObjectCopy.realmGet$mPower();
            mPowerRealmList.clear();
            for (int i = 0; i < mPowerList.size(); i++) {
                DayLogItem item = mPowerList.get(i);
                DayLogItem cacheitem = (DayLogItem) cache.get(item);
                if (cacheitem != null) {
                    mPowerRealmList.add(cacheitem);
                } else {
                    mPowerRealmList.add(DayLogItemRealmProxy.copyOrUpdate(realm, item, update, cache));
                }
            }
        }

        return realmObject;
    }

    /**
     * Adds one FriendInfo as a new row using native setters and returns its row index. An object
     * already stored in this Realm (same file path) is not written again; its existing index is
     * returned. The cache maps each source object to its row index, so nested DayLogItems met
     * again reuse their row.
     */
    public static long insert(Realm realm, FriendInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // Only the file path is compared here; unlike copyOrUpdate there is no thread check on
            // this path.
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // Table, native pointer and column map are fetched once and then reused for every column
        // write below.
        Table table = realm.getTable(FriendInfo.class);
        long tableNativePtr = table.getNativePtr();
        FriendInfoColumnInfo columnInfo = (FriendInfoColumnInfo) realm.getSchema().getColumnInfo(FriendInfo.class);
        // A new row is created for each call; the mId value is written into it afterwards like any
        // other column.
        long rowIndex = OsObject.createRow(table);
        // Cached before the lists are written, so later lookups of this object in the same
        // operation reuse rowIndex.
        cache.put(object, rowIndex);
        // The trailing false passed to every native setter here differs from the true used by the
        // construction-time setters.
        Table.nativeSetLong(tableNativePtr, columnInfo.mIdIndex, rowIndex, ((FriendInfoRealmProxyInterface) object).realmGet$mId(), false);
        String realmGet$mName = ((FriendInfoRealmProxyInterface) object).realmGet$mName();
        // A null string is not written at all, so that column keeps whatever a new row holds.
        if (realmGet$mName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mNameIndex, rowIndex, realmGet$mName, false);
        }
        String realmGet$mGender = ((FriendInfoRealmProxyInterface) object).realmGet$mGender();
        if (realmGet$mGender != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mGenderIndex, rowIndex, realmGet$mGender, false);
        }
        String realmGet$mPhotoUrl = ((FriendInfoRealmProxyInterface) object).realmGet$mPhotoUrl();
        if (realmGet$mPhotoUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mPhotoUrlIndex, rowIndex, realmGet$mPhotoUrl, false);
        }
        String realmGet$mRank = ((FriendInfoRealmProxyInterface) object).realmGet$mRank();
        if (realmGet$mRank != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mRankIndex, rowIndex, realmGet$mRank, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.mRequestCheckIndex, rowIndex, ((FriendInfoRealmProxyInterface) object).realmGet$mRequestCheck(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mFriendCheckIndex, rowIndex, ((FriendInfoRealmProxyInterface) object).realmGet$mFriendCheck(), false);

        RealmList<DayLogItem> mStepsList = ((FriendInfoRealmProxyInterface) object).realmGet$mSteps();
        if (mStepsList != null) {
            // Lists are only appended to, never cleared, since the row is new; a null source list
            // writes nothing to the column.
            OsList mStepsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mStepsIndex);
            for (DayLogItem mStepsItem : mStepsList) {
                // A cached Long is the row index of a DayLogItem inserted earlier; only uncached
                // items are inserted through DayLogItemRealmProxy.insert.
                Long cacheItemIndexmSteps = cache.get(mStepsItem);
                if (cacheItemIndexmSteps == null) {
                    cacheItemIndexmSteps = DayLogItemRealmProxy.insert(realm, mStepsItem, cache);
                }
                mStepsOsList.addRow(cacheItemIndexmSteps);
            }
        }

        RealmList<DayLogItem> mDistanceList = ((FriendInfoRealmProxyInterface) object).realmGet$mDistance();
        if (mDistanceList != null) {
            OsList mDistanceOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mDistanceIndex);
            for (DayLogItem mDistanceItem : mDistanceList) {
                Long cacheItemIndexmDistance = cache.get(mDistanceItem);
                if (cacheItemIndexmDistance == null) {
                    cacheItemIndexmDistance = DayLogItemRealmProxy.insert(realm, mDistanceItem, cache);
                }
                mDistanceOsList.addRow(cacheItemIndexmDistance);
            }
        }

        RealmList<DayLogItem> mCaloriesList = ((FriendInfoRealmProxyInterface) object).realmGet$mCalories();
        if (mCaloriesList != null) {
            OsList mCaloriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mCaloriesIndex);
            for (DayLogItem mCaloriesItem : mCaloriesList) {
                Long cacheItemIndexmCalories = cache.get(mCaloriesItem);
                if (cacheItemIndexmCalories == null) {
                    cacheItemIndexmCalories = DayLogItemRealmProxy.insert(realm, mCaloriesItem, cache);
                }
                mCaloriesOsList.addRow(cacheItemIndexmCalories);
            }
        }

        RealmList<DayLogItem> mPowerList = ((FriendInfoRealmProxyInterface) object).realmGet$mPower();
        if (mPowerList != null) {
            OsList mPowerOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mPowerIndex);
            for (DayLogItem mPowerItem : mPowerList) {
                Long cacheItemIndexmPower = cache.get(mPowerItem);
                if (cacheItemIndexmPower == null) {
                    cacheItemIndexmPower = DayLogItemRealmProxy.insert(realm, mPowerItem, cache);
                }
                mPowerOsList.addRow(cacheItemIndexmPower);
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer and column map are looked up once for the
     * whole iterator. Each element must be a FriendInfo, or the cast throws ClassCastException.
     * Elements already in the cache are skipped, so a duplicate in the iterator is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(FriendInfo.class);
        long tableNativePtr = table.getNativePtr();
        FriendInfoColumnInfo columnInfo = (FriendInfoColumnInfo) realm.getSchema().getColumnInfo(FriendInfo.class);
        FriendInfo object = null;
        while (objects.hasNext()) {
            object = (FriendInfo) objects.next();
            // This check also covers objects cached as nested items by an earlier element in the
            // same batch.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // An object already in this Realm is only recorded with its existing index, so
                    // later references in the batch resolve to that row.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // The per-object body matches the single-object insert: new row, cache entry,
                // scalars, then the four lists.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.mIdIndex, rowIndex, ((FriendInfoRealmProxyInterface) object).realmGet$mId(), false);
                String realmGet$mName = ((FriendInfoRealmProxyInterface) object).realmGet$mName();
                if (realmGet$mName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mNameIndex, rowIndex, realmGet$mName, false);
                }
                String realmGet$mGender = ((FriendInfoRealmProxyInterface) object).realmGet$mGender();
                if (realmGet$mGender != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mGenderIndex, rowIndex, realmGet$mGender, false);
                }
                String realmGet$mPhotoUrl = ((FriendInfoRealmProxyInterface) object).realmGet$mPhotoUrl();
                if (realmGet$mPhotoUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mPhotoUrlIndex, rowIndex, realmGet$mPhotoUrl, false);
                }
                String realmGet$mRank = ((FriendInfoRealmProxyInterface) object).realmGet$mRank();
                if (realmGet$mRank != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mRankIndex, rowIndex, realmGet$mRank, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.mRequestCheckIndex, rowIndex, ((FriendInfoRealmProxyInterface) object).realmGet$mRequestCheck(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.mFriendCheckIndex, rowIndex, ((FriendInfoRealmProxyInterface) object).realmGet$mFriendCheck(), false);

                RealmList<DayLogItem> mStepsList = ((FriendInfoRealmProxyInterface) object).realmGet$mSteps();
                if (mStepsList != null) {
                    OsList mStepsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mStepsIndex);
                    for (DayLogItem mStepsItem : mStepsList) {
                        Long cacheItemIndexmSteps = cache.get(mStepsItem);
                        if (cacheItemIndexmSteps == null) {
                            cacheItemIndexmSteps = DayLogItemRealmProxy.insert(realm, mStepsItem, cache);
                        }
                        mStepsOsList.addRow(cacheItemIndexmSteps);
                    }
                }

                RealmList<DayLogItem> mDistanceList = ((FriendInfoRealmProxyInterface) object).realmGet$mDistance();
                if (mDistanceList != null) {
                    OsList mDistanceOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mDistanceIndex);
                    for (DayLogItem mDistanceItem : mDistanceList) {
                        Long cacheItemIndexmDistance = cache.get(mDistanceItem);
                        if (cacheItemIndexmDistance == null) {
                            cacheItemIndexmDistance = DayLogItemRealmProxy.insert(realm, mDistanceItem, cache);
                        }
                        mDistanceOsList.addRow(cacheItemIndexmDistance);
                    }
                }

                RealmList<DayLogItem> mCaloriesList = ((FriendInfoRealmProxyInterface) object).realmGet$mCalories();
                if (mCaloriesList != null) {
                    OsList mCaloriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mCaloriesIndex);
                    for (DayLogItem mCaloriesItem : mCaloriesList) {
                        Long cacheItemIndexmCalories = cache.get(mCaloriesItem);
                        if (cacheItemIndexmCalories == null) {
                            cacheItemIndexmCalories = DayLogItemRealmProxy.insert(realm, mCaloriesItem, cache);
                        }
                        mCaloriesOsList.addRow(cacheItemIndexmCalories);
                    }
                }

                RealmList<DayLogItem> mPowerList = ((FriendInfoRealmProxyInterface) object).realmGet$mPower();
                if (mPowerList != null) {
                    OsList mPowerOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mPowerIndex);
                    for (DayLogItem mPowerItem : mPowerList) {
                        Long cacheItemIndexmPower = cache.get(mPowerItem);
                        if (cacheItemIndexmPower == null) {
                            cacheItemIndexmPower = DayLogItemRealmProxy.insert(realm, mPowerItem, cache);
                        }
                        mPowerOsList.addRow(cacheItemIndexmPower);
                    }
                }
            }
        }
    }

    /**
     * Works like insert, but writes every column: null strings are stored as explicit nulls, and
     * each list column is reconciled even when the source list is null. Nested DayLogItems go
     * through DayLogItemRealmProxy.insertOrUpdate and not insert. The return value is the row
     * index, either the existing one for a same-file proxy or that of the row created here.
     */
    public static long insertOrUpdate(Realm realm, FriendInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(FriendInfo.class);
        long tableNativePtr = table.getNativePtr();
        FriendInfoColumnInfo columnInfo = (FriendInfoColumnInfo) realm.getSchema().getColumnInfo(FriendInfo.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.mIdIndex, rowIndex, ((FriendInfoRealmProxyInterface) object).realmGet$mId(), false);
        String realmGet$mName = ((FriendInfoRealmProxyInterface) object).realmGet$mName();
        if (realmGet$mName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mNameIndex, rowIndex, realmGet$mName, false);
        } else {
            // Unlike insert, a null string is written explicitly, so the column is null and not
            // simply left untouched.
            Table.nativeSetNull(tableNativePtr, columnInfo.mNameIndex, rowIndex, false);
        }
        String realmGet$mGender = ((FriendInfoRealmProxyInterface) object).realmGet$mGender();
        if (realmGet$mGender != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mGenderIndex, rowIndex, realmGet$mGender, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mGenderIndex, rowIndex, false);
        }
        String realmGet$mPhotoUrl = ((FriendInfoRealmProxyInterface) object).realmGet$mPhotoUrl();
        if (realmGet$mPhotoUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mPhotoUrlIndex, rowIndex, realmGet$mPhotoUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mPhotoUrlIndex, rowIndex, false);
        }
        String realmGet$mRank = ((FriendInfoRealmProxyInterface) object).realmGet$mRank();
        if (realmGet$mRank != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mRankIndex, rowIndex, realmGet$mRank, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mRankIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.mRequestCheckIndex, rowIndex, ((FriendInfoRealmProxyInterface) object).realmGet$mRequestCheck(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mFriendCheckIndex, rowIndex, ((FriendInfoRealmProxyInterface) object).realmGet$mFriendCheck(), false);

        // The native list is opened before the source is read, so its current size can be compared
        // with the source size below.
        OsList mStepsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mStepsIndex);
        RealmList<DayLogItem> mStepsList = ((FriendInfoRealmProxyInterface) object).realmGet$mSteps();
        // Same reconciliation as the list setters: equal sizes overwrite slot by slot, with 2
        // stored links and 2 source items giving two setRow calls.
        if (mStepsList != null && mStepsList.size() == mStepsOsList.size()) {
            int objectCount = mStepsList.size();
            for (int i = 0; i < objectCount; i++) {
                DayLogItem mStepsItem = mStepsList.get(i);
                Long cacheItemIndexmSteps = cache.get(mStepsItem);
                if (cacheItemIndexmSteps == null) {
                    cacheItemIndexmSteps = DayLogItemRealmProxy.insertOrUpdate(realm, mStepsItem, cache);
                }
                mStepsOsList.setRow(i, cacheItemIndexmSteps);
            }
        } else {
            // A null source or a size mismatch clears the column first; with a null source nothing
            // is added back, so the list ends empty.
            mStepsOsList.removeAll();
            if (mStepsList != null) {
                for (DayLogItem mStepsItem : mStepsList) {
                    Long cacheItemIndexmSteps = cache.get(mStepsItem);
                    if (cacheItemIndexmSteps == null) {
                        cacheItemIndexmSteps = DayLogItemRealmProxy.insertOrUpdate(realm, mStepsItem, cache);
                    }
                    mStepsOsList.addRow(cacheItemIndexmSteps);
                }
            }
        }

        // Same reconcile-or-replace logic as the mSteps block, for the distance links.
        OsList mDistanceOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mDistanceIndex);
        RealmList<DayLogItem> mDistanceList = ((FriendInfoRealmProxyInterface) object).realmGet$mDistance();
        if (mDistanceList != null && mDistanceList.size() == mDistanceOsList.size()) {
            int objectCount = mDistanceList.size();
            for (int i = 0; i < objectCount; i++) {
                DayLogItem mDistanceItem = mDistanceList.get(i);
                Long cacheItemIndexmDistance = cache.get(mDistanceItem);
                if (cacheItemIndexmDistance == null) {
                    cacheItemIndexmDistance = DayLogItemRealmProxy.insertOrUpdate(realm, mDistanceItem, cache);
                }
                mDistanceOsList.setRow(i, cacheItemIndexmDistance);
            }
        } else {
            mDistanceOsList.removeAll();
            if (mDistanceList != null) {
                for (DayLogItem mDistanceItem : mDistanceList) {
                    Long cacheItemIndexmDistance = cache.get(mDistanceItem);
                    if (cacheItemIndexmDistance == null) {
                        cacheItemIndexmDistance = DayLogItemRealmProxy.insertOrUpdate(realm, mDistanceItem, cache);
                    }
                    mDistanceOsList.addRow(cacheItemIndexmDistance);
                }
            }
        }

        // Same reconcile-or-replace logic as the mSteps block, for the calorie links.
        OsList mCaloriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mCaloriesIndex);
        RealmList<DayLogItem> mCaloriesList = ((FriendInfoRealmProxyInterface) object).realmGet$mCalories();
        if (mCaloriesList != null && mCaloriesList.size() == mCaloriesOsList.size()) {
            int objectCount = mCaloriesList.size();
            for (int i = 0; i < objectCount; i++) {
                DayLogItem mCaloriesItem = mCaloriesList.get(i);
                Long cacheItemIndexmCalories = cache.get(mCaloriesItem);
                if (cacheItemIndexmCalories == null) {
                    cacheItemIndexmCalories = DayLogItemRealmProxy.insertOrUpdate(realm, mCaloriesItem, cache);
                }
                mCaloriesOsList.setRow(i, cacheItemIndexmCalories);
            }
        } else {
            mCaloriesOsList.removeAll();
            if (mCaloriesList != null) {
                for (DayLogItem mCaloriesItem : mCaloriesList) {
                    Long cacheItemIndexmCalories = cache.get(mCaloriesItem);
                    if (cacheItemIndexmCalories == null) {
                        cacheItemIndexmCalories = DayLogItemRealmProxy.insertOrUpdate(realm, mCaloriesItem, cache);
                    }
                    mCaloriesOsList.addRow(cacheItemIndexmCalories);
                }
            }
        }

        // Same reconcile-or-replace logic as the mSteps block, for the power links.
        OsList mPowerOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mPowerIndex);
        RealmList<DayLogItem> mPowerList = ((FriendInfoRealmProxyInterface) object).realmGet$mPower();
        if (mPowerList != null && mPowerList.size() == mPowerOsList.size()) {
            int objectCount = mPowerList.size();
            for (int i = 0; i < objectCount; i++) {
                DayLogItem mPowerItem = mPowerList.get(i);
                Long cacheItemIndexmPower = cache.get(mPowerItem);
                if (cacheItemIndexmPower == null) {
                    cacheItemIndexmPower = DayLogItemRealmProxy.insertOrUpdate(realm, mPowerItem, cache);
                }
                mPowerOsList.setRow(i, cacheItemIndexmPower);
            }
        } else {
            mPowerOsList.removeAll();
            if (mPowerList != null) {
                for (DayLogItem mPowerItem : mPowerList) {
                    Long cacheItemIndexmPower = cache.get(mPowerItem);
                    if (cacheItemIndexmPower == null) {
                        cacheItemIndexmPower = DayLogItemRealmProxy.insertOrUpdate(realm, mPowerItem, cache);
                    }
                    mPowerOsList.addRow(cacheItemIndexmPower);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: setup happens once, cached elements are skipped, same-file
     * proxies are only recorded with their index, and each remaining FriendInfo is written with
     * explicit nulls and fully reconciled lists.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(FriendInfo.class);
        long tableNativePtr = table.getNativePtr();
        FriendInfoColumnInfo columnInfo = (FriendInfoColumnInfo) realm.getSchema().getColumnInfo(FriendInfo.class);
        FriendInfo object = null;
        while (objects.hasNext()) {
            object = (FriendInfo) objects.next();
            // Skipping cached objects keeps a FriendInfo repeated in the iterator from getting a
            // second row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each uncached, unstored element gets a new row, cached at once before its lists
                // are written.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.mIdIndex, rowIndex, ((FriendInfoRealmProxyInterface) object).realmGet$mId(), false);
                String realmGet$mName = ((FriendInfoRealmProxyInterface) object).realmGet$mName();
                if (realmGet$mName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mNameIndex, rowIndex, realmGet$mName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mNameIndex, rowIndex, false);
                }
                String realmGet$mGender = ((FriendInfoRealmProxyInterface) object).realmGet$mGender();
                if (realmGet$mGender != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mGenderIndex, rowIndex, realmGet$mGender, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mGenderIndex, rowIndex, false);
                }
                String realmGet$mPhotoUrl = ((FriendInfoRealmProxyInterface) object).realmGet$mPhotoUrl();
                if (realmGet$mPhotoUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mPhotoUrlIndex, rowIndex, realmGet$mPhotoUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mPhotoUrlIndex, rowIndex, false);
                }
                String realmGet$mRank = ((FriendInfoRealmProxyInterface) object).realmGet$mRank();
                if (realmGet$mRank != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mRankIndex, rowIndex, realmGet$mRank, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mRankIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.mRequestCheckIndex, rowIndex, ((FriendInfoRealmProxyInterface) object).realmGet$mRequestCheck(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.mFriendCheckIndex, rowIndex, ((FriendInfoRealmProxyInterface) object).realmGet$mFriendCheck(), false);

                // The list handling below is the same as in the single-object insertOrUpdate, run
                // for each element of the batch.
                OsList mStepsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mStepsIndex);
                RealmList<DayLogItem> mStepsList = ((FriendInfoRealmProxyInterface) object).realmGet$mSteps();
                if (mStepsList != null && mStepsList.size() == mStepsOsList.size()) {
                    int objectCount = mStepsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        DayLogItem mStepsItem = mStepsList.get(i);
                        Long cacheItemIndexmSteps = cache.get(mStepsItem);
                        if (cacheItemIndexmSteps == null) {
                            cacheItemIndexmSteps = DayLogItemRealmProxy.insertOrUpdate(realm, mStepsItem, cache);
                        }
                        mStepsOsList.setRow(i, cacheItemIndexmSteps);
                    }
                } else {
                    mStepsOsList.removeAll();
                    if (mStepsList != null) {
                        for (DayLogItem mStepsItem : mStepsList) {
                            Long cacheItemIndexmSteps = cache.get(mStepsItem);
                            if (cacheItemIndexmSteps == null) {
                                cacheItemIndexmSteps = DayLogItemRealmProxy.insertOrUpdate(realm, mStepsItem, cache);
                            }
                            mStepsOsList.addRow(cacheItemIndexmSteps);
                        }
                    }
                }

                OsList mDistanceOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mDistanceIndex);
                RealmList<DayLogItem> mDistanceList = ((FriendInfoRealmProxyInterface) object).realmGet$mDistance();
                if (mDistanceList != null && mDistanceList.size() == mDistanceOsList.size()) {
                    int objectCount = mDistanceList.size();
                    for (int i = 0; i < objectCount; i++) {
                        DayLogItem mDistanceItem = mDistanceList.get(i);
                        Long cacheItemIndexmDistance = cache.get(mDistanceItem);
                        if (cacheItemIndexmDistance == null) {
                            cacheItemIndexmDistance = DayLogItemRealmProxy.insertOrUpdate(realm, mDistanceItem, cache);
                        }
                        mDistanceOsList.setRow(i, cacheItemIndexmDistance);
                    }
                } else {
                    mDistanceOsList.removeAll();
                    if (mDistanceList != null) {
                        for (DayLogItem mDistanceItem : mDistanceList) {
                            Long cacheItemIndexmDistance = cache.get(mDistanceItem);
                            if (cacheItemIndexmDistance == null) {
                                cacheItemIndexmDistance = DayLogItemRealmProxy.insertOrUpdate(realm, mDistanceItem, cache);
                            }
                            mDistanceOsList.addRow(cacheItemIndexmDistance);
                        }
                    }
                }

                OsList mCaloriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mCaloriesIndex);
                RealmList<DayLogItem> mCaloriesList = ((FriendInfoRealmProxyInterface) object).realmGet$mCalories();
                if (mCaloriesList != null && mCaloriesList.size() == mCaloriesOsList.size()) {
                    int objectCount = mCaloriesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        DayLogItem mCaloriesItem = mCaloriesList.get(i);
                        Long cacheItemIndexmCalories = cache.get(mCaloriesItem);
                        if (cacheItemIndexmCalories == null) {
                            cacheItemIndexmCalories = DayLogItemRealmProxy.insertOrUpdate(realm, mCaloriesItem, cache);
                        }
                        mCaloriesOsList.setRow(i, cacheItemIndexmCalories);
                    }
                } else {
                    mCaloriesOsList.removeAll();
                    if (mCaloriesList != null) {
                        for (DayLogItem mCaloriesItem : mCaloriesList) {
                            Long cacheItemIndexmCalories = cache.get(mCaloriesItem);
                            if (cacheItemIndexmCalories == null) {
                                cacheItemIndexmCalories = DayLogItemRealmProxy.insertOrUpdate(realm, mCaloriesItem, cache);
                            }
                            mCaloriesOsList.addRow(cacheItemIndexmCalories);
                        }
                    }
                }

                OsList mPowerOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mPowerIndex);
                RealmList<DayLogItem> mPowerList = ((FriendInfoRealmProxyInterface) object).realmGet$mPower();
                if (mPowerList != null && mPowerList.size() == mPowerOsList.size()) {
                    int objectCount = mPowerList.size();
                    for (int i = 0; i < objectCount; i++) {
                        DayLogItem mPowerItem = mPowerList.get(i);
                        Long cacheItemIndexmPower = cache.get(mPowerItem);
                        if (cacheItemIndexmPower == null) {
                            cacheItemIndexmPower = DayLogItemRealmProxy.insertOrUpdate(realm, mPowerItem, cache);
                        }
                        mPowerOsList.setRow(i, cacheItemIndexmPower);
                    }
                } else {
                    mPowerOsList.removeAll();
                    if (mPowerList != null) {
                        for (DayLogItem mPowerItem : mPowerList) {
                            Long cacheItemIndexmPower = cache.get(mPowerItem);
                            if (cacheItemIndexmPower == null) {
                                cacheItemIndexmPower = DayLogItemRealmProxy.insertOrUpdate(realm, mPowerItem, cache);
                            }
                            mPowerOsList.addRow(cacheItemIndexmPower);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed FriendInfo, following DayLogItem lists down to
     * maxDepth. Null input, or a depth beyond maxDepth, gives null. The cache records for each
     * source the copy and the shallowest depth it was reached at, so shared items are copied once
     * but can be refilled when reached with more depth to spare.
     */
    public static FriendInfo createDetachedCopy(FriendInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache value pairs the unmanaged copy with the depth it was filled at.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        FriendInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new FriendInfo();
            // The new copy is cached before its fields are filled, so references back to
            // realmObject from within its lists resolve to this same object.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reaching the object again at the same or a deeper level adds nothing, so the
            // existing copy is returned: first seen at depth 1, then met at depth 2, gives 2 >= 1
            // and the copy is reused.
            if (currentDepth >= cachedObject.minDepth) {
                return (FriendInfo) cachedObject.object;
            }
            unmanagedObject = (FriendInfo) cachedObject.object;
            // Reached at a shallower level than before, for example depth 1 after depth 2: the
            // same object is refilled below with more depth to spare, and the new minimum is
            // recorded.
            cachedObject.minDepth = currentDepth;
        }
        FriendInfoRealmProxyInterface unmanagedCopy = (FriendInfoRealmProxyInterface) unmanagedObject;
        FriendInfoRealmProxyInterface realmSource = (FriendInfoRealmProxyInterface) realmObject;
        // Scalars are copied at every depth; only the lists depend on the remaining depth.
        unmanagedCopy.realmSet$mId(realmSource.realmGet$mId());
        unmanagedCopy.realmSet$mName(realmSource.realmGet$mName());
        unmanagedCopy.realmSet$mGender(realmSource.realmGet$mGender());
        unmanagedCopy.realmSet$mPhotoUrl(realmSource.realmGet$mPhotoUrl());
        unmanagedCopy.realmSet$mRank(realmSource.realmGet$mRank());
        unmanagedCopy.realmSet$mRequestCheck(realmSource.realmGet$mRequestCheck());
        unmanagedCopy.realmSet$mFriendCheck(realmSource.realmGet$mFriendCheck());

        // Deep copy of mSteps
        if (currentDepth == maxDepth) {
            // At the depth limit, list properties are set to null, not to empty lists; with
            // maxDepth 0 the copy has its scalars and four null lists.
            unmanagedCopy.realmSet$mSteps(null);
        } else {
            RealmList<DayLogItem> managedmStepsList = realmSource.realmGet$mSteps();
            RealmList<DayLogItem> unmanagedmStepsList = new RealmList<DayLogItem>();
            // The empty list is set on the copy first and filled afterwards through the same
            // reference.
            unmanagedCopy.realmSet$mSteps(unmanagedmStepsList);
            // Children are copied one level deeper; each DayLogItem call does its own depth check
            // and can return null, which is still added to the list.
            int nextDepth = currentDepth + 1;
            int size = managedmStepsList.size();
            for (int i = 0; i < size; i++) {
                DayLogItem item = DayLogItemRealmProxy.createDetachedCopy(managedmStepsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmStepsList.add(item);
            }
        }

        // Deep copy of mDistance
        if (currentDepth == maxDepth) {
            // The same depth rule as for mSteps applies to each of the remaining three lists.
            unmanagedCopy.realmSet$mDistance(null);
        } else {
            RealmList<DayLogItem> managedmDistanceList = realmSource.realmGet$mDistance();
            RealmList<DayLogItem> unmanagedmDistanceList = new RealmList<DayLogItem>();
            unmanagedCopy.realmSet$mDistance(unmanagedmDistanceList);
            int nextDepth = currentDepth + 1;
            int size = managedmDistanceList.size();
            for (int i = 0; i < size; i++) {
                DayLogItem item = DayLogItemRealmProxy.createDetachedCopy(managedmDistanceList.get(i), nextDepth, maxDepth, cache);
                unmanagedmDistanceList.add(item);
            }
        }

        // Deep copy of mCalories
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$mCalories(null);
        } else {
            RealmList<DayLogItem> managedmCaloriesList = realmSource.realmGet$mCalories();
            RealmList<DayLogItem> unmanagedmCaloriesList = new RealmList<DayLogItem>();
            unmanagedCopy.realmSet$mCalories(unmanagedmCaloriesList);
            int nextDepth = currentDepth + 1;
            int size = managedmCaloriesList.size();
            for (int i = 0; i < size; i++) {
                DayLogItem item = DayLogItemRealmProxy.createDetachedCopy(managedmCaloriesList.get(i), nextDepth, maxDepth, cache);
                unmanagedmCaloriesList.add(item);
            }
        }

        // Deep copy of mPower
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$mPower(null);
        } else {
            RealmList<DayLogItem> managedmPowerList = realmSource.realmGet$mPower();
            RealmList<DayLogItem> unmanagedmPowerList = new RealmList<DayLogItem>();
            unmanagedCopy.realmSet$mPower(unmanagedmPowerList);
            int nextDepth = currentDepth + 1;
            int size = managedmPowerList.size();
            for (int i = 0; i < size; i++) {
                DayLogItem item = DayLogItemRealmProxy.createDetachedCopy(managedmPowerList.get(i), nextDepth, maxDepth, cache);
                unmanagedmPowerList.add(item);
            }
        }

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object or closed Realm yields a fixed marker string, and no column is read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like FriendInfo =
        // proxy[{mId:5},{mName:null},...,{mPower:RealmList<DayLogItem>[3]}], with fields in schema
        // order.
        StringBuilder stringBuilder = new StringBuilder("FriendInfo = proxy[");
        stringBuilder.append("{mId:");
        stringBuilder.append(realmGet$mId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mName:");
        // Null strings print as the literal text null; each getter is called twice here, once for
        // the test and once for the value.
        stringBuilder.append(realmGet$mName() != null ? realmGet$mName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mGender:");
        stringBuilder.append(realmGet$mGender() != null ? realmGet$mGender() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mPhotoUrl:");
        stringBuilder.append(realmGet$mPhotoUrl() != null ? realmGet$mPhotoUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mRank:");
        stringBuilder.append(realmGet$mRank() != null ? realmGet$mRank() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mRequestCheck:");
        stringBuilder.append(realmGet$mRequestCheck());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mFriendCheck:");
        stringBuilder.append(realmGet$mFriendCheck());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mSteps:");
        // Lists show only their element count, read through the cached live wrapper, never their
        // elements.
        stringBuilder.append("RealmList<DayLogItem>[").append(realmGet$mSteps().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mDistance:");
        stringBuilder.append("RealmList<DayLogItem>[").append(realmGet$mDistance().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mCalories:");
        stringBuilder.append("RealmList<DayLogItem>[").append(realmGet$mCalories().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mPower:");
        stringBuilder.append("RealmList<DayLogItem>[").append(realmGet$mPower().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the bound Realm and row to other code in this file, such as the list setters,
     * copyOrUpdate and the insert routines, which read the row index through it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same three values that equals compares (file path, table name, row index), so
     * proxies that are equal get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by combining its high and low halves; an index
        // below 2^32 such as 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison: an unmanaged FriendInfo or a proxy of another class is never
        // equal to this proxy.
        if (o == null || getClass() != o.getClass()) return false;

        FriendInfoRealmProxy aFriendInfo = (FriendInfoRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aFriendInfo.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFriendInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal only if they point at the same row index of the same table in the
        // same file, even when they are separate Java instances.
        if (proxyState.getRow$realm().getIndex() != aFriendInfo.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}

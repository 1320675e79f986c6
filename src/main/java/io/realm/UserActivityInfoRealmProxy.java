/*
 * Maps the UserActivityInfo model onto a Realm table row: a nullable mRank string plus four
 * ordered lists of links to DayLogItem (mSteps, mDistance, mCalories, mPower). A proxy works only
 * after realm$injectObjectContext gives it a ProxyState holding the Realm, the row and the
 * construction flags. From then on every realmGet$/realmSet$ accessor reads or writes that row
 * through the column indices held in UserActivityInfoColumnInfo. The static helpers build the
 * expected schema, create objects from a JSON object or stream, copy unmanaged objects into a
 * Realm, insert rows directly through native table calls, and make detached copies down to a
 * chosen depth. Identity-keyed caches are passed through the copy and insert paths, so a
 * DayLogItem reached more than once reuses the row or copy already made for it.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.gallarel.powerwatch.models.UserActivityInfo;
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

public class UserActivityInfoRealmProxy extends UserActivityInfo
    implements RealmObjectProxy, UserActivityInfoRealmProxyInterface {

    /**
     * Holds the column index of each of the five persisted fields, resolved by name against a live
     * schema, so accessors pass a stored index instead of looking the column up on each call.
     */
    static final class UserActivityInfoColumnInfo extends ColumnInfo {
        /**
         * Every one of these indices must also be transferred in copy(ColumnInfo, ColumnInfo); a
         * field left out there would keep its default value in the copied column info.
         */
        long mRankIndex;
        long mStepsIndex;
        long mDistanceIndex;
        long mCaloriesIndex;
        long mPowerIndex;

        UserActivityInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // 5 equals the number of columns registered below; adding a field means raising it
            // together with the persisted count in createExpectedObjectSchemaInfo and the
            // FIELD_NAMES list.
            super(5);
            // Looks the schema up by the table name "UserActivityInfo", the same name
            // getSimpleClassName returns and the schema builder declares.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserActivityInfo");
            // addColumnDetails resolves each field name to its column index in that schema, and
            // the result is kept in the matching field.
            this.mRankIndex = addColumnDetails("mRank", objectSchemaInfo);
            this.mStepsIndex = addColumnDetails("mSteps", objectSchemaInfo);
            this.mDistanceIndex = addColumnDetails("mDistance", objectSchemaInfo);
            this.mCaloriesIndex = addColumnDetails("mCalories", objectSchemaInfo);
            this.mPowerIndex = addColumnDetails("mPower", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info with the requested mutability: the super call
         * handles the base state and copy(src, this) then transfers the five indices.
         */
        UserActivityInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new UserActivityInfoColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume the arguments are UserActivityInfoColumnInfo instances; any other
            // ColumnInfo subtype would raise ClassCastException here.
            final UserActivityInfoColumnInfo src = (UserActivityInfoColumnInfo) rawSrc;
            final UserActivityInfoColumnInfo dst = (UserActivityInfoColumnInfo) rawDst;
            dst.mRankIndex = src.mRankIndex;
            dst.mStepsIndex = src.mStepsIndex;
            dst.mDistanceIndex = src.mDistanceIndex;
            dst.mCaloriesIndex = src.mCaloriesIndex;
            dst.mPowerIndex = src.mPowerIndex;
        }
    }

    /**
     * Built once when the class is initialised; getExpectedObjectSchemaInfo hands out this same
     * instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // Names are added in the same order as the columns in UserActivityInfoColumnInfo and the
        // schema builder, and the unmodifiable wrapper keeps callers of getFieldNames from
        // altering the shared list.
        List<String> fieldNames = new ArrayList<String>(5);
        fieldNames.add("mRank");
        fieldNames.add("mSteps");
        fieldNames.add("mDistance");
        fieldNames.add("mCalories");
        fieldNames.add("mPower");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Set by realm$injectObjectContext from the context's ColumnInfo, so that context must carry a
     * UserActivityInfoColumnInfo or the cast there fails.
     */
    private UserActivityInfoColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; every accessor dereferences it, so the proxy
     * cannot be read or written before injection.
     */
    private ProxyState<UserActivityInfo> proxyState;
    /**
     * Wrappers over the four link-list columns, built on first access by the matching getter and
     * returned as the same instance afterwards, so changes through a wrapper go straight to the
     * row.
     */
    private RealmList<DayLogItem> mStepsRealmList;
    private RealmList<DayLogItem> mDistanceRealmList;
    private RealmList<DayLogItem> mCaloriesRealmList;
    private RealmList<DayLogItem> mPowerRealmList;

    /**
     * Marks construction as finished, so later setter calls take the managed write path instead of
     * the default-value path; proxyState must already have been set by realm$injectObjectContext,
     * otherwise this dereference throws NullPointerException.
     */
    UserActivityInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning early when a state already exists keeps a repeated call from replacing the row
        // binding and the construction flags of a live proxy.
        if (this.proxyState != null) {
            return;
        }

        // Takes the realm, row, default-value flag and excluded field names from the current
        // object context; the setters consult the last two only while isUnderConstruction() is
        // true.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (UserActivityInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<UserActivityInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$mRank() {
        // Every managed read checks the Realm's validity first, so a read on an unusable Realm
        // fails here instead of in the native row access.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mRankIndex);
    }

    /**
     * Has two write paths: during construction the value goes through the table with the default
     * flag set, and afterwards through the row after a validity check. null is stored as a null
     * cell, which the schema permits because mRank is not declared required.
     */
    public void realmSet$mRank(String value) {
        if (proxyState.isUnderConstruction()) {
            // While the object is being built, assignments are dropped unless the context accepts
            // default values; with acceptDefaultValue false, a value assigned during construction
            // leaves the cell untouched.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks this write as a default value, in contrast to the
                // row.setNull and row.setString calls of the managed path below.
                row.getTable().setNull(columnInfo.mRankIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.mRankIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mRankIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mRankIndex, value);
    }

    @SuppressWarnings("cast")
    public RealmList<DayLogItem> realmGet$mSteps() {
        proxyState.getRealm$realm().checkIfValid();
        if (mStepsRealmList != null) {
            return mStepsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mStepsIndex);
            mStepsRealmList = new RealmList<DayLogItem>(DayLogItem.class, osList, proxyState.getRealm$realm());
            return mStepsRealmList;
        }
    }

    /**
     * Replaces the links held in the mSteps column with the items of value, in order. During
     * construction the call is ignored when default values are not accepted, and also when mSteps
     * is among the excluded fields.
     */
    public void realmSet$mSteps(RealmList<DayLogItem> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded fields are left for the caller to fill; createOrUpdateUsingJsonObject
            // excludes each list key that is present in the JSON and then fills that list from the
            // array.
            if (proxyState.getExcludeFields$realm().contains("mSteps")) {
                return;
            }
            // Only managed rows can be linked, so an unmanaged list is rebuilt: null and already
            // managed items are kept as they are, and each unmanaged item is replaced by its
            // copyToRealm result.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DayLogItem> original = value;
                // The caller's list is left unchanged; from here on value refers to the rebuilt
                // list.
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

        // Both the construction path and the normal path continue here: equal lengths overwrite
        // the links in place, differing lengths clear and append, and a null value just clears the
        // list.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mStepsIndex);
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            // Worked case: the row links rows [7, 8, 9] and the new list holds three items on rows
            // [4, 5, 6]; setRow overwrites positions 0, 1 and 2, giving [4, 5, 6] with no removal.
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // The stored link is the row index of the item's own proxy state, so every item
                // must be a RealmObjectProxy that is bound to a row.
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Reached when the lengths differ or value is null: 3 existing links and a new list of
            // 2 give removeAll followed by two addRow calls, while a null value leaves the list
            // empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<DayLogItem> realmGet$mDistance() {
        proxyState.getRealm$realm().checkIfValid();
        if (mDistanceRealmList != null) {
            return mDistanceRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mDistanceIndex);
            mDistanceRealmList = new RealmList<DayLogItem>(DayLogItem.class, osList, proxyState.getRealm$realm());
            return mDistanceRealmList;
        }
    }

    /**
     * Same steps as realmSet$mSteps, applied to the mDistance column: it is skipped during
     * construction when defaults are not accepted or mDistance is excluded, unmanaged items are
     * copied into the Realm, then the links are overwritten or rebuilt.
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
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Lengths differ or value is null: the old links are removed first, so a null value
            // leaves mDistance empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<DayLogItem> realmGet$mCalories() {
        proxyState.getRealm$realm().checkIfValid();
        if (mCaloriesRealmList != null) {
            return mCaloriesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mCaloriesIndex);
            mCaloriesRealmList = new RealmList<DayLogItem>(DayLogItem.class, osList, proxyState.getRealm$realm());
            return mCaloriesRealmList;
        }
    }

    /**
     * Same steps as realmSet$mSteps, applied to the mCalories column and to the excluded-field
     * name "mCalories".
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
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Lengths differ or value is null: the old links are removed first, so a null value
            // leaves mCalories empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<DayLogItem> realmGet$mPower() {
        proxyState.getRealm$realm().checkIfValid();
        if (mPowerRealmList != null) {
            return mPowerRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mPowerIndex);
            mPowerRealmList = new RealmList<DayLogItem>(DayLogItem.class, osList, proxyState.getRealm$realm());
            return mPowerRealmList;
        }
    }

    /**
     * Same steps as realmSet$mSteps, applied to the mPower column and to the excluded-field name
     * "mPower".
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
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Lengths differ or value is null: the old links are removed first, so a null value
            // leaves mPower empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Declares the table shape that the Realm is expected to hold: the name "UserActivityInfo"
     * with 5 persisted and 0 computed properties. The three false flags leave mRank without
     * primary-key, index or required constraints, which is why the setters may store null there.
     * All four list properties link to the DayLogItem table, so that class must also be part of
     * the schema.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("UserActivityInfo", 5, 0);
        builder.addPersistedProperty("mRank", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("mSteps", RealmFieldType.LIST, "DayLogItem");
        builder.addPersistedLinkProperty("mDistance", RealmFieldType.LIST, "DayLogItem");
        builder.addPersistedLinkProperty("mCalories", RealmFieldType.LIST, "DayLogItem");
        builder.addPersistedLinkProperty("mPower", RealmFieldType.LIST, "DayLogItem");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a UserActivityInfoColumnInfo whose indices are resolved against the given schema.
     */
    public static UserActivityInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserActivityInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "UserActivityInfo";
    }

    /**
     * Returns the shared unmodifiable list, in the same order as the columns.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed UserActivityInfo from a JSON object. Each list key present in the JSON is
     * passed as an excluded field, so the object's initial lists are not written during creation
     * and the JSON array alone fills them. The update flag is only forwarded to the nested
     * DayLogItem calls. Example: {"mRank":"A","mSteps":[{...},{...}]} excludes only mSteps, sets
     * mRank to "A" and appends two DayLogItems, while mDistance, mCalories and mPower keep what
     * creation gave them.
     */
    public static UserActivityInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 4 covers the four list fields that can be excluded; mRank is never added to
        // this list.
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
        UserActivityInfo obj = realm.createObjectInternal(UserActivityInfo.class, true, excludeFields);

        final UserActivityInfoRealmProxyInterface objProxy = (UserActivityInfoRealmProxyInterface) obj;
        if (json.has("mRank")) {
            // A JSON null stores a null cell, and any other value is read through getString; a
            // missing key leaves mRank untouched.
            if (json.isNull("mRank")) {
                objProxy.realmSet$mRank(null);
            } else {
                objProxy.realmSet$mRank((String) json.getString("mRank"));
            }
        }
        if (json.has("mSteps")) {
            // A JSON null clears the link list. An array also clears it first, then creates or
            // updates one DayLogItem per element and appends them in array order, so each element
            // must be a JSON object for getJSONObject to succeed.
            if (json.isNull("mSteps")) {
                objProxy.realmSet$mSteps(null);
            } else {
                objProxy.realmGet$mSteps().clear();
                JSONArray array = json.getJSONArray("mSteps");
                for (int i = 0; i < array.length(); i++) {
                    DayLogItem item = DayLogItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mSteps().add(item);
                }
            }
        }
        if (json.has("mDistance")) {
            // Same handling as mSteps, applied to the mDistance key and list.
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
            // Same handling as mSteps, applied to the mCalories key and list.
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
            // Same handling as mSteps, applied to the mPower key and list.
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

    @TargetApi(11)
    public static UserActivityInfo createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        UserActivityInfo obj = new UserActivityInfo();
        final UserActivityInfoRealmProxyInterface objProxy = (UserActivityInfoRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mRank")) {
                // peek chooses between reading a string and consuming a null token; the null must
                // still be consumed with skipValue so that the reader sits on the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mRank((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mRank(null);
                }
            } else if (name.equals("mSteps")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mSteps(null);
                } else {
                    // An empty list is set before the array is read so that realmGet$mSteps has a
                    // list to append to. Each createUsingJsonStream call must consume exactly one
                    // array element, or the hasNext loop would not advance.
                    objProxy.realmSet$mSteps(new RealmList<DayLogItem>());
                    reader.beginArray();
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
                    // Same array handling as mSteps, filling mDistance.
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
                    // Same array handling as mSteps, filling mCalories.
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
                    // Same array handling as mSteps, filling mPower.
                    objProxy.realmSet$mPower(new RealmList<DayLogItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DayLogItem item = DayLogItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mPower().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Skipping the value of an unknown key keeps the reader aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The parent object enters the Realm only at this call, together with whatever it links.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed UserActivityInfo for the given object. A proxy bound to a Realm on another
     * thread is rejected with IllegalArgumentException, and one bound to a Realm with the same
     * path is returned unchanged. Otherwise a copy already made earlier in the same operation is
     * taken from the cache, and only failing that is a new copy made.
     */
    public static UserActivityInfo copyOrUpdate(Realm realm, UserActivityInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so a proxy from another thread
                // fails even when its path matches this Realm.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An equal path means the same Realm file, so nothing is copied; a proxy from a
                // different file on the same thread falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserActivityInfo) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Copies newObject into a new row: mRank first, then the four lists, each rebuilt from the
     * source items.
     */
    public static UserActivityInfo copy(Realm realm, UserActivityInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserActivityInfo) cachedRealmObject;
        } else {
            // Created with no excluded fields. The new proxy goes into the cache before any list
            // is copied, so if newObject is reached again during the nested copies it resolves to
            // this row instead of being copied a second time.
            UserActivityInfo realmObject = realm.createObjectInternal(UserActivityInfo.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            final UserActivityInfoRealmProxyInterface realmObjectSource = (UserActivityInfoRealmProxyInterface) newObject;
            final UserActivityInfoRealmProxyInterface realmObjectCopy = (UserActivityInfoRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$mRank(realmObjectSource.realmGet$mRank());

            RealmList<DayLogItem> mStepsList = realmObjectSource.realmGet$mSteps();
            // A null source list leaves the new object's list as created. A non-null list is
            // cleared and rebuilt in source order: items already copied in this operation come
            // from the cache, and the rest go through DayLogItemRealmProxy.copyOrUpdate with the
            // same update flag and cache.
            if (mStepsList != null) {
                RealmList<DayLogItem> mStepsRealmList = realmObjectCopy.realmGet$mSteps();
                mStepsRealmList.clear();
                for (int i = 0; i < mStepsList.size(); i++) {
                    DayLogItem item = mStepsList.get(i);
                    DayLogItem cacheitem = (DayLogItem) cache.get(item);
                    if (cacheitem != null) {
                        mStepsRealmList.add(cacheitem);
                    } else {
                        mStepsRealmList.add(DayLogItemRealmProxy.copyOrUpdate(realm, item, update, cache));
                    }
                }
            }

            RealmList<DayLogItem> mDistanceList = realmObjectSource.realmGet$mDistance();
            // Same rebuild as mSteps, applied to the mDistance list.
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
            // Same rebuild as mSteps, applied to the mCalories list.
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
            // Same rebuild as mSteps, applied to the mPower list.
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
    }

    /**
     * Writes the object into a new row through native table calls, without creating a proxy, and
     * returns the row index. An object already managed by a Realm with the same path is not
     * written again; its existing row index is returned. The cache maps each written model to its
     * row index.
     */
    public static long insert(Realm realm, UserActivityInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(UserActivityInfo.class);
        long tableNativePtr = table.getNativePtr();
        UserActivityInfoColumnInfo columnInfo = (UserActivityInfoColumnInfo) realm.getSchema().getColumnInfo(UserActivityInfo.class);
        long rowIndex = OsObject.createRow(table);
        // Caching before the lists are written lets a nested insert that reaches this same object
        // reuse rowIndex.
        cache.put(object, rowIndex);

        String realmGet$mRank = ((UserActivityInfoRealmProxyInterface) object).realmGet$mRank();
        // A null mRank is skipped, so the new row keeps its column default; the trailing false
        // sits where the construction-path setter passes true to setString.
        if (realmGet$mRank != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mRankIndex, rowIndex, realmGet$mRank, false);
        }

        RealmList<DayLogItem> mStepsList = ((UserActivityInfoRealmProxyInterface) object).realmGet$mSteps();
        // A null list writes no links. Otherwise each item's row index is taken from the cache
        // when present, or else from DayLogItemRealmProxy.insert, and appended in source order, so
        // duplicate items in one list produce duplicate links.
        if (mStepsList != null) {
            OsList osList0 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mStepsIndex);
            for (DayLogItem mStepsItem : mStepsList) {
                Long cacheItemIndexmSteps = cache.get(mStepsItem);
                if (cacheItemIndexmSteps == null) {
                    cacheItemIndexmSteps = DayLogItemRealmProxy.insert(realm, mStepsItem, cache);
                }
                osList0.addRow(cacheItemIndexmSteps);
            }
        }

        RealmList<DayLogItem> mDistanceList = ((UserActivityInfoRealmProxyInterface) object).realmGet$mDistance();
        // Same link writing as mSteps, applied to the mDistance column.
        if (mDistanceList != null) {
            OsList osList1 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mDistanceIndex);
            for (DayLogItem mDistanceItem : mDistanceList) {
                Long cacheItemIndexmDistance = cache.get(mDistanceItem);
                if (cacheItemIndexmDistance == null) {
                    cacheItemIndexmDistance = DayLogItemRealmProxy.insert(realm, mDistanceItem, cache);
                }
                osList1.addRow(cacheItemIndexmDistance);
            }
        }

        RealmList<DayLogItem> mCaloriesList = ((UserActivityInfoRealmProxyInterface) object).realmGet$mCalories();
        // Same link writing as mSteps, applied to the mCalories column.
        if (mCaloriesList != null) {
            OsList osList2 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mCaloriesIndex);
            for (DayLogItem mCaloriesItem : mCaloriesList) {
                Long cacheItemIndexmCalories = cache.get(mCaloriesItem);
                if (cacheItemIndexmCalories == null) {
                    cacheItemIndexmCalories = DayLogItemRealmProxy.insert(realm, mCaloriesItem, cache);
                }
                osList2.addRow(cacheItemIndexmCalories);
            }
        }

        RealmList<DayLogItem> mPowerList = ((UserActivityInfoRealmProxyInterface) object).realmGet$mPower();
        // Same link writing as mSteps, applied to the mPower column.
        if (mPowerList != null) {
            OsList osList3 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mPowerIndex);
            for (DayLogItem mPowerItem : mPowerList) {
                Long cacheItemIndexmPower = cache.get(mPowerItem);
                if (cacheItemIndexmPower == null) {
                    cacheItemIndexmPower = DayLogItemRealmProxy.insert(realm, mPowerItem, cache);
                }
                osList3.addRow(cacheItemIndexmPower);
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, its native pointer and the column info are fetched once for
     * all objects. Each remaining object gets a new row filled as in the single-object insert;
     * nothing is returned, so callers read row indices from the cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(UserActivityInfo.class);
        long tableNativePtr = table.getNativePtr();
        UserActivityInfoColumnInfo columnInfo = (UserActivityInfoColumnInfo) realm.getSchema().getColumnInfo(UserActivityInfo.class);
        UserActivityInfo object = null;
        while (objects.hasNext()) {
            object = (UserActivityInfo) objects.next();
            // Skipping objects that are already cached stops an object that appears twice in the
            // iterator from getting a second row.
            if(cache.containsKey(object)) {
                continue;
            }
            // A managed object of the same Realm path only records its existing row index, so
            // later list items that refer to it link to that row.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$mRank = ((UserActivityInfoRealmProxyInterface) object).realmGet$mRank();
            if (realmGet$mRank != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mRankIndex, rowIndex, realmGet$mRank, false);
            }

            RealmList<DayLogItem> mStepsList = ((UserActivityInfoRealmProxyInterface) object).realmGet$mSteps();
            if (mStepsList != null) {
                OsList osList0 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mStepsIndex);
                for (DayLogItem mStepsItem : mStepsList) {
                    Long cacheItemIndexmSteps = cache.get(mStepsItem);
                    if (cacheItemIndexmSteps == null) {
                        cacheItemIndexmSteps = DayLogItemRealmProxy.insert(realm, mStepsItem, cache);
                    }
                    osList0.addRow(cacheItemIndexmSteps);
                }
            }

            RealmList<DayLogItem> mDistanceList = ((UserActivityInfoRealmProxyInterface) object).realmGet$mDistance();
            if (mDistanceList != null) {
                OsList osList1 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mDistanceIndex);
                for (DayLogItem mDistanceItem : mDistanceList) {
                    Long cacheItemIndexmDistance = cache.get(mDistanceItem);
                    if (cacheItemIndexmDistance == null) {
                        cacheItemIndexmDistance = DayLogItemRealmProxy.insert(realm, mDistanceItem, cache);
                    }
                    osList1.addRow(cacheItemIndexmDistance);
                }
            }

            RealmList<DayLogItem> mCaloriesList = ((UserActivityInfoRealmProxyInterface) object).realmGet$mCalories();
            if (mCaloriesList != null) {
                OsList osList2 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mCaloriesIndex);
                for (DayLogItem mCaloriesItem : mCaloriesList) {
                    Long cacheItemIndexmCalories = cache.get(mCaloriesItem);
                    if (cacheItemIndexmCalories == null) {
                        cacheItemIndexmCalories = DayLogItemRealmProxy.insert(realm, mCaloriesItem, cache);
                    }
                    osList2.addRow(cacheItemIndexmCalories);
                }
            }

            RealmList<DayLogItem> mPowerList = ((UserActivityInfoRealmProxyInterface) object).realmGet$mPower();
            if (mPowerList != null) {
                OsList osList3 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mPowerIndex);
                for (DayLogItem mPowerItem : mPowerList) {
                    Long cacheItemIndexmPower = cache.get(mPowerItem);
                    if (cacheItemIndexmPower == null) {
                        cacheItemIndexmPower = DayLogItemRealmProxy.insert(realm, mPowerItem, cache);
                    }
                    osList3.addRow(cacheItemIndexmPower);
                }
            }
        }
    }

    /**
     * Like insert, but every field is written explicitly: a null mRank becomes a null cell, and
     * each list is reconciled with the row's current links, overwritten in place when the lengths
     * match and otherwise cleared and appended. Nested items go through
     * DayLogItemRealmProxy.insertOrUpdate. A managed object from a Realm with the same path
     * returns its row index without any write.
     */
    public static long insertOrUpdate(Realm realm, UserActivityInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(UserActivityInfo.class);
        long tableNativePtr = table.getNativePtr();
        UserActivityInfoColumnInfo columnInfo = (UserActivityInfoColumnInfo) realm.getSchema().getColumnInfo(UserActivityInfo.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$mRank = ((UserActivityInfoRealmProxyInterface) object).realmGet$mRank();
        if (realmGet$mRank != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mRankIndex, rowIndex, realmGet$mRank, false);
        } else {
            // Unlike insert, null is written explicitly, so the cell does not rely on the column
            // default.
            Table.nativeSetNull(tableNativePtr, columnInfo.mRankIndex, rowIndex, false);
        }

        // The OsList is opened before the source list is read because its current size picks the
        // branch; for a row with, say, 0 links and a source list of 2, the sizes differ, so
        // removeAll runs and both items are appended.
        OsList osList0 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mStepsIndex);
        RealmList<DayLogItem> mStepsList = ((UserActivityInfoRealmProxyInterface) object).realmGet$mSteps();
        if (mStepsList != null && mStepsList.size() == osList0.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = mStepsList.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem mStepsItem = mStepsList.get(i);
                Long cacheItemIndexmSteps = cache.get(mStepsItem);
                if (cacheItemIndexmSteps == null) {
                    cacheItemIndexmSteps = DayLogItemRealmProxy.insertOrUpdate(realm, mStepsItem, cache);
                }
                osList0.setRow(i, cacheItemIndexmSteps);
            }
        } else {
            // A null source list ends with the link list empty, since removeAll has already run.
            osList0.removeAll();
            if (mStepsList != null) {
                for (DayLogItem mStepsItem : mStepsList) {
                    Long cacheItemIndexmSteps = cache.get(mStepsItem);
                    if (cacheItemIndexmSteps == null) {
                        cacheItemIndexmSteps = DayLogItemRealmProxy.insertOrUpdate(realm, mStepsItem, cache);
                    }
                    osList0.addRow(cacheItemIndexmSteps);
                }
            }
        }

        // Same reconciliation as mSteps, applied to the mDistance column.
        OsList osList1 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mDistanceIndex);
        RealmList<DayLogItem> mDistanceList = ((UserActivityInfoRealmProxyInterface) object).realmGet$mDistance();
        if (mDistanceList != null && mDistanceList.size() == osList1.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = mDistanceList.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem mDistanceItem = mDistanceList.get(i);
                Long cacheItemIndexmDistance = cache.get(mDistanceItem);
                if (cacheItemIndexmDistance == null) {
                    cacheItemIndexmDistance = DayLogItemRealmProxy.insertOrUpdate(realm, mDistanceItem, cache);
                }
                osList1.setRow(i, cacheItemIndexmDistance);
            }
        } else {
            osList1.removeAll();
            if (mDistanceList != null) {
                for (DayLogItem mDistanceItem : mDistanceList) {
                    Long cacheItemIndexmDistance = cache.get(mDistanceItem);
                    if (cacheItemIndexmDistance == null) {
                        cacheItemIndexmDistance = DayLogItemRealmProxy.insertOrUpdate(realm, mDistanceItem, cache);
                    }
                    osList1.addRow(cacheItemIndexmDistance);
                }
            }
        }

        // Same reconciliation as mSteps, applied to the mCalories column.
        OsList osList2 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mCaloriesIndex);
        RealmList<DayLogItem> mCaloriesList = ((UserActivityInfoRealmProxyInterface) object).realmGet$mCalories();
        if (mCaloriesList != null && mCaloriesList.size() == osList2.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = mCaloriesList.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem mCaloriesItem = mCaloriesList.get(i);
                Long cacheItemIndexmCalories = cache.get(mCaloriesItem);
                if (cacheItemIndexmCalories == null) {
                    cacheItemIndexmCalories = DayLogItemRealmProxy.insertOrUpdate(realm, mCaloriesItem, cache);
                }
                osList2.setRow(i, cacheItemIndexmCalories);
            }
        } else {
            osList2.removeAll();
            if (mCaloriesList != null) {
                for (DayLogItem mCaloriesItem : mCaloriesList) {
                    Long cacheItemIndexmCalories = cache.get(mCaloriesItem);
                    if (cacheItemIndexmCalories == null) {
                        cacheItemIndexmCalories = DayLogItemRealmProxy.insertOrUpdate(realm, mCaloriesItem, cache);
                    }
                    osList2.addRow(cacheItemIndexmCalories);
                }
            }
        }

        // Same reconciliation as mSteps, applied to the mPower column.
        OsList osList3 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mPowerIndex);
        RealmList<DayLogItem> mPowerList = ((UserActivityInfoRealmProxyInterface) object).realmGet$mPower();
        if (mPowerList != null && mPowerList.size() == osList3.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = mPowerList.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem mPowerItem = mPowerList.get(i);
                Long cacheItemIndexmPower = cache.get(mPowerItem);
                if (cacheItemIndexmPower == null) {
                    cacheItemIndexmPower = DayLogItemRealmProxy.insertOrUpdate(realm, mPowerItem, cache);
                }
                osList3.setRow(i, cacheItemIndexmPower);
            }
        } else {
            osList3.removeAll();
            if (mPowerList != null) {
                for (DayLogItem mPowerItem : mPowerList) {
                    Long cacheItemIndexmPower = cache.get(mPowerItem);
                    if (cacheItemIndexmPower == null) {
                        cacheItemIndexmPower = DayLogItemRealmProxy.insertOrUpdate(realm, mPowerItem, cache);
                    }
                    osList3.addRow(cacheItemIndexmPower);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same cache rules as the bulk insert: cached objects are
     * skipped, managed objects of the same Realm path only record their row index, and the rest
     * are written field by field as in the single-object insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(UserActivityInfo.class);
        long tableNativePtr = table.getNativePtr();
        UserActivityInfoColumnInfo columnInfo = (UserActivityInfoColumnInfo) realm.getSchema().getColumnInfo(UserActivityInfo.class);
        UserActivityInfo object = null;
        while (objects.hasNext()) {
            object = (UserActivityInfo) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$mRank = ((UserActivityInfoRealmProxyInterface) object).realmGet$mRank();
            if (realmGet$mRank != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mRankIndex, rowIndex, realmGet$mRank, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mRankIndex, rowIndex, false);
            }

            OsList osList0 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mStepsIndex);
            RealmList<DayLogItem> mStepsList = ((UserActivityInfoRealmProxyInterface) object).realmGet$mSteps();
            if (mStepsList != null && mStepsList.size() == osList0.size()) {
                // For lists of equal lengths, we need to set each element directly
                int objectsCount = mStepsList.size();
                for (int i = 0; i < objectsCount; i++) {
                    DayLogItem mStepsItem = mStepsList.get(i);
                    Long cacheItemIndexmSteps = cache.get(mStepsItem);
                    if (cacheItemIndexmSteps == null) {
                        cacheItemIndexmSteps = DayLogItemRealmProxy.insertOrUpdate(realm, mStepsItem, cache);
                    }
                    osList0.setRow(i, cacheItemIndexmSteps);
                }
            } else {
                osList0.removeAll();
                if (mStepsList != null) {
                    for (DayLogItem mStepsItem : mStepsList) {
                        Long cacheItemIndexmSteps = cache.get(mStepsItem);
                        if (cacheItemIndexmSteps == null) {
                            cacheItemIndexmSteps = DayLogItemRealmProxy.insertOrUpdate(realm, mStepsItem, cache);
                        }
                        osList0.addRow(cacheItemIndexmSteps);
                    }
                }
            }

            OsList osList1 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mDistanceIndex);
            RealmList<DayLogItem> mDistanceList = ((UserActivityInfoRealmProxyInterface) object).realmGet$mDistance();
            if (mDistanceList != null && mDistanceList.size() == osList1.size()) {
                // For lists of equal lengths, we need to set each element directly
                int objectsCount = mDistanceList.size();
                for (int i = 0; i < objectsCount; i++) {
                    DayLogItem mDistanceItem = mDistanceList.get(i);
                    Long cacheItemIndexmDistance = cache.get(mDistanceItem);
                    if (cacheItemIndexmDistance == null) {
                        cacheItemIndexmDistance = DayLogItemRealmProxy.insertOrUpdate(realm, mDistanceItem, cache);
                    }
                    osList1.setRow(i, cacheItemIndexmDistance);
                }
            } else {
                osList1.removeAll();
                if (mDistanceList != null) {
                    for (DayLogItem mDistanceItem : mDistanceList) {
                        Long cacheItemIndexmDistance = cache.get(mDistanceItem);
                        if (cacheItemIndexmDistance == null) {
                            cacheItemIndexmDistance = DayLogItemRealmProxy.insertOrUpdate(realm, mDistanceItem, cache);
                        }
                        osList1.addRow(cacheItemIndexmDistance);
                    }
                }
            }

            OsList osList2 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mCaloriesIndex);
            RealmList<DayLogItem> mCaloriesList = ((UserActivityInfoRealmProxyInterface) object).realmGet$mCalories();
            if (mCaloriesList != null && mCaloriesList.size() == osList2.size()) {
                // For lists of equal lengths, we need to set each element directly
                int objectsCount = mCaloriesList.size();
                for (int i = 0; i < objectsCount; i++) {
                    DayLogItem mCaloriesItem = mCaloriesList.get(i);
                    Long cacheItemIndexmCalories = cache.get(mCaloriesItem);
                    if (cacheItemIndexmCalories == null) {
                        cacheItemIndexmCalories = DayLogItemRealmProxy.insertOrUpdate(realm, mCaloriesItem, cache);
                    }
                    osList2.setRow(i, cacheItemIndexmCalories);
                }
            } else {
                osList2.removeAll();
                if (mCaloriesList != null) {
                    for (DayLogItem mCaloriesItem : mCaloriesList) {
                        Long cacheItemIndexmCalories = cache.get(mCaloriesItem);
                        if (cacheItemIndexmCalories == null) {
                            cacheItemIndexmCalories = DayLogItemRealmProxy.insertOrUpdate(realm, mCaloriesItem, cache);
                        }
                        osList2.addRow(cacheItemIndexmCalories);
                    }
                }
            }

            OsList osList3 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mPowerIndex);
            RealmList<DayLogItem> mPowerList = ((UserActivityInfoRealmProxyInterface) object).realmGet$mPower();
            if (mPowerList != null && mPowerList.size() == osList3.size()) {
                // For lists of equal lengths, we need to set each element directly
                int objectsCount = mPowerList.size();
                for (int i = 0; i < objectsCount; i++) {
                    DayLogItem mPowerItem = mPowerList.get(i);
                    Long cacheItemIndexmPower = cache.get(mPowerItem);
                    if (cacheItemIndexmPower == null) {
                        cacheItemIndexmPower = DayLogItemRealmProxy.insertOrUpdate(realm, mPowerItem, cache);
                    }
                    osList3.setRow(i, cacheItemIndexmPower);
                }
            } else {
                osList3.removeAll();
                if (mPowerList != null) {
                    for (DayLogItem mPowerItem : mPowerList) {
                        Long cacheItemIndexmPower = cache.get(mPowerItem);
                        if (cacheItemIndexmPower == null) {
                            cacheItemIndexmPower = DayLogItemRealmProxy.insertOrUpdate(realm, mPowerItem, cache);
                        }
                        osList3.addRow(cacheItemIndexmPower);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following DayLogItem links down to maxDepth
     * levels. It returns null for a null object or when currentDepth is past maxDepth. The cache
     * maps each managed object to its copy and to the smallest depth at which it was reached, so
     * an item shared by several lists yields a single copy.
     */
    public static UserActivityInfo createDetachedCopy(UserActivityInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        UserActivityInfo standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new UserActivityInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached again at the same or a deeper level: the existing copy already holds at
                // least as many levels, so it is returned unchanged.
                return (UserActivityInfo)cachedObject.object;
            }
            // Reached at a shallower level: the same copy is refilled below with more levels, and
            // minDepth is lowered so that later visits compare against the new depth. Example:
            // first seen at depth 2 with maxDepth 2, its lists were null; seen again at depth 1,
            // its lists are rebuilt with items copied at depth 2.
            standaloneObject = (UserActivityInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        final UserActivityInfoRealmProxyInterface standaloneProxy = (UserActivityInfoRealmProxyInterface) standaloneObject;
        final UserActivityInfoRealmProxyInterface realmObjectProxy = (UserActivityInfoRealmProxyInterface) realmObject;

        // The string is copied at every depth; only the lists are cut off by the depth limit.
        standaloneProxy.realmSet$mRank(realmObjectProxy.realmGet$mRank());

        // At maxDepth the lists are set to null rather than to empty lists; below it each list is
        // rebuilt with copies made at currentDepth + 1. With maxDepth 0 only mRank is copied and
        // all four lists are null.
        if (currentDepth == maxDepth) {
            standaloneProxy.realmSet$mSteps(null);
        } else {
            RealmList<DayLogItem> managedmStepsList = realmObjectProxy.realmGet$mSteps();
            RealmList<DayLogItem> standalonemStepsList = new RealmList<DayLogItem>();
            standaloneProxy.realmSet$mSteps(standalonemStepsList);
            // nextDepth is at most maxDepth in this branch, because currentDepth is below maxDepth
            // here.
            int nextDepth = currentDepth + 1;
            int size = managedmStepsList.size();
            for (int i = 0; i < size; i++) {
                DayLogItem item = DayLogItemRealmProxy.createDetachedCopy(managedmStepsList.get(i), nextDepth, maxDepth, cache);
                standalonemStepsList.add(item);
            }
        }

        // Same depth cutoff and rebuild as mSteps, applied to mDistance.
        if (currentDepth == maxDepth) {
            standaloneProxy.realmSet$mDistance(null);
        } else {
            RealmList<DayLogItem> manageddistanceList = realmObjectProxy.realmGet$mDistance();
            RealmList<DayLogItem> standalonedistanceList = new RealmList<DayLogItem>();
            standaloneProxy.realmSet$mDistance(standalonedistanceList);
            int nextDepth = currentDepth + 1;
            int size = manageddistanceList.size();
            for (int i = 0; i < size; i++) {
                DayLogItem item = DayLogItemRealmProxy.createDetachedCopy(manageddistanceList.get(i), nextDepth, maxDepth, cache);
                standalonedistanceList.add(item);
            }
        }

        // Same depth cutoff and rebuild as mSteps, applied to mCalories.
        if (currentDepth == maxDepth) {
            standaloneProxy.realmSet$mCalories(null);
        } else {
            RealmList<DayLogItem> managedmCaloriesList = realmObjectProxy.realmGet$mCalories();
            RealmList<DayLogItem> standalonemCaloriesList = new RealmList<DayLogItem>();
            standaloneProxy.realmSet$mCalories(standalonemCaloriesList);
            int nextDepth = currentDepth + 1;
            int size = managedmCaloriesList.size();
            for (int i = 0; i < size; i++) {
                DayLogItem item = DayLogItemRealmProxy.createDetachedCopy(managedmCaloriesList.get(i), nextDepth, maxDepth, cache);
                standalonemCaloriesList.add(item);
            }
        }

        // Same depth cutoff and rebuild as mSteps, applied to mPower.
        if (currentDepth == maxDepth) {
            standaloneProxy.realmSet$mPower(null);
        } else {
            RealmList<DayLogItem> managedmPowerList = realmObjectProxy.realmGet$mPower();
            RealmList<DayLogItem> standalonemPowerList = new RealmList<DayLogItem>();
            standaloneProxy.realmSet$mPower(standalonemPowerList);
            int nextDepth = currentDepth + 1;
            int size = managedmPowerList.size();
            for (int i = 0; i < size; i++) {
                DayLogItem item = DayLogItemRealmProxy.createDetachedCopy(managedmPowerList.get(i), nextDepth, maxDepth, cache);
                standalonemPowerList.add(item);
            }
        }

        return standaloneObject;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid reports false. Otherwise list fields show
     * only their sizes, not their items, for example UserActivityInfo =
     * proxy[{mRank:A},{mSteps:RealmList<DayLogItem>[3]},{mDistance:RealmList<DayLogItem>[0]},...].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UserActivityInfo = proxy[");
        stringBuilder.append("{mRank:");
        // A null rank prints as the literal text null; the getter runs twice, once for the test
        // and once for the value.
        stringBuilder.append(realmGet$mRank() != null ? realmGet$mRank() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mSteps:");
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

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes where the row lives, not what it holds: the Realm path, the table name and the row
     * index, combined with the usual 17 seed and 31 multiplier. The row index is folded to 32 bits
     * by XORing its high and low halves; for index 5 the high half is 0, so the term is just 5.
     * Because field values are left out, the hash agrees with equals.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserActivityInfoRealmProxy aUserActivityInfo = (UserActivityInfoRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aUserActivityInfo.proxyState.getRealm$realm().getPath();
        // Null-aware comparison: two null paths count as equal, and a null path against a non-null
        // one does not.
        if ((path != null) ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aUserActivityInfo.proxyState.getRow$realm().getTable().getName();
        if ((tableName != null) ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aUserActivityInfo.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}

/*
 * Maps the DayActivityLog model onto a Realm table row whose five columns each hold an ordered
 * list of links to DayLogItem rows. An instance first binds to its Realm, row and column indices
 * through realm$injectObjectContext. It then reads each list through a RealmList wrapper that it
 * builds on first use and caches, and it writes a list by rewriting the OsList of linked row
 * indices. Static helpers describe the schema and turn other forms into rows: JSON objects and
 * streams become managed objects, unmanaged objects are copied or inserted, and managed rows
 * become detached unmanaged copies up to a depth limit. Each copying path passes one identity
 * cache down into the DayLogItem helpers, so a source object already in the cache is not copied
 * twice.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.gallarel.powerwatch.models.log.DayActivityLog;
import com.gallarel.powerwatch.models.log.DayLogItem;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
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

/**
 * Subclass used for managed DayActivityLog instances. Every getter and setter below works on the
 * bound table row, not on Java fields of the model. The static methods are the entry points that
 * the Realm instance calls for this one model class.
 */
public class DayActivityLogRealmProxy extends DayActivityLog
    implements RealmObjectProxy, DayActivityLogRealmProxyInterface {

    /**
     * Holds the column index of each of the five list properties. Each index is looked up by
     * property name in the schema, so the accessors do not rely on the order of the columns. Every
     * getter, setter and insert path below reads these indices.
     */
    static final class DayActivityLogColumnInfo extends ColumnInfo {
        long mDayStepsIndex;
        long mDistancesIndex;
        long mCaloriesIndex;
        long mSleepsIndex;
        long mPowersIndex;

        DayActivityLogColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 5 matches the five addColumnDetails calls below. If a list property
            // is added or removed, this number, the builder counts and FIELD_NAMES must all change
            // with it.
            super(5);
            // The lookup key must equal the class name used by the schema builder and by
            // getSimpleClassName, or the column details cannot be found.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DayActivityLog");
            // Each name passed here must match a persisted property name in
            // createExpectedObjectSchemaInfo exactly. The returned value is the index that
            // getModelList and OsList use later.
            this.mDayStepsIndex = addColumnDetails("mDaySteps", objectSchemaInfo);
            this.mDistancesIndex = addColumnDetails("mDistances", objectSchemaInfo);
            this.mCaloriesIndex = addColumnDetails("mCalories", objectSchemaInfo);
            this.mSleepsIndex = addColumnDetails("mSleeps", objectSchemaInfo);
            this.mPowersIndex = addColumnDetails("mPowers", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The superclass handles the base state and the
         * mutable flag. The copy(src, this) call then carries over the five indices that belong to
         * this subtype.
         */
        DayActivityLogColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DayActivityLogColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DayActivityLogColumnInfo src = (DayActivityLogColumnInfo) rawSrc;
            final DayActivityLogColumnInfo dst = (DayActivityLogColumnInfo) rawDst;
            dst.mDayStepsIndex = src.mDayStepsIndex;
            dst.mDistancesIndex = src.mDistancesIndex;
            dst.mCaloriesIndex = src.mCaloriesIndex;
            dst.mSleepsIndex = src.mSleepsIndex;
            dst.mPowersIndex = src.mPowersIndex;
        }
    }

    /**
     * Built once when the class loads and then shared. It does not depend on FIELD_NAMES, so it is
     * safe that it is initialized before the static block below.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // The names are listed in the same order as the schema properties. Wrapping them in an
        // unmodifiable list means callers of getFieldNames cannot change the shared list.
        List<String> fieldNames = new ArrayList<String>(5);
        fieldNames.add("mDaySteps");
        fieldNames.add("mDistances");
        fieldNames.add("mCalories");
        fieldNames.add("mSleeps");
        fieldNames.add("mPowers");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Stays null until realm$injectObjectContext runs. Every accessor reads a column index from
     * it, so none of them may be called before the proxy is bound.
     */
    private DayActivityLogColumnInfo columnInfo;
    /**
     * Carries the Realm, the row, the default-value flag and the excluded field names. It has no
     * initializer, so a value assigned while the superclass constructor runs is not cleared
     * afterwards.
     */
    private ProxyState<DayActivityLog> proxyState;
    /**
     * These five fields cache the RealmList wrappers, one per column. Each is built the first time
     * its getter runs and is then returned on later calls. The cache belongs to this instance
     * only, so two proxies for the same row build separate wrappers over the same stored list.
     */
    private RealmList<DayLogItem> mDayStepsRealmList;
    private RealmList<DayLogItem> mDistancesRealmList;
    private RealmList<DayLogItem> mCaloriesRealmList;
    private RealmList<DayLogItem> mSleepsRealmList;
    private RealmList<DayLogItem> mPowersRealmList;

    /**
     * Package-private, so only code in io.realm creates proxies.
     */
    DayActivityLogRealmProxy() {
        // This dereferences proxyState, so realm$injectObjectContext must already have run by the
        // time the body starts. Marking construction finished changes how the setters behave,
        // because each setter checks isUnderConstruction.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return keeps a proxy bound to the first context it received, so calling this
        // again cannot point the proxy at a different row.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was prepared for DayActivityLog. Column info from any other
        // model fails here with ClassCastException.
        this.columnInfo = (DayActivityLogColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DayActivityLog>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The two flags copied here and on the next line are the ones the setters consult while
        // isUnderConstruction is true.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<DayLogItem> realmGet$mDaySteps() {
        // The validity check runs before the cache is consulted. A cached wrapper therefore does
        // not hide a Realm that is closed or being used from the wrong thread.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mDayStepsRealmList != null) {
            return mDayStepsRealmList;
        } else {
            // The list is fetched from the row at the stored column index and wrapped in a
            // RealmList that is tied to this Realm and to the DayLogItem class. That wrapper is
            // stored in the field, so later calls skip this lookup.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mDayStepsIndex);
            mDayStepsRealmList = new RealmList<DayLogItem>(DayLogItem.class, osList, proxyState.getRealm$realm());
            return mDayStepsRealmList;
        }
    }

    @Override
    public void realmSet$mDaySteps(RealmList<DayLogItem> value) {
        if (proxyState.isUnderConstruction()) {
            // Default values are dropped when the creating call passed acceptDefault false. copy()
            // passes false, so any list the model constructor assigns does not create extra rows
            // before copy fills the list.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts every key that appears in its JSON into this set.
            // The default list is then skipped, and the JSON value is written afterwards instead.
            if (proxyState.getExcludeFields$realm().contains("mDaySteps")) {
                return;
            }
            // An unmanaged list can hold items with no row yet. It is rebuilt so that each
            // unmanaged item is replaced by its copyToRealm result, while null and already managed
            // items are kept as they are. Every item then has a row index that can be linked.
            if (value != null && !value.isManaged()) {
                RealmList<DayLogItem> original = value;
                value = new RealmList<DayLogItem>();
                for (DayLogItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // The cast to Realm is needed because copyToRealm is called here, and
                        // proxyState only stores a BaseRealm.
                        value.add(((Realm) this.proxyState.getRealm$realm()).copyToRealm(item));
                    }
                }
            }
        }

        // This check runs on both paths, including after the construction branch, so a closed
        // Realm throws before the stored list is changed.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mDayStepsIndex);
        // Example: stored [A, B] and value [B, A]. The sizes are equal, so setRow(0, B) and
        // setRow(1, A) overwrite the slots in place. Any size mismatch, or a null value, takes the
        // removeAll branch instead.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                // checkValidObject rejects an item that cannot be linked from this Realm. The cast
                // to RealmObjectProxy on the next line depends on it, because the row index is
                // read through the item's proxy state.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Example: stored size 3 and value size 2. All three links are removed, and the two
            // new ones are added in order. A null value stops right after the removal, so null
            // becomes an empty list.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // addRow appends, so the stored order follows the iteration order of value.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<DayLogItem> realmGet$mDistances() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mDistancesRealmList != null) {
            return mDistancesRealmList;
        } else {
            // Uses mDistancesIndex. If the wrong index were used here, the wrapper would silently
            // read another property's links.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mDistancesIndex);
            mDistancesRealmList = new RealmList<DayLogItem>(DayLogItem.class, osList, proxyState.getRealm$realm());
            return mDistancesRealmList;
        }
    }

    @Override
    public void realmSet$mDistances(RealmList<DayLogItem> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("mDistances")) {
                return;
            }
            // Only an unmanaged list needs rebuilding. A managed list already refers to rows, and
            // its items pass straight to the linking loop.
            if (value != null && !value.isManaged()) {
                RealmList<DayLogItem> original = value;
                value = new RealmList<DayLogItem>();
                for (DayLogItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(((Realm) this.proxyState.getRealm$realm()).copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mDistancesIndex);
        // Sizes are compared against the stored list of this one column. Because of that, each of
        // the five setters can choose a different branch for the same object.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // removeAll runs before the null check, so a null value leaves the mDistances list
            // empty instead of unchanged.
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

    @Override
    @SuppressWarnings("cast")
    public RealmList<DayLogItem> realmGet$mCalories() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mCaloriesRealmList != null) {
            return mCaloriesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mCaloriesIndex);
            // The wrapper is cached before it is returned. Later calls, including those from
            // toString and createOrUpdateUsingJsonObject, all get this same instance.
            mCaloriesRealmList = new RealmList<DayLogItem>(DayLogItem.class, osList, proxyState.getRealm$realm());
            return mCaloriesRealmList;
        }
    }

    @Override
    public void realmSet$mCalories(RealmList<DayLogItem> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("mCalories")) {
                return;
            }
            // A list whose items are already all managed is used as is and is not rebuilt.
            if (value != null && !value.isManaged()) {
                RealmList<DayLogItem> original = value;
                value = new RealmList<DayLogItem>();
                for (DayLogItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(((Realm) this.proxyState.getRealm$realm()).copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mCaloriesIndex);
        // Example: stored [] and value [] have equal sizes, so the loop runs zero times and the
        // list stays empty.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Different sizes mean no in-place overwrite is possible, so the list is emptied and
            // rebuilt from value.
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

    @Override
    @SuppressWarnings("cast")
    public RealmList<DayLogItem> realmGet$mSleeps() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mSleepsRealmList != null) {
            return mSleepsRealmList;
        } else {
            // The OsList comes from the current row of proxyState. A proxy bound to another row
            // would read that row's list.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mSleepsIndex);
            mSleepsRealmList = new RealmList<DayLogItem>(DayLogItem.class, osList, proxyState.getRealm$realm());
            return mSleepsRealmList;
        }
    }

    @Override
    public void realmSet$mSleeps(RealmList<DayLogItem> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("mSleeps")) {
                return;
            }
            // Items are copied into the Realm during construction only. After construction, an
            // unmanaged item is passed unchanged to checkValidObject.
            if (value != null && !value.isManaged()) {
                RealmList<DayLogItem> original = value;
                value = new RealmList<DayLogItem>();
                for (DayLogItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(((Realm) this.proxyState.getRealm$realm()).copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mSleepsIndex);
        // This is the only branch that avoids emptying the stored list, so it is the one that
        // handles a value that is the stored list itself.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // An empty but non-null value with a non-empty stored list also lands here, and the
            // stored list ends up empty.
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

    @Override
    @SuppressWarnings("cast")
    public RealmList<DayLogItem> realmGet$mPowers() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mPowersRealmList != null) {
            return mPowersRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mPowersIndex);
            // Builds the wrapper with the DayLogItem class, so items read through it are typed as
            // DayLogItem.
            mPowersRealmList = new RealmList<DayLogItem>(DayLogItem.class, osList, proxyState.getRealm$realm());
            return mPowersRealmList;
        }
    }

    @Override
    public void realmSet$mPowers(RealmList<DayLogItem> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("mPowers")) {
                return;
            }
            // The rebuilt list is unmanaged and holds only managed or null items. It is then
            // linked row by row below.
            if (value != null && !value.isManaged()) {
                RealmList<DayLogItem> original = value;
                value = new RealmList<DayLogItem>();
                for (DayLogItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(((Realm) this.proxyState.getRealm$realm()).copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mPowersIndex);
        // Example: stored [X] and value [Y]. setRow(0, Y) replaces X, and X's own row stays in the
        // DayLogItem table.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // The links are removed here, not the DayLogItem rows they point to.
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
     * Declares five persisted list-of-link properties, each targeting the DayLogItem class. The
     * builder arguments give room for five persisted properties and zero computed ones.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DayActivityLog", 5, 0);
        // The property names here, in FIELD_NAMES and in the column info lookups must be identical
        // strings.
        builder.addPersistedLinkProperty("mDaySteps", RealmFieldType.LIST, "DayLogItem");
        builder.addPersistedLinkProperty("mDistances", RealmFieldType.LIST, "DayLogItem");
        builder.addPersistedLinkProperty("mCalories", RealmFieldType.LIST, "DayLogItem");
        builder.addPersistedLinkProperty("mSleeps", RealmFieldType.LIST, "DayLogItem");
        builder.addPersistedLinkProperty("mPowers", RealmFieldType.LIST, "DayLogItem");
        return builder.build();
    }

    /**
     * Returns the shared instance that was built once at class load; it is not rebuilt per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new column info each time, with indices resolved against the given schema.
     */
    public static DayActivityLogColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DayActivityLogColumnInfo(schemaInfo);
    }

    /**
     * Returns the shared unmodifiable list, so any attempt to change it throws
     * UnsupportedOperationException.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * This name is used as the schema class name by the builder and by the column info lookup.
     */
    public static String getSimpleClassName() {
        return "DayActivityLog";
    }

    /**
     * Creates a managed DayActivityLog and fills each list whose key appears in the JSON. The
     * update flag is not used for this object itself; it is only passed on to the nested
     * DayLogItem calls.
     */
    @SuppressWarnings("cast")
    public static DayActivityLog createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Every key that is present is excluded from defaults, even a key whose value is JSON
        // null. Example: {"mSleeps": []} gives ["mSleeps"], so only mSleeps skips its default
        // list.
        final List<String> excludeFields = new ArrayList<String>(5);
        if (json.has("mDaySteps")) {
            excludeFields.add("mDaySteps");
        }
        if (json.has("mDistances")) {
            excludeFields.add("mDistances");
        }
        if (json.has("mCalories")) {
            excludeFields.add("mCalories");
        }
        if (json.has("mSleeps")) {
            excludeFields.add("mSleeps");
        }
        if (json.has("mPowers")) {
            excludeFields.add("mPowers");
        }
        // acceptDefault true lets lists that are missing from the JSON keep whatever the model
        // assigns during construction. The excluded keys are then written below.
        DayActivityLog obj = realm.createObjectInternal(DayActivityLog.class, true, excludeFields);

        // The cast to the interface gives access to the realmGet and realmSet accessors, which
        // work on the managed row.
        final DayActivityLogRealmProxyInterface objProxy = (DayActivityLogRealmProxyInterface) obj;
        if (json.has("mDaySteps")) {
            // Construction is finished at this point, so realmSet with null goes straight to the
            // row and empties the list.
            if (json.isNull("mDaySteps")) {
                objProxy.realmSet$mDaySteps(null);
            } else {
                // The list is cleared first and then appended to in array order. Example: an array
                // of three objects gives a list of three items.
                objProxy.realmGet$mDaySteps().clear();
                JSONArray array = json.getJSONArray("mDaySteps");
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws JSONException when an element is not an object, so a
                    // bad element stops parsing partway through the list.
                    DayLogItem item = DayLogItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mDaySteps().add(item);
                }
            }
        }
        // The next four blocks repeat the mDaySteps handling for the other columns. A key that is
        // absent leaves that list as it was after creation.
        if (json.has("mDistances")) {
            if (json.isNull("mDistances")) {
                objProxy.realmSet$mDistances(null);
            } else {
                objProxy.realmGet$mDistances().clear();
                JSONArray array = json.getJSONArray("mDistances");
                for (int i = 0; i < array.length(); i++) {
                    DayLogItem item = DayLogItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mDistances().add(item);
                }
            }
        }
        // Nested DayLogItem creation for mCalories receives the same realm and update flag as the
        // other lists.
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
        // A JSON null here empties mSleeps, while an empty array clears it and adds nothing, so
        // both leave an empty list.
        if (json.has("mSleeps")) {
            if (json.isNull("mSleeps")) {
                objProxy.realmSet$mSleeps(null);
            } else {
                objProxy.realmGet$mSleeps().clear();
                JSONArray array = json.getJSONArray("mSleeps");
                for (int i = 0; i < array.length(); i++) {
                    DayLogItem item = DayLogItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mSleeps().add(item);
                }
            }
        }
        // mPowers is handled last. Any JSONException from an earlier list has already stopped the
        // method before this block is reached.
        if (json.has("mPowers")) {
            if (json.isNull("mPowers")) {
                objProxy.realmSet$mPowers(null);
            } else {
                objProxy.realmGet$mPowers().clear();
                JSONArray array = json.getJSONArray("mPowers");
                for (int i = 0; i < array.length(); i++) {
                    DayLogItem item = DayLogItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mPowers().add(item);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static DayActivityLog createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        DayActivityLog obj = new DayActivityLog();
        final DayActivityLogRealmProxyInterface objProxy = (DayActivityLogRealmProxyInterface) obj;
        // beginObject requires the next token to open an object; otherwise JsonReader throws
        // before any field is read.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mDaySteps")) {
                // For a null list value, skipValue consumes the null token, so the reader stays
                // aligned for the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mDaySteps(null);
                } else {
                    // A fresh list is assigned before reading, so the realmGet$mDaySteps calls in
                    // the loop have a list to add to.
                    objProxy.realmSet$mDaySteps(new RealmList<DayLogItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each array element is read by the DayLogItem stream parser, which
                        // consumes exactly one element per call before hasNext is checked again.
                        DayLogItem item = DayLogItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mDaySteps().add(item);
                    }
                    // endArray must follow the loop, or the next nextName call would find the
                    // array's closing token.
                    reader.endArray();
                }
            } else if (name.equals("mDistances")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mDistances(null);
                } else {
                    // The same read pattern is used for mDistances. A repeated key replaces the
                    // list with a fresh one, so only the last occurrence is kept.
                    objProxy.realmSet$mDistances(new RealmList<DayLogItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DayLogItem item = DayLogItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mDistances().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mCalories")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mCalories(null);
                } else {
                    // mCalories, like every list, gets a new empty RealmList before its array is
                    // read.
                    objProxy.realmSet$mCalories(new RealmList<DayLogItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DayLogItem item = DayLogItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mCalories().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mSleeps")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mSleeps(null);
                } else {
                    // Items for mSleeps are added in stream order.
                    objProxy.realmSet$mSleeps(new RealmList<DayLogItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DayLogItem item = DayLogItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mSleeps().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mPowers")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mPowers(null);
                } else {
                    // mPowers uses the same pattern. An array element that is not an object makes
                    // the nested parser throw.
                    objProxy.realmSet$mPowers(new RealmList<DayLogItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DayLogItem item = DayLogItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mPowers().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // skipValue consumes the whole value, including any nested objects or arrays, so
                // keys this class does not know do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm runs only after endObject, so a stream that fails to parse throws before
        // this object itself is copied.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed DayActivityLog for the given object. An object already in this Realm file
     * is returned unchanged, a cached copy is reused, and anything else is copied in full.
     */
    public static DayActivityLog copyOrUpdate(Realm realm, DayActivityLog object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A plain unmanaged object, or a proxy with no Realm, skips these checks and goes on
            // to the cache lookup.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Objects from a Realm on another thread are refused with
                // IllegalArgumentException, before any copy is attempted.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same file on the same thread means the object is already stored here, so it
                // is returned as is. A different file falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the source object. A hit means this source was already copied
        // during the current operation, and that copy is returned.
        RealmModel cachedRealmObject = (RealmModel) cache.get(object);
        if (cachedRealmObject != null) {
            return (DayActivityLog) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row and copies all five lists into it, copying or reusing each nested
     * DayLogItem. It returns the cached copy if this source was already copied.
     */
    public static DayActivityLog copy(Realm realm, DayActivityLog newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmModel realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (DayActivityLog) realmObject;
        } else {
            // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
            DayActivityLog realmObject_ = (DayActivityLog) realm.createObjectInternal(DayActivityLog.class, false, Collections.<String>emptyList());
            // The source is cached before its lists are copied. Any lookup of the same source
            // during the nested copies therefore finds this row and does not create a second one.
            cache.put(newObject, (RealmObjectProxy) realmObject_);

            DayActivityLog realmObjectSource = newObject;
            DayActivityLog realmObjectCopy = realmObject_;

            DayActivityLogRealmProxyInterface realmObjectSourceProxy = (DayActivityLogRealmProxyInterface) realmObjectSource;
            DayActivityLogRealmProxyInterface realmObjectCopyProxy = (DayActivityLogRealmProxyInterface) realmObjectCopy;

            // A null source list leaves the new row's list as it was created. A non-null list is
            // copied item by item.
            RealmList<DayLogItem> mDayStepsList = realmObjectSourceProxy.realmGet$mDaySteps();
            if (mDayStepsList != null) {
                RealmList<DayLogItem> mDayStepsRealmList = realmObjectCopyProxy.realmGet$mDaySteps();
                // Clearing first makes the target hold exactly the source's items, in source
                // order.
                mDayStepsRealmList.clear();
                for (int i = 0; i < mDayStepsList.size(); i++) {
                    DayLogItem mDayStepsItem = mDayStepsList.get(i);
                    // Example: if item 0 is already in the cache, its earlier copy is linked
                    // directly; item 1 goes through DayLogItemRealmProxy.copyOrUpdate with the
                    // same update flag and cache.
                    DayLogItem cachemDaySteps = (DayLogItem) cache.get(mDayStepsItem);
                    if (cachemDaySteps != null) {
                        mDayStepsRealmList.add(cachemDaySteps);
                    } else {
                        mDayStepsRealmList.add(DayLogItemRealmProxy.copyOrUpdate(realm, mDayStepsItem, update, cache));
                    }
                }
            }

            // mDistances is copied the same way. An item shared with mDaySteps can be found in the
            // cache if the nested copy recorded it there.
            RealmList<DayLogItem> mDistancesList = realmObjectSourceProxy.realmGet$mDistances();
            if (mDistancesList != null) {
                RealmList<DayLogItem> mDistancesRealmList = realmObjectCopyProxy.realmGet$mDistances();
                mDistancesRealmList.clear();
                for (int i = 0; i < mDistancesList.size(); i++) {
                    DayLogItem mDistancesItem = mDistancesList.get(i);
                    DayLogItem cachemDistances = (DayLogItem) cache.get(mDistancesItem);
                    if (cachemDistances != null) {
                        mDistancesRealmList.add(cachemDistances);
                    } else {
                        mDistancesRealmList.add(DayLogItemRealmProxy.copyOrUpdate(realm, mDistancesItem, update, cache));
                    }
                }
            }

            // mCalories items use the same cache as the other lists, so all five lists share one
            // lookup table.
            RealmList<DayLogItem> mCaloriesList = realmObjectSourceProxy.realmGet$mCalories();
            if (mCaloriesList != null) {
                RealmList<DayLogItem> mCaloriesRealmList = realmObjectCopyProxy.realmGet$mCalories();
                mCaloriesRealmList.clear();
                for (int i = 0; i < mCaloriesList.size(); i++) {
                    DayLogItem mCaloriesItem = mCaloriesList.get(i);
                    DayLogItem cachemCalories = (DayLogItem) cache.get(mCaloriesItem);
                    if (cachemCalories != null) {
                        mCaloriesRealmList.add(cachemCalories);
                    } else {
                        mCaloriesRealmList.add(DayLogItemRealmProxy.copyOrUpdate(realm, mCaloriesItem, update, cache));
                    }
                }
            }

            // mSleeps is copied with the same pattern and order as the lists above.
            RealmList<DayLogItem> mSleepsList = realmObjectSourceProxy.realmGet$mSleeps();
            if (mSleepsList != null) {
                RealmList<DayLogItem> mSleepsRealmList = realmObjectCopyProxy.realmGet$mSleeps();
                mSleepsRealmList.clear();
                for (int i = 0; i < mSleepsList.size(); i++) {
                    DayLogItem mSleepsItem = mSleepsList.get(i);
                    DayLogItem cachemSleeps = (DayLogItem) cache.get(mSleepsItem);
                    if (cachemSleeps != null) {
                        mSleepsRealmList.add(cachemSleeps);
                    } else {
                        mSleepsRealmList.add(DayLogItemRealmProxy.copyOrUpdate(realm, mSleepsItem, update, cache));
                    }
                }
            }

            // mPowers is copied last, and then the managed copy is returned.
            RealmList<DayLogItem> mPowersList = realmObjectSourceProxy.realmGet$mPowers();
            if (mPowersList != null) {
                RealmList<DayLogItem> mPowersRealmList = realmObjectCopyProxy.realmGet$mPowers();
                mPowersRealmList.clear();
                for (int i = 0; i < mPowersList.size(); i++) {
                    DayLogItem mPowersItem = mPowersList.get(i);
                    DayLogItem cachemPowers = (DayLogItem) cache.get(mPowersItem);
                    if (cachemPowers != null) {
                        mPowersRealmList.add(cachemPowers);
                    } else {
                        mPowersRealmList.add(DayLogItemRealmProxy.copyOrUpdate(realm, mPowersItem, update, cache));
                    }
                }
            }

            return realmObject_;
        }
    }

    /**
     * Writes the object into a new row without building a managed proxy for it, and returns the
     * value that identifies the row. An object that is already in this Realm file returns its
     * existing row index, and nothing is written.
     */
    public static long insert(Realm realm, DayActivityLog object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DayActivityLog.class);
        table.getNativePtr();
        // The column info comes from the Realm's schema, not from a proxy, so this works for
        // unmanaged input.
        DayActivityLogColumnInfo columnInfo = (DayActivityLogColumnInfo) realm.getSchema().getColumnInfo(DayActivityLog.class);
        // The new row is created first so that its value can be cached and the list links can be
        // attached to it.
        long nativeRowPtr = OsObject.createRow(table);
        // The source is cached before its lists are walked. A nested insert that meets this object
        // again then finds it in the cache instead of creating another row.
        cache.put(object, nativeRowPtr);

        DayActivityLogRealmProxyInterface objectSourceProxy = (DayActivityLogRealmProxyInterface) object;

        // A null list writes nothing. The new row's list is left as created.
        RealmList<DayLogItem> mDayStepsList = objectSourceProxy.realmGet$mDaySteps();
        if (mDayStepsList != null) {
            // The OsList is opened on the new row's column through an unchecked row. Only addRow
            // is used, because every link is appended to this freshly created row.
            OsList mDayStepsOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mDayStepsIndex);
            for (DayLogItem mDayStepsItem : mDayStepsList) {
                // A cached value is reused. Otherwise DayLogItemRealmProxy.insert creates the item
                // row and returns the value that is linked here.
                Long cacheItemIndexmDaySteps = cache.get(mDayStepsItem);
                if (cacheItemIndexmDaySteps == null) {
                    cacheItemIndexmDaySteps = DayLogItemRealmProxy.insert(realm, mDayStepsItem, cache);
                }
                mDayStepsOsList.addRow(cacheItemIndexmDaySteps);
            }
        }

        // mDistances is inserted the same way, with appends in source order.
        RealmList<DayLogItem> mDistancesList = objectSourceProxy.realmGet$mDistances();
        if (mDistancesList != null) {
            OsList mDistancesOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mDistancesIndex);
            for (DayLogItem mDistancesItem : mDistancesList) {
                Long cacheItemIndexmDistances = cache.get(mDistancesItem);
                if (cacheItemIndexmDistances == null) {
                    cacheItemIndexmDistances = DayLogItemRealmProxy.insert(realm, mDistancesItem, cache);
                }
                mDistancesOsList.addRow(cacheItemIndexmDistances);
            }
        }

        // For mCalories, an item seen earlier in any list is linked again through its cached
        // value.
        RealmList<DayLogItem> mCaloriesList = objectSourceProxy.realmGet$mCalories();
        if (mCaloriesList != null) {
            OsList mCaloriesOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mCaloriesIndex);
            for (DayLogItem mCaloriesItem : mCaloriesList) {
                Long cacheItemIndexmCalories = cache.get(mCaloriesItem);
                if (cacheItemIndexmCalories == null) {
                    cacheItemIndexmCalories = DayLogItemRealmProxy.insert(realm, mCaloriesItem, cache);
                }
                mCaloriesOsList.addRow(cacheItemIndexmCalories);
            }
        }

        // mSleeps is inserted with the same cache lookup and append pattern.
        RealmList<DayLogItem> mSleepsList = objectSourceProxy.realmGet$mSleeps();
        if (mSleepsList != null) {
            OsList mSleepsOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mSleepsIndex);
            for (DayLogItem mSleepsItem : mSleepsList) {
                Long cacheItemIndexmSleeps = cache.get(mSleepsItem);
                if (cacheItemIndexmSleeps == null) {
                    cacheItemIndexmSleeps = DayLogItemRealmProxy.insert(realm, mSleepsItem, cache);
                }
                mSleepsOsList.addRow(cacheItemIndexmSleeps);
            }
        }

        // mPowers is inserted last, and then the row value is returned.
        RealmList<DayLogItem> mPowersList = objectSourceProxy.realmGet$mPowers();
        if (mPowersList != null) {
            OsList mPowersOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mPowersIndex);
            for (DayLogItem mPowersItem : mPowersList) {
                Long cacheItemIndexmPowers = cache.get(mPowersItem);
                if (cacheItemIndexmPowers == null) {
                    cacheItemIndexmPowers = DayLogItemRealmProxy.insert(realm, mPowersItem, cache);
                }
                mPowersOsList.addRow(cacheItemIndexmPowers);
            }
        }

        return nativeRowPtr;
    }

    /**
     * Bulk form of insert. The table and column info are fetched once and used for every object
     * the iterator yields. Each element is cast to DayActivityLog, so any other type throws
     * ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DayActivityLog.class);
        table.getNativePtr();
        DayActivityLogColumnInfo columnInfo = (DayActivityLogColumnInfo) realm.getSchema().getColumnInfo(DayActivityLog.class);
        DayActivityLog object = null;
        while (objects.hasNext()) {
            object = (DayActivityLog) objects.next();
            // An object already in the cache is skipped. A duplicate in the iterator, or an object
            // already inserted as a nested item, is therefore written only once.
            if(!cache.containsKey(object)) {
                // An object already in this Realm file is not written again. Its existing row
                // index is cached so later nested references resolve to it.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each remaining object gets a new row, which is cached before its lists, as in
                // the single insert.
                long nativeRowPtr = OsObject.createRow(table);
                cache.put(object, nativeRowPtr);

                DayActivityLogRealmProxyInterface objectSourceProxy = (DayActivityLogRealmProxyInterface) object;

                // The five list blocks below match the single insert, using the column info
                // fetched once at the top.
                RealmList<DayLogItem> mDayStepsList = objectSourceProxy.realmGet$mDaySteps();
                if (mDayStepsList != null) {
                    OsList mDayStepsOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mDayStepsIndex);
                    for (DayLogItem mDayStepsItem : mDayStepsList) {
                        Long cacheItemIndexmDaySteps = cache.get(mDayStepsItem);
                        if (cacheItemIndexmDaySteps == null) {
                            cacheItemIndexmDaySteps = DayLogItemRealmProxy.insert(realm, mDayStepsItem, cache);
                        }
                        mDayStepsOsList.addRow(cacheItemIndexmDaySteps);
                    }
                }

                // The mDistances links for this object are appended to its own new row.
                RealmList<DayLogItem> mDistancesList = objectSourceProxy.realmGet$mDistances();
                if (mDistancesList != null) {
                    OsList mDistancesOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mDistancesIndex);
                    for (DayLogItem mDistancesItem : mDistancesList) {
                        Long cacheItemIndexmDistances = cache.get(mDistancesItem);
                        if (cacheItemIndexmDistances == null) {
                            cacheItemIndexmDistances = DayLogItemRealmProxy.insert(realm, mDistancesItem, cache);
                        }
                        mDistancesOsList.addRow(cacheItemIndexmDistances);
                    }
                }

                // mCalories items are taken from the cache when present, and inserted otherwise.
                RealmList<DayLogItem> mCaloriesList = objectSourceProxy.realmGet$mCalories();
                if (mCaloriesList != null) {
                    OsList mCaloriesOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mCaloriesIndex);
                    for (DayLogItem mCaloriesItem : mCaloriesList) {
                        Long cacheItemIndexmCalories = cache.get(mCaloriesItem);
                        if (cacheItemIndexmCalories == null) {
                            cacheItemIndexmCalories = DayLogItemRealmProxy.insert(realm, mCaloriesItem, cache);
                        }
                        mCaloriesOsList.addRow(cacheItemIndexmCalories);
                    }
                }

                // mSleeps is handled the same way.
                RealmList<DayLogItem> mSleepsList = objectSourceProxy.realmGet$mSleeps();
                if (mSleepsList != null) {
                    OsList mSleepsOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mSleepsIndex);
                    for (DayLogItem mSleepsItem : mSleepsList) {
                        Long cacheItemIndexmSleeps = cache.get(mSleepsItem);
                        if (cacheItemIndexmSleeps == null) {
                            cacheItemIndexmSleeps = DayLogItemRealmProxy.insert(realm, mSleepsItem, cache);
                        }
                        mSleepsOsList.addRow(cacheItemIndexmSleeps);
                    }
                }

                // mPowers is the last list for this object before the loop moves to the next one.
                RealmList<DayLogItem> mPowersList = objectSourceProxy.realmGet$mPowers();
                if (mPowersList != null) {
                    OsList mPowersOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mPowersIndex);
                    for (DayLogItem mPowersItem : mPowersList) {
                        Long cacheItemIndexmPowers = cache.get(mPowersItem);
                        if (cacheItemIndexmPowers == null) {
                            cacheItemIndexmPowers = DayLogItemRealmProxy.insert(realm, mPowersItem, cache);
                        }
                        mPowersOsList.addRow(cacheItemIndexmPowers);
                    }
                }

            }
        }
    }

    /**
     * Writes the object into a new row and fills its lists, using
     * DayLogItemRealmProxy.insertOrUpdate for nested items. There is no lookup of an existing row
     * for this object, except for the early return when it already belongs to this Realm file.
     */
    public static long insertOrUpdate(Realm realm, DayActivityLog object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DayActivityLog.class);
        table.getNativePtr();
        DayActivityLogColumnInfo columnInfo = (DayActivityLogColumnInfo) realm.getSchema().getColumnInfo(DayActivityLog.class);
        long nativeRowPtr = OsObject.createRow(table);
        // The object is cached before any nested call, as in insert.
        cache.put(object, nativeRowPtr);

        // The OsList for each column is opened on the new row right before that column's list is
        // written.
        OsList mDayStepsOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mDayStepsIndex);
        DayActivityLogRealmProxyInterface objectSourceProxy = (DayActivityLogRealmProxyInterface) object;

        RealmList<DayLogItem> mDayStepsList = objectSourceProxy.realmGet$mDaySteps();
        // The row was just created, so its list usually starts with size 0. Example: an empty
        // non-null source matches and loops zero times. A source of three items does not match, so
        // the list is emptied and the three items are appended.
        if (mDayStepsList != null && mDayStepsList.size() == mDayStepsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = mDayStepsList.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem mDayStepsItem = mDayStepsList.get(i);
                Long cacheItemIndexmDaySteps = cache.get(mDayStepsItem);
                if (cacheItemIndexmDaySteps == null) {
                    // Nested items are resolved through the cache first, and through
                    // insertOrUpdate otherwise.
                    cacheItemIndexmDaySteps = DayLogItemRealmProxy.insertOrUpdate(realm, mDayStepsItem, cache);
                }
                mDayStepsOsList.setRow(i, cacheItemIndexmDaySteps);
            }
        } else {
            // A null source stops after removeAll, which leaves the list empty.
            mDayStepsOsList.removeAll();
            if (mDayStepsList != null) {
                for (DayLogItem mDayStepsItem : mDayStepsList) {
                    Long cacheItemIndexmDaySteps = cache.get(mDayStepsItem);
                    if (cacheItemIndexmDaySteps == null) {
                        cacheItemIndexmDaySteps = DayLogItemRealmProxy.insertOrUpdate(realm, mDayStepsItem, cache);
                    }
                    mDayStepsOsList.addRow(cacheItemIndexmDaySteps);
                }
            }
        }

        // mDistances follows the same branch choice, comparing against this column's own stored
        // size.
        OsList mDistancesOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mDistancesIndex);
        RealmList<DayLogItem> mDistancesList = objectSourceProxy.realmGet$mDistances();
        if (mDistancesList != null && mDistancesList.size() == mDistancesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = mDistancesList.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem mDistancesItem = mDistancesList.get(i);
                Long cacheItemIndexmDistances = cache.get(mDistancesItem);
                if (cacheItemIndexmDistances == null) {
                    cacheItemIndexmDistances = DayLogItemRealmProxy.insertOrUpdate(realm, mDistancesItem, cache);
                }
                mDistancesOsList.setRow(i, cacheItemIndexmDistances);
            }
        } else {
            mDistancesOsList.removeAll();
            if (mDistancesList != null) {
                for (DayLogItem mDistancesItem : mDistancesList) {
                    Long cacheItemIndexmDistances = cache.get(mDistancesItem);
                    if (cacheItemIndexmDistances == null) {
                        cacheItemIndexmDistances = DayLogItemRealmProxy.insertOrUpdate(realm, mDistancesItem, cache);
                    }
                    mDistancesOsList.addRow(cacheItemIndexmDistances);
                }
            }
        }

        // mCalories follows the same equal-size check and removeAll-then-append logic.
        OsList mCaloriesOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mCaloriesIndex);
        RealmList<DayLogItem> mCaloriesList = objectSourceProxy.realmGet$mCalories();
        if (mCaloriesList != null && mCaloriesList.size() == mCaloriesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = mCaloriesList.size();
            for (int i = 0; i < objects; i++) {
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

        // mSleeps is written with the same branch choice.
        OsList mSleepsOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mSleepsIndex);
        RealmList<DayLogItem> mSleepsList = objectSourceProxy.realmGet$mSleeps();
        if (mSleepsList != null && mSleepsList.size() == mSleepsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = mSleepsList.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem mSleepsItem = mSleepsList.get(i);
                Long cacheItemIndexmSleeps = cache.get(mSleepsItem);
                if (cacheItemIndexmSleeps == null) {
                    cacheItemIndexmSleeps = DayLogItemRealmProxy.insertOrUpdate(realm, mSleepsItem, cache);
                }
                mSleepsOsList.setRow(i, cacheItemIndexmSleeps);
            }
        } else {
            mSleepsOsList.removeAll();
            if (mSleepsList != null) {
                for (DayLogItem mSleepsItem : mSleepsList) {
                    Long cacheItemIndexmSleeps = cache.get(mSleepsItem);
                    if (cacheItemIndexmSleeps == null) {
                        cacheItemIndexmSleeps = DayLogItemRealmProxy.insertOrUpdate(realm, mSleepsItem, cache);
                    }
                    mSleepsOsList.addRow(cacheItemIndexmSleeps);
                }
            }
        }

        // mPowers is written last, and then the row value is returned.
        OsList mPowersOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mPowersIndex);
        RealmList<DayLogItem> mPowersList = objectSourceProxy.realmGet$mPowers();
        if (mPowersList != null && mPowersList.size() == mPowersOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = mPowersList.size();
            for (int i = 0; i < objects; i++) {
                DayLogItem mPowersItem = mPowersList.get(i);
                Long cacheItemIndexmPowers = cache.get(mPowersItem);
                if (cacheItemIndexmPowers == null) {
                    cacheItemIndexmPowers = DayLogItemRealmProxy.insertOrUpdate(realm, mPowersItem, cache);
                }
                mPowersOsList.setRow(i, cacheItemIndexmPowers);
            }
        } else {
            mPowersOsList.removeAll();
            if (mPowersList != null) {
                for (DayLogItem mPowersItem : mPowersList) {
                    Long cacheItemIndexmPowers = cache.get(mPowersItem);
                    if (cacheItemIndexmPowers == null) {
                        cacheItemIndexmPowers = DayLogItemRealmProxy.insertOrUpdate(realm, mPowersItem, cache);
                    }
                    mPowersOsList.addRow(cacheItemIndexmPowers);
                }
            }
        }

        return nativeRowPtr;
    }

    /**
     * Bulk form of insertOrUpdate, with the same skip rules as the bulk insert. Inside the loop
     * the size variable is named objectsSize, because objects is already the iterator parameter.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DayActivityLog.class);
        table.getNativePtr();
        DayActivityLogColumnInfo columnInfo = (DayActivityLogColumnInfo) realm.getSchema().getColumnInfo(DayActivityLog.class);
        DayActivityLog object = null;
        while (objects.hasNext()) {
            object = (DayActivityLog) objects.next();
            // A cached object is skipped, so each distinct object is written at most once per
            // call.
            if(!cache.containsKey(object)) {
                // An object already in this Realm file only has its row index cached, and nothing
                // is written for it.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // A new row is created and cached before any nested insertOrUpdate call can look
                // up this object.
                long nativeRowPtr = OsObject.createRow(table);
                cache.put(object, nativeRowPtr);

                OsList mDayStepsOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mDayStepsIndex);
                DayActivityLogRealmProxyInterface objectSourceProxy = (DayActivityLogRealmProxyInterface) object;
                RealmList<DayLogItem> mDayStepsList = objectSourceProxy.realmGet$mDaySteps();
                // For the fresh row only an empty source takes the in-place branch. Any larger
                // source goes through removeAll and append.
                if (mDayStepsList != null && mDayStepsList.size() == mDayStepsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsSize = mDayStepsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        DayLogItem mDayStepsItem = mDayStepsList.get(i);
                        Long cacheItemIndexmDaySteps = cache.get(mDayStepsItem);
                        if (cacheItemIndexmDaySteps == null) {
                            cacheItemIndexmDaySteps = DayLogItemRealmProxy.insertOrUpdate(realm, mDayStepsItem, cache);
                        }
                        mDayStepsOsList.setRow(i, cacheItemIndexmDaySteps);
                    }
                } else {
                    mDayStepsOsList.removeAll();
                    if (mDayStepsList != null) {
                        for (DayLogItem mDayStepsItem : mDayStepsList) {
                            Long cacheItemIndexmDaySteps = cache.get(mDayStepsItem);
                            if (cacheItemIndexmDaySteps == null) {
                                cacheItemIndexmDaySteps = DayLogItemRealmProxy.insertOrUpdate(realm, mDayStepsItem, cache);
                            }
                            mDayStepsOsList.addRow(cacheItemIndexmDaySteps);
                        }
                    }
                }

                // mDistances uses the same pattern for this object's row.
                OsList mDistancesOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mDistancesIndex);
                RealmList<DayLogItem> mDistancesList = objectSourceProxy.realmGet$mDistances();
                if (mDistancesList != null && mDistancesList.size() == mDistancesOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsSize = mDistancesList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        DayLogItem mDistancesItem = mDistancesList.get(i);
                        Long cacheItemIndexmDistances = cache.get(mDistancesItem);
                        if (cacheItemIndexmDistances == null) {
                            cacheItemIndexmDistances = DayLogItemRealmProxy.insertOrUpdate(realm, mDistancesItem, cache);
                        }
                        mDistancesOsList.setRow(i, cacheItemIndexmDistances);
                    }
                } else {
                    mDistancesOsList.removeAll();
                    if (mDistancesList != null) {
                        for (DayLogItem mDistancesItem : mDistancesList) {
                            Long cacheItemIndexmDistances = cache.get(mDistancesItem);
                            if (cacheItemIndexmDistances == null) {
                                cacheItemIndexmDistances = DayLogItemRealmProxy.insertOrUpdate(realm, mDistancesItem, cache);
                            }
                            mDistancesOsList.addRow(cacheItemIndexmDistances);
                        }
                    }
                }

                // mCalories items go through the cache or through
                // DayLogItemRealmProxy.insertOrUpdate.
                OsList mCaloriesOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mCaloriesIndex);
                RealmList<DayLogItem> mCaloriesList = objectSourceProxy.realmGet$mCalories();
                if (mCaloriesList != null && mCaloriesList.size() == mCaloriesOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsSize = mCaloriesList.size();
                    for (int i = 0; i < objectsSize; i++) {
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

                // mSleeps is written the same way.
                OsList mSleepsOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mSleepsIndex);
                RealmList<DayLogItem> mSleepsList = objectSourceProxy.realmGet$mSleeps();
                if (mSleepsList != null && mSleepsList.size() == mSleepsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsSize = mSleepsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        DayLogItem mSleepsItem = mSleepsList.get(i);
                        Long cacheItemIndexmSleeps = cache.get(mSleepsItem);
                        if (cacheItemIndexmSleeps == null) {
                            cacheItemIndexmSleeps = DayLogItemRealmProxy.insertOrUpdate(realm, mSleepsItem, cache);
                        }
                        mSleepsOsList.setRow(i, cacheItemIndexmSleeps);
                    }
                } else {
                    mSleepsOsList.removeAll();
                    if (mSleepsList != null) {
                        for (DayLogItem mSleepsItem : mSleepsList) {
                            Long cacheItemIndexmSleeps = cache.get(mSleepsItem);
                            if (cacheItemIndexmSleeps == null) {
                                cacheItemIndexmSleeps = DayLogItemRealmProxy.insertOrUpdate(realm, mSleepsItem, cache);
                            }
                            mSleepsOsList.addRow(cacheItemIndexmSleeps);
                        }
                    }
                }

                // mPowers is the final list for each iterated object.
                OsList mPowersOsList = new OsList(table.getUncheckedRow(nativeRowPtr), columnInfo.mPowersIndex);
                RealmList<DayLogItem> mPowersList = objectSourceProxy.realmGet$mPowers();
                if (mPowersList != null && mPowersList.size() == mPowersOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsSize = mPowersList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        DayLogItem mPowersItem = mPowersList.get(i);
                        Long cacheItemIndexmPowers = cache.get(mPowersItem);
                        if (cacheItemIndexmPowers == null) {
                            cacheItemIndexmPowers = DayLogItemRealmProxy.insertOrUpdate(realm, mPowersItem, cache);
                        }
                        mPowersOsList.setRow(i, cacheItemIndexmPowers);
                    }
                } else {
                    mPowersOsList.removeAll();
                    if (mPowersList != null) {
                        for (DayLogItem mPowersItem : mPowersList) {
                            Long cacheItemIndexmPowers = cache.get(mPowersItem);
                            if (cacheItemIndexmPowers == null) {
                                cacheItemIndexmPowers = DayLogItemRealmProxy.insertOrUpdate(realm, mPowersItem, cache);
                            }
                            mPowersOsList.addRow(cacheItemIndexmPowers);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object and copies its DayLogItem lists down to
     * maxDepth. It returns null for a null object or when currentDepth is past maxDepth, and the
     * shared cache keeps one copy for each source.
     */
    public static DayActivityLog createDetachedCopy(DayActivityLog realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        DayActivityLog unmanagedObject;
        // The cache maps each source to its unmanaged copy and to the smallest depth at which that
        // copy has been filled.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (DayActivityLog)cachedObject.object;
            }
            unmanagedObject = (DayActivityLog)cachedObject.object;
            // When the source is reached at a shallower depth, the same copy object is refilled
            // with more levels. Example: first filled at depth 2 with maxDepth 2 gives null lists;
            // reached later at depth 0, its lists are rebuilt.
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new DayActivityLog();
            // The new copy is cached before its lists are filled, so a nested path that leads back
            // to this source reuses it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        DayActivityLogRealmProxyInterface unmanagedCopy = (DayActivityLogRealmProxyInterface) unmanagedObject;
        DayActivityLogRealmProxyInterface realmSource = (DayActivityLogRealmProxyInterface) realmObject;

        // Deep copy of mDaySteps
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$mDaySteps(null);
        } else {
            RealmList<DayLogItem> managedmDayStepsList = realmSource.realmGet$mDaySteps();
            // A new unmanaged list is assigned to the copy first and then filled, with each item
            // copied at nextDepth.
            RealmList<DayLogItem> unmanagedmDayStepsList = new RealmList<DayLogItem>();
            unmanagedCopy.realmSet$mDaySteps(unmanagedmDayStepsList);
            // Items are always copied at one level deeper, so with maxDepth 1 a top-level call
            // copies the items at depth 1.
            int nextDepth = currentDepth + 1;
            int size = managedmDayStepsList.size();
            for (int i = 0; i < size; i++) {
                DayLogItem item = DayLogItemRealmProxy.createDetachedCopy(managedmDayStepsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmDayStepsList.add(item);
            }
        }

        // Deep copy of mDistances
        if (currentDepth == maxDepth) {
            // mDistances follows the same depth rule, so all five lists are either copied or set
            // to null together.
            unmanagedCopy.realmSet$mDistances(null);
        } else {
            // The managed source list is read through its getter, which needs the source's Realm
            // to be valid.
            RealmList<DayLogItem> manageddistancesList = realmSource.realmGet$mDistances();
            RealmList<DayLogItem> unmanageddistancesList = new RealmList<DayLogItem>();
            unmanagedCopy.realmSet$mDistances(unmanageddistancesList);
            int nextDepth = currentDepth + 1;
            int size = manageddistancesList.size();
            for (int i = 0; i < size; i++) {
                DayLogItem item = DayLogItemRealmProxy.createDetachedCopy(manageddistancesList.get(i), nextDepth, maxDepth, cache);
                unmanageddistancesList.add(item);
            }
        }

        // Deep copy of mCalories
        if (currentDepth == maxDepth) {
            // mCalories is set to null at the depth limit, like the other lists.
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

        // Deep copy of mSleeps
        if (currentDepth == maxDepth) {
            // mSleeps is set to null at the depth limit, and copied item by item below it.
            unmanagedCopy.realmSet$mSleeps(null);
        } else {
            RealmList<DayLogItem> managedmSleepsList = realmSource.realmGet$mSleeps();
            RealmList<DayLogItem> unmanagedmSleepsList = new RealmList<DayLogItem>();
            unmanagedCopy.realmSet$mSleeps(unmanagedmSleepsList);
            int nextDepth = currentDepth + 1;
            int size = managedmSleepsList.size();
            for (int i = 0; i < size; i++) {
                DayLogItem item = DayLogItemRealmProxy.createDetachedCopy(managedmSleepsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmSleepsList.add(item);
            }
        }

        // Deep copy of mPowers
        if (currentDepth == maxDepth) {
            // mPowers is handled last, and then the unmanaged copy is returned.
            unmanagedCopy.realmSet$mPowers(null);
        } else {
            RealmList<DayLogItem> managedmPowersList = realmSource.realmGet$mPowers();
            RealmList<DayLogItem> unmanagedmPowersList = new RealmList<DayLogItem>();
            unmanagedCopy.realmSet$mPowers(unmanagedmPowersList);
            int nextDepth = currentDepth + 1;
            int size = managedmPowersList.size();
            for (int i = 0; i < size; i++) {
                DayLogItem item = DayLogItemRealmProxy.createDetachedCopy(managedmPowersList.get(i), nextDepth, maxDepth, cache);
                unmanagedmPowersList.add(item);
            }
        }

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // The getters below throw on an invalid object, so this check returns a fixed text first.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DayActivityLog = proxy[");
        stringBuilder.append("{mDaySteps:");
        stringBuilder.append("RealmList<DayLogItem>[").append(realmGet$mDaySteps().size()).append("]");
        stringBuilder.append("},");
        stringBuilder.append("{mDistances:");
        stringBuilder.append("RealmList<DayLogItem>[").append(realmGet$mDistances().size()).append("]");
        stringBuilder.append("},");
        stringBuilder.append("{mCalories:");
        stringBuilder.append("RealmList<DayLogItem>[").append(realmGet$mCalories().size()).append("]");
        stringBuilder.append("},");
        stringBuilder.append("{mSleeps:");
        stringBuilder.append("RealmList<DayLogItem>[").append(realmGet$mSleeps().size()).append("]");
        stringBuilder.append("},");
        stringBuilder.append("{mPowers:");
        stringBuilder.append("RealmList<DayLogItem>[").append(realmGet$mPowers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Example: the starting value 17 is multiplied by 31 before each part is added. A null
        // path or table name adds 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long row index into an int by XOR-ing its high half into its low half.
        // Example: row index 5 gives 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A plain DayActivityLog is never equal to a proxy, because the classes differ.
        if (o == null || getClass() != o.getClass()) return false;
        DayActivityLogRealmProxy aDayActivityLog = (DayActivityLogRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDayActivityLog.proxyState.getRealm$realm().getPath();
        // The paths are compared null-safely: both null counts as a match, one null counts as a
        // mismatch.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDayActivityLog.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after the file path and table name already match.
        if (proxyState.getRow$realm().getIndex() != aDayActivityLog.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}

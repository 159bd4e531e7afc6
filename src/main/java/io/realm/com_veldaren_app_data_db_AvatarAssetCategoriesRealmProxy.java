/*
 * Maps AvatarAssetCategories model objects onto rows of a Realm table named
 * "AvatarAssetCategories", which has twelve persisted columns keyed by a nullable string id plus a
 * computed backlink list of AvatarAssets. A nested ColumnInfo resolves the column indices from the
 * schema. Each proxy instance reads and writes its row through a ProxyState that
 * realm$injectObjectContext fills from the thread-local BaseRealm.objectContext, so callers fill
 * that context before constructing a proxy and clear it afterwards. Static helpers bring data in:
 * copyOrUpdate, copy and update go through OsObjectBuilder, two JSON readers parse org.json or
 * android JsonReader input, and insert and insertOrUpdate write straight through native Table
 * calls while filling a cache keyed by source object. createDetachedCopy copies data back out into
 * unmanaged instances, limited by a depth bound.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.AvatarAssetCategories;
import com.veldaren.app.data.db.AvatarAssets;

import io.realm.exceptions.RealmException;
import io.realm.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm proxy for {@link AvatarAssetCategories}.
 */
public class com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy extends AvatarAssetCategories
    implements RealmObjectProxy {

    /**
     * Holds the column index of each persisted field, looked up once from the schema so that
     * getters, setters and the static helpers can address a column by the stored long.
     */
    static final class AvatarAssetCategoriesColumnInfo extends ColumnInfo {
        /**
         * Column of the string primary key; copyOrUpdate, the JSON reader and both insert paths
         * search this column to find an existing row.
         */
        long idIndex;
        long updatedAtIndex;
        long createdAtIndex;
        long iconUrlSelectedLightIndex;
        long iconUrlSelectedDarkIndex;
        long iconUrlUnselectedDarkIndex;
        long iconUrlUnselectedLightIndex;
        long nameIndex;
        long isActiveIndex;
        long localAssetSelectedIndex;
        long localAssetUnselectedIndex;
        long positionIndex;

        AvatarAssetCategoriesColumnInfo(OsSchemaInfo schemaInfo) {
            // The 12 passed to super matches the twelve addColumnDetails calls below and the 12
            // persisted properties declared in createExpectedObjectSchemaInfo.
            super(12);
            // The name looked up here must stay identical to getSimpleClassName and to the name
            // given to the Builder, since all three refer to the same table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AvatarAssetCategories");
            // Each call takes the Java field name and the stored column name, identical here, and
            // returns that column's index within objectSchemaInfo.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.updatedAtIndex = addColumnDetails("updatedAt", "updatedAt", objectSchemaInfo);
            this.createdAtIndex = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            this.iconUrlSelectedLightIndex = addColumnDetails("iconUrlSelectedLight", "iconUrlSelectedLight", objectSchemaInfo);
            this.iconUrlSelectedDarkIndex = addColumnDetails("iconUrlSelectedDark", "iconUrlSelectedDark", objectSchemaInfo);
            this.iconUrlUnselectedDarkIndex = addColumnDetails("iconUrlUnselectedDark", "iconUrlUnselectedDark", objectSchemaInfo);
            this.iconUrlUnselectedLightIndex = addColumnDetails("iconUrlUnselectedLight", "iconUrlUnselectedLight", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.isActiveIndex = addColumnDetails("isActive", "isActive", objectSchemaInfo);
            this.localAssetSelectedIndex = addColumnDetails("localAssetSelected", "localAssetSelected", objectSchemaInfo);
            this.localAssetUnselectedIndex = addColumnDetails("localAssetUnselected", "localAssetUnselected", objectSchemaInfo);
            this.positionIndex = addColumnDetails("position", "position", objectSchemaInfo);

            // Registers linkedAvatarAssets as the inverse of the avatarAssetCategory link held by
            // AvatarAssets rows; it pairs with addComputedLinkProperty in the expected schema and
            // with the query in realmGet$linkedAvatarAssets.
            addBacklinkDetails(schemaInfo, "linkedAvatarAssets", "AvatarAssets", "avatarAssetCategory");
        }

        /**
         * Overwrites every field index in dst with the one from src; both must be
         * AvatarAssetCategoriesColumnInfo or the casts throw ClassCastException. A column added to
         * the constructor also needs a line here, otherwise a copy keeps the old index for it.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final AvatarAssetCategoriesColumnInfo src_ = (AvatarAssetCategoriesColumnInfo) src;
            final AvatarAssetCategoriesColumnInfo dst_ = (AvatarAssetCategoriesColumnInfo) dst;
            dst_.idIndex = src_.idIndex;
            dst_.updatedAtIndex = src_.updatedAtIndex;
            dst_.createdAtIndex = src_.createdAtIndex;
            dst_.iconUrlSelectedLightIndex = src_.iconUrlSelectedLightIndex;
            dst_.iconUrlSelectedDarkIndex = src_.iconUrlSelectedDarkIndex;
            dst_.iconUrlUnselectedDarkIndex = src_.iconUrlUnselectedDarkIndex;
            dst_.iconUrlUnselectedLightIndex = src_.iconUrlUnselectedLightIndex;
            dst_.nameIndex = src_.nameIndex;
            dst_.isActiveIndex = src_.isActiveIndex;
            dst_.localAssetSelectedIndex = src_.localAssetSelectedIndex;
            dst_.localAssetUnselectedIndex = src_.localAssetUnselectedIndex;
            dst_.positionIndex = src_.positionIndex;
        }
    }

    /**
     * Column indices for this proxy's row, taken from the thread context by
     * realm$injectObjectContext and null until then.
     */
    private AvatarAssetCategoriesColumnInfo columnInfo;
    /**
     * Ties this object to its Realm and Row; while it is null the object has no context yet, and
     * realm$injectObjectContext uses exactly that as its guard.
     */
    private ProxyState<AvatarAssetCategories> proxyState;
    /**
     * Built on the first call to realmGet$linkedAvatarAssets and reused afterwards, so every call
     * on one proxy returns the same RealmResults.
     */
    private RealmResults<AvatarAssets> linkedAvatarAssetsBacklinks;

    /**
     * Built once during class initialisation and shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * proxyState has no initializer, so it must already be non-null when this body runs;
     * realm$injectObjectContext is the only shown code that assigns it, and every shown caller
     * fills objectContext before invoking this constructor.
     */
    com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy() {
        // Ends the construction phase, after which the realmSet$ methods write through the Row and
        // realmSet$id throws.
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row and column info held in the per-thread context at the
     * moment of the first call.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call is a no-op, so the context captured first stays in place even if
        // objectContext is later refilled for another proxy.
        if (this.proxyState != null) {
            return;
        }

        // The values come from the per-thread context that the caller, such as newProxyInstance or
        // copyOrUpdate, filled just before constructing the proxy.
        final BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
        // The cast assumes the context holds this class's column info, as each shown call to
        // objectContext.set supplies.
        this.columnInfo = (AvatarAssetCategoriesColumnInfo) threadContext.getColumnInfo();
        this.proxyState = new ProxyState<AvatarAssetCategories>(this);
        proxyState.setRealm$realm(threadContext.getRealm());
        proxyState.setRow$realm(threadContext.getRow());
        // Stored so the realmSet$ methods can decide, while the object is under construction,
        // whether a value is written or dropped.
        proxyState.setAcceptDefaultValue$realm(threadContext.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(threadContext.d());
    }

    /**
     * Getter pattern used throughout: checkIfValid on the Realm first, then the value read
     * straight from the row at the cached column index; a null id comes back as null because the
     * key column is not marked required.
     */
    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * Never writes the column. While under construction the call returns without effect, so a
     * model constructor that assigns id does not fail; afterwards it validates the Realm and
     * throws RealmException. The id is fixed when the row is created, through
     * createObjectInternal, OsObjectBuilder or createRowWithPrimaryKey.
     */
    @Override
    public void realmSet$id(String value) {
        // The primary key may only be written while the object is being constructed.
        if (!proxyState.isUnderConstruction()) {
            // Validation runs first, so an invalid Realm reports that problem rather than the
            // primary-key error.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Setter pattern: during construction the value is dropped unless the context accepts default
     * values, and when accepted it is written through the Table with a trailing true flag; after
     * construction the Realm is validated and the value goes through the Row. For example, with
     * getAcceptDefaultValue$realm false, a call with 100 during construction leaves the stored
     * updatedAt unchanged.
     */
    @Override
    public void realmSet$updatedAt(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.updatedAtIndex, row.Q(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.updatedAtIndex, value);
        }
    }

    @Override
    public long realmGet$updatedAt() {
        // updatedAt is a required column, so the long is read with no null case.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.updatedAtIndex);
    }

    @Override
    public void realmSet$createdAt(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.createdAtIndex, row.Q(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.createdAtIndex, value);
        }
    }

    @Override
    public long realmGet$createdAt() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.createdAtIndex);
    }

    /**
     * String setters add a null branch to the pattern: null becomes setNull on the column, which
     * the schema allows because these string columns are not required, and any other value is
     * stored as given.
     */
    @Override
    public void realmSet$iconUrlSelectedLight(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconUrlSelectedLightIndex, row.Q(), true);
            } else {
                row.getTable().setString(columnInfo.iconUrlSelectedLightIndex, row.Q(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.iconUrlSelectedLightIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.iconUrlSelectedLightIndex, value);
            }
        }
    }

    @Override
    public String realmGet$iconUrlSelectedLight() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.iconUrlSelectedLightIndex);
    }

    @Override
    public void realmSet$iconUrlSelectedDark(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconUrlSelectedDarkIndex, row.Q(), true);
            } else {
                row.getTable().setString(columnInfo.iconUrlSelectedDarkIndex, row.Q(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.iconUrlSelectedDarkIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.iconUrlSelectedDarkIndex, value);
            }
        }
    }

    @Override
    public String realmGet$iconUrlSelectedDark() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.iconUrlSelectedDarkIndex);
    }

    @Override
    public void realmSet$iconUrlUnselectedDark(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconUrlUnselectedDarkIndex, row.Q(), true);
            } else {
                row.getTable().setString(columnInfo.iconUrlUnselectedDarkIndex, row.Q(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.iconUrlUnselectedDarkIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.iconUrlUnselectedDarkIndex, value);
            }
        }
    }

    @Override
    public String realmGet$iconUrlUnselectedDark() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.iconUrlUnselectedDarkIndex);
    }

    @Override
    public void realmSet$iconUrlUnselectedLight(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconUrlUnselectedLightIndex, row.Q(), true);
            } else {
                row.getTable().setString(columnInfo.iconUrlUnselectedLightIndex, row.Q(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.iconUrlUnselectedLightIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.iconUrlUnselectedLightIndex, value);
            }
        }
    }

    @Override
    public String realmGet$iconUrlUnselectedLight() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.iconUrlUnselectedLightIndex);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.Q(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.Q(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
            }
        }
    }

    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * isActive is required in the schema, so the primitive boolean setter has no null branch.
     */
    @Override
    public void realmSet$isActive(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isActiveIndex, row.Q(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isActiveIndex, value);
        }
    }

    @Override
    public boolean realmGet$isActive() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isActiveIndex);
    }

    @Override
    public void realmSet$localAssetSelected(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.localAssetSelectedIndex, row.Q(), true);
            } else {
                row.getTable().setString(columnInfo.localAssetSelectedIndex, row.Q(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.localAssetSelectedIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.localAssetSelectedIndex, value);
            }
        }
    }

    @Override
    public String realmGet$localAssetSelected() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.localAssetSelectedIndex);
    }

    @Override
    public void realmSet$localAssetUnselected(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.localAssetUnselectedIndex, row.Q(), true);
            } else {
                row.getTable().setString(columnInfo.localAssetUnselectedIndex, row.Q(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.localAssetUnselectedIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.localAssetUnselectedIndex, value);
            }
        }
    }

    @Override
    public String realmGet$localAssetUnselected() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.localAssetUnselectedIndex);
    }

    /**
     * position is a nullable string column; the value is stored exactly as passed, and null is
     * kept as null rather than converted.
     */
    @Override
    public void realmSet$position(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.positionIndex, row.Q(), true);
            } else {
                row.getTable().setString(columnInfo.positionIndex, row.Q(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.positionIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.positionIndex, value);
            }
        }
    }

    @Override
    public String realmGet$position() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.positionIndex);
    }

    /**
     * Returns the AvatarAssets rows whose avatarAssetCategory link points at this row. The Realm
     * is validated and K() is called on the row before the results are built; the RealmResults is
     * created on the first call and cached in linkedAvatarAssetsBacklinks, so later calls skip
     * creation and return the same live collection.
     */
    @Override
    public RealmResults<AvatarAssets> realmGet$linkedAvatarAssets() {
        BaseRealm realm = proxyState.getRealm$realm();
        realm.checkIfValid();
        proxyState.getRow$realm().K();
        if (linkedAvatarAssetsBacklinks == null) {
            linkedAvatarAssetsBacklinks = RealmResults.createBacklinkResults(realm, proxyState.getRow$realm(), AvatarAssets.class, "avatarAssetCategory");
        }
        return linkedAvatarAssetsBacklinks;
    }

    /**
     * Declares the schema this proxy expects to find: twelve persisted properties followed by one
     * computed link property.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The counts 12 and 1 must match the number of addPersistedProperty and
        // addComputedLinkProperty calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AvatarAssetCategories", 12, 1);
        // Flags: primary key, indexed, required.
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, false, false);
        // updatedAt, createdAt and isActive are the only required properties, which is why both
        // JSON readers throw IllegalArgumentException when any of them is null.
        builder.addPersistedProperty("updatedAt", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("createdAt", RealmFieldType.INTEGER, false, false, true);
        // Every string column other than id is optional and neither key nor indexed, so null is a
        // valid stored value for each.
        builder.addPersistedProperty("iconUrlSelectedLight", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("iconUrlSelectedDark", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("iconUrlUnselectedDark", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("iconUrlUnselectedLight", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isActive", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("localAssetSelected", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("localAssetUnselected", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("position", RealmFieldType.STRING, false, false, false);
        // Has no stored column; the list is derived from AvatarAssets rows whose
        // avatarAssetCategory link points at this object.
        builder.addComputedLinkProperty("linkedAvatarAssets", "AvatarAssets", "avatarAssetCategory");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column indices by looking each property up in the given schema.
     */
    public static AvatarAssetCategoriesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AvatarAssetCategoriesColumnInfo(schemaInfo);
    }

    /**
     * Must equal the table name used in the ColumnInfo lookup and in the Builder.
     */
    public static String getSimpleClassName() {
        return "AvatarAssetCategories";
    }

    /**
     * Overwrites every persisted column of the existing row with newObject's values, id included,
     * and returns realmObject itself; no row or proxy is created. When called from copyOrUpdate
     * the id written is the one used to find the row, so the key does not change.
     */
    static AvatarAssetCategories update(Realm realm, AvatarAssetCategoriesColumnInfo columnInfo, AvatarAssetCategories realmObject, AvatarAssetCategories newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(AvatarAssetCategories.class);
        // The caller's flags go to OsObjectBuilder as they are.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addInteger(columnInfo.updatedAtIndex, newObject.realmGet$updatedAt());
        builder.addInteger(columnInfo.createdAtIndex, newObject.realmGet$createdAt());
        builder.addString(columnInfo.iconUrlSelectedLightIndex, newObject.realmGet$iconUrlSelectedLight());
        builder.addString(columnInfo.iconUrlSelectedDarkIndex, newObject.realmGet$iconUrlSelectedDark());
        builder.addString(columnInfo.iconUrlUnselectedDarkIndex, newObject.realmGet$iconUrlUnselectedDark());
        builder.addString(columnInfo.iconUrlUnselectedLightIndex, newObject.realmGet$iconUrlUnselectedLight());
        builder.addString(columnInfo.nameIndex, newObject.realmGet$name());
        builder.addBoolean(columnInfo.isActiveIndex, newObject.realmGet$isActive());
        builder.addString(columnInfo.localAssetSelectedIndex, newObject.realmGet$localAssetSelected());
        builder.addString(columnInfo.localAssetUnselectedIndex, newObject.realmGet$localAssetUnselected());
        builder.addString(columnInfo.positionIndex, newObject.realmGet$position());

        // Applies all collected values to the existing object in one step instead of creating a
        // new one, as copy does.
        builder.updateExistingObject();
        // The proxy that copyOrUpdate built for the found row is returned, so callers see the
        // updated values through it.
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Two proxies are equal only when they share class, Realm path, the v() value, the sharedRealm
     * version ID, the table name from u() and the row's Q() value; a plain AvatarAssetCategories
     * never equals a proxy because getClass differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy aAvatarAssetCategories = (com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy)o;

        final BaseRealm realm = this.proxyState.getRealm$realm();
        final BaseRealm otherRealm = aAvatarAssetCategories.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Null-safe comparison: two null paths count as equal, while a null path against a
        // non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.v() != otherRealm.v()) return false;
        // Comparing version IDs keeps proxies from different snapshots apart even when path and
        // row match.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().u();
        String otherTableName = aAvatarAssetCategories.proxyState.getRow$realm().getTable().u();
        // Same null-safe test, applied to the table names returned by u().
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Only after every earlier check passes does the row value decide the result.
        return proxyState.getRow$realm().Q() == aAvatarAssetCategories.proxyState.getRow$realm().Q();
    }

    /**
     * Combines path, table name and row value with the 17 and 31 scheme, using only inputs that
     * equals also compares, so equal proxies get equal codes. Example: with a null path, a null
     * table name and a row value of 5, result goes from 17 to 527 to 16337 to 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().u();
        long rowIndex = proxyState.getRow$realm().Q();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit value into an int by XORing its high and low halves; for 5 that is 5 ^
        // 0, which keeps 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Lists every persisted field in declaration order as {name:value}, separated by commas and
     * wrapped in "AvatarAssetCategories = proxy[...]"; the backlink list is left out. An invalid
     * object short-circuits to "Invalid object", so no getter runs on it.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AvatarAssetCategories = proxy[");
        stringBuilder.append("{id:");
        // Each nullable string getter is called twice, once for the null test and once for the
        // value; a null prints as the text null.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdAt:");
        stringBuilder.append(realmGet$createdAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconUrlSelectedLight:");
        stringBuilder.append(realmGet$iconUrlSelectedLight() != null ? realmGet$iconUrlSelectedLight() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconUrlSelectedDark:");
        stringBuilder.append(realmGet$iconUrlSelectedDark() != null ? realmGet$iconUrlSelectedDark() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconUrlUnselectedDark:");
        stringBuilder.append(realmGet$iconUrlUnselectedDark() != null ? realmGet$iconUrlUnselectedDark() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconUrlUnselectedLight:");
        stringBuilder.append(realmGet$iconUrlUnselectedLight() != null ? realmGet$iconUrlUnselectedLight() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isActive:");
        stringBuilder.append(realmGet$isActive());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localAssetSelected:");
        stringBuilder.append(realmGet$localAssetSelected() != null ? realmGet$localAssetSelected() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localAssetUnselected:");
        stringBuilder.append(realmGet$localAssetUnselected() != null ? realmGet$localAssetUnselected() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(realmGet$position() != null ? realmGet$position() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns a managed object for the one given. An unfrozen proxy already in a Realm with the
     * same path is returned as it is, a proxy from another thread throws, and a source already in
     * cache returns its mapped proxy; otherwise update mode looks up the id and either updates
     * that row or falls back to copy.
     */
    public static AvatarAssetCategories copyOrUpdate(Realm realm, AvatarAssetCategoriesColumnInfo columnInfo, AvatarAssetCategories object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip this shortcut and are copied like plain objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;

            // An unmanaged proxy with no Realm skips both checks and is copied below.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Checked before the path test, so a cross-thread object fails even when both
                // Realms use the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file means the object is already managed here, so it is
                // returned without touching the cache.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already produced in this operation, so a source
        // seen twice yields one row.
        RealmModel realmObject = cache.get(object);
        if (realmObject != null) {
            return (AvatarAssetCategories) realmObject;
        } else {
            AvatarAssetCategories realmObject_ = null;
            boolean canUpdate = update;
            // Only update mode searches for an existing row; copy mode always creates one.
            if (canUpdate) {
                Table table = realm.getTable(AvatarAssetCategories.class);
                long pkColumnIndex = columnInfo.idIndex;
                String value = object.realmGet$id();
                long rowIndex;
                // A null id is legal because the key column is nullable; findFirstNull looks for
                // the row holding the null key.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                // -1 means no row has this key; canUpdate then turns false and the object is
                // copied into a new row even though update was requested.
                if (rowIndex != -1L) {
                    try {
                        // The context is filled only long enough for the constructor to read it;
                        // the finally block clears it even if construction throws, so the next
                        // proxy built on this thread does not pick up this row.
                        objectContext.set(realm, table.x(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject_ = new com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy();
                        // Cached before update runs, keyed by the source object.
                        cache.put(object, (RealmObjectProxy) realmObject_);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    canUpdate = false;
                }
            }

            // update rewrites the found row; copy makes a new row, including the case where update
            // was requested but no row matched.
            if (canUpdate) {
                return update(realm, columnInfo, realmObject_, object, cache, flags);
            } else {
                return copy(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    /**
     * Creates a new row from newObject's twelve persisted values and wraps it in a fresh proxy. A
     * source already in cache returns the earlier result, so a repeated source object never
     * produces a second row. The backlink list is not copied because it has no stored column.
     */
    public static AvatarAssetCategories copy(Realm realm, AvatarAssetCategoriesColumnInfo columnInfo, AvatarAssetCategories newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AvatarAssetCategories) cachedRealmObject;
        }

        Table table = realm.getTable(AvatarAssetCategories.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addInteger(columnInfo.updatedAtIndex, newObject.realmGet$updatedAt());
        builder.addInteger(columnInfo.createdAtIndex, newObject.realmGet$createdAt());
        builder.addString(columnInfo.iconUrlSelectedLightIndex, newObject.realmGet$iconUrlSelectedLight());
        builder.addString(columnInfo.iconUrlSelectedDarkIndex, newObject.realmGet$iconUrlSelectedDark());
        builder.addString(columnInfo.iconUrlUnselectedDarkIndex, newObject.realmGet$iconUrlUnselectedDark());
        builder.addString(columnInfo.iconUrlUnselectedLightIndex, newObject.realmGet$iconUrlUnselectedLight());
        builder.addString(columnInfo.nameIndex, newObject.realmGet$name());
        builder.addBoolean(columnInfo.isActiveIndex, newObject.realmGet$isActive());
        builder.addString(columnInfo.localAssetSelectedIndex, newObject.realmGet$localAssetSelected());
        builder.addString(columnInfo.localAssetUnselectedIndex, newObject.realmGet$localAssetUnselected());
        builder.addString(columnInfo.positionIndex, newObject.realmGet$position());

        // Create the underlying object and cache it.
        Row row = builder.createNewObject();
        // newProxyInstance fills and clears objectContext around the constructor, so the proxy
        // binds to the row just created.
        com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Builds an unmanaged AvatarAssetCategories holding the values read from realmObject. Past
     * maxDepth, or for a null source, it returns null. Example: with maxDepth 0, a call at depth 0
     * copies and a call at depth 1 returns null.
     */
    public static AvatarAssetCategories createDetachedCopy(AvatarAssetCategories realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records, for each source, the standalone copy and the shallowest depth at
        // which it was filled.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AvatarAssetCategories standaloneObject;
        if (cachedObject == null) {
            // A new entry records currentDepth as its minDepth.
            standaloneObject = new AvatarAssetCategories();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // A copy already filled at the same or a smaller depth is reused as it is. Example:
            // cached at minDepth 2 and now reached at depth 1, the test 1 >= 2 fails, so the same
            // standalone object is refilled and minDepth drops to 1; reaching it again at depth 3
            // just returns it.
            if (currentDepth >= cachedObject.minDepth) {
                return (AvatarAssetCategories)  cachedObject.object;
            }
            standaloneObject = (AvatarAssetCategories) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // These calls go to a plain AvatarAssetCategories, so the setters that run are the model
        // class's own, not the proxy setters in this class.
        standaloneObject.realmSet$id(realmObject.realmGet$id());
        standaloneObject.realmSet$updatedAt(realmObject.realmGet$updatedAt());
        standaloneObject.realmSet$createdAt(realmObject.realmGet$createdAt());
        standaloneObject.realmSet$iconUrlSelectedLight(realmObject.realmGet$iconUrlSelectedLight());
        standaloneObject.realmSet$iconUrlSelectedDark(realmObject.realmGet$iconUrlSelectedDark());
        standaloneObject.realmSet$iconUrlUnselectedDark(realmObject.realmGet$iconUrlUnselectedDark());
        standaloneObject.realmSet$iconUrlUnselectedLight(realmObject.realmGet$iconUrlUnselectedLight());
        standaloneObject.realmSet$name(realmObject.realmGet$name());
        standaloneObject.realmSet$isActive(realmObject.realmGet$isActive());
        standaloneObject.realmSet$localAssetSelected(realmObject.realmGet$localAssetSelected());
        standaloneObject.realmSet$localAssetUnselected(realmObject.realmGet$localAssetUnselected());
        standaloneObject.realmSet$position(realmObject.realmGet$position());

        return standaloneObject;
    }

    /**
     * Binds a new proxy to row: fills objectContext with the Realm, the row and the schema's
     * column info, runs the constructor, which reads that context, and then clears it.
     */
    private static com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(AvatarAssetCategories.class), false, Collections.<String>emptyList());
        com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy obj = new com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Builds or updates a managed object from a JSONObject. With update true, an existing row
     * whose id matches is wrapped; otherwise a new row is created with the id as key, and a
     * missing id key throws. Each field present in the JSON is then written through the proxy
     * setters, absent keys leave their column as it is, and a JSON null on updatedAt, createdAt or
     * isActive throws IllegalArgumentException.
     */
    public static AvatarAssetCategories createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        AvatarAssetCategories obj = null;
        if (update) {
            Table table = realm.getTable(AvatarAssetCategories.class);
            final AvatarAssetCategoriesColumnInfo columnInfo = (AvatarAssetCategoriesColumnInfo) realm.getSchema().getColumnInfo(AvatarAssetCategories.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex;
            // JSONObject.isNull is also true for an absent key, so JSON without an id searches for
            // the row whose key is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // When no row matches, obj stays null and the creation branch below runs.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.x(rowIndex), realm.getSchema().getColumnInfo(AvatarAssetCategories.class), false, Collections.<String>emptyList());
                    // This proxy wraps the existing row; its fields are then overwritten from the
                    // JSON below.
                    obj = new com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Checked only on the creation path; an update that found a row never reaches it.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                // A JSON null id creates a row whose primary key is null.
                obj = (com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy) realm.createObjectInternal(AvatarAssetCategories.class, null, true, excludeFields);
            } else {
                obj = (com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy) realm.createObjectInternal(AvatarAssetCategories.class, json.getString("id"), true, excludeFields);
            }
        }

        // Fields are applied in schema order, so a throw part-way, such as on a null createdAt,
        // happens after the row exists and after the earlier fields were written.
        if (json.has("updatedAt")) {
            if (json.isNull("updatedAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
            } else {
                // json.getLong accepts numbers and numeric strings and throws JSONException for
                // anything else.
                obj.realmSet$updatedAt(json.getLong("updatedAt"));
            }
        }
        if (json.has("createdAt")) {
            if (json.isNull("createdAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
            } else {
                obj.realmSet$createdAt(json.getLong("createdAt"));
            }
        }
        // For nullable strings a JSON null clears the column instead of throwing.
        if (json.has("iconUrlSelectedLight")) {
            if (json.isNull("iconUrlSelectedLight")) {
                obj.realmSet$iconUrlSelectedLight(null);
            } else {
                obj.realmSet$iconUrlSelectedLight(json.getString("iconUrlSelectedLight"));
            }
        }
        if (json.has("iconUrlSelectedDark")) {
            if (json.isNull("iconUrlSelectedDark")) {
                obj.realmSet$iconUrlSelectedDark(null);
            } else {
                obj.realmSet$iconUrlSelectedDark(json.getString("iconUrlSelectedDark"));
            }
        }
        if (json.has("iconUrlUnselectedDark")) {
            if (json.isNull("iconUrlUnselectedDark")) {
                obj.realmSet$iconUrlUnselectedDark(null);
            } else {
                obj.realmSet$iconUrlUnselectedDark(json.getString("iconUrlUnselectedDark"));
            }
        }
        if (json.has("iconUrlUnselectedLight")) {
            if (json.isNull("iconUrlUnselectedLight")) {
                obj.realmSet$iconUrlUnselectedLight(null);
            } else {
                obj.realmSet$iconUrlUnselectedLight(json.getString("iconUrlUnselectedLight"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name(json.getString("name"));
            }
        }
        if (json.has("isActive")) {
            if (json.isNull("isActive")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isActive' to null.");
            } else {
                obj.realmSet$isActive(json.getBoolean("isActive"));
            }
        }
        if (json.has("localAssetSelected")) {
            if (json.isNull("localAssetSelected")) {
                obj.realmSet$localAssetSelected(null);
            } else {
                obj.realmSet$localAssetSelected(json.getString("localAssetSelected"));
            }
        }
        if (json.has("localAssetUnselected")) {
            if (json.isNull("localAssetUnselected")) {
                obj.realmSet$localAssetUnselected(null);
            } else {
                obj.realmSet$localAssetUnselected(json.getString("localAssetUnselected"));
            }
        }
        if (json.has("position")) {
            if (json.isNull("position")) {
                obj.realmSet$position(null);
            } else {
                obj.realmSet$position(json.getString("position"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a JsonReader into a standalone AvatarAssetCategories, then passes
     * it to realm.k0 and returns that result. Unknown names are skipped, a repeated name calls its
     * setter again, and the id key must appear at least once, even with a null value, or
     * IllegalArgumentException is thrown after the whole object has been read.
     */
    @TargetApi(11)
    public static AvatarAssetCategories createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        AvatarAssetCategories obj = new AvatarAssetCategories();
        // Records presence, not value, so "id": null still counts as present.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // Peeking first lets a JSON null be consumed with skipValue and mapped to null,
                // since nextString would reject a null token.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("updatedAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$updatedAt(reader.nextLong());
                } else {
                    // The null token is consumed and the required-field error is thrown; nothing
                    // is written for this field.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
                }
            } else if (name.equals("createdAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$createdAt(reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
                }
            } else if (name.equals("iconUrlSelectedLight")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$iconUrlSelectedLight(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$iconUrlSelectedLight(null);
                }
            } else if (name.equals("iconUrlSelectedDark")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$iconUrlSelectedDark(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$iconUrlSelectedDark(null);
                }
            } else if (name.equals("iconUrlUnselectedDark")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$iconUrlUnselectedDark(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$iconUrlUnselectedDark(null);
                }
            } else if (name.equals("iconUrlUnselectedLight")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$iconUrlUnselectedLight(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$iconUrlUnselectedLight(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$name(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$name(null);
                }
            } else if (name.equals("isActive")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$isActive(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isActive' to null.");
                }
            } else if (name.equals("localAssetSelected")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$localAssetSelected(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$localAssetSelected(null);
                }
            } else if (name.equals("localAssetUnselected")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$localAssetUnselected(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$localAssetUnselected(null);
                }
            } else if (name.equals("position")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$position(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$position(null);
                }
            } else {
                // The value of an unknown name is skipped whole, including any nested object or
                // array.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The primary-key check runs only after endObject, so a missing id is reported once every
        // other field has been parsed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The Realm is touched only here, after parsing succeeded; any earlier throw leaves it
        // unchanged.
        return realm.k0(obj);
    }

    /**
     * Writes object as a new row straight through native Table calls without creating a proxy, and
     * returns the row value. An unfrozen proxy already at the same path returns its own row's Q()
     * value unchanged. The id must be new: an existing match goes to
     * Table.throwDuplicatePrimaryKeyException. Null strings are skipped, leaving those columns at
     * the new row's initial value.
     */
    public static long insert(Realm realm, AvatarAssetCategories object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;

            // Path equality is tested rather than Realm identity, so a proxy from another instance
            // on the same file is also treated as already stored.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().Q();
            }
        }
        Table table = realm.getTable(AvatarAssetCategories.class);
        // The native pointer is fetched once and reused for every nativeSet call below.
        long tableNativePtr = table.getNativePtr();
        AvatarAssetCategoriesColumnInfo columnInfo = (AvatarAssetCategoriesColumnInfo) realm.getSchema().getColumnInfo(AvatarAssetCategories.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // -1 means the key is free, so a row holding the key is created; any other value is a
        // collision.
        if (rowIndex == -1L) {
            // createRowWithPrimaryKey returns the new row's value, which replaces the -1.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the columns are written; the value stored is the same one this method
        // returns.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, object.realmGet$updatedAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, rowIndex, object.realmGet$createdAt(), false);
        String realmGet$iconUrlSelectedLight = object.realmGet$iconUrlSelectedLight();
        // A null string is skipped rather than written as null; the row was just created, so it
        // holds no older value to clear.
        if (realmGet$iconUrlSelectedLight != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconUrlSelectedLightIndex, rowIndex, realmGet$iconUrlSelectedLight, false);
        }
        String realmGet$iconUrlSelectedDark = object.realmGet$iconUrlSelectedDark();
        if (realmGet$iconUrlSelectedDark != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconUrlSelectedDarkIndex, rowIndex, realmGet$iconUrlSelectedDark, false);
        }
        String realmGet$iconUrlUnselectedDark = object.realmGet$iconUrlUnselectedDark();
        if (realmGet$iconUrlUnselectedDark != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconUrlUnselectedDarkIndex, rowIndex, realmGet$iconUrlUnselectedDark, false);
        }
        String realmGet$iconUrlUnselectedLight = object.realmGet$iconUrlUnselectedLight();
        if (realmGet$iconUrlUnselectedLight != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconUrlUnselectedLightIndex, rowIndex, realmGet$iconUrlUnselectedLight, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        // isActive and the two long columns are written unconditionally, since their columns are
        // required and their Java types cannot be null.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isActiveIndex, rowIndex, object.realmGet$isActive(), false);
        String realmGet$localAssetSelected = object.realmGet$localAssetSelected();
        if (realmGet$localAssetSelected != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localAssetSelectedIndex, rowIndex, realmGet$localAssetSelected, false);
        }
        String realmGet$localAssetUnselected = object.realmGet$localAssetUnselected();
        if (realmGet$localAssetUnselected != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localAssetUnselectedIndex, rowIndex, realmGet$localAssetUnselected, false);
        }
        String realmGet$position = object.realmGet$position();
        if (realmGet$position != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position, false);
        }
        return rowIndex;
    }

    /**
     * Inserts each object from the iterator as the single insert does, sharing one table lookup,
     * native pointer and column info across the loop. Objects already in cache are passed over, so
     * an object repeated in the iterator is handled once; unfrozen proxies at the same path only
     * record their row value. A duplicate key still reaches throwDuplicatePrimaryKeyException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AvatarAssetCategories.class);
        long tableNativePtr = table.getNativePtr();
        AvatarAssetCategoriesColumnInfo columnInfo = (AvatarAssetCategoriesColumnInfo) realm.getSchema().getColumnInfo(AvatarAssetCategories.class);
        long pkColumnIndex = columnInfo.idIndex;
        AvatarAssetCategories object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields any other model type.
            object = (AvatarAssetCategories) objects.next();
            // Unlike the single insert, the cache is consulted here before any other work.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;

                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Recorded so the same object met again later in the iterator is skipped
                        // by the containsKey test.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().Q());
                        continue;
                    }
                }
                String primaryKeyValue = object.realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, object.realmGet$updatedAt(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, rowIndex, object.realmGet$createdAt(), false);
                String realmGet$iconUrlSelectedLight = object.realmGet$iconUrlSelectedLight();
                if (realmGet$iconUrlSelectedLight != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconUrlSelectedLightIndex, rowIndex, realmGet$iconUrlSelectedLight, false);
                }
                String realmGet$iconUrlSelectedDark = object.realmGet$iconUrlSelectedDark();
                if (realmGet$iconUrlSelectedDark != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconUrlSelectedDarkIndex, rowIndex, realmGet$iconUrlSelectedDark, false);
                }
                String realmGet$iconUrlUnselectedDark = object.realmGet$iconUrlUnselectedDark();
                if (realmGet$iconUrlUnselectedDark != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconUrlUnselectedDarkIndex, rowIndex, realmGet$iconUrlUnselectedDark, false);
                }
                String realmGet$iconUrlUnselectedLight = object.realmGet$iconUrlUnselectedLight();
                if (realmGet$iconUrlUnselectedLight != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconUrlUnselectedLightIndex, rowIndex, realmGet$iconUrlUnselectedLight, false);
                }
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isActiveIndex, rowIndex, object.realmGet$isActive(), false);
                String realmGet$localAssetSelected = object.realmGet$localAssetSelected();
                if (realmGet$localAssetSelected != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localAssetSelectedIndex, rowIndex, realmGet$localAssetSelected, false);
                }
                String realmGet$localAssetUnselected = object.realmGet$localAssetUnselected();
                if (realmGet$localAssetUnselected != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localAssetUnselectedIndex, rowIndex, realmGet$localAssetUnselected, false);
                }
                String realmGet$position = object.realmGet$position();
                if (realmGet$position != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position, false);
                }
            }
        }
    }

    /**
     * Like insert, except that a row with the same id is reused instead of rejected and every
     * column is rewritten, with null strings written as null. Example: if the stored name is "a"
     * and object.realmGet$name() is null, the name column ends up null, whereas insert would have
     * stopped at the duplicate key.
     */
    public static long insertOrUpdate(Realm realm, AvatarAssetCategories object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;

            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // A same-path proxy is returned without rewriting its columns, so values already
                // stored at that path are left as they are.
                return proxy.realmGet$proxyState().getRow$realm().Q();
            }
        }
        Table table = realm.getTable(AvatarAssetCategories.class);
        long tableNativePtr = table.getNativePtr();
        AvatarAssetCategoriesColumnInfo columnInfo = (AvatarAssetCategoriesColumnInfo) realm.getSchema().getColumnInfo(AvatarAssetCategories.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // No duplicate check here: a found row is simply overwritten.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, object.realmGet$updatedAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, rowIndex, object.realmGet$createdAt(), false);
        String realmGet$iconUrlSelectedLight = object.realmGet$iconUrlSelectedLight();
        if (realmGet$iconUrlSelectedLight != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconUrlSelectedLightIndex, rowIndex, realmGet$iconUrlSelectedLight, false);
        } else {
            // An explicit null is needed because the reused row may still hold an older value.
            Table.nativeSetNull(tableNativePtr, columnInfo.iconUrlSelectedLightIndex, rowIndex, false);
        }
        String realmGet$iconUrlSelectedDark = object.realmGet$iconUrlSelectedDark();
        if (realmGet$iconUrlSelectedDark != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconUrlSelectedDarkIndex, rowIndex, realmGet$iconUrlSelectedDark, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconUrlSelectedDarkIndex, rowIndex, false);
        }
        String realmGet$iconUrlUnselectedDark = object.realmGet$iconUrlUnselectedDark();
        if (realmGet$iconUrlUnselectedDark != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconUrlUnselectedDarkIndex, rowIndex, realmGet$iconUrlUnselectedDark, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconUrlUnselectedDarkIndex, rowIndex, false);
        }
        String realmGet$iconUrlUnselectedLight = object.realmGet$iconUrlUnselectedLight();
        if (realmGet$iconUrlUnselectedLight != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconUrlUnselectedLightIndex, rowIndex, realmGet$iconUrlUnselectedLight, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconUrlUnselectedLightIndex, rowIndex, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        // The boolean is always written, whether the row is new or reused.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isActiveIndex, rowIndex, object.realmGet$isActive(), false);
        String realmGet$localAssetSelected = object.realmGet$localAssetSelected();
        if (realmGet$localAssetSelected != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localAssetSelectedIndex, rowIndex, realmGet$localAssetSelected, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.localAssetSelectedIndex, rowIndex, false);
        }
        String realmGet$localAssetUnselected = object.realmGet$localAssetUnselected();
        if (realmGet$localAssetUnselected != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localAssetUnselectedIndex, rowIndex, realmGet$localAssetUnselected, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.localAssetUnselectedIndex, rowIndex, false);
        }
        String realmGet$position = object.realmGet$position();
        if (realmGet$position != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.positionIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: one table lookup for the loop, objects already in cache
     * skipped, same-path proxies only recorded, and every other object upserted by id with all
     * columns rewritten. Two distinct objects with the same id both land on one row, and the later
     * object's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AvatarAssetCategories.class);
        long tableNativePtr = table.getNativePtr();
        AvatarAssetCategoriesColumnInfo columnInfo = (AvatarAssetCategoriesColumnInfo) realm.getSchema().getColumnInfo(AvatarAssetCategories.class);
        long pkColumnIndex = columnInfo.idIndex;
        AvatarAssetCategories object = null;
        while (objects.hasNext()) {
            object = (AvatarAssetCategories) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;

                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Records the proxy's own row so the containsKey test skips this object if
                        // it appears again.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().Q());
                        continue;
                    }
                }
                String primaryKeyValue = object.realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // A missing key creates the row; a found key reuses that row, which the writes
                // below then overwrite.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                // Cached before the columns are written, as in the other insert paths.
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, object.realmGet$updatedAt(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, rowIndex, object.realmGet$createdAt(), false);
                String realmGet$iconUrlSelectedLight = object.realmGet$iconUrlSelectedLight();
                if (realmGet$iconUrlSelectedLight != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconUrlSelectedLightIndex, rowIndex, realmGet$iconUrlSelectedLight, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconUrlSelectedLightIndex, rowIndex, false);
                }
                String realmGet$iconUrlSelectedDark = object.realmGet$iconUrlSelectedDark();
                if (realmGet$iconUrlSelectedDark != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconUrlSelectedDarkIndex, rowIndex, realmGet$iconUrlSelectedDark, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconUrlSelectedDarkIndex, rowIndex, false);
                }
                String realmGet$iconUrlUnselectedDark = object.realmGet$iconUrlUnselectedDark();
                if (realmGet$iconUrlUnselectedDark != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconUrlUnselectedDarkIndex, rowIndex, realmGet$iconUrlUnselectedDark, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconUrlUnselectedDarkIndex, rowIndex, false);
                }
                String realmGet$iconUrlUnselectedLight = object.realmGet$iconUrlUnselectedLight();
                if (realmGet$iconUrlUnselectedLight != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconUrlUnselectedLightIndex, rowIndex, realmGet$iconUrlUnselectedLight, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconUrlUnselectedLightIndex, rowIndex, false);
                }
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isActiveIndex, rowIndex, object.realmGet$isActive(), false);
                String realmGet$localAssetSelected = object.realmGet$localAssetSelected();
                if (realmGet$localAssetSelected != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localAssetSelectedIndex, rowIndex, realmGet$localAssetSelected, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.localAssetSelectedIndex, rowIndex, false);
                }
                String realmGet$localAssetUnselected = object.realmGet$localAssetUnselected();
                if (realmGet$localAssetUnselected != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localAssetUnselectedIndex, rowIndex, realmGet$localAssetUnselected, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.localAssetUnselectedIndex, rowIndex, false);
                }
                String realmGet$position = object.realmGet$position();
                if (realmGet$position != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.positionIndex, rowIndex, false);
                }
            }
        }
    }
}

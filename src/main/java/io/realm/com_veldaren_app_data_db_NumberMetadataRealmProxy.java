/*
 * Maps the NumberMetadata model onto a database table so that reads and writes on a proxy go
 * straight to the row it is bound to. The nested column-info class resolves the table's column
 * indices from the schema. The getters and setters use those indices, and the static helpers build
 * the expected schema, import objects from JSON, copy or update unmanaged objects, bulk-insert
 * them through native table calls and make detached copies. dataId is the primary key: each import
 * and insert path first looks for a row with that key, then reuses it or creates one. A proxy
 * depends on a thread-local object context, filled from BaseRealm.l before construction and
 * cleared afterwards, and on caches shared across a whole copy or insert pass that map each source
 * object to a single row or proxy.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.NumberMetadata;
import com.veldaren.app.data.db.Numbers;
import com.veldaren.app.data.db.RawContacts;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A proxy is tied to a single row of the NumberMetadata table. Its overridden accessors never
 * touch the inherited fields and go through proxyState instead. The static methods are the
 * type-specific steps that the shared import, copy and insert code calls by class.
 */
public class com_veldaren_app_data_db_NumberMetadataRealmProxy extends NumberMetadata
    implements RealmObjectProxy {

    /**
     * Holds the column index for each of the seven stored fields. Every accessor and insert path
     * below indexes the row through these values, so any field added to the model needs an index
     * here, a line in the constructor and a line in c.
     */
    static final class NumberMetadataColumnInfo extends ColumnInfo {
        long dataIdIndex;
        long typeIndex;
        long numberIndex;
        long rawNumberIndex;
        long formattedNumberIndex;
        long serverSyncStatusIndex;
        long lastSyncedAtIndex;

        /**
         * Each index is taken by column name from the schema entry obtained for "NumberMetadata".
         * The 7 passed to super matches the seven index fields.
         */
        NumberMetadataColumnInfo(OsSchemaInfo schemaInfo) {
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("NumberMetadata");
            this.dataIdIndex = b("dataId", "dataId", objectSchemaInfo);
            this.typeIndex = b("type", "type", objectSchemaInfo);
            this.numberIndex = b("number", "number", objectSchemaInfo);
            this.rawNumberIndex = b("rawNumber", "rawNumber", objectSchemaInfo);
            this.formattedNumberIndex = b("formattedNumber", "formattedNumber", objectSchemaInfo);
            this.serverSyncStatusIndex = b("serverSyncStatus", "serverSyncStatus", objectSchemaInfo);
            this.lastSyncedAtIndex = b("lastSyncedAt", "lastSyncedAt", objectSchemaInfo);
            // Registers the computed "rawContacts" property, tied to RawContacts through its
            // numberMetadataList field. It matches the backlink entry in
            // createExpectedObjectSchemaInfo and the query in realmGet$rawContacts.
            a(schemaInfo, "rawContacts", "RawContacts", "numberMetadataList");
        }

        /**
         * Copies all seven indices from src to dst. Both arguments must be
         * NumberMetadataColumnInfo instances, or the casts throw ClassCastException.
         */
        @Override
        protected final void c(ColumnInfo src, ColumnInfo dst) {
            final NumberMetadataColumnInfo srcInfo = (NumberMetadataColumnInfo) src;
            final NumberMetadataColumnInfo dstInfo = (NumberMetadataColumnInfo) dst;
            dstInfo.dataIdIndex = srcInfo.dataIdIndex;
            dstInfo.typeIndex = srcInfo.typeIndex;
            dstInfo.numberIndex = srcInfo.numberIndex;
            dstInfo.rawNumberIndex = srcInfo.rawNumberIndex;
            dstInfo.formattedNumberIndex = srcInfo.formattedNumberIndex;
            dstInfo.serverSyncStatusIndex = srcInfo.serverSyncStatusIndex;
            dstInfo.lastSyncedAtIndex = srcInfo.lastSyncedAtIndex;
        }
    }

    /**
     * Built once when the class loads and then shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext from the thread-local context. Every accessor reads its
     * column indices from this field.
     */
    private NumberMetadataColumnInfo columnInfo;
    /**
     * Holds the row and Realm that this proxy reads and writes. It is null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<NumberMetadata> proxyState;
    /**
     * Lazily created backlink results, reused by later realmGet$rawContacts calls on the same
     * proxy.
     */
    private RealmResults<RawContacts> rawContactsBacklinks;

    /**
     * proxyState must already be set when this body runs, because proxyState.p() would otherwise
     * throw NullPointerException. Callers therefore fill BaseRealm.l before constructing, as
     * newProxyInstance and copyOrUpdate do.
     */
    com_veldaren_app_data_db_NumberMetadataRealmProxy() {
        proxyState.p();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent. A second call keeps the state from the first one and does
        // not read the thread-local context again.
        if (this.proxyState != null) {
            return;
        }

        // Reads the context that the creator filled with objectContext.g(...) just before
        // construction. The cast requires that context to carry a NumberMetadataColumnInfo.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        columnInfo = (NumberMetadataColumnInfo) objectContext.c();
        proxyState = new ProxyState<>(this);
        proxyState.r(objectContext.e());
        proxyState.s(objectContext.f());
        proxyState.o(objectContext.b());
        proxyState.q(objectContext.d());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @SuppressWarnings("cast")
    public long realmGet$dataId() {
        // proxyState.f().d() runs before each read in these getters, ahead of touching the row.
        proxyState.f().d();
        // The column holds a long, and dataId is also the primary key used for every row lookup in
        // this class.
        return (long) proxyState.g().E(columnInfo.dataIdIndex);
    }

    /**
     * dataId can't be changed through a bound proxy. When proxyState.i() holds the call returns
     * without doing anything. Otherwise a RealmException is thrown after proxyState.f().d().
     */
    public void realmSet$dataId(long value) {
        if (proxyState.i()) {
            // Primary Key
            return;
        }

        proxyState.f().d();
        throw new RealmException("Primary key field 'dataId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.typeIndex);
    }

    /**
     * String setters follow two paths. When proxyState.i() holds, the write is skipped unless
     * proxyState.d() also holds, and it then goes through the row's table c() at the row's Q()
     * index with a trailing true. Otherwise proxyState.f().d() runs and the row is written
     * directly.
     */
    public void realmSet$type(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            // A null value goes through the dedicated null write (O here, m on the direct path)
            // instead of the string write, so the column is cleared rather than set to text.
            if (value == null) {
                row.c().O(columnInfo.typeIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.typeIndex, row.Q(), value, true);
            }
            return;
        }

        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.typeIndex);
            return;
        }
        proxyState.g().a(columnInfo.typeIndex, value);
    }

    @SuppressWarnings("cast")
    public Numbers realmGet$number() {
        proxyState.f().d();
        // When the link column tests true under J, the getter returns null and no Numbers object
        // is built.
        if (proxyState.g().J(columnInfo.numberIndex)) {
            return null;
        }
        // Builds the linked Numbers object from the target row index that q returns for the link
        // column, passing false and an empty list to the Realm's n.
        return proxyState.f().n(Numbers.class, proxyState.g().q(columnInfo.numberIndex), false, Collections.<String> emptyList());
    }

    /**
     * The link setter follows the same two paths as the string setters, but stores the target's
     * row index (its proxy state's row Q()) instead of a value. proxyState.c(value) runs on the
     * target before either link write.
     */
    public void realmSet$number(Numbers value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            // When proxyState.e() lists "number", the setter returns without writing.
            // createOrUpdateUsingJsonObject adds "number" to its exclude list whenever the JSON
            // carries that key.
            if (proxyState.e().contains("number")) {
                return;
            }
            // An unmanaged Numbers value first goes through the Realm's k0, the same call
            // createUsingJsonStream uses to produce its result, so that the link write below can
            // read a proxy state from it.
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) proxyState.f()).k0(value);
            }

            final Row row = proxyState.g();

            // A null value goes through H on the row, which leaves the object with no linked
            // Numbers.
            if (value == null) {
                row.H(columnInfo.numberIndex);
            } else {
                proxyState.c(value);
                row.c().M(columnInfo.numberIndex, row.Q(), ((RealmObjectProxy) value).realmGet$proxyState().g().Q(), true);
            }
            return;
        }

        proxyState.f().d();
        if (value == null) {
            proxyState.g().H(columnInfo.numberIndex);
            return;
        }
        proxyState.c(value);
        proxyState.g().g(columnInfo.numberIndex, ((RealmObjectProxy) value).realmGet$proxyState().g().Q());
    }

    @SuppressWarnings("cast")
    public String realmGet$rawNumber() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.rawNumberIndex);
    }

    public void realmSet$rawNumber(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.rawNumberIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.rawNumberIndex, row.Q(), value, true);
            }
            return;
        }

        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.rawNumberIndex);
            return;
        }
        proxyState.g().a(columnInfo.rawNumberIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$formattedNumber() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.formattedNumberIndex);
    }

    public void realmSet$formattedNumber(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.formattedNumberIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.formattedNumberIndex, row.Q(), value, true);
            }
            return;
        }

        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.formattedNumberIndex);
            return;
        }
        proxyState.g().a(columnInfo.formattedNumberIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$serverSyncStatus() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.serverSyncStatusIndex);
    }

    public void realmSet$serverSyncStatus(int value) {
        // Numeric setters have the same guard structure as the string setters, but there is no
        // null case, since int and long can't be null.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            row.c().N(columnInfo.serverSyncStatusIndex, row.Q(), value, true);
            return;
        }

        proxyState.f().d();
        proxyState.g().i(columnInfo.serverSyncStatusIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$lastSyncedAt() {
        proxyState.f().d();
        return (long) proxyState.g().E(columnInfo.lastSyncedAtIndex);
    }

    public void realmSet$lastSyncedAt(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            // The long timestamp value goes through the same N call that serverSyncStatus uses for
            // its int value.
            row.c().N(columnInfo.lastSyncedAtIndex, row.Q(), value, true);
            return;
        }

        proxyState.f().d();
        proxyState.g().i(columnInfo.lastSyncedAtIndex, value);
    }

    /**
     * Returns the RawContacts objects tied to this row through their numberMetadataList field. The
     * results are built on the first call and cached in rawContactsBacklinks, so later calls
     * return the same RealmResults instance.
     */
    @SuppressWarnings("cast")
    public RealmResults<RawContacts> realmGet$rawContacts() {
        final BaseRealm objectContext = proxyState.f();
        objectContext.d();
        // proxyState.f().d() and proxyState.g().K() both run before the results are built or
        // returned, including when the cached instance is reused.
        proxyState.g().K();
        if (rawContactsBacklinks == null) {
            rawContactsBacklinks =
                RealmResults.D(objectContext, proxyState.g(), RawContacts.class, "numberMetadataList");
        }
        return rawContactsBacklinks;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 7 and 1 match the seven column entries and the one backlink entry added below. The
        // property names must match the names used in NumberMetadataColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("NumberMetadata", 7, 1);
        // dataId is the only entry with true for both middle flags. The final flag is true for
        // dataId, serverSyncStatus and lastSyncedAt, the three primitive columns that the JSON
        // importers refuse to set to null.
        builder.c("dataId", RealmFieldType.INTEGER, true, true, true);
        builder.c("type", RealmFieldType.STRING, false, false, false);
        // number is declared as a link to the Numbers schema rather than as a value column.
        builder.b("number", RealmFieldType.OBJECT, "Numbers");
        builder.c("rawNumber", RealmFieldType.STRING, false, false, false);
        builder.c("formattedNumber", RealmFieldType.STRING, false, false, false);
        builder.c("serverSyncStatus", RealmFieldType.INTEGER, false, false, true);
        builder.c("lastSyncedAt", RealmFieldType.INTEGER, false, false, true);
        // Computed backlink from RawContacts.numberMetadataList, matching the registration in the
        // column-info constructor.
        builder.a("rawContacts", "RawContacts", "numberMetadataList");
        return builder.d();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static NumberMetadataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new NumberMetadataColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "NumberMetadata";
    }

    /**
     * Creates or updates one object from a JSONObject. Only keys present in the JSON are applied,
     * so absent keys keep the existing row's values on update. For example, with update true,
     * {"dataId":5,"type":null} against an existing row 5 rebinds that row, clears type and leaves
     * every other field unchanged.
     */
    @SuppressWarnings("cast")
    public static NumberMetadata createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the fields that creation should skip. Only "number" can be added, because that
        // link is filled afterwards from its own nested import.
        final List<String> excludeFields = new ArrayList<String>(1);
        com_veldaren_app_data_db_NumberMetadataRealmProxy obj = null;
        // With update true, dataId is looked up first. If no row matches, or dataId is null,
        // rowIndex stays -1 and the code falls through to create a new object.
        if (update) {
            Table table = realm.O0(NumberMetadata.class);
            long pkColumnIndex = ((NumberMetadataColumnInfo) realm.r().i(NumberMetadata.class)).dataIdIndex;
            long rowIndex = -1L;
            if (!json.isNull("dataId")) {
                rowIndex = table.h(pkColumnIndex, json.getLong("dataId"));
            }
            if (rowIndex != -1L) {
                // The thread-local context is filled just for the proxy's construction, and the
                // finally block clears it even when construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
                try {
                    objectContext.g(realm, table.x(rowIndex), realm.r().i(NumberMetadata.class), false, Collections.<String> emptyList());
                    obj = new com_veldaren_app_data_db_NumberMetadataRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            if (json.has("number")) {
                excludeFields.add("number");
            }
            // A missing dataId key is rejected only on the creation path. A JSON null dataId
            // passes this check and is handed to x0 as a null key.
            if (!json.has("dataId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'dataId'.");
            }
            if (json.isNull("dataId")) {
                obj = (com_veldaren_app_data_db_NumberMetadataRealmProxy) realm.x0(NumberMetadata.class, null, true, excludeFields);
            } else {
                obj = (com_veldaren_app_data_db_NumberMetadataRealmProxy) realm.x0(NumberMetadata.class, json.getLong("dataId"), true, excludeFields);
            }
        }

        // For each optional field, an absent key is skipped and an explicit null clears the
        // column, except for the primitive fields handled below.
        if (json.has("type")) {
            if (json.isNull("type")) {
                obj.realmSet$type(null);
            } else {
                obj.realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("number")) {
            if (json.isNull("number")) {
                obj.realmSet$number(null);
            } else {
                // The nested object is imported with the same update flag, so a Numbers record
                // whose own key matches can be updated in place rather than duplicated.
                Numbers numberObj = com_veldaren_app_data_db_NumbersRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("number"), update);
                obj.realmSet$number(numberObj);
            }
        }
        if (json.has("rawNumber")) {
            if (json.isNull("rawNumber")) {
                obj.realmSet$rawNumber(null);
            } else {
                obj.realmSet$rawNumber((String) json.getString("rawNumber"));
            }
        }
        if (json.has("formattedNumber")) {
            if (json.isNull("formattedNumber")) {
                obj.realmSet$formattedNumber(null);
            } else {
                obj.realmSet$formattedNumber((String) json.getString("formattedNumber"));
            }
        }
        // int and long columns can't hold null, so an explicit JSON null fails the whole import
        // with IllegalArgumentException. An absent key is still simply skipped.
        if (json.has("serverSyncStatus")) {
            if (json.isNull("serverSyncStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'serverSyncStatus' to null.");
            } else {
                obj.realmSet$serverSyncStatus((int) json.getInt("serverSyncStatus"));
            }
        }
        if (json.has("lastSyncedAt")) {
            if (json.isNull("lastSyncedAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastSyncedAt' to null.");
            } else {
                obj.realmSet$lastSyncedAt((long) json.getLong("lastSyncedAt"));
            }
        }
        return obj;
    }

    /**
     * Builds an unmanaged NumberMetadata while streaming one JSON object and hands it to the
     * Realm's k0 only after endObject. Unknown names are skipped, so extra JSON keys are
     * tolerated.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static NumberMetadata createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // The setters called on this plain model instance are its own, not the proxy's, so nothing
        // touches the database until the final k0 call.
        final NumberMetadata obj = new NumberMetadata();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("dataId")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Setting dataId here is allowed because obj is a plain NumberMetadata, not a
                    // bound proxy whose key setter throws.
                    obj.realmSet$dataId((long) reader.nextLong());
                } else {
                    // The null token is consumed before the exception is thrown, which leaves the
                    // reader past the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dataId' to null.");
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$type(null);
                }
            } else if (name.equals("number")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$number(null);
                } else {
                    // The nested object is parsed from the same reader, which advances past its
                    // closing brace before the loop continues.
                    Numbers numberObj = com_veldaren_app_data_db_NumbersRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$number(numberObj);
                }
            } else if (name.equals("rawNumber")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$rawNumber((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$rawNumber(null);
                }
            } else if (name.equals("formattedNumber")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$formattedNumber((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$formattedNumber(null);
                }
            } else if (name.equals("serverSyncStatus")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$serverSyncStatus((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'serverSyncStatus' to null.");
                }
            } else if (name.equals("lastSyncedAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$lastSyncedAt((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastSyncedAt' to null.");
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check runs after the whole object has been read, so {"type":"x"} fails only once
        // endObject has completed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'dataId'.");
        }
        return realm.k0(obj);
    }

    /**
     * Builds a proxy bound to row by filling the thread-local context, constructing the proxy,
     * which injects that context, and then clearing it with a().
     */
    private static com_veldaren_app_data_db_NumberMetadataRealmProxy newProxyInstance(BaseRealm objectContext, Row row) {
        BaseRealm.RealmObjectContext threadContext = BaseRealm.l.get();
        threadContext.g(objectContext,
            row,
            objectContext.r().i(NumberMetadata.class),
            false, Collections.<String>emptyList());
        com_veldaren_app_data_db_NumberMetadataRealmProxy obj = new com_veldaren_app_data_db_NumberMetadataRealmProxy();
        threadContext.a();
        return obj;
    }

    /**
     * Returns a managed NumberMetadata for object. A live proxy from a Realm at the same path is
     * returned as is. Otherwise the result comes from the cache, from updating the row with the
     * same dataId when update is true, or from a fresh copy.
     */
    public static NumberMetadata copyOrUpdate(Realm realm, NumberMetadataColumnInfo columnInfo, NumberMetadata object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().f() != null) {
                final BaseRealm otherRealm = objectProxy.realmGet$proxyState().f();
                // When the two Realms' d fields differ, the copy fails with the cross-thread
                // message below.
                if (otherRealm.d != realm.d) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                // An object already managed by a Realm with the same path needs no copy.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }

        final BaseRealm.RealmObjectContext threadContext = BaseRealm.l.get();
        // The cache maps each source object to the proxy already made for it in this pass, so the
        // same source object copied twice yields one record.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (NumberMetadata) cachedRealmObject;
        } else {
            com_veldaren_app_data_db_NumberMetadataRealmProxy realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.O0(NumberMetadata.class);
                long pkColumnIndex = columnInfo.dataIdIndex;
                long rowIndex = table.h(pkColumnIndex, object.realmGet$dataId());
                // No row carries this dataId, so the object is copied as a new row even though
                // update was requested.
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        // Binds a proxy to the existing row and caches it before update runs. A
                        // nested reference back to this object then resolves to this proxy instead
                        // of starting another copy.
                        threadContext.g(realm, table.x(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new com_veldaren_app_data_db_NumberMetadataRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        threadContext.a();
                    }
                }
            }
            // update overwrites the matched row's columns, while copy creates a new row through an
            // OsObjectBuilder.
            return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static NumberMetadata copy(Realm realm, NumberMetadataColumnInfo columnInfo, NumberMetadata newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A cached entry means this source object was already copied earlier in the same pass, so
        // that proxy is reused.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (NumberMetadata) cachedRealmObject;
        }

        // Value columns are staged first so the row can be created in one step. The link is set
        // afterwards, because its target may need its own copy.
        final OsObjectBuilder builder = new OsObjectBuilder(realm.O0(NumberMetadata.class), flags);

        // Add all non-"object reference" fields.
        builder.e(columnInfo.dataIdIndex, newObject.realmGet$dataId());
        builder.k(columnInfo.typeIndex, newObject.realmGet$type());
        builder.k(columnInfo.rawNumberIndex, newObject.realmGet$rawNumber());
        builder.k(columnInfo.formattedNumberIndex, newObject.realmGet$formattedNumber());
        builder.d(columnInfo.serverSyncStatusIndex, newObject.realmGet$serverSyncStatus());
        builder.e(columnInfo.lastSyncedAtIndex, newObject.realmGet$lastSyncedAt());

        // builder.l() yields the row for the new object, and newProxyInstance binds a proxy to it.
        com_veldaren_app_data_db_NumberMetadataRealmProxy realmObject = newProxyInstance(realm, builder.l());
        // The proxy is cached before the link is followed. A Numbers graph that leads back to this
        // same source object then finds it instead of recursing endlessly.
        cache.put(newObject, realmObject);

        // Finally add/set all "object reference" fields
        Numbers numberObj = newObject.realmGet$number();
        // A null link is written as null so that the new row has no number. Otherwise the target
        // comes from the cache or from a recursive copyOrUpdate using the same update flag.
        if (numberObj == null) {
            realmObject.realmSet$number(null);
        } else {
            Numbers cacheNumber = (Numbers) cache.get(numberObj);
            if (cacheNumber != null) {
                realmObject.realmSet$number(cacheNumber);
            } else {
                realmObject.realmSet$number(com_veldaren_app_data_db_NumbersRealmProxy.copyOrUpdate(realm, (io.realm.NumbersColumnInfo) realm.r().i(Numbers.class), numberObj, update, cache, flags));
            }
        }

        return realmObject;
    }

    /**
     * Writes one object straight into the table and returns its row index. A live proxy from a
     * Realm at the same path returns its own row index and nothing is written.
     */
    public static long insert(Realm realm, NumberMetadata object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(NumberMetadata.class);
        long tableNativePtr = table.getNativePtr();
        NumberMetadataColumnInfo columnInfo = (NumberMetadataColumnInfo) realm.r().i(NumberMetadata.class);
        long pkColumnIndex = columnInfo.dataIdIndex;
        Object primaryKeyValue = object.realmGet$dataId();
        long rowIndex;
        if (Long.valueOf(object.realmGet$dataId()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$dataId());
        } else {
            rowIndex = -1;
        }
        // A missing key creates the row with dataId as its primary key. An existing row leads to
        // Table.R being called with the key value before the columns are written.
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.R(primaryKeyValue);
        }
        // The row index is cached before the link is followed, so a Numbers object that refers
        // back reaches this row through the cache.
        cache.put(object, rowIndex);

        // Add all non-"object reference" fields
        String realmGet$type = object.realmGet$type();
        // Plain insert writes only non-null strings and sets the link only when one is present. On
        // a fresh row the skipped columns keep whatever the new row holds.
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        }

        Numbers numberObj = object.realmGet$number();
        if (numberObj != null) {
            // A Numbers object already inserted in this pass reuses its cached row index.
            // Otherwise it is inserted first and its new row index is linked.
            Long cacheNumber = cache.get(numberObj);
            if (cacheNumber == null) {
                cacheNumber = com_veldaren_app_data_db_NumbersRealmProxy.insert(realm, numberObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.numberIndex, rowIndex, cacheNumber, false);
        }

        String realmGet$rawNumber = object.realmGet$rawNumber();
        if (realmGet$rawNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawNumberIndex, rowIndex, realmGet$rawNumber, false);
        }

        String realmGet$formattedNumber = object.realmGet$formattedNumber();
        if (realmGet$formattedNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.formattedNumberIndex, rowIndex, realmGet$formattedNumber, false);
        }

        // Both primitive columns are written unconditionally, since their values can't be null.
        Table.nativeSetLong(tableNativePtr, columnInfo.serverSyncStatusIndex, rowIndex, object.realmGet$serverSyncStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastSyncedAtIndex, rowIndex, object.realmGet$lastSyncedAt(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert. One table pointer and one column-info lookup serve every object in the
     * iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.O0(NumberMetadata.class);
        long tableNativePtr = table.getNativePtr();
        NumberMetadataColumnInfo columnInfo = (NumberMetadataColumnInfo) realm.r().i(NumberMetadata.class);
        long pkColumnIndex = columnInfo.dataIdIndex;
        NumberMetadata object = null;
        while (objects.hasNext()) {
            object = (NumberMetadata) objects.next();
            // Objects already present in the cache were written earlier in this pass, for example
            // as link targets, and are not written again.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                // A live proxy from a Realm at the same path is recorded under its own row index,
                // so later links to it resolve without rewriting it.
                if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().g().Q());
                    continue;
                }
            }
            long rowIndex;
            Object primaryKeyValue = object.realmGet$dataId();
            if (Long.valueOf(object.realmGet$dataId()) != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$dataId());
            } else {
                rowIndex = -1;
            }
            if (rowIndex == -1) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                Table.R(primaryKeyValue);
            }
            cache.put(object, rowIndex);

            // Add all non-"object reference" fields
            String realmGet$type = object.realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
            }

            Numbers numberObj = object.realmGet$number();
            if (numberObj != null) {
                Long cacheNumber = cache.get(numberObj);
                if (cacheNumber == null) {
                    cacheNumber = com_veldaren_app_data_db_NumbersRealmProxy.insert(realm, numberObj, cache);
                }
                table.M(columnInfo.numberIndex, rowIndex, cacheNumber, false);
            }

            String realmGet$rawNumber = object.realmGet$rawNumber();
            if (realmGet$rawNumber != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rawNumberIndex, rowIndex, realmGet$rawNumber, false);
            }

            String realmGet$formattedNumber = object.realmGet$formattedNumber();
            if (realmGet$formattedNumber != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.formattedNumberIndex, rowIndex, realmGet$formattedNumber, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.serverSyncStatusIndex, rowIndex, object.realmGet$serverSyncStatus(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastSyncedAtIndex, rowIndex, object.realmGet$lastSyncedAt(), false);
        }
    }

    /**
     * Like insert, except that an existing row with the same dataId is reused and every column is
     * overwritten. Null strings and a null link are written explicitly, so stale values on that
     * row are cleared.
     */
    public static long insertOrUpdate(Realm realm, NumberMetadata object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(NumberMetadata.class);
        long tableNativePtr = table.getNativePtr();
        NumberMetadataColumnInfo columnInfo = (NumberMetadataColumnInfo) realm.r().i(NumberMetadata.class);
        long pkColumnIndex = columnInfo.dataIdIndex;
        long rowIndex;
        Object primaryKeyValue = object.realmGet$dataId();
        if (Long.valueOf(object.realmGet$dataId()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$dataId());
        } else {
            rowIndex = -1;
        }
        // When the key is found there is no Table.R step, unlike insert, and the existing row is
        // written over.
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);

        // Add all non-"object reference" fields
        String realmGet$type = object.realmGet$type();
        // The else branches matter for updates: without nativeSetNull, a string that became null
        // would keep the row's previous text.
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }

        Numbers numberObj = object.realmGet$number();
        if (numberObj != null) {
            Long cacheNumber = cache.get(numberObj);
            if (cacheNumber == null) {
                cacheNumber = com_veldaren_app_data_db_NumbersRealmProxy.insertOrUpdate(realm, numberObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.numberIndex, rowIndex, cacheNumber, false);
        } else {
            // A missing Numbers object removes any link left on the reused row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.numberIndex, rowIndex);
        }

        String realmGet$rawNumber = object.realmGet$rawNumber();
        if (realmGet$rawNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawNumberIndex, rowIndex, realmGet$rawNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rawNumberIndex, rowIndex, false);
        }

        String realmGet$formattedNumber = object.realmGet$formattedNumber();
        if (realmGet$formattedNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.formattedNumberIndex, rowIndex, realmGet$formattedNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.formattedNumberIndex, rowIndex, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.serverSyncStatusIndex, rowIndex, object.realmGet$serverSyncStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastSyncedAtIndex, rowIndex, object.realmGet$lastSyncedAt(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. It skips cached objects and live same-path proxies as the bulk
     * insert does, then reuses or creates each row by dataId and overwrites every column, nulls
     * included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.O0(NumberMetadata.class);
        long tableNativePtr = table.getNativePtr();
        NumberMetadataColumnInfo columnInfo = (NumberMetadataColumnInfo) realm.r().i(NumberMetadata.class);
        long pkColumnIndex = columnInfo.dataIdIndex;
        NumberMetadata object = null;
        while (objects.hasNext()) {
            object = (NumberMetadata) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().g().Q());
                    continue;
                }
            }
            long rowIndex;
            if (Long.valueOf(object.realmGet$dataId()) != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$dataId());
            } else {
                rowIndex = -1;
            }
            if (rowIndex == -1) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$dataId());
            }
            cache.put(object, rowIndex);

            // Add all non-"object reference" fields
            String realmGet$type = object.realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
            }

            Numbers numberObj = object.realmGet$number();
            if (numberObj != null) {
                Long cacheNumber = cache.get(numberObj);
                if (cacheNumber == null) {
                    cacheNumber = com_veldaren_app_data_db_NumbersRealmProxy.insertOrUpdate(realm, numberObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.numberIndex, rowIndex, cacheNumber, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.numberIndex, rowIndex);
            }

            String realmGet$rawNumber = object.realmGet$rawNumber();
            if (realmGet$rawNumber != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rawNumberIndex, rowIndex, realmGet$rawNumber, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.rawNumberIndex, rowIndex, false);
            }

            String realmGet$formattedNumber = object.realmGet$formattedNumber();
            if (realmGet$formattedNumber != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.formattedNumberIndex, rowIndex, realmGet$formattedNumber, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.formattedNumberIndex, rowIndex, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.serverSyncStatusIndex, rowIndex, object.realmGet$serverSyncStatus(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastSyncedAtIndex, rowIndex, object.realmGet$lastSyncedAt(), false);
        }
    }

    /**
     * Makes an unmanaged copy of realmObject and follows the number link down to maxDepth. With
     * maxDepth 0, this object is copied at depth 0 and the linked Numbers is requested at depth 1,
     * above the limit.
     */
    public static NumberMetadata createDetachedCopy(NumberMetadata realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null source, the result is null, so the caller's field
        // becomes null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache lets an object reached several times in one graph map to a single unmanaged
        // instance.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        NumberMetadata unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new NumberMetadata();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // When the cached entry's a is at or below currentDepth, its b is returned unchanged.
            // If the object is reached again at a shallower depth, say a is 2 and currentDepth is
            // 1, the same instance is refilled and a becomes 1, so deeper links now fit within
            // maxDepth.
            if (currentDepth >= cachedObject.a) {
                return (NumberMetadata) cachedObject.b;
            }
            unmanagedObject = (NumberMetadata) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // Deep copy of dataId
        unmanagedObject.realmSet$dataId(realmObject.realmGet$dataId());

        // Deep copy of type
        unmanagedObject.realmSet$type(realmObject.realmGet$type());

        // Deep copy of number
        unmanagedObject.realmSet$number(com_veldaren_app_data_db_NumbersRealmProxy.createDetachedCopy(realmObject.realmGet$number(), currentDepth + 1, maxDepth, cache));

        // Deep copy of rawNumber
        unmanagedObject.realmSet$rawNumber(realmObject.realmGet$rawNumber());

        // Deep copy of formattedNumber
        unmanagedObject.realmSet$formattedNumber(realmObject.realmGet$formattedNumber());

        // Deep copy of serverSyncStatus
        unmanagedObject.realmSet$serverSyncStatus(realmObject.realmGet$serverSyncStatus());

        // Deep copy of lastSyncedAt
        unmanagedObject.realmSet$lastSyncedAt(realmObject.realmGet$lastSyncedAt());

        // Every field of the unmanaged copy has been set from realmObject, and the number link has
        // been filled by the recursive copy at currentDepth + 1.
        return unmanagedObject;
    }

    /**
     * Rewrites the row behind realmObject from newObject's values and returns realmObject itself.
     * copyOrUpdate calls it only after finding a row with the same dataId.
     */
    static NumberMetadata update(Realm realm, NumberMetadataColumnInfo columnInfo, NumberMetadata realmObject, NumberMetadata newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Every column is staged on a builder over the NumberMetadata table. The final builder.m()
        // call comes only after all of them, including the link, have been staged.
        final OsObjectBuilder builder = new OsObjectBuilder(realm.O0(NumberMetadata.class), flags);

        // Add all non-"object reference" fields
        builder.e(columnInfo.dataIdIndex, newObject.realmGet$dataId());
        builder.k(columnInfo.typeIndex, newObject.realmGet$type());

        // A null link is staged through g so the row's link is cleared. A non-null target is taken
        // from the cache or copied with update true, so an existing Numbers row with the same key
        // is updated rather than duplicated.
        Numbers numberObj = newObject.realmGet$number();
        if (numberObj == null) {
            builder.g(columnInfo.numberIndex);
        } else {
            Numbers cacheNumber = (Numbers) cache.get(numberObj);
            if (cacheNumber != null) {
                builder.i(columnInfo.numberIndex, cacheNumber);
            } else {
                builder.i(columnInfo.numberIndex, com_veldaren_app_data_db_NumbersRealmProxy.copyOrUpdate(realm, (io.realm.NumbersColumnInfo) realm.r().i(Numbers.class), numberObj, true, cache, flags));
            }
        }

        builder.k(columnInfo.rawNumberIndex, newObject.realmGet$rawNumber());
        builder.k(columnInfo.formattedNumberIndex, newObject.realmGet$formattedNumber());
        builder.d(columnInfo.serverSyncStatusIndex, newObject.realmGet$serverSyncStatus());
        builder.e(columnInfo.lastSyncedAtIndex, newObject.realmGet$lastSyncedAt());
        builder.m();
        return realmObject;
    }

    /**
     * An invalid object yields "Invalid object" instead of reading its row. A valid one prints
     * every field, for example NumberMetadata = proxy[{dataId:5},{type:null},...].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("NumberMetadata = proxy[");
        stringBuilder.append("{dataId:");
        stringBuilder.append(realmGet$dataId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{number:");
        // The link is shown as the literal "Numbers" when present, not expanded, which keeps the
        // output short and avoids following the linked object.
        stringBuilder.append(realmGet$number() != null ? "Numbers" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rawNumber:");
        stringBuilder.append(realmGet$rawNumber() != null ? realmGet$rawNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{formattedNumber:");
        stringBuilder.append(realmGet$formattedNumber() != null ? realmGet$formattedNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serverSyncStatus:");
        stringBuilder.append(realmGet$serverSyncStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastSyncedAt:");
        stringBuilder.append(realmGet$lastSyncedAt());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash is built from the Realm path, the table name and the row index, not from field
     * values. Two proxies on the same row therefore hash alike even after their fields change.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().c().u();
        long rowIndex = proxyState.g().Q();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. For row 5 the high half is 0, so 5 is added to
        // 31 times the running result.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in Realm instances
     * with the same path, the same v() value and the same version ID. Field values are not
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class check means a proxy is never equal to a plain NumberMetadata, even one holding
        // the same values.
        if (o == null || getClass() != o.getClass()) return false;

        com_veldaren_app_data_db_NumberMetadataRealmProxy aNumberMetadata = (com_veldaren_app_data_db_NumberMetadataRealmProxy)o;

        final BaseRealm thisObjectContext = proxyState.f();
        final BaseRealm otherObjectContext = aNumberMetadata.proxyState.f();
        final String path = thisObjectContext.getPath();
        final String otherPath = otherObjectContext.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (thisObjectContext.v() != otherObjectContext.v()) return false;
        // Proxies from Realm instances whose g fields report different version IDs are unequal
        // even when they point at the same row.
        if (!thisObjectContext.g.getVersionID().equals(otherObjectContext.g.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().c().u();
        String otherTableName = aNumberMetadata.proxyState.g().c().u();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row indices from Q() are compared last, after the Realm and table have matched.
        if (proxyState.g().Q() != aNumberMetadata.proxyState.g().Q()) return false;

        return true;
    }
}

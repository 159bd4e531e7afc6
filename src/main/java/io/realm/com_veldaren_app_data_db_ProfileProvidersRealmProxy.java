/*
 * Maps ProfileProviders objects onto a table whose two columns are an integer primary key,
 * providerId, and a nullable providerUserId string. A managed proxy reads and writes those columns
 * through its ProxyState, which realm$injectObjectContext fills from the context returned by
 * BaseRealm.l.get(). The static helpers load that context with a realm, a row and column info,
 * build a proxy, then release the context. The copy, insert and JSON entry points move values from
 * unmanaged objects, JSONObject trees or JsonReader streams into the table, looking up providerId
 * first whenever an existing row may be reused. createDetachedCopy goes the other way and builds
 * unmanaged copies up to a depth limit.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.ProfileProviders;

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
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_veldaren_app_data_db_ProfileProvidersRealmProxy extends ProfileProviders
    implements RealmObjectProxy {

    /**
     * Holds the column indices of the two ProfileProviders properties, resolved by name against
     * the schema that is passed in.
     */
    static final class ProfileProvidersColumnInfo extends ColumnInfo {
        long providerIdIndex;
        long providerUserIdIndex;

        ProfileProvidersColumnInfo(OsSchemaInfo schemaInfo) {
            // The 2 matches the two columns registered just below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("ProfileProviders");
            // Each index comes from looking up the property name in the "ProfileProviders" object
            // schema, so a renamed property must be changed here and in
            // createExpectedObjectSchemaInfo together.
            this.providerIdIndex = this.b("providerId", "providerId", objectSchemaInfo);
            this.providerUserIdIndex = this.b("providerUserId", "providerUserId", objectSchemaInfo);
        }

        @Override
        protected final void c(ColumnInfo src, ColumnInfo dst) {
            final ProfileProvidersColumnInfo src_ = (ProfileProvidersColumnInfo) src;
            final ProfileProvidersColumnInfo dst_ = (ProfileProvidersColumnInfo) dst;
            dst_.providerIdIndex = src_.providerIdIndex;
            dst_.providerUserIdIndex = src_.providerUserIdIndex;
        }
    }

    /**
     * Built once when the class is initialised and handed out unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private ProfileProvidersColumnInfo columnInfo;
    private ProxyState<ProfileProviders> proxyState;

    com_veldaren_app_data_db_ProfileProvidersRealmProxy() {
        this.proxyState.p();
    }

    @Override
    public void realm$injectObjectContext() {
        // The null check makes this run at most once per instance, so a second call cannot replace
        // the column info or the ProxyState.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        // The column info is taken from the same context object that supplies the ProxyState
        // values, so it matches the row being wrapped only while that context is loaded.
        this.columnInfo = (ProfileProvidersColumnInfo) objectContext.c();
        this.proxyState = new ProxyState<ProfileProviders>(this);
        proxyState.r(objectContext.e());
        proxyState.s(objectContext.f());
        proxyState.o(objectContext.b());
        proxyState.q(objectContext.d());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$providerId() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.providerIdIndex);
    }

    @Override
    public void realmSet$providerId(int value) {
        // When proxyState.i() is true the call returns without any change. Otherwise it always
        // throws after the d() call, so the primary key of a row this path reaches can never be
        // rewritten through the setter.
        if (proxyState.i()) {
            return;
        }
        proxyState.f().d();
        throw new RealmException("Primary key field 'providerId' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$providerUserId() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.providerUserIdIndex);
    }

    @Override
    public void realmSet$providerUserId(String value) {
        // Two routes for the write. When proxyState.i() is true, the value goes through the row's
        // table using the row index Q(), and the whole call is dropped when proxyState.d() is
        // false. When i() is false, the value is written on the row itself.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            // A null value uses the table's O call and a non-null value uses P. Both pass the same
            // column and row index.
            if (value == null) {
                row.c().O(columnInfo.providerUserIdIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.providerUserIdIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        // Null is routed to the row's m call instead of a, so the column's nullability from the
        // schema is what allows clearing it.
        if (value == null) {
            proxyState.g().m(columnInfo.providerUserIdIndex);
            return;
        }
        proxyState.g().a(columnInfo.providerUserIdIndex, value);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact runtime class is compared, not instanceof, so only two proxies of this very
        // class can be equal.
        if (o == null || getClass() != o.getClass()) { return false; }

        com_veldaren_app_data_db_ProfileProvidersRealmProxy aProfileProviders = (com_veldaren_app_data_db_ProfileProvidersRealmProxy)o;

        final BaseRealm f = proxyState.f();
        final BaseRealm otherF = aProfileProviders.proxyState.f();
        String path = f.getPath();
        String otherPath = otherF.getPath();
        // Equality needs the same realm path, the same v() value, the same version ID, the same
        // table name and the same row index, checked in that order. Field values are never
        // compared, so two rows holding identical data are still unequal.
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (f.v() != otherF.v()) return false;
        if (!f.g.getVersionID().equals(otherF.g.getVersionID())) return false;

        String tableName = proxyState.g().c().u();
        String otherTableName = aProfileProviders.proxyState.g().c().u();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.g().Q() != aProfileProviders.proxyState.g().Q()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String path = proxyState.f().getPath();
        String tableName = proxyState.g().c().u();
        long rowIndex = proxyState.g().Q();

        // Combines the path, table name and row index, the fields equals also compares, so equal
        // proxies hash alike. Worked example: null path, null table name and row index 5 give 17,
        // then 31*17+0=527, then 31*527+0=16337, then 31*16337+5=506452.
        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits of the long row index into the low bits before truncating to int.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Checked first, so the getters below are never reached on an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // A valid row with providerId 3 and no user id renders as ProfileProviders =
        // proxy[{providerId:3},{providerUserId:null}].
        StringBuilder stringBuilder = new StringBuilder("ProfileProviders = proxy[");
        stringBuilder.append("{providerId:");
        stringBuilder.append(realmGet$providerId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{providerUserId:");
        stringBuilder.append(realmGet$providerUserId() != null ? realmGet$providerUserId() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public static String getSimpleClassName() {
        // The same literal is the schema name used in ProfileProvidersColumnInfo and
        // createExpectedObjectSchemaInfo.
        return "ProfileProviders";
    }

    @SuppressWarnings("cast")
    public static ProfileProviders copy(Realm realm, ProfileProvidersColumnInfo columnInfo,
                                        ProfileProviders newObject, boolean update,
                                        Map<RealmModel,RealmObjectProxy> cache,
                                        Set<ImportFlag> flags) {
        // The cache is keyed by the source object, so one source met twice in a single copy
        // operation yields one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ProfileProviders) cachedRealmObject;
        }

        // Collects the source's current field values and creates a new row from them in one step.
        // No lookup is done here, so a providerId that is already taken is left to the builder's
        // l() call to handle.
        OsObjectBuilder builder = new OsObjectBuilder(realm.O0(ProfileProviders.class), flags);

        // Add all non-"object reference" fields
        builder.d(columnInfo.providerIdIndex, newObject.realmGet$providerId());
        builder.k(columnInfo.providerUserIdIndex, newObject.realmGet$providerUserId());

        // Create the underlying object and cache it
        com_veldaren_app_data_db_ProfileProvidersRealmProxy realmObjectCopy = newProxyInstance(realm, builder.l());
        // Caches the result only after the row exists, so the map never holds an object without a
        // row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    public static ProfileProviders copyOrUpdate(Realm realm, ProfileProvidersColumnInfo columnInfo,
                                                ProfileProviders object, boolean update,
                                                Map<RealmModel,RealmObjectProxy> cache,
                                                Set<ImportFlag> flags) {
        // A non-frozen proxy whose realm has the same path as the target is returned as is, with
        // nothing copied. One whose realm differs in the d field is rejected before the path is
        // even compared.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().f() != null) {
                final BaseRealm otherRealm = objProxy.realmGet$proxyState().f();
                if (otherRealm.d != realm.d) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Checked after the same-realm shortcut, so a cache entry cannot override returning the
        // object itself.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ProfileProviders) cachedRealmObject;
        }

        ProfileProviders realmObject = null;
        // The update flag takes effect only when a row with the same providerId already exists.
        // Example: update=true and providerId 42 not in the table sets canUpdate false, and the
        // object is copied as a new row.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.O0(ProfileProviders.class);
            long pkColumnIndex = columnInfo.providerIdIndex;
            long rowIndex = table.h(pkColumnIndex, object.realmGet$providerId());
            if (rowIndex != Table.NO_MATCH) {
                BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
                try {
                    // The context is loaded with the found row and released in finally, so it is
                    // cleared even when proxy construction throws.
                    objectContext.g(realm, table.x(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_veldaren_app_data_db_ProfileProvidersRealmProxy();
                    // Caches the proxy before update writes to it, so nested references to the
                    // same source reach this proxy instead of making another row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static ProfileProviders createDetachedCopy(ProfileProviders realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null past the depth limit or for null input. Example: maxDepth 0 with
        // currentDepth 1 gives null, while currentDepth 0 makes a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ProfileProviders unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ProfileProviders();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ProfileProviders) cachedObject.object;
            } else {
                unmanagedObject = (ProfileProviders) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        // Both fields are set through the unmanaged object's setters. Each value is read from the
        // source, which may be a managed proxy.
        unmanagedObject.realmSet$providerId(realmObject.realmGet$providerId());
        unmanagedObject.realmSet$providerUserId(realmObject.realmGet$providerUserId());
        return unmanagedObject;
    }

    static ProfileProviders update(Realm realm, ProfileProvidersColumnInfo columnInfo, ProfileProviders realmObject, ProfileProviders newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Writes both values from newObject, the primary key included, through the builder's m()
        // call against the table. It returns the proxy it was given, not a new one, so callers
        // keep the instance cached in copyOrUpdate.
        OsObjectBuilder builder = new OsObjectBuilder(realm.O0(ProfileProviders.class), flags);
        builder.d(columnInfo.providerIdIndex, newObject.realmGet$providerId());
        builder.k(columnInfo.providerUserIdIndex, newObject.realmGet$providerUserId());
        builder.m();
        return realmObject;
    }

    private static com_veldaren_app_data_db_ProfileProvidersRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // The context holds this realm, the row and this class's column info only between g and a,
        // which is when the new proxy is constructed.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        objectContext.g(realm, row, realm.r().i(ProfileProviders.class), false, Collections.<String>emptyList());
        io.realm.com_veldaren_app_data_db_ProfileProvidersRealmProxy obj = new io.realm.com_veldaren_app_data_db_ProfileProvidersRealmProxy();
        objectContext.a();
        return obj;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 2 matches the two properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ProfileProviders", 2, 0);
        // Apart from name and type, providerId passes true for all three flags and providerUserId
        // passes false for all three, so the two columns are set up differently.
        builder.c("providerId", RealmFieldType.INTEGER, true, true, true);
        builder.c("providerUserId", RealmFieldType.STRING, false, false, false);
        return builder.d();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ProfileProvidersColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ProfileProvidersColumnInfo(schemaInfo);
    }

    public static long insert(Realm realm, ProfileProviders object, Map<RealmModel, Long> cache) {
        // A non-frozen managed object from a realm at the same path already has a row, so its row
        // index is returned and nothing is written.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().f() != null && objProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(ProfileProviders.class);
        long tableNativePtr = table.getNativePtr();
        ProfileProvidersColumnInfo columnInfo = (ProfileProvidersColumnInfo) realm.r().i(ProfileProviders.class);
        long pkColumnIndex = columnInfo.providerIdIndex;
        long rowIndex = Table.NO_MATCH;
        // The int key is boxed into an Object, and the row is looked up by that integer value
        // before any row is created.
        Object primaryKeyValue = object.realmGet$providerId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$providerId());
        }
        if (rowIndex == Table.NO_MATCH) {
            // A new row is created carrying the primary key. When a row already matches, the key
            // goes to Table.R, and the string write below still targets the matched row index.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$providerId());
        } else {
            Table.R(primaryKeyValue);
        }
        // The row index is cached before the string column is written, so callers that later
        // resolve references see this row.
        cache.put(object, rowIndex);
        String realmGet$providerUserId = object.realmGet$providerUserId();
        // A null providerUserId is skipped, not written, so an existing row keeps its previous
        // value. insertOrUpdate writes null instead.
        if (realmGet$providerUserId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.providerUserIdIndex, rowIndex, realmGet$providerUserId, false);
        }
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.O0(ProfileProviders.class);
        long tableNativePtr = table.getNativePtr();
        ProfileProvidersColumnInfo columnInfo = (ProfileProvidersColumnInfo) realm.r().i(ProfileProviders.class);
        long pkColumnIndex = columnInfo.providerIdIndex;
        ProfileProviders object = null;
        while (objects.hasNext()) {
            object = (ProfileProviders) objects.next();
            // Objects already in the cache are skipped, so a duplicate in the iterator is inserted
            // only once and keeps the first row index recorded.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().f() != null && objProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                        // A same-realm managed object is recorded with its own row index and not
                        // written again.
                        cache.put(object, objProxy.realmGet$proxyState().g().Q());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = object.realmGet$providerId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$providerId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$providerId());
                } else {
                    // As in the single-object insert, a matched key is passed to Table.R and the
                    // loop then goes on to cache the row and write its string.
                    Table.R(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$providerUserId = object.realmGet$providerUserId();
                if (realmGet$providerUserId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.providerUserIdIndex, rowIndex, realmGet$providerUserId, false);
                }
            }
        }
    }

    /**
     * Same lookup as insert, but an existing row with the same providerId is reused quietly and
     * every column is overwritten.
     */
    public static long insertOrUpdate(Realm realm, ProfileProviders object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().f() != null && objProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(ProfileProviders.class);
        long tableNativePtr = table.getNativePtr();
        ProfileProvidersColumnInfo columnInfo = (ProfileProvidersColumnInfo) realm.r().i(ProfileProviders.class);
        long pkColumnIndex = columnInfo.providerIdIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$providerId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$providerId());
        }
        // Only a missing key creates a row. A match is written in place, so this path has no
        // duplicate-key branch.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$providerId());
        }
        cache.put(object, rowIndex);
        String realmGet$providerUserId = object.realmGet$providerUserId();
        if (realmGet$providerUserId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.providerUserIdIndex, rowIndex, realmGet$providerUserId, false);
        } else {
            // A null providerUserId is written as null explicitly, so updating a row clears any
            // value it held before.
            Table.nativeSetNull(tableNativePtr, columnInfo.providerUserIdIndex, rowIndex, false);
        }
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.O0(ProfileProviders.class);
        long tableNativePtr = table.getNativePtr();
        ProfileProvidersColumnInfo columnInfo = (ProfileProvidersColumnInfo) realm.r().i(ProfileProviders.class);
        long pkColumnIndex = columnInfo.providerIdIndex;
        ProfileProviders object = null;
        while (objects.hasNext()) {
            object = (ProfileProviders) objects.next();
            // As in the batch insert, cached objects are skipped, so duplicates in the iterator
            // are written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().f() != null && objProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().g().Q());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = object.realmGet$providerId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$providerId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    // Creates the row only when providerId is not yet present. Otherwise the
                    // existing row index is reused and overwritten below.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$providerId());
                }
                cache.put(object, rowIndex);
                String realmGet$providerUserId = object.realmGet$providerUserId();
                if (realmGet$providerUserId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.providerUserIdIndex, rowIndex, realmGet$providerUserId, false);
                } else {
                    // An explicit null write, so batch updates clear stale user ids the same way
                    // the single-object form does.
                    Table.nativeSetNull(tableNativePtr, columnInfo.providerUserIdIndex, rowIndex, false);
                }
            }
        }
    }

    @SuppressWarnings("cast")
    public static ProfileProviders createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        ProfileProviders obj = null;
        // With update set, a row is searched for by the JSON providerId. When it is missing, null,
        // or not in the table, obj stays null and a new object is created below.
        if (update) {
            Table table = realm.O0(ProfileProviders.class);
            ProfileProvidersColumnInfo columnInfo = (ProfileProvidersColumnInfo) realm.r().i(ProfileProviders.class);
            long pkColumnIndex = columnInfo.providerIdIndex;
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("providerId")) {
                // The key is read here with getLong but with getInt when a new object is created,
                // so an id outside the int range can match a row here yet not be usable below.
                rowIndex = table.h(pkColumnIndex, json.getLong("providerId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
                try {
                    objectContext.g(realm, table.x(rowIndex), realm.r().i(ProfileProviders.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_veldaren_app_data_db_ProfileProvidersRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            // Without update, or with no matching row, a providerId key is required. A JSON null
            // is passed on to realm.x0 as a null key.
            if (json.has("providerId")) {
                if (json.isNull("providerId")) {
                    obj = (io.realm.com_veldaren_app_data_db_ProfileProvidersRealmProxy) realm.x0(ProfileProviders.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_veldaren_app_data_db_ProfileProvidersRealmProxy) realm.x0(ProfileProviders.class, json.getInt("providerId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'providerId'.");
            }
        }
        // An absent providerUserId key leaves the field untouched, which on an updated row keeps
        // its old value. A JSON null clears it. Example: {"providerId":7} with update true and row
        // 7 present returns row 7 with its user id unchanged.
        if (json.has("providerUserId")) {
            if (json.isNull("providerUserId")) {
                obj.realmSet$providerUserId(null);
            } else {
                obj.realmSet$providerUserId(json.getString("providerUserId"));
            }
        }
        return obj;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ProfileProviders createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Values are collected into an unmanaged object first. Nothing reaches the realm until the
        // whole JSON object has been read and the key checked.
        ProfileProviders obj = new ProfileProviders();
        reader.beginObject();
        boolean foundPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("providerId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null is consumed before throwing, so the reader sits past the value when
                    // the exception leaves.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'providerId' to null.");
                } else {
                    obj.realmSet$providerId(reader.nextInt());
                }
                foundPrimaryKey = true;
            } else if (name.equals("providerUserId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$providerUserId(null);
                } else {
                    obj.realmSet$providerUserId(reader.nextString());
                }
            } else {
                // Unknown names have their values skipped, so extra JSON fields are ignored and do
                // not fail the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so a stream without providerId is read to the end of the object
        // before it is rejected.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'providerId'.");
        }
        // Only the parsed object with its primary key set is handed to realm.k0, whose result is
        // returned.
        return realm.k0(obj);
    }
}

/*
 * Maps the IceServers model onto a Realm table with four columns: an integer primary key id, a
 * required url string, and nullable userName and password strings. Static methods move data into
 * the table in three ways: copy and copyOrUpdate go through an object builder, the JSON methods
 * parse a JSONObject or a JsonReader stream, and insert and insertOrUpdate write straight to the
 * native table by row key. All of these record each source object's result in a caller-supplied
 * cache, so an object seen twice is written once. createDetachedCopy goes the other way, from a
 * managed row to a plain IceServers. Each proxy instance reads its realm, row and column keys
 * through proxyState, which realm$injectObjectContext fills from a thread-local context that
 * callers set just before constructing the proxy.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.IceServers;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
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
 * Proxy subclass of IceServers whose accessors read and write a database row through proxyState
 * instead of Java fields; all persistence entry points for the IceServers type are static methods
 * here.
 */
public class com_veldaren_app_data_db_IceServersRealmProxy extends IceServers
        implements RealmObjectProxy {

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this realm's IceServers table, taken from the thread context in
     * realm$injectObjectContext; every getter and setter indexes the row with them.
     */
    private com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo columnInfo;
    /**
     * Links this proxy to its realm and row; it is null until realm$injectObjectContext runs, and
     * every accessor dereferences it.
     */
    private ProxyState<IceServers> proxyState;

    /**
     * Holds one column key per persisted field, resolved by field name against the IceServers
     * schema of a particular realm.
     */
    @SuppressWarnings("all")
    static final class IceServersColumnInfo extends io.realm.ColumnInfo {

        long idIndex;
        long urlIndex;
        long userNameIndex;
        long passwordIndex;

        /**
         * super(4) sizes the column map for the four fields registered below, so adding a field
         * means raising this count and adding a line here.
         */
        IceServersColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            // The class name looked up here must match the one used in
            // createExpectedObjectSchemaInfo and getSimpleClassName.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("IceServers");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.urlIndex = addColumnDetails("url", "url", objectSchemaInfo);
            this.userNameIndex = addColumnDetails("userName", "userName", objectSchemaInfo);
            this.passwordIndex = addColumnDetails("password", "password", objectSchemaInfo);
        }

        /**
         * Copies all four column keys from one column-info object to another; a new field must be
         * copied here too, or the destination keeps its old key for it.
         */
        @SuppressWarnings("all")
        @Override
        protected final void copy(io.realm.ColumnInfo rawSrc, io.realm.ColumnInfo rawDst){
            final com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo src = (com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo) rawSrc;
            final com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo dst = (com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.urlIndex = src.urlIndex;
            dst.userNameIndex = src.userNameIndex;
            dst.passwordIndex = src.passwordIndex;
        }
    }

    /**
     * Dereferences proxyState directly, so it must already be set by the time this body runs;
     * nothing in this constructor assigns it.
     */
    com_veldaren_app_data_db_IceServersRealmProxy() {
        proxyState.p();
    }

    /**
     * Creates a new managed row from the values of an unmanaged object and returns a proxy bound
     * to that row. The cache is checked first so an object already copied in the same operation
     * maps to the same managed proxy rather than to a second row.
     */
    @SuppressWarnings("cast")
    public static IceServers copy(Realm realm, com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo columnInfo, IceServers newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (IceServers) cachedRealmObject;
        }

        Table table = realm.O0(IceServers.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.e(columnInfo.idIndex, newObject.realmGet$id());
        builder.k(columnInfo.urlIndex, newObject.realmGet$url());
        builder.k(columnInfo.userNameIndex, newObject.realmGet$userName());
        builder.k(columnInfo.passwordIndex, newObject.realmGet$password());

        // Create the underlying object and cache it
        com_veldaren_app_data_db_IceServersRealmProxy realmObjectCopy = newProxyInstance(realm, builder.l());
        // Caching the new proxy under the source object lets later lookups in this same operation
        // reuse it.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Chooses between returning the object unchanged, reusing an existing row, and creating a new
     * one. An unfrozen proxy whose realm has the same path as this realm is already stored here
     * and comes back as-is, while a differing d field between the two realms raises
     * IllegalArgumentException. Otherwise, with update set, the id is looked up: a hit wraps the
     * existing row in a proxy and passes it to update, a miss falls through to copy.
     */
    public static IceServers copyOrUpdate(Realm realm, com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo columnInfo, IceServers object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().f() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().f();
                if (otherRealm.d != realm.d) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Frozen objects never reach this shortcut and are always copied or updated like
                // unmanaged ones.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext threadContext = BaseRealm.l.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (IceServers) cachedRealmObject;
        }

        io.realm.com_veldaren_app_data_db_IceServersRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.O0(IceServers.class);
            long pkColumnIndex = columnInfo.idIndex;
            // The lookup result -1 means no row has this id, which turns the call into a plain
            // copy even though update was requested.
            long rowIndex = table.h(pkColumnIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context must hold realm, row and column info while the proxy is
                    // constructed so that it binds to this row; the finally block clears it even
                    // if construction throws.
                    threadContext.g(realm, table.x(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_veldaren_app_data_db_IceServersRealmProxy();
                    // Cached before update runs, so further lookups for this source object in the
                    // same operation get this proxy.
                    cache.put(object, realmObject);
                } finally {
                    threadContext.a();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new IceServersColumnInfo(schemaInfo);
    }

    /**
     * Builds an unmanaged IceServers holding the current values of a managed one. Past maxDepth or
     * on null input it returns null, for example currentDepth 3 with maxDepth 2. The cache stores
     * the shallowest depth at which each object was copied, so an object first reached deeper can
     * be refilled when reached again nearer the root.
     */
    @SuppressWarnings("cast")
    public static IceServers createDetachedCopy(IceServers realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        IceServers unmanagedObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new IceServers();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: cached at minDepth 1 and reached again at depth 2, the cached copy is
            // returned as is; reached at depth 0, it is refilled and minDepth drops to 0.
            if (currentDepth >= cachedObject.minDepth) {
                return (IceServers) cachedObject.object;
            }
            unmanagedObject = (IceServers) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$url(realmObject.realmGet$url());
        unmanagedObject.realmSet$userName(realmObject.realmGet$userName());
        unmanagedObject.realmSet$password(realmObject.realmGet$password());
        return unmanagedObject;
    }

    /**
     * Declares the schema this class expects: the count 4 matches the four columns added below.
     */
    @SuppressWarnings("all")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("IceServers", 4, 0);
        // Only id has all three flags true; url sets just the last, and userName and password set
        // none, which lines up with the url setters rejecting null while the other two accept it.
        builder.c("id", RealmFieldType.INTEGER, true, true, true);
        builder.c("url", RealmFieldType.STRING, false, false, true);
        builder.c("userName", RealmFieldType.STRING, false, false, false);
        builder.c("password", RealmFieldType.STRING, false, false, false);
        return builder.d();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Applies a JSONObject to a row. With update set and a non-null id, an existing row with that
     * id is wrapped in a proxy; otherwise realm.x0 is called with the id, or with null when the
     * JSON id is null, and a missing id key raises IllegalArgumentException. Only keys present in
     * the JSON are written, so with update set, {"id":5,"url":"a"} on an existing row 5 changes
     * url and leaves userName and password as they were.
     */
    public static IceServers createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        List<String> excludeFields = Collections.emptyList();
        com_veldaren_app_data_db_IceServersRealmProxy obj = null;
        if (update) {
            Table table = realm.O0(IceServers.class);
            long pkColumnIndex = ((com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo) realm.r().i(IceServers.class)).idIndex;
            long rowIndex = -1L;
            // JSONObject.isNull is also true for an absent key, so a missing id leaves rowIndex at
            // -1 and ends in the missing-key exception below.
            if (!json.isNull("id")) {
                rowIndex = table.h(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != -1L) {
                BaseRealm.RealmObjectContext threadContext = BaseRealm.l.get();
                try {
                    threadContext.g(realm, table.x(rowIndex), realm.r().i(IceServers.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_veldaren_app_data_db_IceServersRealmProxy();
                } finally {
                    threadContext.a();
                }
            }
        }
        if (obj == null) {
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                obj = (io.realm.com_veldaren_app_data_db_IceServersRealmProxy) realm.x0(IceServers.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_veldaren_app_data_db_IceServersRealmProxy) realm.x0(IceServers.class, json.getLong("id"), true, excludeFields);
            }
        }

        // An explicit JSON null for url reaches realmSet$url(null), which throws
        // IllegalArgumentException because url is required.
        if (json.has("url")) {
            if (json.isNull("url")) {
                obj.realmSet$url(null);
            } else {
                obj.realmSet$url((String) json.getString("url"));
            }
        }
        if (json.has("userName")) {
            if (json.isNull("userName")) {
                obj.realmSet$userName(null);
            } else {
                obj.realmSet$userName((String) json.getString("userName"));
            }
        }
        if (json.has("password")) {
            if (json.isNull("password")) {
                obj.realmSet$password(null);
            } else {
                obj.realmSet$password((String) json.getString("password"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a plain IceServers and then passes it to realm.k0.
     * Unknown keys are skipped; a null id throws after consuming its value so the reader stays
     * positioned, and a missing id is only detected after endObject, once the whole object has
     * been read.
     */
    @TargetApi(11)
    public static IceServers createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        IceServers obj = new IceServers();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    obj.realmSet$id((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("url")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$url(null);
                } else {
                    obj.realmSet$url((String) reader.nextString());
                }
            } else if (name.equals("userName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$userName(null);
                } else {
                    obj.realmSet$userName((String) reader.nextString());
                }
            } else if (name.equals("password")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$password(null);
                } else {
                    obj.realmSet$password((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.k0(obj);
    }

    /**
     * Writes one object straight to the native table and returns its row key. An unfrozen proxy
     * from a realm with the same path is not rewritten; its existing row key is returned. Null
     * string fields are skipped, so on an existing row they keep their stored values.
     */
    public static long insert(Realm realm, IceServers object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(IceServers.class);
        long tableNativePtr = table.getNativePtr();
        com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo columnInfo = (com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo) realm.r().i(IceServers.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        // realmGet$id returns a primitive long, so the boxed value here is never null and the
        // primary-key search always runs.
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            // An id that already has a row takes this branch through Table.R instead of creating a
            // row.
            Table.R(primaryKeyValue);
        }
        // Recorded before the string columns are written, mapping this object to the row it landed
        // in.
        cache.put(object, rowIndex);
        String realmGet$url = object.realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
        }
        String realmGet$userName = object.realmGet$userName();
        if (realmGet$userName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userNameIndex, rowIndex, realmGet$userName, false);
        }
        String realmGet$password = object.realmGet$password();
        if (realmGet$password != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.passwordIndex, rowIndex, realmGet$password, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert; table and column keys are resolved once for the whole iterator.
     * Objects already in the cache, whether from earlier in this loop or from a previous call
     * sharing the map, are skipped, so duplicates are written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.O0(IceServers.class);
        long tableNativePtr = table.getNativePtr();
        com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo columnInfo = (com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo) realm.r().i(IceServers.class);
        long pkColumnIndex = columnInfo.idIndex;
        IceServers object = null;
        while (objects.hasNext()) {
            object = (IceServers) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().g().Q());
                    continue;
                }
            }
            Object primaryKeyValue = object.realmGet$id();
            long rowIndex = -1L;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            } else {
                Table.R(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$url = object.realmGet$url();
            if (realmGet$url != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
            }
            String realmGet$userName = object.realmGet$userName();
            if (realmGet$userName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userNameIndex, rowIndex, realmGet$userName, false);
            }
            String realmGet$password = object.realmGet$password();
            if (realmGet$password != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.passwordIndex, rowIndex, realmGet$password, false);
            }
        }
    }

    /**
     * Same row lookup and creation as insert, but an existing row is reused directly, and every
     * string column is written even when null, so the row ends up matching the object field for
     * field.
     */
    public static long insertOrUpdate(Realm realm, IceServers object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(IceServers.class);
        long tableNativePtr = table.getNativePtr();
        com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo columnInfo = (com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo) realm.r().i(IceServers.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        Object primaryKeyValue =  object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$url = object.realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
        } else {
            // Unlike insert, a null value here explicitly clears the column instead of leaving the
            // old value.
            Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex, false);
        }
        String realmGet$userName = object.realmGet$userName();
        if (realmGet$userName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userNameIndex, rowIndex, realmGet$userName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userNameIndex, rowIndex, false);
        }
        String realmGet$password = object.realmGet$password();
        if (realmGet$password != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.passwordIndex, rowIndex, realmGet$password, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.passwordIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache-based skipping of repeated objects and the
     * same explicit nulls for absent strings.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.O0(IceServers.class);
        long tableNativePtr = table.getNativePtr();
        com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo columnInfo = (com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo) realm.r().i(IceServers.class);
        long pkColumnIndex = columnInfo.idIndex;
        IceServers object = null;
        while (objects.hasNext()) {
            object = (IceServers) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().g().Q());
                    continue;
                }
            }
            long rowIndex = -1L;
            Object primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            }
            cache.put(object, rowIndex);
            String realmGet$url = object.realmGet$url();
            if (realmGet$url != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex, false);
            }
            String realmGet$userName = object.realmGet$userName();
            if (realmGet$userName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userNameIndex, rowIndex, realmGet$userName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userNameIndex, rowIndex, false);
            }
            String realmGet$password = object.realmGet$password();
            if (realmGet$password != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.passwordIndex, rowIndex, realmGet$password, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.passwordIndex, rowIndex, false);
            }
        }
    }

    /**
     * Binds a new proxy to the given row: the thread context is filled with realm, row and this
     * realm's IceServers column info, the proxy is constructed while that context is set, and the
     * context is cleared afterwards.
     */
    private static com_veldaren_app_data_db_IceServersRealmProxy newProxyInstance(final BaseRealm realm,
                                                                                io.realm.internal.Row row) {
        final BaseRealm.RealmObjectContext threadContext = BaseRealm.l.get();
        final List<String> excludeFields = Collections.emptyList();
        threadContext.g(realm,
                row,
                realm.r().i(IceServers.class),
                false,
                excludeFields);
        io.realm.com_veldaren_app_data_db_IceServersRealmProxy obj = new io.realm.com_veldaren_app_data_db_IceServersRealmProxy();
        threadContext.a();
        return obj;
    }

    /**
     * Stages all four values of newObject, null userName and password included, in a builder for
     * the IceServers table and calls builder.m(); the returned object is the realmObject proxy
     * passed in, already bound to the matched row.
     */
    static IceServers update(Realm realm, com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo columnInfo, IceServers realmObject, IceServers newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.O0(IceServers.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.e(columnInfo.idIndex, newObject.realmGet$id());
        builder.k(columnInfo.urlIndex, newObject.realmGet$url());
        builder.k(columnInfo.userNameIndex, newObject.realmGet$userName());
        builder.k(columnInfo.passwordIndex, newObject.realmGet$password());
        builder.m();
        return realmObject;
    }

    /**
     * Must stay identical to the class name used in the schema and column-info lookups.
     */
    public static String getSimpleClassName() {
        return "IceServers";
    }

    /**
     * Copies the thread context's realm, row and column info into a new ProxyState. It does
     * nothing once proxyState is set, so it must first run while a caller has the context filled,
     * between its g call and its a call.
     */
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext threadContext = BaseRealm.l.get();
        this.columnInfo = (com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo) threadContext.c();
        this.proxyState = new ProxyState<IceServers>(this);
        proxyState.r(threadContext.e());
        proxyState.s(threadContext.f());
        proxyState.o(threadContext.b());
        proxyState.q(threadContext.d());
    }

    /**
     * Like the other getters, it calls d() on the realm before reading the row, here as a long
     * from the id column.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.f().d();
        return (long) proxyState.g().E(columnInfo.idIndex);
    }

    /**
     * The only path that does not throw is when proxyState.i() is true, and then the value is
     * ignored; in every other case a RealmException reports that the primary key cannot change.
     */
    @Override
    public void realmSet$id(long value) {
        if (proxyState.i()) {
            // Primary Key
            return;
        }
        proxyState.f().d();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$url() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.urlIndex);
    }

    /**
     * Two write paths: when proxyState.i() is true the value goes through the row's table with the
     * row key, or is dropped entirely if d() is false; otherwise the realm's d() runs first and
     * the row is written directly. Both paths reject null, matching url's required column.
     */
    @Override
    public void realmSet$url(String value) {
        final ProxyState<IceServers> realmProxy = this.proxyState;
        if (realmProxy.i()) {
            if (!realmProxy.d()) {
                return;
            }
            io.realm.internal.Row row = realmProxy.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'url' to null.");
            } else {
                row.c().P(columnInfo.urlIndex, row.Q(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'url' to null.");
            }
            proxyState.g().a(columnInfo.urlIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$userName() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.userNameIndex);
    }

    /**
     * Same two write paths as realmSet$url, but null is allowed: it clears the column, through O
     * on the table in the first path and m on the row in the second.
     */
    @Override
    public void realmSet$userName(String value) {
        final ProxyState<IceServers> realmProxy = this.proxyState;
        if (realmProxy.i()) {
            if (!realmProxy.d()) {
                return;
            }
            io.realm.internal.Row row = realmProxy.g();
            if (value == null) {
                row.c().O(columnInfo.userNameIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.userNameIndex, row.Q(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.userNameIndex);
            } else {
                proxyState.g().a(columnInfo.userNameIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$password() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.passwordIndex);
    }

    /**
     * Mirrors realmSet$userName for the password column, including clearing the column on null.
     */
    @Override
    public void realmSet$password(String value) {
        final ProxyState<IceServers> realmProxy = this.proxyState;
        if (realmProxy.i()) {
            if (!realmProxy.d()) {
                return;
            }
            io.realm.internal.Row row = realmProxy.g();
            if (value == null) {
                row.c().O(columnInfo.passwordIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.passwordIndex, row.Q(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.passwordIndex);
            } else {
                proxyState.g().a(columnInfo.passwordIndex, value);
            }
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Two proxies are equal only if they share class, realm path, the realm's v() value, version
     * ID, table name and row key, so the same row seen at two different versions compares unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_veldaren_app_data_db_IceServersRealmProxy aIceServers = (com_veldaren_app_data_db_IceServersRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aIceServers.proxyState.f();

        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.v() != otherRealm.v()) return false;
        if (!realm.g.getVersionID().equals(otherRealm.g.getVersionID())) return false;

        String tableName = proxyState.g().c().u();
        String otherTableName = aIceServers.proxyState.g().c().u();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;
        if (proxyState.g().Q() != aIceServers.proxyState.g().Q()) return false;

        return true;
    }

    /**
     * Combines realm path, table name and row key in the usual 17/31 scheme; version is left out,
     * which stays consistent because equals is stricter. The row key is folded to an int as high
     * bits XOR low bits: row 5 gives 5 ^ 0 = 5.
     */
    @Override
    public int hashCode() {
        final String realmName = proxyState.f().getPath();
        final String tableName = proxyState.g().c().u();
        final long rowIndex = proxyState.g().Q();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * An invalid object prints "Invalid object" instead of reading its row; otherwise the output
     * looks like IceServers = proxy[{id:1},{url:a},{userName:null},{password:null}], with null
     * strings printed as the word null.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("IceServers = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(realmGet$url());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userName:");
        stringBuilder.append(realmGet$userName() != null ? realmGet$userName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{password:");
        stringBuilder.append(realmGet$password() != null ? realmGet$password() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}

/*
 * Maps the ProfileMetaData model onto a four-column table: an integer primary key id, a
 * non-nullable integer mimeTypeFlag, and two nullable strings, data and type. A proxy subclass
 * reads and writes those columns on a Row held by a ProxyState, which realm$injectObjectContext
 * fills from the thread-local object context that each caller sets up just before constructing the
 * proxy. Static helpers declare the expected schema and resolve column indices, build objects from
 * a JSONObject or a JsonReader, copy unmanaged objects in through copyOrUpdate, copy and update,
 * write rows directly with insert and insertOrUpdate, and make detached copies. The indices in
 * ProfileMetaDataColumnInfo are shared by the accessors and every static write path.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.ProfileMetaData;

import io.realm.exceptions.RealmException;
import io.realm.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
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

public class com_veldaren_app_data_db_ProfileMetaDataRealmProxy extends com.veldaren.app.data.db.ProfileMetaData
        implements RealmObjectProxy {

    /**
     * Holds one column index per persisted field, all looked up in the constructor, so accessors
     * and writers address columns by number rather than by name; each field is registered with the
     * same Java and column name.
     */
    @SuppressWarnings("all")
    static final class ProfileMetaDataColumnInfo extends ColumnInfo {
        long idIndex;
        long mimeTypeFlagIndex;
        long dataIndex;
        long typeIndex;

        ProfileMetaDataColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("ProfileMetaData");
            this.idIndex = this.b("id", "id", objectSchemaInfo);
            this.mimeTypeFlagIndex = this.b("mimeTypeFlag", "mimeTypeFlag", objectSchemaInfo);
            this.dataIndex = this.b("data", "data", objectSchemaInfo);
            this.typeIndex = this.b("type", "type", objectSchemaInfo);
        }

        /**
         * Copies all four indices from src to dst; both arguments must be this subclass, or the
         * casts throw ClassCastException.
         */
        @Override
        protected final void c(ColumnInfo src, ColumnInfo dst) {
            final com_veldaren_app_data_db_ProfileMetaDataRealmProxy.ProfileMetaDataColumnInfo srcInfo = (com_veldaren_app_data_db_ProfileMetaDataRealmProxy.ProfileMetaDataColumnInfo) src;
            final com_veldaren_app_data_db_ProfileMetaDataRealmProxy.ProfileMetaDataColumnInfo dstInfo = (com_veldaren_app_data_db_ProfileMetaDataRealmProxy.ProfileMetaDataColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.mimeTypeFlagIndex = srcInfo.mimeTypeFlagIndex;
            dstInfo.dataIndex = srcInfo.dataIndex;
            dstInfo.typeIndex = srcInfo.typeIndex;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = com_veldaren_app_data_db_ProfileMetaDataRealmProxy.createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, so any accessor used before then
     * throws NullPointerException.
     */
    private ProfileMetaDataColumnInfo columnInfo;
    private ProxyState<com.veldaren.app.data.db.ProfileMetaData> proxyState;

    /**
     * Every caller in this class sets up the thread-local object context right before this
     * constructor and clears it right after, in a finally block where one is used.
     */
    com_veldaren_app_data_db_ProfileMetaDataRealmProxy() {
        proxyState.p();
    }

    /**
     * Runs at most once per instance, because a later call sees proxyState already set and
     * returns. It takes the column info and four further values from the thread-local context, so
     * the context must have been set with this class's column info or the cast fails.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        this.columnInfo = (ProfileMetaDataColumnInfo) objectContext.c();
        this.proxyState = new ProxyState<>(this);
        proxyState.r(objectContext.e());
        proxyState.s(objectContext.f());
        proxyState.o(objectContext.b());
        proxyState.q(objectContext.d());
    }

    /**
     * Each getter, and each setter on its direct path, first calls d() on the realm from
     * proxyState and only then reads or writes the row by column index.
     */
    @Override
    public long realmGet$id() {
        proxyState.f().d();
        return proxyState.g().E(columnInfo.idIndex);
    }

    /**
     * When i() on the state is true the call does nothing; otherwise it always throws after the
     * d() call. copy, update and the insert helpers set id through the builder or
     * createRowWithPrimaryKey instead of this setter.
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
    public int realmGet$mimeTypeFlag() {
        proxyState.f().d();
        // The column comes back as a long and the cast keeps only its low 32 bits.
        return (int) proxyState.g().E(columnInfo.mimeTypeFlagIndex);
    }

    /**
     * On the i() path the write goes through the row's table with the row index and a final true
     * flag, and is dropped when d() is false; otherwise the row is written directly.
     */
    @Override
    public void realmSet$mimeTypeFlag(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.mimeTypeFlagIndex, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        proxyState.g().i(columnInfo.mimeTypeFlagIndex, value);
    }

    @Override
    public String realmGet$data() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.dataIndex);
    }

    /**
     * A null value becomes a null in the column, on both paths, instead of being rejected the way
     * a null mimeTypeFlag is in the JSON loaders.
     */
    @Override
    public void realmSet$data(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.dataIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.dataIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.dataIndex);
        } else {
            proxyState.g().a(columnInfo.dataIndex, value);
        }
    }

    @Override
    public String realmGet$type() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.typeIndex);
    }

    /**
     * Same two paths and null handling as realmSet$data, applied to the type column.
     */
    @Override
    public void realmSet$type(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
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
        } else {
            proxyState.g().a(columnInfo.typeIndex, value);
        }
    }

    /**
     * The static helpers read the realm, and the row through g(), of an already-managed object via
     * this method.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The count 4 passed to the builder matches the four properties added below. Only id and
     * mimeTypeFlag set the last flag, and those are the two fields whose JSON null the loaders
     * reject; id alone also sets its first two flags, matching its use as the lookup key.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ProfileMetaData", 4, 0);
        builder.c("id", RealmFieldType.INTEGER, true, true, true);
        builder.c("mimeTypeFlag", RealmFieldType.INTEGER, false, false, true);
        builder.c("data", RealmFieldType.STRING, false, false, false);
        builder.c("type", RealmFieldType.STRING, false, false, false);
        return builder.d();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call resolves indices against the given schema and returns a new column-info object.
     */
    public static ProfileMetaDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ProfileMetaDataColumnInfo(schemaInfo);
    }

    /**
     * The same name is used for the schema entry and the column-info lookup.
     */
    public static String getSimpleClassName() {
        return "ProfileMetaData";
    }

    /**
     * With update set and a non-null JSON id matching a row, that row is wrapped in a proxy;
     * otherwise a new object is created with the JSON id, or with null when the JSON id is null. A
     * missing id key throws even when update is set. After that, only keys present in the JSON are
     * written, so absent fields keep their values. Example: {"id":5,"data":null} with update and
     * an existing row 5 clears data and leaves mimeTypeFlag and type as they were.
     */
    public static com.veldaren.app.data.db.ProfileMetaData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        com.veldaren.app.data.db.ProfileMetaData obj = null;
        if (update) {
            Table table = realm.O0(ProfileMetaData.class);
            long pkColumnIndex = ((ProfileMetaDataColumnInfo) realm.r().i(ProfileMetaData.class)).idIndex;
            // Stays -1 unless the JSON carries a non-null id; -1 is what the following test treats
            // as no match.
            long rowIndex = -1L;
            if (!json.isNull("id")) {
                rowIndex = table.h(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
                // The finally clears the context even if construction throws, so a later proxy on
                // this thread does not pick up this row.
                try {
                    objectContext.g(realm, table.x(rowIndex), realm.r().i(ProfileMetaData.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_veldaren_app_data_db_ProfileMetaDataRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_veldaren_app_data_db_ProfileMetaDataRealmProxy) realm.x0(ProfileMetaData.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_veldaren_app_data_db_ProfileMetaDataRealmProxy) realm.x0(ProfileMetaData.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Validated only after the object has been obtained or created above, so a null
        // mimeTypeFlag throws after that step has run.
        if (json.has("mimeTypeFlag")) {
            if (json.isNull("mimeTypeFlag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mimeTypeFlag' to null.");
            } else {
                obj.realmSet$mimeTypeFlag((int) json.getInt("mimeTypeFlag"));
            }
        }
        if (json.has("data")) {
            if (json.isNull("data")) {
                obj.realmSet$data(null);
            } else {
                obj.realmSet$data((String) json.getString("data"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                obj.realmSet$type(null);
            } else {
                obj.realmSet$type((String) json.getString("type"));
            }
        }
        return obj;
    }

    /**
     * Reads the fields into a plain, unmanaged ProfileMetaData and only then passes it to
     * realm.k0. Unknown keys are skipped, and a repeated key is overwritten by its last value, so
     * {"id":1,"id":2} ends with id 2. A missing id is detected only after the whole object has
     * been read.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.veldaren.app.data.db.ProfileMetaData createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        boolean jsonHasPrimaryKey = false;
        final com.veldaren.app.data.db.ProfileMetaData obj = new com.veldaren.app.data.db.ProfileMetaData();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // skipValue consumes the null before the exception, leaving the reader past this
                // value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    // obj is an instance of the model class itself, not this proxy, so the
                    // throwing proxy override of realmSet$id does not apply here.
                    obj.realmSet$id((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("mimeTypeFlag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mimeTypeFlag' to null.");
                } else {
                    obj.realmSet$mimeTypeFlag((int) reader.nextInt());
                }
            } else if (name.equals("data")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$data(null);
                } else {
                    obj.realmSet$data((String) reader.nextString());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$type(null);
                } else {
                    obj.realmSet$type((String) reader.nextString());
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
     * Binds an existing row to a fresh proxy: the context is set, the constructor injects it, and
     * the context is cleared again.
     */
    private static com_veldaren_app_data_db_ProfileMetaDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        objectContext.g(realm, row, realm.r().i(ProfileMetaData.class), false, Collections.<String> emptyList());
        com_veldaren_app_data_db_ProfileMetaDataRealmProxy proxyObject = new com_veldaren_app_data_db_ProfileMetaDataRealmProxy();
        objectContext.a();
        return proxyObject;
    }

    /**
     * A managed, non-frozen source is checked first: one whose realm differs in d from this realm
     * throws, and one whose realm has this realm's path is returned unchanged. Then the cache,
     * keyed by source object, returns any proxy already made in this operation, so one object
     * reached twice gives one row. With update set, the source id picks the target row; if none
     * matches, update becomes false and a new row is copied. Example: update with id 7 absent
     * gives -1, so copy runs.
     */
    public static com.veldaren.app.data.db.ProfileMetaData copyOrUpdate(Realm realm, ProfileMetaDataColumnInfo columnInfo, com.veldaren.app.data.db.ProfileMetaData object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            if (!RealmObject.isFrozen(object)) {
                final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().f() != null) {
                    final BaseRealm otherContext = objectProxy.realmGet$proxyState().f();
                    if (otherContext.d != realm.d) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // A managed object from a realm at a different path falls through and is
                    // copied like an unmanaged one.
                    if (otherContext.getPath().equals(realm.getPath())) {
                        return object;
                    }
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        com.veldaren.app.data.db.ProfileMetaData realmObject = (com.veldaren.app.data.db.ProfileMetaData) cache.get(object);
        if (realmObject != null) {
            return realmObject;
        } else {
            if (update) {
                Table table = realm.O0(ProfileMetaData.class);
                long pkColumnIndex = columnInfo.idIndex;
                long rowIndex = table.h(pkColumnIndex, object.realmGet$id());
                if (rowIndex == -1L) {
                    update = false;
                } else {
                    try {
                        objectContext.g(realm, table.x(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.com_veldaren_app_data_db_ProfileMetaDataRealmProxy();
                        // Cached before update writes the fields, so later references to the same
                        // source resolve to this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.a();
                    }
                }
            }
            return update ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Returns the cached proxy when this source was already copied; otherwise all four values go
     * into one OsObjectBuilder, l() produces the row, and newProxyInstance wraps it before it is
     * cached.
     */
    public static com.veldaren.app.data.db.ProfileMetaData copy(Realm realm, ProfileMetaDataColumnInfo columnInfo, com.veldaren.app.data.db.ProfileMetaData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy realmObjectProxy = cache.get(newObject);
        if (realmObjectProxy != null) {
            return (com.veldaren.app.data.db.ProfileMetaData) realmObjectProxy;
        }
        Table table = realm.O0(ProfileMetaData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.e(columnInfo.idIndex, newObject.realmGet$id());
        builder.d(columnInfo.mimeTypeFlagIndex, newObject.realmGet$mimeTypeFlag());
        builder.k(columnInfo.dataIndex, newObject.realmGet$data());
        builder.k(columnInfo.typeIndex, newObject.realmGet$type());
        com_veldaren_app_data_db_ProfileMetaDataRealmProxy realmObjectCopy = newProxyInstance(realm, builder.l());
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * A managed, non-frozen object already in this realm (same path) returns its own row index and
     * nothing is written. Otherwise the row with the object's id is found, or created when absent,
     * and mimeTypeFlag is always written while a null data or type is skipped, leaving that column
     * as it was. The cache maps the object to the resulting row index.
     */
    public static long insert(Realm realm, com.veldaren.app.data.db.ProfileMetaData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            if (!RealmObject.isFrozen(object)) {
                final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                    return objectProxy.realmGet$proxyState().g().Q();
                }
            }
        }
        Table table = realm.O0(ProfileMetaData.class);
        long tableNativePtr = table.getNativePtr();
        ProfileMetaDataColumnInfo columnInfo = (ProfileMetaDataColumnInfo) realm.r().i(ProfileMetaData.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        // The getter returns a primitive long, so the boxed key is never null and the lookup
        // always runs.
        Long primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            // A row that already holds this id is passed to Table.R rather than to
            // createRowWithPrimaryKey.
            Table.R(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.mimeTypeFlagIndex, rowIndex, object.realmGet$mimeTypeFlag(), false);
        String realmGet$data = object.realmGet$data();
        if (realmGet$data != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataIndex, rowIndex, realmGet$data, false);
        }
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        }
        return rowIndex;
    }

    /**
     * Same per-object steps as the single insert, with the table, native pointer and column info
     * fetched once for the whole batch. Objects already present in the cache are skipped, so an
     * object appearing twice in the iterator is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.O0(ProfileMetaData.class);
        long tableNativePtr = table.getNativePtr();
        ProfileMetaDataColumnInfo columnInfo = (ProfileMetaDataColumnInfo) realm.r().i(ProfileMetaData.class);
        long pkColumnIndex = columnInfo.idIndex;
        com.veldaren.app.data.db.ProfileMetaData object;
        while (objects.hasNext()) {
            object = (com.veldaren.app.data.db.ProfileMetaData) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                if (!RealmObject.isFrozen(object)) {
                    final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().g().Q());
                        continue;
                    }
                }
            }
            long rowIndex = -1L;
            Long primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            } else {
                Table.R(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.mimeTypeFlagIndex, rowIndex, object.realmGet$mimeTypeFlag(), false);
            String realmGet$data = object.realmGet$data();
            if (realmGet$data != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dataIndex, rowIndex, realmGet$data, false);
            }
            String realmGet$type = object.realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
            }
        }
    }

    /**
     * Differs from insert in two ways: a row that already has the id is reused and overwritten
     * with no Table.R step, and a null data or type is written as an explicit null. Example: row 3
     * holds data "x" and the object with id 3 has data null, so data in row 3 ends up null.
     */
    public static long insertOrUpdate(Realm realm, com.veldaren.app.data.db.ProfileMetaData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            if (!RealmObject.isFrozen(object)) {
                final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                    return objectProxy.realmGet$proxyState().g().Q();
                }
            }
        }
        Table table = realm.O0(ProfileMetaData.class);
        long tableNativePtr = table.getNativePtr();
        ProfileMetaDataColumnInfo columnInfo = (ProfileMetaDataColumnInfo) realm.r().i(ProfileMetaData.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        Long primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.mimeTypeFlagIndex, rowIndex, object.realmGet$mimeTypeFlag(), false);
        String realmGet$data = object.realmGet$data();
        if (realmGet$data != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataIndex, rowIndex, realmGet$data, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dataIndex, rowIndex, false);
        }
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: the same lookups and writes per object, with the same
     * cache-based skipping as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.O0(ProfileMetaData.class);
        long tableNativePtr = table.getNativePtr();
        ProfileMetaDataColumnInfo columnInfo = (ProfileMetaDataColumnInfo) realm.r().i(ProfileMetaData.class);
        long pkColumnIndex = columnInfo.idIndex;
        com.veldaren.app.data.db.ProfileMetaData object;
        while (objects.hasNext()) {
            object = (com.veldaren.app.data.db.ProfileMetaData) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                if (!RealmObject.isFrozen(object)) {
                    final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().g().Q());
                        continue;
                    }
                }
            }
            long rowIndex = -1L;
            Long primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.mimeTypeFlagIndex, rowIndex, object.realmGet$mimeTypeFlag(), false);
            String realmGet$data = object.realmGet$data();
            if (realmGet$data != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dataIndex, rowIndex, realmGet$data, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dataIndex, rowIndex, false);
            }
            String realmGet$type = object.realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null input. The cache is keyed by the managed object;
     * when an entry exists and currentDepth is at least its a, the stored b is returned as is;
     * when currentDepth is lower, the stored b is refilled and a is lowered to currentDepth.
     * Example: first copied at depth 2, met again at depth 1, so 1 < 2 and the fields are copied
     * again with a reset to 1.
     */
    public static com.veldaren.app.data.db.ProfileMetaData createDetachedCopy(com.veldaren.app.data.db.ProfileMetaData realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.veldaren.app.data.db.ProfileMetaData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.veldaren.app.data.db.ProfileMetaData();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (com.veldaren.app.data.db.ProfileMetaData) cachedObject.b;
            } else {
                unmanagedObject = (com.veldaren.app.data.db.ProfileMetaData) cachedObject.b;
                cachedObject.a = currentDepth; // Reset currentDepth.
            }
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$mimeTypeFlag(realmObject.realmGet$mimeTypeFlag());
        unmanagedObject.realmSet$data(realmObject.realmGet$data());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        return unmanagedObject;
    }

    /**
     * Rewrites all four columns of the matched row from newObject through the builder's m() call,
     * then returns realmObject, the proxy already bound to that row.
     */
    static com.veldaren.app.data.db.ProfileMetaData update(Realm realm, ProfileMetaDataColumnInfo columnInfo, com.veldaren.app.data.db.ProfileMetaData realmObject, com.veldaren.app.data.db.ProfileMetaData newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.O0(ProfileMetaData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.e(columnInfo.idIndex, newObject.realmGet$id());
        builder.d(columnInfo.mimeTypeFlagIndex, newObject.realmGet$mimeTypeFlag());
        builder.k(columnInfo.dataIndex, newObject.realmGet$data());
        builder.k(columnInfo.typeIndex, newObject.realmGet$type());
        builder.m();
        return realmObject;
    }

    /**
     * Gives "Invalid object" for an invalid proxy, and otherwise text such as ProfileMetaData =
     * proxy[{id:5},{mimeTypeFlag:1},{data:null},{type:x}], where null strings are printed as null.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ProfileMetaData = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mimeTypeFlag:");
        stringBuilder.append(realmGet$mimeTypeFlag());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{data:");
        stringBuilder.append(realmGet$data() != null ? realmGet$data() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines realm path, table name and row index with the 17/31 scheme; the long row index is
     * folded to an int by XOR of its high and low 32 bits. equals compares these three values
     * among others, so proxies equal under equals get the same hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().c().u();
        long rowIndex = proxyState.g().Q();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are of the same class and share realm path, the value
     * of v(), the version ID from g, the table name and the row index. So two proxies on one row
     * seen at different version IDs are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_veldaren_app_data_db_ProfileMetaDataRealmProxy aProxy = (com_veldaren_app_data_db_ProfileMetaDataRealmProxy)o;

        String path = proxyState.f().getPath();
        String otherPath = aProxy.proxyState.f().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (proxyState.f().v() != aProxy.proxyState.f().v()) return false;
        if (!proxyState.f().g.getVersionID().equals(
                aProxy.proxyState.f().g.getVersionID())
                ) return false;

        String tableName = proxyState.g().c().u();
        String otherTableName = aProxy.proxyState.g().c().u();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.g().Q() != aProxy.proxyState.g().Q()) return false;

        return true;
    }
}

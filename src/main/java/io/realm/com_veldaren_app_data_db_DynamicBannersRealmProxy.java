/*
 * Maps the DynamicBanners model onto a Realm table with eight columns: a long primary key id,
 * nullable strings title, description and uri, ints bannerId and priority, a long
 * expirationTimestamp and a non-null string color. Each instance wraps one table row.
 * realm$injectObjectContext takes the column indices and row state from the current thread's
 * object context, and every realmGet$/realmSet$ pair reads or writes that row through proxyState.
 * Static helpers bring data in from JSON objects, JSON streams or plain objects (copy,
 * copyOrUpdate, update, insert, insertOrUpdate), and createDetachedCopy turns rows back into
 * unmanaged copies. Wherever this class builds a proxy for a row, it first loads the thread's
 * context with g(...) and calls a() afterwards.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.DynamicBanners;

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
 * Extends the model, so code holding a DynamicBanners gets these row-backed accessors.
 * Implementing RealmObjectProxy lets the static helpers recognise managed instances through
 * realmGet$proxyState().
 */
public class com_veldaren_app_data_db_DynamicBannersRealmProxy extends DynamicBanners
    implements RealmObjectProxy {

    /**
     * Built once when the class loads. getExpectedObjectSchemaInfo returns this same instance
     * every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext runs. Every accessor indexes the row through it, so
     * injection must happen before any realmGet$ or realmSet$ call.
     */
    private DynamicBannersColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. The non-null check there makes a second injection
     * do nothing, so the first context is kept.
     */
    private ProxyState<DynamicBanners> proxyState;

    /**
     * Within this class it is constructed only between a g(...) call on the thread's object
     * context and the matching a() call.
     */
    com_veldaren_app_data_db_DynamicBannersRealmProxy() {
        proxyState.p();
    }

    /**
     * Copies what the current thread's context holds into this proxy: the column info from c(),
     * plus the values from e(), f(), b() and d(), which go into a new ProxyState.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext threadContext = BaseRealm.l.get();
        this.columnInfo = (DynamicBannersColumnInfo) threadContext.c();
        this.proxyState = new ProxyState<DynamicBanners>(this);
        proxyState.r(threadContext.e());
        proxyState.s(threadContext.f());
        proxyState.o(threadContext.b());
        proxyState.q(threadContext.d());
    }

    @Override
    public long realmGet$id() {
        // Calls proxyState.f().d() before reading the row. Every getter and the direct path of
        // every setter make this call first; the i() branch of the setters does not.
        proxyState.f().d();
        return proxyState.g().E(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(long value) {
        if (proxyState.i()) {
            return;
        }
        proxyState.f().d();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$title() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.titleIndex);
    }

    /**
     * Has two write paths. When proxyState.i() is true, the value goes to the row's table, keyed
     * by row.Q() with a trailing true flag, but only if proxyState.d() also holds; otherwise the
     * call does nothing. When i() is false, the row is written directly. Null goes through O or m,
     * and a string through P or a.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
            row.c().O(columnInfo.titleIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.titleIndex, row.Q(), value, true);
            }
            return;
        }

        // The direct path, taken when proxyState.i() is false; proxyState.f().d() runs first, as
        // in the getters.
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.titleIndex);
        } else {
            proxyState.g().a(columnInfo.titleIndex, value);
        }
    }

    @Override
    public int realmGet$bannerId() {
        proxyState.f().d();
        // Stored as a long and narrowed to int here. Values written by realmSet$bannerId come from
        // an int and fit, but a stored 4294967297 (2^32 + 1) would read back as 1.
        return (int) proxyState.g().E(columnInfo.bannerIdIndex);
    }

    @Override
    public void realmSet$bannerId(int value) {
        // Follows the same two paths as the string setters. The int is widened to long by N or i,
        // and there is no null case because the type is primitive.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.bannerIdIndex, row.Q(), value, true);
            return;
        }

        proxyState.f().d();
        proxyState.g().i(columnInfo.bannerIdIndex, value);
    }

    @Override
    public String realmGet$description() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.descriptionIndex);
    }

    /**
     * Nullable like title: the same branches apply, and null goes through O or m instead of
     * throwing.
     */
    @Override
    public void realmSet$description(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
            row.c().O(columnInfo.descriptionIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.descriptionIndex, row.Q(), value, true);
            }
            return;
        }

        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.descriptionIndex);
        } else {
            proxyState.g().a(columnInfo.descriptionIndex, value);
        }
    }

    @Override
    public long realmGet$expirationTimestamp() {
        proxyState.f().d();
        // Returned as the stored long with no narrowing, unlike bannerId and priority.
        return proxyState.g().E(columnInfo.expirationTimestampIndex);
    }

    /**
     * Accepts the full long range, so neither path narrows the value.
     */
    @Override
    public void realmSet$expirationTimestamp(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.expirationTimestampIndex, row.Q(), value, true);
            return;
        }

        proxyState.f().d();
        proxyState.g().i(columnInfo.expirationTimestampIndex, value);
    }

    @Override
    public int realmGet$priority() {
        proxyState.f().d();
        // Narrowed from the stored long in the same way as bannerId; values written through
        // realmSet$priority fit an int.
        return (int) proxyState.g().E(columnInfo.priorityIndex);
    }

    @Override
    public void realmSet$priority(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.priorityIndex, row.Q(), value, true);
            return;
        }

        proxyState.f().d();
        proxyState.g().i(columnInfo.priorityIndex, value);
    }

    @Override
    public String realmGet$uri() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.uriIndex);
    }

    /**
     * Nullable like title and description, with the same two paths.
     */
    @Override
    public void realmSet$uri(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
            row.c().O(columnInfo.uriIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.uriIndex, row.Q(), value, true);
            }
            return;
        }

        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.uriIndex);
        } else {
            proxyState.g().a(columnInfo.uriIndex, value);
        }
    }

    @Override
    public String realmGet$color() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.colorIndex);
    }

    /**
     * The only string field that refuses null. On both paths a null value throws
     * IllegalArgumentException before anything is written. This matches the last flag for color
     * being true in createExpectedObjectSchemaInfo.
     */
    @Override
    public void realmSet$color(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'color' to null.");
            } else {
                row.c().P(columnInfo.colorIndex, row.Q(), value, true);
            }
            return;
        }

        proxyState.f().d();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'color' to null.");
        } else {
            proxyState.g().a(columnInfo.colorIndex, value);
        }
    }

    /**
     * Describes the table this proxy expects: class name DynamicBanners and eight columns,
     * matching the eight c(...) calls and the eight indices in DynamicBannersColumnInfo. Only id
     * has its first two flags set. The last flag is true for id, bannerId, expirationTimestamp,
     * priority and color, the same fields whose setters or JSON readers refuse null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DynamicBanners", 8, 0);
        builder.c("id", RealmFieldType.INTEGER, true, true, true);
        builder.c("title", RealmFieldType.STRING, false, false, false);
        builder.c("bannerId", RealmFieldType.INTEGER, false, false, true);
        builder.c("description", RealmFieldType.STRING, false, false, false);
        builder.c("expirationTimestamp", RealmFieldType.INTEGER, false, false, true);
        builder.c("priority", RealmFieldType.INTEGER, false, false, true);
        builder.c("uri", RealmFieldType.STRING, false, false, false);
        builder.c("color", RealmFieldType.STRING, false, false, true);
        return builder.d();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves a fresh DynamicBannersColumnInfo against the given schema; its constructor does the
     * per-field lookups.
     */
    public static DynamicBannersColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DynamicBannersColumnInfo(schemaInfo);
    }

    /**
     * Must match the name given to the schema builder and to schemaInfo.b in
     * DynamicBannersColumnInfo.
     */
    public static String getSimpleClassName() {
        return "DynamicBanners";
    }

    /**
     * Applies a JSONObject to a row. If update is set and table.h finds the non-null id (any
     * result but -1L), the existing row is wrapped in a new proxy. Otherwise realm.x0 creates a
     * row with the id, or with null when id is JSON null. Absent keys leave their field as it is,
     * and present keys are applied in schema order. For example, {"id":7,"priority":2} with update
     * true and row 7 present changes only priority.
     */
    @SuppressWarnings("cast")
    public static DynamicBanners createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Passed to x0 so that no field is excluded; the JSON keys alone decide what gets set.
        final List<String> excludeFields = Collections.<String> emptyList();
        DynamicBanners obj = null;
        if (update) {
            Table table = realm.O0(DynamicBanners.class);
            // Column info comes from realm.r().i for the model class, so pkColumnIndex is the id
            // column of this realm's schema.
            DynamicBannersColumnInfo columnInfo = (DynamicBannersColumnInfo) realm.r().i(DynamicBanners.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = -1L;
            // A JSON null id skips the lookup, so rowIndex stays -1L and a row is created further
            // down.
            if (!json.isNull("id")) {
                rowIndex = table.h(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
				// g(...) loads the thread's object context before the constructor, whose
				// realm$injectObjectContext reads it. Because a() is in finally, it runs even if
				// construction throws.
				try {
					objectContext.g(realm, table.x(rowIndex), realm.r().i(DynamicBanners.class), false, Collections.<String> emptyList());
                    obj = new com_veldaren_app_data_db_DynamicBannersRealmProxy();
                } finally {
					objectContext.a();
                }
            }
        }
        if (obj == null) {
            // A missing id key fails here whether or not update is set. org.json's isNull is true
            // for an absent key, so the lookup above is skipped and obj is still null.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // Both branches call realm.x0 with the id (or null) and the empty exclusion
                    // list, and cast the result to this proxy class.
                    obj = (com_veldaren_app_data_db_DynamicBannersRealmProxy) realm.x0(DynamicBanners.class, null, true, excludeFields);
                } else {
                    obj = (com_veldaren_app_data_db_DynamicBannersRealmProxy) realm.x0(DynamicBanners.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                obj.realmSet$title(null);
            } else {
                obj.realmSet$title(json.getString("title"));
            }
        }
        // Null in any numeric field throws. Fields earlier in this sequence have already been
        // passed to their setters by then; for example, title is set before a null bannerId is
        // rejected.
        if (json.has("bannerId")) {
            if (json.isNull("bannerId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bannerId' to null.");
            } else {
                obj.realmSet$bannerId(json.getInt("bannerId"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                obj.realmSet$description(null);
            } else {
                obj.realmSet$description(json.getString("description"));
            }
        }
        if (json.has("expirationTimestamp")) {
            if (json.isNull("expirationTimestamp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'expirationTimestamp' to null.");
            } else {
                obj.realmSet$expirationTimestamp(json.getLong("expirationTimestamp"));
            }
        }
        if (json.has("priority")) {
            if (json.isNull("priority")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'priority' to null.");
            } else {
                obj.realmSet$priority(json.getInt("priority"));
            }
        }
        if (json.has("uri")) {
            if (json.isNull("uri")) {
                obj.realmSet$uri(null);
            } else {
                obj.realmSet$uri(json.getString("uri"));
            }
        }
        // A JSON null color is passed to realmSet$color, which throws IllegalArgumentException.
        if (json.has("color")) {
            if (json.isNull("color")) {
                obj.realmSet$color(null);
            } else {
                obj.realmSet$color(json.getString("color"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new unmanaged DynamicBanners, then returns
     * whatever realm.k0 makes of it. Keys may appear in any order. A repeated key overwrites the
     * earlier value because its setter simply runs again.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("cast")
    public static DynamicBanners createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set only when a non-null id is read, and checked only after the whole object has been
        // consumed.
        boolean jsonHasPrimaryKey = false;
        final DynamicBanners obj = new DynamicBanners();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // Consumes the null token with skipValue before throwing. Every field that
                    // rejects null does the same.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    obj.realmSet$id(reader.nextLong());
                    jsonHasPrimaryKey = true;
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$title(null);
                } else {
                    obj.realmSet$title(reader.nextString());
                }
            } else if (name.equals("bannerId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bannerId' to null.");
                } else {
                    obj.realmSet$bannerId(reader.nextInt());
                }
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$description(null);
                } else {
                    obj.realmSet$description(reader.nextString());
                }
            } else if (name.equals("expirationTimestamp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'expirationTimestamp' to null.");
                } else {
                    obj.realmSet$expirationTimestamp(reader.nextLong());
                }
            } else if (name.equals("priority")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'priority' to null.");
                } else {
                    obj.realmSet$priority(reader.nextInt());
                }
            } else if (name.equals("uri")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$uri(null);
                } else {
                    obj.realmSet$uri(reader.nextString());
                }
            } else if (name.equals("color")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$color(null);
                } else {
                    obj.realmSet$color(reader.nextString());
                }
            } else {
                // Unknown names have their values skipped, including nested objects or arrays, so
                // they do not stop the loop.
                reader.skipValue();
            }
        }
        reader.endObject();
        // An object with no id key, such as {"title":"x"}, is read in full and then rejected here,
        // so nothing reaches realm.k0.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.k0(obj);
    }

    /**
     * Returns a managed DynamicBanners for object in realm. An unfrozen proxy whose BaseRealm from
     * f() is non-null is checked first: a different d throws, and a matching path returns the
     * object itself. The cache is checked next, so one source object maps to one proxy within a
     * copy. With update, an id already in the table has its row wrapped and then overwritten by
     * update. An id that is not found switches update to false, so copy inserts a new row instead.
     */
    public static DynamicBanners copyOrUpdate(Realm realm, DynamicBannersColumnInfo columnInfo, DynamicBanners object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().f() != null) {
                final BaseRealm realm$realm = cachedRealmObject.realmGet$proxyState().f();
                if (realm$realm.d != realm.d) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Fetched before the cache check but used only in the update branch below.
        final BaseRealm.RealmObjectContext baseRealm = BaseRealm.l.get();
        final RealmObjectProxy hit = cache.get(object);
        if (hit != null) {
            return (DynamicBanners) hit;
        }
        DynamicBanners realmObject = null;
        if (update) {
            final Table table = realm.O0(DynamicBanners.class);
            final long pkColumnIndex = columnInfo.idIndex;
            // Looks up the source object's id in the primary key column; -1L means no row has that
            // id.
            final long rowIndex = table.h(pkColumnIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                update = false;
            } else {
                try {
                    // Uses the same g/a pattern as when creating a proxy from JSON. The new proxy
                    // is cached before update runs, so a later reference to the same source object
                    // reuses it.
                    baseRealm.g(realm, table.x(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_veldaren_app_data_db_DynamicBannersRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    baseRealm.a();
                }
            }
        }
        return update ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's eight values through OsObjectBuilder, wraps it with
     * newProxyInstance and records the proxy in cache. A cache hit returns the earlier proxy
     * without touching the table.
     */
    public static DynamicBanners copy(Realm realm, DynamicBannersColumnInfo columnInfo, DynamicBanners newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DynamicBanners) cachedRealmObject;
        }
        final Table table = realm.O0(DynamicBanners.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // e takes the long columns (id and expirationTimestamp), d the int ones and k the strings,
        // including any null strings read from newObject.
        builder.e(columnInfo.idIndex, newObject.realmGet$id());
        builder.k(columnInfo.titleIndex, newObject.realmGet$title());
        builder.d(columnInfo.bannerIdIndex, newObject.realmGet$bannerId());
        builder.k(columnInfo.descriptionIndex, newObject.realmGet$description());
        builder.e(columnInfo.expirationTimestampIndex, newObject.realmGet$expirationTimestamp());
        builder.d(columnInfo.priorityIndex, newObject.realmGet$priority());
        builder.k(columnInfo.uriIndex, newObject.realmGet$uri());
        builder.k(columnInfo.colorIndex, newObject.realmGet$color());
        // builder.l() yields the Row for the new object, which newProxyInstance then wraps.
        com_veldaren_app_data_db_DynamicBannersRealmProxy realmObject = newProxyInstance(realm, builder.l());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Loads the thread's object context with the realm, the row and the column info for
     * DynamicBanners, constructs the proxy so it picks that context up, then calls a().
     */
    private static com_veldaren_app_data_db_DynamicBannersRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        objectContext.g(realm, row, realm.r().i(DynamicBanners.class), false, Collections.<String> emptyList());
        com_veldaren_app_data_db_DynamicBannersRealmProxy proxy = new com_veldaren_app_data_db_DynamicBannersRealmProxy();
        objectContext.a();
        return proxy;
    }

    /**
     * Writes the object's fields straight into the table without building proxies, and returns the
     * row's key. An unfrozen proxy already in a realm at the same path returns its own row's Q()
     * and writes nothing.
     */
    public static long insert(Realm realm, DynamicBanners object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy  && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectRealm = (RealmObjectProxy) object;
            if (objectRealm.realmGet$proxyState().f() != null) {

                if (objectRealm.realmGet$proxyState().f().getPath().equals(realm.getPath())) {

                    return (objectRealm.realmGet$proxyState().g().Q());
                }
            }
        }
        Table table = realm.O0(DynamicBanners.class);
        long tableNativePtr = table.getNativePtr();
        DynamicBannersColumnInfo columnInfo = (DynamicBannersColumnInfo) realm.r().i(DynamicBanners.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        // realmGet$id returns a primitive long, so the boxed value is never null and the lookup
        // below runs for every object.
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // When nativeFindFirstInt returns -1L, a new row is created with the id as its primary
        // key.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.R(primaryKeyValue);
        }
        // Cached before the field writes, keyed by the object, so the batch form can skip the
        // object if it appears again.
        cache.put(object, rowIndex);
        // A null string leaves its column untouched; the int and long columns are written every
        // time.
        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.bannerIdIndex, rowIndex, object.realmGet$bannerId(), false);
        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.expirationTimestampIndex, rowIndex, object.realmGet$expirationTimestamp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.priorityIndex, rowIndex, object.realmGet$priority(), false);
        String realmGet$uri = object.realmGet$uri();
        if (realmGet$uri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uriIndex, rowIndex, realmGet$uri, false);
        }
        String realmGet$color = object.realmGet$color();
        if (realmGet$color != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.colorIndex, rowIndex, realmGet$color, false);
        }
        return rowIndex;
    }

    /**
     * Applies the single-object insert steps to each element, sharing one table pointer and one
     * column info. Objects already in cache are skipped, so an element repeated in the iterator,
     * or handled by an earlier call with the same map, is written once. Managed objects at the
     * same path only record their row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.O0(DynamicBanners.class);
        long tableNativePtr = table.getNativePtr();
        DynamicBannersColumnInfo columnInfo = (DynamicBannersColumnInfo) realm.r().i(DynamicBanners.class);
        long pkColumnIndex = columnInfo.idIndex;
        DynamicBanners object = null;
        while (objects.hasNext()) {
            object = (DynamicBanners) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectRealm = (RealmObjectProxy) object;
                if (objectRealm.realmGet$proxyState().f() != null) {

                    if (objectRealm.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                        cache.put(object, (objectRealm.realmGet$proxyState().g().Q()));
                        continue;
                    }
                }
            }
            long rowIndex = -1L;
            Object primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            // Finds or creates the row the same way as the single-object insert, including the
            // Table.R call when the id already exists.
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            } else {
                Table.R(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$title = object.realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.bannerIdIndex, rowIndex, object.realmGet$bannerId(), false);
            String realmGet$description = object.realmGet$description();
            if (realmGet$description != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.expirationTimestampIndex, rowIndex, object.realmGet$expirationTimestamp(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.priorityIndex, rowIndex, object.realmGet$priority(), false);
            String realmGet$uri = object.realmGet$uri();
            if (realmGet$uri != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.uriIndex, rowIndex, realmGet$uri, false);
            }
            String realmGet$color = object.realmGet$color();
            if (realmGet$color != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.colorIndex, rowIndex, realmGet$color, false);
            }
        }
    }

    /**
     * Works like insert, but a row found by id is reused without calling Table.R. Null strings are
     * written with nativeSetNull, so the row's columns end up matching the object. For example, a
     * null title over a stored "Sale" clears it here, whereas insert would keep "Sale".
     */
    public static long insertOrUpdate(Realm realm, DynamicBanners object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectRealm = (RealmObjectProxy) object;
            if (objectRealm.realmGet$proxyState().f() != null) {

                if (objectRealm.realmGet$proxyState().f().getPath().equals(realm.getPath())) {

                    return (objectRealm.realmGet$proxyState().g().Q());
                }
            }
        }
        Table table = realm.O0(DynamicBanners.class);
        long tableNativePtr = table.getNativePtr();
        DynamicBannersColumnInfo columnInfo = (DynamicBannersColumnInfo) realm.r().i(DynamicBanners.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // A row is created only when the id is missing; an existing row is overwritten in place.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        // Each string column is set on both branches, either to the text or through nativeSetNull,
        // so no stored value survives the write.
        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.bannerIdIndex, rowIndex, object.realmGet$bannerId(), false);
        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.expirationTimestampIndex, rowIndex, object.realmGet$expirationTimestamp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.priorityIndex, rowIndex, object.realmGet$priority(), false);
        String realmGet$uri = object.realmGet$uri();
        if (realmGet$uri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uriIndex, rowIndex, realmGet$uri, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.uriIndex, rowIndex, false);
        }
        String realmGet$color = object.realmGet$color();
        if (realmGet$color != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.colorIndex, rowIndex, realmGet$color, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.colorIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * The batch form of insertOrUpdate, with the same cache skipping and same-path shortcut as the
     * batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.O0(DynamicBanners.class);
        long tableNativePtr = table.getNativePtr();
        DynamicBannersColumnInfo columnInfo = (DynamicBannersColumnInfo) realm.r().i(DynamicBanners.class);
        long pkColumnIndex = columnInfo.idIndex;
        DynamicBanners object = null;
        while (objects.hasNext()) {
            object = (DynamicBanners) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectRealm = (RealmObjectProxy) object;
                if (objectRealm.realmGet$proxyState().f() != null) {

                    if (objectRealm.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                        cache.put(object, (objectRealm.realmGet$proxyState().g().Q()));
                        continue;
                    }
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
            String realmGet$title = object.realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.bannerIdIndex, rowIndex, object.realmGet$bannerId(), false);
            String realmGet$description = object.realmGet$description();
            if (realmGet$description != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.expirationTimestampIndex, rowIndex, object.realmGet$expirationTimestamp(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.priorityIndex, rowIndex, object.realmGet$priority(), false);
            String realmGet$uri = object.realmGet$uri();
            if (realmGet$uri != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.uriIndex, rowIndex, realmGet$uri, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.uriIndex, rowIndex, false);
            }
            String realmGet$color = object.realmGet$color();
            if (realmGet$color != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.colorIndex, rowIndex, realmGet$color, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.colorIndex, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged DynamicBanners holding realmObject's field values. Returns null for a
     * null input or beyond maxDepth; for example, currentDepth 1 with maxDepth 0 gives null. The
     * cache keeps each copy with the shallowest depth it was reached at. If an object cached at
     * depth 2 is reached again at depth 3, the cached copy is returned as is. If it is reached at
     * depth 1, the copy is refilled and its depth set to 1.
     */
    public static DynamicBanners createDetachedCopy(DynamicBanners realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DynamicBanners unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new DynamicBanners();
            // Cached before the fields are copied, so a cycle leading back to this object finds
            // the copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (DynamicBanners) cachedObject.b;
            }
            unmanagedObject = (DynamicBanners) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // All eight fields are plain values, so the copied content is the same at any depth.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$title(realmObject.realmGet$title());
        unmanagedObject.realmSet$bannerId(realmObject.realmGet$bannerId());
        unmanagedObject.realmSet$description(realmObject.realmGet$description());
        unmanagedObject.realmSet$expirationTimestamp(realmObject.realmGet$expirationTimestamp());
        unmanagedObject.realmSet$priority(realmObject.realmGet$priority());
        unmanagedObject.realmSet$uri(realmObject.realmGet$uri());
        unmanagedObject.realmSet$color(realmObject.realmGet$color());
        return unmanagedObject;
    }

    /**
     * Loads all eight of newObject's values into an OsObjectBuilder for this table and calls
     * builder.m(). It returns the realmObject proxy it was given rather than a new one.
     * copyOrUpdate calls it only after finding a row with newObject's id, and id is passed along
     * with the other fields.
     */
    static DynamicBanners update(Realm realm, DynamicBannersColumnInfo columnInfo, DynamicBanners realmObject, DynamicBanners newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.O0(DynamicBanners.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.e(columnInfo.idIndex, newObject.realmGet$id());
        builder.k(columnInfo.titleIndex, newObject.realmGet$title());
        builder.d(columnInfo.bannerIdIndex, newObject.realmGet$bannerId());
        builder.k(columnInfo.descriptionIndex, newObject.realmGet$description());
        builder.e(columnInfo.expirationTimestampIndex, newObject.realmGet$expirationTimestamp());
        builder.d(columnInfo.priorityIndex, newObject.realmGet$priority());
        builder.k(columnInfo.uriIndex, newObject.realmGet$uri());
        builder.k(columnInfo.colorIndex, newObject.realmGet$color());
        builder.m();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Prints field names and values in schema order. For id 3, bannerId 5, priority 1, color
     * "red", expirationTimestamp 0, description "d" and the other strings null, the output is
     * DynamicBanners =
     * proxy[{id:3},{title:null},{bannerId:5},{description:d},{expirationTimestamp:0},{priority:1},{uri:null},{color:red}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object that fails RealmObject.isValid prints a fixed text and no row is read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DynamicBanners = proxy[");
        stringBuilder.append("{").append("id").append(":");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("title").append(":");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("bannerId").append(":");
        stringBuilder.append(realmGet$bannerId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("description").append(":");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("expirationTimestamp").append(":");
        stringBuilder.append(realmGet$expirationTimestamp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("priority").append(":");
        stringBuilder.append(realmGet$priority());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("uri").append(":");
        stringBuilder.append(realmGet$uri() != null ? realmGet$uri() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("color").append(":");
        // There is no null test here, but StringBuilder.append renders a null String as null, the
        // same text the other fields use.
        stringBuilder.append(realmGet$color());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes row identity, not field values. It combines the path from proxyState.f(), the table
     * name from u() and the row's Q() using the 17/31 scheme; equals compares these too. The long
     * key is folded into an int by xoring its halves. Key 5 gives 5, while key 4294967297 gives
     * 4294967297 ^ 1 = 4294967296, which casts to 0.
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
     * Two proxies are equal only if they are this exact class, their realms have equal paths (or
     * both null), equal v() values and equal g.getVersionID(), and both point at the same table
     * name and the same Q() row key. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_veldaren_app_data_db_DynamicBannersRealmProxy aDynamicBanners = (com_veldaren_app_data_db_DynamicBannersRealmProxy)o;

        final BaseRealm realm$realm = this.proxyState.f();
        final BaseRealm otherRealm$realm = aDynamicBanners.proxyState.f();
        final String path = realm$realm.getPath();
        final String otherPath = otherRealm$realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm$realm.v() != otherRealm$realm.v()) return false;
        if (!realm$realm.g.getVersionID().equals(otherRealm$realm.g.getVersionID())) return false;

        String tableName = proxyState.g().c().u();
        String otherTableName = aDynamicBanners.proxyState.g().c().u();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.g().Q() != aDynamicBanners.proxyState.g().Q()) return false;

        return true;
    }

    /**
     * Holds the column index of each of the eight fields for one schema. Every accessor and static
     * writer in this class takes its indices from an instance of this class.
     */
    static final class DynamicBannersColumnInfo extends ColumnInfo {
        long idIndex;
        long titleIndex;
        long bannerIdIndex;
        long descriptionIndex;
        long expirationTimestampIndex;
        long priorityIndex;
        long uriIndex;
        long colorIndex;

        /**
         * super(8) matches the eight b(...) lookups. Each lookup passes the field name twice along
         * with the DynamicBanners entry from schemaInfo.b, and its result becomes that field's
         * index.
         */
        DynamicBannersColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("DynamicBanners");
            this.idIndex = b("id", "id", objectSchemaInfo);
            this.titleIndex = b("title", "title", objectSchemaInfo);
            this.bannerIdIndex = b("bannerId", "bannerId", objectSchemaInfo);
            this.descriptionIndex = b("description", "description", objectSchemaInfo);
            this.expirationTimestampIndex = b("expirationTimestamp", "expirationTimestamp", objectSchemaInfo);
            this.priorityIndex = b("priority", "priority", objectSchemaInfo);
            this.uriIndex = b("uri", "uri", objectSchemaInfo);
            this.colorIndex = b("color", "color", objectSchemaInfo);
        }

        @Override
        protected final void c(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DynamicBannersColumnInfo src = (DynamicBannersColumnInfo) rawSrc;
            final DynamicBannersColumnInfo dst = (DynamicBannersColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.titleIndex = src.titleIndex;
            dst.bannerIdIndex = src.bannerIdIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.expirationTimestampIndex = src.expirationTimestampIndex;
            dst.priorityIndex = src.priorityIndex;
            dst.uriIndex = src.uriIndex;
            dst.colorIndex = src.colorIndex;
        }
    }
}

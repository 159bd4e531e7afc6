/*
 * Bridges the CollageOGMetaData model and its database table of nine string columns: author, date,
 * description, image, logo, publisher, title, url and favicon. Static methods build the expected
 * schema, copy plain objects into a Realm, parse JSON objects or streams, write rows straight
 * through Table's native setters, and produce detached copies. Proxy instances read and write
 * fields through a ProxyState and a MetaDataColumnInfo that realm$injectObjectContext takes from
 * the per-thread BaseRealm.RealmObjectContext. newProxyInstance primes that thread context before
 * constructing a proxy, and every path lists the fields in the same order, so a new field must be
 * added to each of them alongside the schema builder and MetaDataColumnInfo.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.CollageOGMetaData;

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

/**
 * Subclass of CollageOGMetaData whose overridden realmGet$ and realmSet$ methods read and write
 * the Row returned by proxyState.g(), using the column indices held in columnInfo, while the
 * static methods work on whole objects, iterators and tables.
 */
public class com_veldaren_app_data_db_CollageOGMetaDataRealmProxy extends CollageOGMetaData
        implements RealmObjectProxy {

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo;
     * as the first static field it is initialised before any other static state of this class.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indices for this proxy's table; null until realm$injectObjectContext fills it, and
     * every getter and setter dereferences it.
     */
    private com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.MetaDataColumnInfo columnInfo;
    /**
     * Holds the BaseRealm returned by f() and the Row returned by g() that this proxy works
     * through; set once by realm$injectObjectContext and handed out by realmGet$proxyState.
     */
    private ProxyState<CollageOGMetaData> proxyState;

    /**
     * proxyState is dereferenced here, so it must already be set when this body runs or the call
     * throws NullPointerException; newProxyInstance primes the thread context before calling this
     * constructor.
     */
    com_veldaren_app_data_db_CollageOGMetaDataRealmProxy() {
        proxyState.p();
    }

    /**
     * Builds a new stored object from the nine field values of newObject and returns its proxy.
     * The cache maps each source object to its copy within one copy operation, so a source met
     * twice yields the same proxy rather than a second row; the new proxy is put in the cache as
     * soon as it exists.
     */
    public static CollageOGMetaData copy(Realm realm, com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.MetaDataColumnInfo columnInfo,
                               CollageOGMetaData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
                               Set<ImportFlag> flags) {
        // A hit returns the earlier copy without touching the table.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CollageOGMetaData) cachedRealmObject;
        }

        // The table is looked up on each call through realm.O0, and the builder receives the
        // caller's ImportFlag set unchanged.
        Table table = realm.O0(CollageOGMetaData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.k(columnInfo.authorIndex, newObject.realmGet$author());
        // Each builder.k call pairs one column index from columnInfo with the matching getter;
        // swapping the index of one line with another would store a value in the wrong column.
        builder.k(columnInfo.dateIndex, newObject.realmGet$date());
        builder.k(columnInfo.descriptionIndex, newObject.realmGet$description());
        builder.k(columnInfo.imageIndex, newObject.realmGet$image());
        builder.k(columnInfo.logoIndex, newObject.realmGet$logo());
        builder.k(columnInfo.publisherIndex, newObject.realmGet$publisher());
        builder.k(columnInfo.titleIndex, newObject.realmGet$title());
        builder.k(columnInfo.urlIndex, newObject.realmGet$url());
        builder.k(columnInfo.faviconIndex, newObject.realmGet$favicon());

        // Create the underlying object and cache it
        com_veldaren_app_data_db_CollageOGMetaDataRealmProxy realmObjectCopy = newProxyInstance(realm, builder.l());
        // Keyed by the source object so that later lookups of newObject during the same copy find
        // this proxy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Decides whether object can be returned as it is or must be copied into realm. A non-frozen
     * proxy whose BaseRealm has the same d value and the same path as realm comes back unchanged;
     * one with a different d value throws IllegalArgumentException; anything else, such as a plain
     * object, a frozen proxy, a proxy whose f() gives null, or a proxy from another path, goes
     * through the cache and then copy.
     */
    public static CollageOGMetaData copyOrUpdate(Realm realm, com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.MetaDataColumnInfo columnInfo,
                                     CollageOGMetaData object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
                                     Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().f() != null) {
                BaseRealm realm$ = proxy.realmGet$proxyState().f();
                // Checked before the path test, so a proxy whose BaseRealm has another d value
                // throws even when both Realms share a path.
                if (realm$.d != realm.d) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                }
                // Equal paths mean the same Realm file, so no copy is made and the caller gets its
                // own instance back.
                if (realm$.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext threadContext = BaseRealm.l.get();
        // Same cache contract as in copy: a source already copied during this operation maps to
        // its earlier result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CollageOGMetaData) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Called with the Realm's schema info; the result carries the nine column indices that every
     * proxy and static writer in this class reads.
     */
    public static com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.MetaDataColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.MetaDataColumnInfo(osSchemaInfo);
    }

    /**
     * Makes a plain CollageOGMetaData holding the current values of realmObject, returning null
     * for a null object or when currentDepth exceeds maxDepth. The cache holds one CacheData per
     * source; when an entry exists and currentDepth is not below cachedObject.a, cachedObject.b
     * comes back untouched, otherwise that same object is refilled and a is lowered to
     * currentDepth. Example: an entry with a = 2 reached again at depth 3 returns early, but
     * reached at depth 1 sets a to 1 and copies all nine fields again.
     */
    public static CollageOGMetaData createDetachedCopy(CollageOGMetaData realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CollageOGMetaData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CollageOGMetaData();
            // A new entry records the current depth together with the object before its fields are
            // copied, so a repeat visit during the same detach finds it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (CollageOGMetaData) cachedObject.b;
            }
            unmanagedObject = (CollageOGMetaData) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // All nine fields are plain strings read through the getters; none refers to another model
        // object, so currentDepth and maxDepth only gate this object and nothing here recurses.
        unmanagedObject.realmSet$author(realmObject.realmGet$author());
        unmanagedObject.realmSet$date(realmObject.realmGet$date());
        unmanagedObject.realmSet$description(realmObject.realmGet$description());
        unmanagedObject.realmSet$image(realmObject.realmGet$image());
        unmanagedObject.realmSet$logo(realmObject.realmGet$logo());
        unmanagedObject.realmSet$publisher(realmObject.realmGet$publisher());
        unmanagedObject.realmSet$title(realmObject.realmGet$title());
        unmanagedObject.realmSet$url(realmObject.realmGet$url());
        unmanagedObject.realmSet$favicon(realmObject.realmGet$favicon());
        return unmanagedObject;
    }

    /**
     * Declares the table under the name "CollageOGMetaData", the same literal that
     * MetaDataColumnInfo looks up and getSimpleClassName returns, with all nine columns as
     * RealmFieldType.STRING in the order the rest of this class uses.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CollageOGMetaData", 9, 0);
        builder.c("author", RealmFieldType.STRING, false, false, false);
        builder.c("date", RealmFieldType.STRING, false, false, false);
        builder.c("description", RealmFieldType.STRING, false, false, false);
        builder.c("image", RealmFieldType.STRING, false, false, false);
        builder.c("logo", RealmFieldType.STRING, false, false, false);
        builder.c("publisher", RealmFieldType.STRING, false, false, false);
        builder.c("title", RealmFieldType.STRING, false, false, false);
        builder.c("url", RealmFieldType.STRING, false, false, false);
        builder.c("favicon", RealmFieldType.STRING, false, false, false);
        return builder.d();
    }

    /**
     * Returns the shared instance built at class load, not a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a new object through realm.A0 with no excluded fields and fills it from json one key
     * at a time. A key that is absent leaves the field as A0 produced it, a key holding JSON null
     * sets the field to null, and any other value is read with getString. Example:
     * {"title":"Hi","url":null} sets title to "Hi" and url to null and leaves the other seven
     * fields alone.
     */
    public static CollageOGMetaData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        // The empty list means no field is excluded when realm.A0 creates the object.
        CollageOGMetaData obj = realm.A0(CollageOGMetaData.class, true, excludeFields);
        if (json.has("author")) {
            // has() alone does not separate a JSON null from a real value, so isNull decides
            // between storing null and calling getString.
            if (json.isNull("author")) {
                obj.realmSet$author(null);
            } else {
                obj.realmSet$author(json.getString("author"));
            }
        }
        if (json.has("date")) {
            if (json.isNull("date")) {
                obj.realmSet$date(null);
            } else {
                obj.realmSet$date(json.getString("date"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                obj.realmSet$description(null);
            } else {
                obj.realmSet$description(json.getString("description"));
            }
        }
        if (json.has("image")) {
            if (json.isNull("image")) {
                obj.realmSet$image(null);
            } else {
                obj.realmSet$image(json.getString("image"));
            }
        }
        if (json.has("logo")) {
            if (json.isNull("logo")) {
                obj.realmSet$logo(null);
            } else {
                obj.realmSet$logo(json.getString("logo"));
            }
        }
        if (json.has("publisher")) {
            if (json.isNull("publisher")) {
                obj.realmSet$publisher(null);
            } else {
                obj.realmSet$publisher(json.getString("publisher"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                obj.realmSet$title(null);
            } else {
                obj.realmSet$title(json.getString("title"));
            }
        }
        if (json.has("url")) {
            if (json.isNull("url")) {
                obj.realmSet$url(null);
            } else {
                obj.realmSet$url(json.getString("url"));
            }
        }
        if (json.has("favicon")) {
            if (json.isNull("favicon")) {
                obj.realmSet$favicon(null);
            } else {
                obj.realmSet$favicon(json.getString("favicon"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from reader into a plain CollageOGMetaData built with new, then passes
     * it to realm.k0 and returns that call's result. Keys may arrive in any order, a repeated key
     * overwrites the value set by its earlier occurrence, and names other than the nine fields are
     * skipped.
     */
    @TargetApi(11)
    public static CollageOGMetaData createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        CollageOGMetaData obj = new CollageOGMetaData();
        // beginObject and the matching endObject bracket the loop, so reader must sit at the start
        // of an object, and it is left just past that object's end.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("author")) {
                // peek inspects the next token without consuming it; a JSON null still has to be
                // consumed by skipValue, otherwise the following nextName call would meet the null
                // token and throw.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$author(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$author(null);
                }
            } else if (name.equals("date")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$date(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$date(null);
                }
            } else if (name.equals("description")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$description(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$description(null);
                }
            } else if (name.equals("image")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$image(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$image(null);
                }
            } else if (name.equals("logo")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$logo(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$logo(null);
                }
            } else if (name.equals("publisher")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$publisher(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$publisher(null);
                }
            } else if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$title(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$title(null);
                }
            } else if (name.equals("url")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$url(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$url(null);
                }
            } else if (name.equals("favicon")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$favicon(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$favicon(null);
                }
            } else {
                // Skipping the whole value of an unknown name, even a nested object or array,
                // keeps the reader positioned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Only here does the parsed object reach realm; while the loop runs nothing is written to
        // the database.
        return realm.k0(obj);
    }

    /**
     * Writes object as a new row and returns the index from OsObject.createRow, caching object to
     * that index. A non-frozen proxy whose BaseRealm has this realm's path is not written again;
     * its existing g().Q() value is returned and the cache is left unchanged. Null fields are
     * skipped rather than written, so those columns keep whatever the new row was created with.
     */
    public static long insert(Realm realm, CollageOGMetaData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                // g().Q() is the same value hashCode treats as the row index; returning it keeps
                // an object already stored in this file from gaining a second row.
                return proxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(CollageOGMetaData.class);
        // The native pointer is taken once and passed to every Table.nativeSetString call below.
        long tableNativePtr = table.getNativePtr();
        // Column indices come from realm.r().i for this class rather than from a proxy, because
        // object may be a plain instance with no columnInfo of its own.
        com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.MetaDataColumnInfo columnInfo = (com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.MetaDataColumnInfo) realm.r().i(CollageOGMetaData.class);
        long rowIndex = OsObject.createRow(table);
        // The cache records the row as soon as it exists, before any field is written, so even an
        // object whose fields are all null is mapped.
        cache.put(object, rowIndex);
        String realmGet$author = object.realmGet$author();
        if (realmGet$author != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.authorIndex, rowIndex, realmGet$author, false);
        }
        String realmGet$date = object.realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
        }
        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        }
        String realmGet$image = object.realmGet$image();
        if (realmGet$image != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageIndex, rowIndex, realmGet$image, false);
        }
        String realmGet$logo = object.realmGet$logo();
        if (realmGet$logo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.logoIndex, rowIndex, realmGet$logo, false);
        }
        String realmGet$publisher = object.realmGet$publisher();
        if (realmGet$publisher != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.publisherIndex, rowIndex, realmGet$publisher, false);
        }
        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }
        String realmGet$url = object.realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
        }
        String realmGet$favicon = object.realmGet$favicon();
        if (realmGet$favicon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.faviconIndex, rowIndex, realmGet$favicon, false);
        }
        return rowIndex;
    }

    /**
     * Same flow as the single-object insert, including the early return for a proxy from the same
     * path, except that null fields are written with Table.nativeSetNull instead of being skipped.
     * Example: for an object with title "T" and url null, insert writes only the title column,
     * while this method writes the title and also sets url to null.
     */
    public static long insertOrUpdate(Realm realm, CollageOGMetaData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(CollageOGMetaData.class);
        long tableNativePtr = table.getNativePtr();
        com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.MetaDataColumnInfo columnInfo = (com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.MetaDataColumnInfo) realm.r().i(CollageOGMetaData.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$author = object.realmGet$author();
        if (realmGet$author != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.authorIndex, rowIndex, realmGet$author, false);
        } else {
            // Null is written explicitly here, so the column ends up null whatever the new row
            // held before.
            Table.nativeSetNull(tableNativePtr, columnInfo.authorIndex, rowIndex, false);
        }
        String realmGet$date = object.realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
        }
        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        String realmGet$image = object.realmGet$image();
        if (realmGet$image != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageIndex, rowIndex, realmGet$image, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageIndex, rowIndex, false);
        }
        String realmGet$logo = object.realmGet$logo();
        if (realmGet$logo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.logoIndex, rowIndex, realmGet$logo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.logoIndex, rowIndex, false);
        }
        String realmGet$publisher = object.realmGet$publisher();
        if (realmGet$publisher != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.publisherIndex, rowIndex, realmGet$publisher, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.publisherIndex, rowIndex, false);
        }
        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        String realmGet$url = object.realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex, false);
        }
        String realmGet$favicon = object.realmGet$favicon();
        if (realmGet$favicon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.faviconIndex, rowIndex, realmGet$favicon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.faviconIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, its native pointer and the column info are resolved once
     * before the loop and reused for every element. Each element is cast to CollageOGMetaData, so
     * the iterator must yield only that type or the cast throws ClassCastException. Objects
     * already in the cache are skipped, so a repeated element yields a single row, and a
     * non-frozen proxy from this realm's path is cached with its existing index instead of being
     * rewritten.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.O0(CollageOGMetaData.class);
        long tableNativePtr = table.getNativePtr();
        com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.MetaDataColumnInfo columnInfo = (com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.MetaDataColumnInfo) realm.r().i(CollageOGMetaData.class);
        CollageOGMetaData object = null;
        while (objects.hasNext()) {
            object = (CollageOGMetaData) objects.next();
            // Checked first, so an object handled earlier in this loop, or by another call sharing
            // the same map, is not written twice.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                    // Unlike the single-object insert, this path does record the existing index in
                    // the cache.
                    cache.put(object, proxy.realmGet$proxyState().g().Q());
                    continue;
                }
            }
            // Rows are created one at a time, each just before its own fields are written.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$author = object.realmGet$author();
            if (realmGet$author != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.authorIndex, rowIndex, realmGet$author, false);
            }
            String realmGet$date = object.realmGet$date();
            if (realmGet$date != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
            }
            String realmGet$description = object.realmGet$description();
            if (realmGet$description != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
            }
            String realmGet$image = object.realmGet$image();
            if (realmGet$image != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.imageIndex, rowIndex, realmGet$image, false);
            }
            String realmGet$logo = object.realmGet$logo();
            if (realmGet$logo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.logoIndex, rowIndex, realmGet$logo, false);
            }
            String realmGet$publisher = object.realmGet$publisher();
            if (realmGet$publisher != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.publisherIndex, rowIndex, realmGet$publisher, false);
            }
            String realmGet$title = object.realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
            }
            String realmGet$url = object.realmGet$url();
            if (realmGet$url != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
            }
            String realmGet$favicon = object.realmGet$favicon();
            if (realmGet$favicon != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.faviconIndex, rowIndex, realmGet$favicon, false);
            }
        }
    }

    /**
     * Bulk form of insertOrUpdate with the same caching and skipping rules as the bulk insert
     * above; the only difference is that null fields are set with nativeSetNull instead of being
     * left out.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.O0(CollageOGMetaData.class);
        long tableNativePtr = table.getNativePtr();
        com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.MetaDataColumnInfo columnInfo = (com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.MetaDataColumnInfo) realm.r().i(CollageOGMetaData.class);
        CollageOGMetaData object = null;
        while (objects.hasNext()) {
            object = (CollageOGMetaData) objects.next();
            // Same duplicate guard as in the bulk insert.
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
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$author = object.realmGet$author();
            if (realmGet$author != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.authorIndex, rowIndex, realmGet$author, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.authorIndex, rowIndex, false);
            }
            String realmGet$date = object.realmGet$date();
            if (realmGet$date != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
            }
            String realmGet$description = object.realmGet$description();
            if (realmGet$description != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
            }
            String realmGet$image = object.realmGet$image();
            if (realmGet$image != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.imageIndex, rowIndex, realmGet$image, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.imageIndex, rowIndex, false);
            }
            String realmGet$logo = object.realmGet$logo();
            if (realmGet$logo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.logoIndex, rowIndex, realmGet$logo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.logoIndex, rowIndex, false);
            }
            String realmGet$publisher = object.realmGet$publisher();
            if (realmGet$publisher != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.publisherIndex, rowIndex, realmGet$publisher, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.publisherIndex, rowIndex, false);
            }
            String realmGet$title = object.realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
            }
            String realmGet$url = object.realmGet$url();
            if (realmGet$url != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex, false);
            }
            String realmGet$favicon = object.realmGet$favicon();
            if (realmGet$favicon != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.faviconIndex, rowIndex, realmGet$favicon, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.faviconIndex, rowIndex, false);
            }
        }
    }

    /**
     * The same literal is given to the schema builder and to the lookup in MetaDataColumnInfo, so
     * the three strings must stay identical.
     */
    public static String getSimpleClassName() {
        return "CollageOGMetaData";
    }

    /**
     * Wraps row in a new proxy. threadContext.g receives the realm, the row, this class's column
     * info from context.r().i, false and an empty list before the constructor runs, because
     * realm$injectObjectContext takes its column info and ProxyState values from this same
     * thread-local context; threadContext.a() is called once the proxy exists.
     */
    private static com_veldaren_app_data_db_CollageOGMetaDataRealmProxy newProxyInstance(BaseRealm context, Row row) {
        BaseRealm.RealmObjectContext threadContext = BaseRealm.l.get();
        threadContext.g(context, row, context.r().i(CollageOGMetaData.class), false, Collections.<String>emptyList());
        com_veldaren_app_data_db_CollageOGMetaDataRealmProxy obj = new com_veldaren_app_data_db_CollageOGMetaDataRealmProxy();
        threadContext.a();
        return obj;
    }

    /**
     * Identity is by stored row, not by field values: two proxies are equal when their BaseRealm
     * paths, v() results, version IDs from g, table names from g().c().u() and g().Q() values all
     * match. Two separate proxy instances over the same row and version are therefore equal, and
     * this method returns false for a plain CollageOGMetaData because the classes differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_veldaren_app_data_db_CollageOGMetaDataRealmProxy aCollageOGMetaData = (com_veldaren_app_data_db_CollageOGMetaDataRealmProxy)o;

        BaseRealm otherContext = aCollageOGMetaData.proxyState.f();
        BaseRealm thisContext = proxyState.f();
        String otherPath = otherContext.getPath();
        String thisPath = thisContext.getPath();
        // Null-safe comparison: two null paths count as equal, one null path against a non-null
        // one does not.
        if (otherPath != null ? !otherPath.equals(thisPath) : thisPath != null) return false;
        if (otherContext.v() != thisContext.v()) return false;
        // Comparing version IDs makes the same row seen from two different versions compare
        // unequal.
        if (!otherContext.g.getVersionID().equals(thisContext.g.getVersionID())) return false;

        String otherTableName = aCollageOGMetaData.proxyState.g().c().u();
        String thisTableName = proxyState.g().c().u();
        if (otherTableName != null ? !otherTableName.equals(thisTableName) : thisTableName != null) return false;

        if (aCollageOGMetaData.proxyState.g().Q() != proxyState.g().Q()) return false;

        return true;
    }

    /**
     * Combines path, table name and g().Q() with the usual 17 and 31 mixing. All three are
     * compared by equals, so equal proxies always hash alike, while proxies differing only in v()
     * or version share a hash. The long is folded by XOR with its upper half: for 0x100000001 the
     * shift gives 1, the XOR gives 0x100000000, and the int cast leaves 0.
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
     * Fills columnInfo and proxyState from the thread's BaseRealm.RealmObjectContext; the null
     * check makes any later call do nothing, so the first context seen wins. The ProxyState is
     * created around this proxy and then given threadContext's e(), f(), b() and d() values
     * through r, s, o and q in that order.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext threadContext = BaseRealm.l.get();
        // The cast means the context must have been primed with column info for this class, or a
        // ClassCastException follows.
        this.columnInfo = (com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.MetaDataColumnInfo) threadContext.c();
        this.proxyState = new ProxyState<CollageOGMetaData>(this);
        proxyState.r(threadContext.e());
        proxyState.s(threadContext.f());
        proxyState.o(threadContext.b());
        proxyState.q(threadContext.d());
    }

    /**
     * Every getter has this shape: call d() on the BaseRealm from proxyState.f(), then read the
     * string at the field's column index with L on the Row from g(). Both proxyState and
     * columnInfo must already be set, so a getter on a proxy that was never injected throws
     * NullPointerException.
     */
    @Override
    public String realmGet$author() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.authorIndex);
    }

    /**
     * Every setter has two paths chosen by proxyState.i(). When it is true, nothing happens unless
     * proxyState.d() is also true; then the table from row.c() receives O(index, Q(), true) for
     * null or P(index, Q(), value, true) for a value. When i() is false, d() is called on the
     * BaseRealm from f() and the row itself receives m(index) for null or a(index, value). A null
     * argument is accepted on both paths.
     */
    @Override
    public void realmSet$author(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.authorIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.authorIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.authorIndex);
        } else {
            proxyState.g().a(columnInfo.authorIndex, value);
        }
    }

    @Override
    public String realmGet$date() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.dateIndex);
    }

    /**
     * Same two-path shape as realmSet$author, here against dateIndex; from one setter to the next
     * only the column index changes.
     */
    @Override
    public void realmSet$date(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.dateIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.dateIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.dateIndex);
        } else {
            proxyState.g().a(columnInfo.dateIndex, value);
        }
    }

    @Override
    public String realmGet$description() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.descriptionIndex);
    }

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
    public String realmGet$image() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.imageIndex);
    }

    @Override
    public void realmSet$image(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.imageIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.imageIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.imageIndex);
        } else {
            proxyState.g().a(columnInfo.imageIndex, value);
        }
    }

    @Override
    public String realmGet$logo() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.logoIndex);
    }

    /**
     * Like every setter, all four calls in this body must name the same index, here logoIndex, or
     * a value would land in another field's column.
     */
    @Override
    public void realmSet$logo(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.logoIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.logoIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.logoIndex);
        } else {
            proxyState.g().a(columnInfo.logoIndex, value);
        }
    }

    @Override
    public String realmGet$publisher() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.publisherIndex);
    }

    @Override
    public void realmSet$publisher(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.publisherIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.publisherIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.publisherIndex);
        } else {
            proxyState.g().a(columnInfo.publisherIndex, value);
        }
    }

    @Override
    public String realmGet$title() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.titleIndex);
    }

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
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.titleIndex);
        } else {
            proxyState.g().a(columnInfo.titleIndex, value);
        }
    }

    @Override
    public String realmGet$url() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.urlIndex);
    }

    @Override
    public void realmSet$url(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.urlIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.urlIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.urlIndex);
        } else {
            proxyState.g().a(columnInfo.urlIndex, value);
        }
    }

    @Override
    public String realmGet$favicon() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.faviconIndex);
    }

    /**
     * Last of the nine setters, following the realmSet$author pattern with faviconIndex on every
     * branch.
     */
    @Override
    public void realmSet$favicon(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.faviconIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.faviconIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.faviconIndex);
        } else {
            proxyState.g().a(columnInfo.faviconIndex, value);
        }
    }

    /**
     * Returns null until realm$injectObjectContext has run; copyOrUpdate and the insert methods
     * call it on other proxies to find their BaseRealm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid rejects this proxy, so no column is read.
     * Otherwise it lists the nine fields in schema order, writing the text null for a null field,
     * for example "CollageOGMetaData = proxy[{author:null},{date:null},...,{title:Hi},...]". Each
     * non-null field is read twice, once for the test and once for the value.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CollageOGMetaData = proxy[");
        {
            stringBuilder.append("{author:");
            stringBuilder.append(realmGet$author() != null ? realmGet$author() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{date:");
            stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{description:");
            stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{image:");
            stringBuilder.append(realmGet$image() != null ? realmGet$image() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{logo:");
            stringBuilder.append(realmGet$logo() != null ? realmGet$logo() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{publisher:");
            stringBuilder.append(realmGet$publisher() != null ? realmGet$publisher() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{title:");
            stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{url:");
            stringBuilder.append(realmGet$url() != null ? realmGet$url() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{favicon:");
            stringBuilder.append(realmGet$favicon() != null ? realmGet$favicon() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Holds the column index of each of the nine fields, looked up by name in the
     * "CollageOGMetaData" object schema; copy, the insert methods and every proxy getter and
     * setter pass these longs to a builder, table or row.
     */
    static final class MetaDataColumnInfo extends ColumnInfo {
        long authorIndex;
        long dateIndex;
        long descriptionIndex;
        long imageIndex;
        long logoIndex;
        long publisherIndex;
        long titleIndex;
        long urlIndex;
        long faviconIndex;

        /**
         * super receives 9, matching the nine b calls below; each b call gets the field name twice
         * together with the object schema from schemaInfo.b("CollageOGMetaData"), and its returned
         * long becomes that field's index.
         */
        MetaDataColumnInfo(OsSchemaInfo schemaInfo) {
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("CollageOGMetaData");
            this.authorIndex = this.b("author", "author", objectSchemaInfo);
            this.dateIndex = this.b("date", "date", objectSchemaInfo);
            this.descriptionIndex = this.b("description", "description", objectSchemaInfo);
            this.imageIndex = this.b("image", "image", objectSchemaInfo);
            this.logoIndex = this.b("logo", "logo", objectSchemaInfo);
            this.publisherIndex = this.b("publisher", "publisher", objectSchemaInfo);
            this.titleIndex = this.b("title", "title", objectSchemaInfo);
            this.urlIndex = this.b("url", "url", objectSchemaInfo);
            this.faviconIndex = this.b("favicon", "favicon", objectSchemaInfo);
        }

        /**
         * Copies all nine indices from src into dst field by field. Both arguments are cast to
         * MetaDataColumnInfo, so any other ColumnInfo subclass throws ClassCastException, and a
         * field added to this class needs its own line here or dst keeps its previous value for
         * it.
         */
        @Override
        protected final void c(ColumnInfo src, ColumnInfo dst) {
            final com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.MetaDataColumnInfo srcInfo = (com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.MetaDataColumnInfo) src;
            final com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.MetaDataColumnInfo dstInfo = (com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.MetaDataColumnInfo) dst;
            dstInfo.authorIndex = srcInfo.authorIndex;
            dstInfo.dateIndex = srcInfo.dateIndex;
            dstInfo.descriptionIndex = srcInfo.descriptionIndex;
            dstInfo.imageIndex = srcInfo.imageIndex;
            dstInfo.logoIndex = srcInfo.logoIndex;
            dstInfo.publisherIndex = srcInfo.publisherIndex;
            dstInfo.titleIndex = srcInfo.titleIndex;
            dstInfo.urlIndex = srcInfo.urlIndex;
            dstInfo.faviconIndex = srcInfo.faviconIndex;
        }
    }
}

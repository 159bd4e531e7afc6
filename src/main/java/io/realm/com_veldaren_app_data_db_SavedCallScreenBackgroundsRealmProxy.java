/*
 * Maps the SavedCallScreenBackgrounds model onto a Realm table of fourteen columns, with id as the
 * integer primary key. A per-schema column-index holder resolves each field to a column once, and
 * every proxy instance reads and writes its bound row through those indices. Static entry points
 * bring data in from outside: JSON objects and streams, detached objects copied in or updated by
 * primary key, and bulk insert paths that write straight to the native table. createDetachedCopy
 * goes the other way and builds plain objects from managed ones. A proxy works only after
 * realm$injectObjectContext has filled its columnInfo and proxyState from the thread's object
 * context.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.SavedCallScreenBackgrounds;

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

/**
 * Managed subclass of the model: each realmGet$/realmSet$ override goes to the bound database row
 * rather than to a Java field. Identity in equals and hashCode comes from the realm path, table
 * name and row key, not from the field values.
 */
public class com_veldaren_app_data_db_SavedCallScreenBackgroundsRealmProxy extends com.veldaren.app.data.db.SavedCallScreenBackgrounds
    implements RealmObjectProxy {

    /**
     * Holds the column index for each of the fourteen persisted fields so that accessors can
     * address columns without looking names up on every call. One instance is shared by all
     * proxies bound through the same object context.
     */
    static final class SavedCallScreenBackgroundsColumnInfo extends ColumnInfo {
        /**
         * Every index field below is filled once in the constructor and can be replaced wholesale
         * by c(...); none is written anywhere else.
         */
        long idIndex;
        long titleIndex;
        long localMediaUriIndex;
        long typeIndex;
        long mediaExtensionIndex;
        long downloadIdIndex;
        long downloadStatusIndex;
        long versionIndex;
        long metaDataIndex;
        long positionIndex;
        long mediaUrlIndex;
        long mediaThumbnailUrlIndex;
        long isDebugIndex;
        long isForBetaUserIndex;

        /**
         * Resolves every column against the live schema. The 14 passed to super matches the number
         * of index fields below, so adding or removing a persisted field means changing this
         * count, the fields, c(...) and createExpectedObjectSchemaInfo together.
         */
        SavedCallScreenBackgroundsColumnInfo(OsSchemaInfo schemaInfo) {
            super(14);
            // Every index below is looked up in this one object-schema entry, so the string must
            // match the name returned by getSimpleClassName.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("SavedCallScreenBackgrounds");
            this.idIndex = b("id", "id", objectSchemaInfo);
            this.titleIndex = b("title", "title", objectSchemaInfo);
            this.localMediaUriIndex = b("localMediaUri", "localMediaUri", objectSchemaInfo);
            this.typeIndex = b("type", "type", objectSchemaInfo);
            this.mediaExtensionIndex = b("mediaExtension", "mediaExtension", objectSchemaInfo);
            this.downloadIdIndex = b("downloadId", "downloadId", objectSchemaInfo);
            this.downloadStatusIndex = b("downloadStatus", "downloadStatus", objectSchemaInfo);
            this.versionIndex = b("version", "version", objectSchemaInfo);
            this.metaDataIndex = b("metaData", "metaData", objectSchemaInfo);
            this.positionIndex = b("position", "position", objectSchemaInfo);
            this.mediaUrlIndex = b("mediaUrl", "mediaUrl", objectSchemaInfo);
            this.mediaThumbnailUrlIndex = b("mediaThumbnailUrl", "mediaThumbnailUrl", objectSchemaInfo);
            this.isDebugIndex = b("isDebug", "isDebug", objectSchemaInfo);
            this.isForBetaUserIndex = b("isForBetaUser", "isForBetaUser", objectSchemaInfo);
        }

        /**
         * Overwrites every index in dst with the one from src. Both arguments must be
         * SavedCallScreenBackgroundsColumnInfo instances or the casts throw ClassCastException; a
         * new field left out here would keep a stale index after the copy.
         */
        @Override
        protected final void c(ColumnInfo src, ColumnInfo dst) {
            final SavedCallScreenBackgroundsColumnInfo src1 = (SavedCallScreenBackgroundsColumnInfo) src;
            final SavedCallScreenBackgroundsColumnInfo dst1 = (SavedCallScreenBackgroundsColumnInfo) dst;
            dst1.idIndex = src1.idIndex;
            dst1.titleIndex = src1.titleIndex;
            dst1.localMediaUriIndex = src1.localMediaUriIndex;
            dst1.typeIndex = src1.typeIndex;
            dst1.mediaExtensionIndex = src1.mediaExtensionIndex;
            dst1.downloadIdIndex = src1.downloadIdIndex;
            dst1.downloadStatusIndex = src1.downloadStatusIndex;
            dst1.versionIndex = src1.versionIndex;
            dst1.metaDataIndex = src1.metaDataIndex;
            dst1.positionIndex = src1.positionIndex;
            dst1.mediaUrlIndex = src1.mediaUrlIndex;
            dst1.mediaThumbnailUrlIndex = src1.mediaThumbnailUrlIndex;
            dst1.isDebugIndex = src1.isDebugIndex;
            dst1.isForBetaUserIndex = src1.isForBetaUserIndex;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Cast from the object context in realm$injectObjectContext; stays null until then, so any
     * accessor called earlier fails with a NullPointerException.
     */
    private SavedCallScreenBackgroundsColumnInfo columnInfo;
    /**
     * Set only by realm$injectObjectContext; every accessor, equals and hashCode go through it to
     * reach the realm and the row.
     */
    private ProxyState<com.veldaren.app.data.db.SavedCallScreenBackgrounds> proxyState;

    /**
     * Nothing in this constructor sets proxyState, so it must already be non-null when this body
     * runs, meaning realm$injectObjectContext has to have been reached during superclass
     * construction.
     */
    com_veldaren_app_data_db_SavedCallScreenBackgroundsRealmProxy() {
        proxyState.p();
    }

    /**
     * Copies the thread's pending object context into this proxy. The callers in this class set
     * that context with objectContext.g(...) immediately before constructing a proxy and call
     * objectContext.a() after, so the constructor call must stay between those two calls.
     */
    @Override
    public void realm$injectObjectContext() {
        // Makes the method idempotent: a second call keeps the state bound the first time instead
        // of rebinding to whatever context the thread now holds.
        if (this.proxyState != null) {
            return;
        }
        // BaseRealm.l is a per-thread holder, so the context read here is the one the calling
        // thread prepared, not one from another thread.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        final ColumnInfo columnInfoRef = objectContext.c();
        this.columnInfo = (SavedCallScreenBackgroundsColumnInfo) columnInfoRef;
        // The proxyState is created before the four values below are copied into it, so they all
        // land on this new instance.
        this.proxyState = new ProxyState<com.veldaren.app.data.db.SavedCallScreenBackgrounds>(this);
        proxyState.r(objectContext.e());
        proxyState.s(objectContext.f());
        proxyState.o(objectContext.b());
        proxyState.q(objectContext.d());
    }

    /**
     * Each getter calls proxyState.f().d() on the proxy's realm before reading, then reads the
     * column through the Row from proxyState.g() using the index cached in columnInfo.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.f().d();
        return (long) proxyState.g().E(columnInfo.idIndex);
    }

    /**
     * A managed object's id cannot be changed: on the path where proxyState.i() is false this
     * setter runs the realm call and then throws unconditionally. New ids enter only through
     * realm.x0(...), the builder in copy, or createRowWithPrimaryKey in the insert methods.
     */
    @Override
    public void realmSet$id(long value) {
        if (proxyState.i()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The realm call runs before the throw, so whatever it enforces is checked first, and the
        // RealmException follows only if it passes.
        proxyState.f().d();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$title() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.titleIndex);
    }

    /**
     * Every setter here has two branches. When proxyState.i() is true the write is dropped unless
     * proxyState.d() is also true, and otherwise goes to the table from row.c() at key row.Q()
     * with a trailing true. When i() is false, proxyState.f().d() runs first and the write goes
     * through the Row itself.
     */
    @Override
    public void realmSet$title(java.lang.String value) {
        if (proxyState.i()) {
            // In the i() branch, returning here leaves the column exactly as it was, with no
            // error.
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                // title is nullable, so null is stored as a real null value and not as an empty
                // string.
                row.c().O(columnInfo.titleIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.titleIndex, row.Q(), value, true);
            }
            return;
        }
        // Ordinary path: the realm call comes before any write to the row.
        proxyState.f().d();
        // Null goes through m(...) and any other value through a(...); each nullable string setter
        // below follows the same split.
        if (value == null) {
            proxyState.g().m(columnInfo.titleIndex);
        } else {
            proxyState.g().a(columnInfo.titleIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$localMediaUri() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.localMediaUriIndex);
    }

    /**
     * Same two-branch write as realmSet$title, with null accepted in both branches.
     */
    @Override
    public void realmSet$localMediaUri(java.lang.String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.localMediaUriIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.localMediaUriIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.localMediaUriIndex);
        } else {
            proxyState.g().a(columnInfo.localMediaUriIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$type() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.typeIndex);
    }

    /**
     * type is the only string column whose setter rejects null. Both branches throw
     * IllegalArgumentException before any write, so a rejected null leaves the stored value
     * untouched.
     */
    @Override
    public void realmSet$type(java.lang.String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            // The null check comes after row is fetched but before the write through row.c(), so
            // the row is read but not changed.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            }
            row.c().P(columnInfo.typeIndex, row.Q(), value, true);
            return;
        }
        // On this path the realm call runs first, so its check fires before the null check on
        // value.
        proxyState.f().d();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
        }
        proxyState.g().a(columnInfo.typeIndex, value);
    }

    /**
     * mediaExtension may return null; its setter below stores null without complaint.
     */
    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$mediaExtension() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.mediaExtensionIndex);
    }

    @Override
    public void realmSet$mediaExtension(java.lang.String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.mediaExtensionIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.mediaExtensionIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.mediaExtensionIndex);
        } else {
            proxyState.g().a(columnInfo.mediaExtensionIndex, value);
        }
    }

    /**
     * The stored integer is read through E(...) and cast to long for this accessor.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$downloadId() {
        proxyState.f().d();
        return (long) proxyState.g().E(columnInfo.downloadIdIndex);
    }

    /**
     * Primitive columns need no null handling. The i() branch writes through N(...) on the table
     * and the normal branch through i(...) on the row.
     */
    @Override
    public void realmSet$downloadId(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            row.c().N(columnInfo.downloadIdIndex, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        proxyState.g().i(columnInfo.downloadIdIndex, value);
    }

    /**
     * Reads through the same E(...) call as the long columns and casts the result to int.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$downloadStatus() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.downloadStatusIndex);
    }

    /**
     * The int argument widens to long when passed to N(...) and i(...), the same calls used for
     * the long columns.
     */
    @Override
    public void realmSet$downloadStatus(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            row.c().N(columnInfo.downloadStatusIndex, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        proxyState.g().i(columnInfo.downloadStatusIndex, value);
    }

    /**
     * Same E(...) read with an int cast as downloadStatus.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$version() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.versionIndex);
    }

    /**
     * Written through the same calls as downloadStatus; the only difference is the column index.
     */
    @Override
    public void realmSet$version(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            row.c().N(columnInfo.versionIndex, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        proxyState.g().i(columnInfo.versionIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$metaData() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.metaDataIndex);
    }

    /**
     * Nullable string; follows the realmSet$title pattern exactly.
     */
    @Override
    public void realmSet$metaData(java.lang.String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.metaDataIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.metaDataIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.metaDataIndex);
        } else {
            proxyState.g().a(columnInfo.metaDataIndex, value);
        }
    }

    /**
     * position is read back as a long, like id and downloadId.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$position() {
        proxyState.f().d();
        return (long) proxyState.g().E(columnInfo.positionIndex);
    }

    /**
     * Same write pattern as downloadId.
     */
    @Override
    public void realmSet$position(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            row.c().N(columnInfo.positionIndex, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        proxyState.g().i(columnInfo.positionIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$mediaUrl() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.mediaUrlIndex);
    }

    /**
     * Nullable string; null is stored as null on both paths.
     */
    @Override
    public void realmSet$mediaUrl(java.lang.String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.mediaUrlIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.mediaUrlIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.mediaUrlIndex);
        } else {
            proxyState.g().a(columnInfo.mediaUrlIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$mediaThumbnailUrl() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.mediaThumbnailUrlIndex);
    }

    /**
     * Nullable string; same pattern as mediaUrl, only the column index differs.
     */
    @Override
    public void realmSet$mediaThumbnailUrl(java.lang.String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.mediaThumbnailUrlIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.mediaThumbnailUrlIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.mediaThumbnailUrlIndex);
        } else {
            proxyState.g().a(columnInfo.mediaThumbnailUrlIndex, value);
        }
    }

    /**
     * Boolean columns use D(...) for reading rather than the E(...) used for integers.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isDebug() {
        proxyState.f().d();
        return (boolean) proxyState.g().D(columnInfo.isDebugIndex);
    }

    /**
     * Boolean writes go through J(...) on the table or A(...) on the row, instead of the N/i pair
     * used for integers.
     */
    @Override
    public void realmSet$isDebug(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            row.c().J(columnInfo.isDebugIndex, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        proxyState.g().A(columnInfo.isDebugIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isForBetaUser() {
        proxyState.f().d();
        return (boolean) proxyState.g().D(columnInfo.isForBetaUserIndex);
    }

    /**
     * Same pattern as realmSet$isDebug on its own column.
     */
    @Override
    public void realmSet$isForBetaUser(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            row.c().J(columnInfo.isForBetaUserIndex, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        proxyState.g().A(columnInfo.isForBetaUserIndex, value);
    }

    /**
     * Gives the static helpers in this class access to another proxy's realm and row, for the path
     * comparisons in copyOrUpdate, insert and insertOrUpdate and for the row key they cache.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Declares the schema this class expects to find: name, Realm type and three flags per column.
     * It must list the same fourteen fields the column-info constructor resolves, in agreement
     * with the count passed to the builder.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 14 is the number of c(...) calls that follow; the second count is 0.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SavedCallScreenBackgrounds", 14, 0);
        // id is the only column with all three flags true, which sets it apart as the primary key
        // looked up by table.h and nativeFindFirstInt.
        builder.c("id", RealmFieldType.INTEGER, true, true, true);
        // The last flag is false for every string column except type, matching the setters: type
        // alone refuses null, and the primitive columns cannot hold null in Java at all.
        builder.c("title", RealmFieldType.STRING, false, false, false);
        builder.c("localMediaUri", RealmFieldType.STRING, false, false, false);
        // type's last flag is true, the same as the integer and boolean columns below.
        builder.c("type", RealmFieldType.STRING, false, false, true);
        builder.c("mediaExtension", RealmFieldType.STRING, false, false, false);
        builder.c("downloadId", RealmFieldType.INTEGER, false, false, true);
        builder.c("downloadStatus", RealmFieldType.INTEGER, false, false, true);
        builder.c("version", RealmFieldType.INTEGER, false, false, true);
        builder.c("metaData", RealmFieldType.STRING, false, false, false);
        builder.c("position", RealmFieldType.INTEGER, false, false, true);
        builder.c("mediaUrl", RealmFieldType.STRING, false, false, false);
        builder.c("mediaThumbnailUrl", RealmFieldType.STRING, false, false, false);
        builder.c("isDebug", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("isForBetaUser", RealmFieldType.BOOLEAN, false, false, true);
        return builder.d();
    }

    /**
     * Returns the cached schema built at class load; it is not rebuilt per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh index holder against the given schema on every call.
     */
    public static SavedCallScreenBackgroundsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SavedCallScreenBackgroundsColumnInfo(schemaInfo);
    }

    /**
     * Matches the name used to look up the schema in SavedCallScreenBackgroundsColumnInfo and the
     * name given to the schema builder.
     */
    public static String getSimpleClassName() {
        return "SavedCallScreenBackgrounds";
    }

    /**
     * Applies a JSON object to a managed object. With update set and a matching id it reuses the
     * existing row; otherwise it creates a new object, which requires an "id" key. After that,
     * only keys present in the JSON are written, so absent keys keep their current value on a
     * reused row.
     */
    public static com.veldaren.app.data.db.SavedCallScreenBackgrounds createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded; the same empty list goes to x0 whenever a new object is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_veldaren_app_data_db_SavedCallScreenBackgroundsRealmProxy obj = null;
        // Without update, any existing row with this id is never looked up, and creation goes
        // straight to x0.
        if (update) {
            Table table = realm.O0(com.veldaren.app.data.db.SavedCallScreenBackgrounds.class);
            SavedCallScreenBackgroundsColumnInfo columnInfo = (SavedCallScreenBackgroundsColumnInfo) realm.r().i(com.veldaren.app.data.db.SavedCallScreenBackgrounds.class);
            long pkColumnIndex = columnInfo.idIndex;
            // -1 means no row was found. It stays -1 when "id" is missing or null, which moves
            // control to the creation branch.
            long rowIndex = -1L;
            if (!json.isNull("id")) {
                rowIndex = table.h(pkColumnIndex, json.getLong("id"));
            }
            // A found row is bound to a new proxy through the thread's object context, the same
            // steps as in copyOrUpdate.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
                try {
                    objectContext.g(realm, table.x(rowIndex), realm.r().i(com.veldaren.app.data.db.SavedCallScreenBackgrounds.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_veldaren_app_data_db_SavedCallScreenBackgroundsRealmProxy();
                } finally {
                    // objectContext.a() sits in finally so it runs whether or not binding or
                    // construction throws.
                    objectContext.a();
                }
            }
        }
        // Reached when update is false or no row matched. The key must exist even though its value
        // may be JSON null.
        if (obj == null) {
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            // A JSON null id goes to x0 as null, while a number goes in as a long; neither path
            // uses the table lookup above.
            if (json.isNull("id")) {
                obj = (io.realm.com_veldaren_app_data_db_SavedCallScreenBackgroundsRealmProxy) realm.x0(com.veldaren.app.data.db.SavedCallScreenBackgrounds.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_veldaren_app_data_db_SavedCallScreenBackgroundsRealmProxy) realm.x0(com.veldaren.app.data.db.SavedCallScreenBackgrounds.class, json.getLong("id"), true, excludeFields);
            }
        }
        // Each nullable string follows this shape: absent key leaves the column untouched, JSON
        // null stores null, anything else is read with getString.
        if (json.has("title")) {
            if (json.isNull("title")) {
                obj.realmSet$title(null);
            } else {
                obj.realmSet$title(json.getString("title"));
            }
        }
        if (json.has("localMediaUri")) {
            if (json.isNull("localMediaUri")) {
                obj.realmSet$localMediaUri(null);
            } else {
                obj.realmSet$localMediaUri(json.getString("localMediaUri"));
            }
        }
        // Unlike the other strings, a JSON null here reaches realmSet$type(null), which throws
        // IllegalArgumentException. Title and localMediaUri have already been written by then.
        if (json.has("type")) {
            if (json.isNull("type")) {
                obj.realmSet$type(null);
            } else {
                obj.realmSet$type(json.getString("type"));
            }
        }
        if (json.has("mediaExtension")) {
            if (json.isNull("mediaExtension")) {
                obj.realmSet$mediaExtension(null);
            } else {
                obj.realmSet$mediaExtension(json.getString("mediaExtension"));
            }
        }
        // Primitive columns reject JSON null themselves, since the setter takes a long, int or
        // boolean and has no null to store.
        if (json.has("downloadId")) {
            if (json.isNull("downloadId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'downloadId' to null.");
            }
            obj.realmSet$downloadId(json.getLong("downloadId"));
        }
        if (json.has("downloadStatus")) {
            if (json.isNull("downloadStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'downloadStatus' to null.");
            }
            obj.realmSet$downloadStatus(json.getInt("downloadStatus"));
        }
        if (json.has("version")) {
            if (json.isNull("version")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'version' to null.");
            }
            obj.realmSet$version(json.getInt("version"));
        }
        if (json.has("metaData")) {
            if (json.isNull("metaData")) {
                obj.realmSet$metaData(null);
            } else {
                obj.realmSet$metaData(json.getString("metaData"));
            }
        }
        if (json.has("position")) {
            if (json.isNull("position")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'position' to null.");
            }
            obj.realmSet$position(json.getLong("position"));
        }
        if (json.has("mediaUrl")) {
            if (json.isNull("mediaUrl")) {
                obj.realmSet$mediaUrl(null);
            } else {
                obj.realmSet$mediaUrl(json.getString("mediaUrl"));
            }
        }
        if (json.has("mediaThumbnailUrl")) {
            if (json.isNull("mediaThumbnailUrl")) {
                obj.realmSet$mediaThumbnailUrl(null);
            } else {
                obj.realmSet$mediaThumbnailUrl(json.getString("mediaThumbnailUrl"));
            }
        }
        if (json.has("isDebug")) {
            if (json.isNull("isDebug")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isDebug' to null.");
            }
            obj.realmSet$isDebug(json.getBoolean("isDebug"));
        }
        if (json.has("isForBetaUser")) {
            if (json.isNull("isForBetaUser")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isForBetaUser' to null.");
            }
            obj.realmSet$isForBetaUser(json.getBoolean("isForBetaUser"));
        }
        // Returns either the proxy bound to the existing row or the one created by x0.
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged model object, then passes it to realm.k0.
     * Unknown names are skipped, and a missing "id" fails only after the whole object has been
     * read.
     */
    @TargetApi(11)
    public static com.veldaren.app.data.db.SavedCallScreenBackgrounds createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set only when an "id" name with a non-null value has been read, so the check after the
        // loop catches a missing id.
        boolean jsonHasPrimaryKey = false;
        // A plain model instance, not a proxy; its setters are the model's own, so none of the
        // proxy's null rules apply to it here.
        final com.veldaren.app.data.db.SavedCallScreenBackgrounds obj = new com.veldaren.app.data.db.SavedCallScreenBackgrounds();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Fields may arrive in any order; each name is matched in turn and later duplicates
            // overwrite earlier values.
            if (name.equals("id")) {
                // peek before reading, because nextLong on a JSON null would throw a different
                // exception. A null id is consumed with skipValue, then rejected.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id(reader.nextLong());
                } else {
                    reader.skipValue();
                    // Rejecting a null id here means jsonHasPrimaryKey never becomes true for it;
                    // the check after the loop would not be reached anyway.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$title(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$title(null);
                }
            } else if (name.equals("localMediaUri")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$localMediaUri(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$localMediaUri(null);
                }
            } else if (name.equals("type")) {
                // Here a JSON null type is passed on to the model's setter, unlike the JSONObject
                // path, where the proxy setter rejects it.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$type(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$type(null);
                }
            } else if (name.equals("mediaExtension")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mediaExtension(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$mediaExtension(null);
                }
            } else if (name.equals("downloadId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$downloadId(reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'downloadId' to null.");
                }
            } else if (name.equals("downloadStatus")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$downloadStatus(reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'downloadStatus' to null.");
                }
            } else if (name.equals("version")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$version(reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'version' to null.");
                }
            } else if (name.equals("metaData")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$metaData(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$metaData(null);
                }
            } else if (name.equals("position")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$position(reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'position' to null.");
                }
            } else if (name.equals("mediaUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mediaUrl(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$mediaUrl(null);
                }
            } else if (name.equals("mediaThumbnailUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mediaThumbnailUrl(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$mediaThumbnailUrl(null);
                }
            } else if (name.equals("isDebug")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$isDebug(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isDebug' to null.");
                }
            } else if (name.equals("isForBetaUser")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$isForBetaUser(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isForBetaUser' to null.");
                }
            } else {
                // Unrecognised names have their value skipped, nested objects and arrays included,
                // so the reader stays in step for the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace before the id check, so the reader has passed this object
        // even when the check below throws.
        reader.endObject();
        // Example: {"title":"x"} reads fully and then fails here; {"id":5} passes.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The object built above is handed to k0 and its return value returned, not the local obj.
        return realm.k0(obj);
    }

    /**
     * Binds a new proxy to an already created row, the way copy does after building one. g(...)
     * must come before the constructor and a() after it, so the proxy picks up this row's context.
     */
    private static com_veldaren_app_data_db_SavedCallScreenBackgroundsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Binds the new proxy to the given row through the thread's object context.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        objectContext.g(realm, row,
                realm.r().i(com.veldaren.app.data.db.SavedCallScreenBackgrounds.class),
                false, Collections.<String> emptyList());
        com_veldaren_app_data_db_SavedCallScreenBackgroundsRealmProxy obj = new com_veldaren_app_data_db_SavedCallScreenBackgroundsRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Makes sure the caller gets an object managed by this realm. A live proxy from the same path
     * is returned as is; otherwise the cache is checked; with update set a row with the same id is
     * reused and overwritten; anything else is copied into a new row.
     */
    public static com.veldaren.app.data.db.SavedCallScreenBackgrounds copyOrUpdate(Realm realm, SavedCallScreenBackgroundsColumnInfo columnInfo, com.veldaren.app.data.db.SavedCallScreenBackgrounds object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only live, unfrozen proxies can short-circuit; a frozen object or an unmanaged one
        // always goes through the copy or update below.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().f() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().f();
                // Compares the .d field of the two realms; a mismatch is reported as the object
                // belonging to another thread.
                if (otherRealm.d != realm.d) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A same-thread object from a realm at a different path falls through and is
                // copied into this realm.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        // The cache maps source objects to the managed copies already made in this operation, so
        // an object met twice maps to one managed row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.veldaren.app.data.db.SavedCallScreenBackgrounds) cachedRealmObject;
        }

        com.veldaren.app.data.db.SavedCallScreenBackgrounds realmObject = null;
        boolean canUpdate = update;
        // canUpdate starts equal to update and turns false when no row has this id, sending the
        // call to copy and not update.
        if (canUpdate) {
            Table table = realm.O0(com.veldaren.app.data.db.SavedCallScreenBackgrounds.class);
            long pkColumnIndex = columnInfo.idIndex;
            // Looks up the row by the source object's id; -1 is the not-found result checked next.
            long rowIndex = table.h(pkColumnIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.x(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_veldaren_app_data_db_SavedCallScreenBackgroundsRealmProxy();
                    // Cached before update runs, so a repeat of this source object during the same
                    // operation resolves to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // a() runs in finally so it is reached even if the proxy constructor throws.
                    objectContext.a();
                }
            }
        }

        // When canUpdate stays true, realmObject is the proxy bound just above; copy receives the
        // original update flag.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row with every field of newObject, including id, and returns a proxy bound to
     * it. The cache is checked first so an object copied earlier in the same operation does not
     * create a second row.
     */
    public static com.veldaren.app.data.db.SavedCallScreenBackgrounds copy(Realm realm, SavedCallScreenBackgroundsColumnInfo columnInfo, com.veldaren.app.data.db.SavedCallScreenBackgrounds newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.veldaren.app.data.db.SavedCallScreenBackgrounds) cachedRealmObject;
        }

        // The builder gets the import flags as given; this method does not inspect them.
        Table table = realm.O0(com.veldaren.app.data.db.SavedCallScreenBackgrounds.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Each column goes in through the builder call matching its Java type: e for long columns,
        // d for int, k for strings, a for booleans. Null strings are passed to k unchanged.
        builder.e(columnInfo.idIndex, newObject.realmGet$id());
        builder.k(columnInfo.titleIndex, newObject.realmGet$title());
        builder.k(columnInfo.localMediaUriIndex, newObject.realmGet$localMediaUri());
        builder.k(columnInfo.typeIndex, newObject.realmGet$type());
        builder.k(columnInfo.mediaExtensionIndex, newObject.realmGet$mediaExtension());
        builder.e(columnInfo.downloadIdIndex, newObject.realmGet$downloadId());
        builder.d(columnInfo.downloadStatusIndex, newObject.realmGet$downloadStatus());
        builder.d(columnInfo.versionIndex, newObject.realmGet$version());
        builder.k(columnInfo.metaDataIndex, newObject.realmGet$metaData());
        builder.e(columnInfo.positionIndex, newObject.realmGet$position());
        builder.k(columnInfo.mediaUrlIndex, newObject.realmGet$mediaUrl());
        builder.k(columnInfo.mediaThumbnailUrlIndex, newObject.realmGet$mediaThumbnailUrl());
        builder.a(columnInfo.isDebugIndex, newObject.realmGet$isDebug());
        builder.a(columnInfo.isForBetaUserIndex, newObject.realmGet$isForBetaUser());

        // builder.l() yields the Row that newProxyInstance binds; every field is already in the
        // builder by this point.
        com_veldaren_app_data_db_SavedCallScreenBackgroundsRealmProxy managedCopy = newProxyInstance(realm, builder.l());
        // The source object, not the managed copy, is the key, so later lookups by the source find
        // this proxy.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Writes one object straight to the native table and returns its row key, without building a
     * proxy. A live object already in this realm is not rewritten; its own key is returned.
     */
    public static long insert(Realm realm, com.veldaren.app.data.db.SavedCallScreenBackgrounds object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Same-realm means same path here; the row key comes from Q() on the proxy's row.
            if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(com.veldaren.app.data.db.SavedCallScreenBackgrounds.class);
        long tableNativePtr = table.getNativePtr();
        SavedCallScreenBackgroundsColumnInfo columnInfo = (SavedCallScreenBackgroundsColumnInfo) realm.r().i(com.veldaren.app.data.db.SavedCallScreenBackgrounds.class);
        long pkColumnIndex = columnInfo.idIndex;
        // The id is boxed into a Long for the lookup below; it keeps the same number as
        // realmGet$id().
        Long primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // A new row is created with this id when none was found; when one exists, insert hands the
        // id to Table.R instead, a branch insertOrUpdate does not have.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.R(primaryKeyValue);
        }
        // The key is cached before the columns are written, so later lookups for this object in
        // the same batch find the row.
        cache.put(object, rowIndex);
        // insert leaves a string column untouched when the value is null, while insertOrUpdate
        // writes an explicit null. The trailing false is passed to every native write in this
        // method.
        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }
        String realmGet$localMediaUri = object.realmGet$localMediaUri();
        if (realmGet$localMediaUri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localMediaUriIndex, rowIndex, realmGet$localMediaUri, false);
        }
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        }
        String realmGet$mediaExtension = object.realmGet$mediaExtension();
        if (realmGet$mediaExtension != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mediaExtensionIndex, rowIndex, realmGet$mediaExtension, false);
        }
        // Primitive columns are written unconditionally, since they cannot be null.
        Table.nativeSetLong(tableNativePtr, columnInfo.downloadIdIndex, rowIndex, object.realmGet$downloadId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.downloadStatusIndex, rowIndex, object.realmGet$downloadStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, object.realmGet$version(), false);
        String realmGet$metaData = object.realmGet$metaData();
        if (realmGet$metaData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.metaDataIndex, rowIndex, realmGet$metaData, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);
        String realmGet$mediaUrl = object.realmGet$mediaUrl();
        if (realmGet$mediaUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mediaUrlIndex, rowIndex, realmGet$mediaUrl, false);
        }
        String realmGet$mediaThumbnailUrl = object.realmGet$mediaThumbnailUrl();
        if (realmGet$mediaThumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mediaThumbnailUrlIndex, rowIndex, realmGet$mediaThumbnailUrl, false);
        }
        // Booleans go through nativeSetBoolean with the same row and trailing flag.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDebugIndex, rowIndex, object.realmGet$isDebug(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isForBetaUserIndex, rowIndex, object.realmGet$isForBetaUser(), false);
        // Example: the first new object in an empty table returns the key createRowWithPrimaryKey
        // produced; a proxy from this realm returns its existing Q().
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, pointer and column info are fetched once before the loop,
     * and each object already in the cache is skipped entirely.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.O0(com.veldaren.app.data.db.SavedCallScreenBackgrounds.class);
        long tableNativePtr = table.getNativePtr();
        SavedCallScreenBackgroundsColumnInfo columnInfo = (SavedCallScreenBackgroundsColumnInfo) realm.r().i(com.veldaren.app.data.db.SavedCallScreenBackgrounds.class);
        long pkColumnIndex = columnInfo.idIndex;
        com.veldaren.app.data.db.SavedCallScreenBackgrounds object = null;
        while (objects.hasNext()) {
            object = (com.veldaren.app.data.db.SavedCallScreenBackgrounds) objects.next();
            // An object repeated in the iterator is written only once; later repeats are skipped
            // because the cache now holds it.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // A live proxy from this realm is recorded by its own row key and the rest of
                    // the body is skipped with continue.
                    if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().g().Q());
                        continue;
                    }
                }
                // Same lookup-or-create sequence as single insert, including the Table.R branch
                // for an id that already exists.
                Long primaryKeyValue = object.realmGet$id();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                } else {
                    Table.R(primaryKeyValue);
                }
                // Cached as soon as the row key is known, before the column writes, so repeats
                // later in the iterator are skipped.
                cache.put(object, rowIndex);
                // As in single insert, a null string leaves the column untouched.
                String realmGet$title = object.realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                }
                String realmGet$localMediaUri = object.realmGet$localMediaUri();
                if (realmGet$localMediaUri != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localMediaUriIndex, rowIndex, realmGet$localMediaUri, false);
                }
                String realmGet$type = object.realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
                }
                String realmGet$mediaExtension = object.realmGet$mediaExtension();
                if (realmGet$mediaExtension != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mediaExtensionIndex, rowIndex, realmGet$mediaExtension, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.downloadIdIndex, rowIndex, object.realmGet$downloadId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.downloadStatusIndex, rowIndex, object.realmGet$downloadStatus(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, object.realmGet$version(), false);
                String realmGet$metaData = object.realmGet$metaData();
                if (realmGet$metaData != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.metaDataIndex, rowIndex, realmGet$metaData, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);
                String realmGet$mediaUrl = object.realmGet$mediaUrl();
                if (realmGet$mediaUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mediaUrlIndex, rowIndex, realmGet$mediaUrl, false);
                }
                String realmGet$mediaThumbnailUrl = object.realmGet$mediaThumbnailUrl();
                if (realmGet$mediaThumbnailUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mediaThumbnailUrlIndex, rowIndex, realmGet$mediaThumbnailUrl, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDebugIndex, rowIndex, object.realmGet$isDebug(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isForBetaUserIndex, rowIndex, object.realmGet$isForBetaUser(), false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is overwritten, and null strings are
     * written as null so earlier values are cleared.
     */
    public static long insertOrUpdate(Realm realm, com.veldaren.app.data.db.SavedCallScreenBackgrounds object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(com.veldaren.app.data.db.SavedCallScreenBackgrounds.class);
        long tableNativePtr = table.getNativePtr();
        SavedCallScreenBackgroundsColumnInfo columnInfo = (SavedCallScreenBackgroundsColumnInfo) realm.r().i(com.veldaren.app.data.db.SavedCallScreenBackgrounds.class);
        long pkColumnIndex = columnInfo.idIndex;
        Long primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // No branch for a found row: the found key is used and every column below overwrites it.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        // The else branch matters when the row already existed: without nativeSetNull, an old
        // title would survive a null in the new object.
        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        String realmGet$localMediaUri = object.realmGet$localMediaUri();
        if (realmGet$localMediaUri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localMediaUriIndex, rowIndex, realmGet$localMediaUri, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.localMediaUriIndex, rowIndex, false);
        }
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        String realmGet$mediaExtension = object.realmGet$mediaExtension();
        if (realmGet$mediaExtension != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mediaExtensionIndex, rowIndex, realmGet$mediaExtension, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mediaExtensionIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.downloadIdIndex, rowIndex, object.realmGet$downloadId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.downloadStatusIndex, rowIndex, object.realmGet$downloadStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, object.realmGet$version(), false);
        String realmGet$metaData = object.realmGet$metaData();
        if (realmGet$metaData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.metaDataIndex, rowIndex, realmGet$metaData, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.metaDataIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);
        String realmGet$mediaUrl = object.realmGet$mediaUrl();
        if (realmGet$mediaUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mediaUrlIndex, rowIndex, realmGet$mediaUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mediaUrlIndex, rowIndex, false);
        }
        String realmGet$mediaThumbnailUrl = object.realmGet$mediaThumbnailUrl();
        if (realmGet$mediaThumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mediaThumbnailUrlIndex, rowIndex, realmGet$mediaThumbnailUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mediaThumbnailUrlIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDebugIndex, rowIndex, object.realmGet$isDebug(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isForBetaUserIndex, rowIndex, object.realmGet$isForBetaUser(), false);
        // Returns the row written, new or reused.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Each object absent from the cache is either recorded by its
     * own key, when it is a live proxy of this realm, or written over the row with its id, new or
     * existing.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.O0(com.veldaren.app.data.db.SavedCallScreenBackgrounds.class);
        long tableNativePtr = table.getNativePtr();
        SavedCallScreenBackgroundsColumnInfo columnInfo = (SavedCallScreenBackgroundsColumnInfo) realm.r().i(com.veldaren.app.data.db.SavedCallScreenBackgrounds.class);
        long pkColumnIndex = columnInfo.idIndex;
        com.veldaren.app.data.db.SavedCallScreenBackgrounds object = null;
        while (objects.hasNext()) {
            object = (com.veldaren.app.data.db.SavedCallScreenBackgrounds) objects.next();
            // Only the first appearance of an object is written; repeats are skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().g().Q());
                        continue;
                    }
                }
                // rowIndex starts at -1 and keeps that value unless the id lookup below finds a
                // row.
                long rowIndex = -1L;
                Long primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                // Creation happens only for unseen ids; a found row is overwritten in place.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                }
                cache.put(object, rowIndex);
                // Each nullable string column is set or nulled, so every column of a reused row
                // ends up matching the object.
                String realmGet$title = object.realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
                }
                String realmGet$localMediaUri = object.realmGet$localMediaUri();
                if (realmGet$localMediaUri != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localMediaUriIndex, rowIndex, realmGet$localMediaUri, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.localMediaUriIndex, rowIndex, false);
                }
                String realmGet$type = object.realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
                }
                String realmGet$mediaExtension = object.realmGet$mediaExtension();
                if (realmGet$mediaExtension != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mediaExtensionIndex, rowIndex, realmGet$mediaExtension, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mediaExtensionIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.downloadIdIndex, rowIndex, object.realmGet$downloadId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.downloadStatusIndex, rowIndex, object.realmGet$downloadStatus(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, object.realmGet$version(), false);
                String realmGet$metaData = object.realmGet$metaData();
                if (realmGet$metaData != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.metaDataIndex, rowIndex, realmGet$metaData, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.metaDataIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);
                String realmGet$mediaUrl = object.realmGet$mediaUrl();
                if (realmGet$mediaUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mediaUrlIndex, rowIndex, realmGet$mediaUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mediaUrlIndex, rowIndex, false);
                }
                String realmGet$mediaThumbnailUrl = object.realmGet$mediaThumbnailUrl();
                if (realmGet$mediaThumbnailUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mediaThumbnailUrlIndex, rowIndex, realmGet$mediaThumbnailUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mediaThumbnailUrlIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDebugIndex, rowIndex, object.realmGet$isDebug(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isForBetaUserIndex, rowIndex, object.realmGet$isForBetaUser(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, reusing one copy per source through the cache.
     * currentDepth and maxDepth limit how deep a copy goes; this model has no link fields, so only
     * the top-level check applies here.
     */
    public static com.veldaren.app.data.db.SavedCallScreenBackgrounds createDetachedCopy(com.veldaren.app.data.db.SavedCallScreenBackgrounds realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond the depth limit, or for a null input, the result is null rather than a partial
        // copy. Example: currentDepth 2 with maxDepth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // CacheData pairs the depth at which a source was first copied (field a) with its
        // unmanaged copy (field b).
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.veldaren.app.data.db.SavedCallScreenBackgrounds unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.veldaren.app.data.db.SavedCallScreenBackgrounds();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: cached at depth 1 and reached again at depth 2, the cached copy is returned
            // as is. Reached at depth 0, the same object is refilled and its recorded depth
            // lowered to 0.
            if (currentDepth >= cachedObject.a) {
                return (com.veldaren.app.data.db.SavedCallScreenBackgrounds) cachedObject.b;
            }
            // Reuse the cached object
            unmanagedObject = (com.veldaren.app.data.db.SavedCallScreenBackgrounds) cachedObject.b;
            // Record the shallower depth at which the object was reached
            cachedObject.a = currentDepth;
        }
        // Every field is copied on both a new and a refilled object, so the result always matches
        // the source's current values.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$title(realmObject.realmGet$title());
        unmanagedObject.realmSet$localMediaUri(realmObject.realmGet$localMediaUri());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$mediaExtension(realmObject.realmGet$mediaExtension());
        unmanagedObject.realmSet$downloadId(realmObject.realmGet$downloadId());
        unmanagedObject.realmSet$downloadStatus(realmObject.realmGet$downloadStatus());
        unmanagedObject.realmSet$version(realmObject.realmGet$version());
        unmanagedObject.realmSet$metaData(realmObject.realmGet$metaData());
        unmanagedObject.realmSet$position(realmObject.realmGet$position());
        unmanagedObject.realmSet$mediaUrl(realmObject.realmGet$mediaUrl());
        unmanagedObject.realmSet$mediaThumbnailUrl(realmObject.realmGet$mediaThumbnailUrl());
        unmanagedObject.realmSet$isDebug(realmObject.realmGet$isDebug());
        unmanagedObject.realmSet$isForBetaUser(realmObject.realmGet$isForBetaUser());

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every field of newObject, id included,
     * and returns realmObject itself, not a new proxy. The cache parameter is not read here.
     */
    static com.veldaren.app.data.db.SavedCallScreenBackgrounds update(Realm realm, SavedCallScreenBackgroundsColumnInfo columnInfo, com.veldaren.app.data.db.SavedCallScreenBackgrounds realmObject, com.veldaren.app.data.db.SavedCallScreenBackgrounds newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.O0(com.veldaren.app.data.db.SavedCallScreenBackgrounds.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Fields go into the builder with the same per-type calls used in copy.
        builder.e(columnInfo.idIndex, newObject.realmGet$id());
        builder.k(columnInfo.titleIndex, newObject.realmGet$title());
        builder.k(columnInfo.localMediaUriIndex, newObject.realmGet$localMediaUri());
        builder.k(columnInfo.typeIndex, newObject.realmGet$type());
        builder.k(columnInfo.mediaExtensionIndex, newObject.realmGet$mediaExtension());
        builder.e(columnInfo.downloadIdIndex, newObject.realmGet$downloadId());
        builder.d(columnInfo.downloadStatusIndex, newObject.realmGet$downloadStatus());
        builder.d(columnInfo.versionIndex, newObject.realmGet$version());
        builder.k(columnInfo.metaDataIndex, newObject.realmGet$metaData());
        builder.e(columnInfo.positionIndex, newObject.realmGet$position());
        builder.k(columnInfo.mediaUrlIndex, newObject.realmGet$mediaUrl());
        builder.k(columnInfo.mediaThumbnailUrlIndex, newObject.realmGet$mediaThumbnailUrl());
        builder.a(columnInfo.isDebugIndex, newObject.realmGet$isDebug());
        builder.a(columnInfo.isForBetaUserIndex, newObject.realmGet$isForBetaUser());

        // builder.m() finishes here, where copy instead calls l() and binds a new proxy to the
        // resulting row.
        builder.m();
        return realmObject;
    }

    /**
     * Output looks like "SavedCallScreenBackgrounds =
     * proxy[{id:7},{title:null},...,{isForBetaUser:false}]", with each field wrapped in braces and
     * separated by commas.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first so that no getter is called on an object that is not valid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SavedCallScreenBackgrounds = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localMediaUri:");
        stringBuilder.append(realmGet$localMediaUri() != null ? realmGet$localMediaUri() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        // type is appended with no ternary; the other nullable strings are passed through an
        // explicit "null" fallback.
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mediaExtension:");
        stringBuilder.append(realmGet$mediaExtension() != null ? realmGet$mediaExtension() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{downloadId:");
        stringBuilder.append(realmGet$downloadId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{downloadStatus:");
        stringBuilder.append(realmGet$downloadStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{version:");
        stringBuilder.append(realmGet$version());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{metaData:");
        stringBuilder.append(realmGet$metaData() != null ? realmGet$metaData() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(realmGet$position());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mediaUrl:");
        stringBuilder.append(realmGet$mediaUrl() != null ? realmGet$mediaUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mediaThumbnailUrl:");
        stringBuilder.append(realmGet$mediaThumbnailUrl() != null ? realmGet$mediaThumbnailUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDebug:");
        stringBuilder.append(realmGet$isDebug());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isForBetaUser:");
        stringBuilder.append(realmGet$isForBetaUser());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the realm path, the table name and the row key, the same identity that equals
     * compares, so two proxies for one row hash alike no matter what their field values are.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().c().u();
        long rowIndex = proxyState.g().Q();

        // Standard 17/31 fold: each part is added after multiplying the running result by 31, with
        // null strings contributing 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR of its high and low halves. Example: key
        // 4294967297 (high half 1, low half 1) gives 4294967296, whose int cast is 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share a realm path, the same v() value, the same
     * version ID and the same table, and point at the same row key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() rather than instanceof, so only instances of exactly this proxy class can
        // match.
        if (o == null || getClass() != o.getClass()) return false;

        com_veldaren_app_data_db_SavedCallScreenBackgroundsRealmProxy aSavedCallScreenBackgrounds = (com_veldaren_app_data_db_SavedCallScreenBackgroundsRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aSavedCallScreenBackgrounds.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Null-aware comparison: two null paths count as equal, while one null and one non-null do
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A mismatch in v() between the two realms makes the proxies unequal even when path and
        // row match.
        if (realm.v() != otherRealm.v()) {
            return false;
        }
        // Proxies from realms at different versions are unequal even for the same row. hashCode
        // leaves the version out, so unequal proxies can still collide.
        if (!realm.g.getVersionID().equals(otherRealm.g.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().c().u();
        String otherTableName = aSavedCallScreenBackgrounds.proxyState.g().c().u();
        // Same null-aware comparison as for the path, applied to the table names.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The last check compares row keys, the same Q() value mixed into hashCode.
        if (proxyState.g().Q() != aSavedCallScreenBackgrounds.proxyState.g().Q()) return false;

        return true;
    }
}

/*
 * Maps the Name model onto a Realm table with eight stored columns keyed by dataId, plus a derived
 * list of ContactMetaData objects whose name field points back at a row. Every place here that
 * builds a proxy calls g(...) on the per-thread context from BaseRealm.l, runs the constructor and
 * then calls a(). realm$injectObjectContext reads its realm, row and column info from that
 * context, so that order must stay intact. Getters and setters read and write the bound row
 * through the column keys in ColumnInfo. The static methods bring data in from a JSONObject or a
 * JsonReader, through OsObjectBuilder in copy and update, and through native Table calls in insert
 * and insertOrUpdate; createDetachedCopy copies data back out to unmanaged objects, and equals and
 * hashCode identify a proxy by its location, not its contents.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.ContactMetaData;
import com.veldaren.app.data.db.Name;

import io.realm.exceptions.RealmException;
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
 * Subclass of Name whose property accessors go to a database row instead of Java fields; a plain
 * Name instance keeps its own values, while proxies of this class are built by the static
 * factories below bound to a row.
 */
public class com_veldaren_app_data_db_NameRealmProxy extends Name
    implements RealmObjectProxy {

    /**
     * Column keys for the Name table, looked up by property name once per schema so accessors can
     * address columns by number; the keys and the backlink registration must match the properties
     * built in createExpectedObjectSchemaInfo.
     */
    static final class ColumnInfo extends io.realm.ColumnInfo {

        long dataIdIndex;
        long displayNameIndex;
        long middleNameIndex;
        long familyNameIndex;
        long givenNameIndex;
        long suffixIndex;
        long prefixIndex;
        long t9NameMappingIndex;

        ColumnInfo(OsSchemaInfo schemaInfo) {
            // The 8 matches the eight b(...) lookups below.
            super(8);
            // Every key is taken from the schema of the class named "Name"; renaming the table
            // means changing this string, getSimpleClassName and the schema builder together.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Name");
            this.dataIdIndex = b("dataId", "dataId", objectSchemaInfo);
            this.displayNameIndex = b("displayName", "displayName", objectSchemaInfo);
            this.middleNameIndex = b("middleName", "middleName", objectSchemaInfo);
            this.familyNameIndex = b("familyName", "familyName", objectSchemaInfo);
            this.givenNameIndex = b("givenName", "givenName", objectSchemaInfo);
            this.suffixIndex = b("suffix", "suffix", objectSchemaInfo);
            this.prefixIndex = b("prefix", "prefix", objectSchemaInfo);
            this.t9NameMappingIndex = b("t9NameMapping", "t9NameMapping", objectSchemaInfo);
            // contactMetaData is registered against the name field of ContactMetaData rather than
            // looked up as a stored column, so it gets no key field here.
            a(schemaInfo, "contactMetaData", "ContactMetaData", "name");
        }

        /**
         * Copies every key from one ColumnInfo to another of this same type; the casts throw
         * ClassCastException for any other ColumnInfo subclass, and a newly added key field must
         * be copied here too or the destination keeps its old value.
         */
        @Override
        protected final void c(io.realm.ColumnInfo rawSrc, io.realm.ColumnInfo rawDst) {
            final ColumnInfo src = (ColumnInfo) rawSrc;
            final ColumnInfo dst = (ColumnInfo) rawDst;
            dst.dataIdIndex = src.dataIdIndex;
            dst.displayNameIndex = src.displayNameIndex;
            dst.middleNameIndex = src.middleNameIndex;
            dst.familyNameIndex = src.familyNameIndex;
            dst.givenNameIndex = src.givenNameIndex;
            dst.suffixIndex = src.suffixIndex;
            dst.prefixIndex = src.prefixIndex;
            dst.t9NameMappingIndex = src.t9NameMappingIndex;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set by realm$injectObjectContext from the shared context; it is null until then, so every
     * accessor depends on injection having run.
     */
    private ColumnInfo columnInfo;
    /**
     * Holds the realm and row this proxy is bound to; a null value is what tells
     * realm$injectObjectContext that injection has not happened yet.
     */
    private ProxyState<Name> proxyState;
    /**
     * Backlink results, created on the first call to realm$get$contactMetaData and returned
     * unchanged on later calls.
     */
    private RealmResults<ContactMetaData> contactMetaDataBacklinks;

    /**
     * proxyState is dereferenced directly, so it must already have been set by
     * realm$injectObjectContext before this body runs, or this line throws NullPointerException.
     */
    com_veldaren_app_data_db_NameRealmProxy() {
        proxyState.p();
    }

    /**
     * Binds this proxy from the per-thread context; the early return makes repeated calls keep the
     * first binding, so a bound proxy is never moved to another row through this method.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Reads whatever the thread's context holds right now, so the caller must have filled it
        // with g(...) beforehand; the factories in this class do that and then clear it with a().
        final BaseRealm.RealmObjectContext context = BaseRealm.l.get();
        // The cast assumes the context carries this class's ColumnInfo; any other subclass throws
        // ClassCastException here.
        this.columnInfo = (ColumnInfo) context.c();
        // Once this assignment runs, the null check above returns early on every later call.
        this.proxyState = new ProxyState<Name>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    /**
     * Each getter calls d() on the proxy's realm before reading the column by its key, so no read
     * happens if d() throws.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$dataId() {
        proxyState.f().d();
        // The cast narrows the stored value to a primitive long, so dataId has no null state on a
        // proxy.
        return (long) proxyState.g().E(columnInfo.dataIdIndex);
    }

    /**
     * dataId is the table's primary key and cannot be rewritten on an existing row.
     */
    @Override
    public void realmSet$dataId(long value) {
        // When i() is true the call returns without writing and the passed value is ignored; when
        // it is false the setter always throws, whatever the value.
        if (proxyState.i()) {
            // Primary Key
            return;
        } else {
            proxyState.f().d();
            throw new RealmException("Primary key field 'dataId' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$displayName() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.displayNameIndex);
    }

    /**
     * String setters share one shape: when i() is true the write goes straight to the row's table
     * using the row's Q() value and a true flag, and only if d() also returns true; otherwise d()
     * is called on the realm and the value is written through the row itself, where null clears
     * the column with m(key) and any other string is stored with a(key, value).
     */
    @Override
    public void realmSet$displayName(String value) {
        if (proxyState.i()) {
            // When d() returns false the value is dropped silently, without an exception.
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.displayNameIndex,
                    row.Q(), true);
            } else {
                row.c().P(columnInfo.displayNameIndex,
                    row.Q(), value, true);
            }
            return;
        }
        // The realm check runs before the write, so if it throws the column keeps its old value.
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.displayNameIndex);
            return;
        }
        proxyState.g().a(columnInfo.displayNameIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$middleName() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.middleNameIndex);
    }

    /**
     * Same branches as realmSet$displayName, applied to middleName's column key.
     */
    @Override
    public void realmSet$middleName(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.middleNameIndex,
                    row.Q(), true);
            } else {
                row.c().P(columnInfo.middleNameIndex,
                    row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.middleNameIndex);
            return;
        }
        proxyState.g().a(columnInfo.middleNameIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$familyName() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.familyNameIndex);
    }

    /**
     * Same branches as realmSet$displayName, applied to familyName's column key.
     */
    @Override
    public void realmSet$familyName(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.familyNameIndex,
                    row.Q(), true);
            } else {
                row.c().P(columnInfo.familyNameIndex,
                    row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.familyNameIndex);
            return;
        }
        proxyState.g().a(columnInfo.familyNameIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$givenName() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.givenNameIndex);
    }

    /**
     * Same branches as realmSet$displayName, applied to givenName's column key.
     */
    @Override
    public void realmSet$givenName(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.givenNameIndex,
                    row.Q(), true);
            } else {
                row.c().P(columnInfo.givenNameIndex,
                    row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.givenNameIndex);
            return;
        }
        proxyState.g().a(columnInfo.givenNameIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$suffix() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.suffixIndex);
    }

    /**
     * Same branches as realmSet$displayName, applied to suffix's column key.
     */
    @Override
    public void realmSet$suffix(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.suffixIndex,
                    row.Q(), true);
            } else {
                row.c().P(columnInfo.suffixIndex,
                    row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.suffixIndex);
            return;
        }
        proxyState.g().a(columnInfo.suffixIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$prefix() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.prefixIndex);
    }

    /**
     * Same branches as realmSet$displayName, applied to prefix's column key.
     */
    @Override
    public void realmSet$prefix(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.prefixIndex,
                    row.Q(), true);
            } else {
                row.c().P(columnInfo.prefixIndex,
                    row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.prefixIndex);
            return;
        }
        proxyState.g().a(columnInfo.prefixIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$t9NameMapping() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.t9NameMappingIndex);
    }

    /**
     * Same branches as realmSet$displayName, applied to t9NameMapping's column key.
     */
    @Override
    public void realmSet$t9NameMapping(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.t9NameMappingIndex,
                    row.Q(), true);
            } else {
                row.c().P(columnInfo.t9NameMappingIndex,
                    row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.t9NameMappingIndex);
            return;
        }
        proxyState.g().a(columnInfo.t9NameMappingIndex, value);
    }

    /**
     * Lists the ContactMetaData objects whose name field refers to this row; the list comes from
     * those references and has no setter.
     */
    @SuppressWarnings("unused")
    @Override
    public RealmResults<ContactMetaData> realmGet$contactMetaData() {
        final BaseRealm realm = proxyState.f();
        // The realm check and the row's K() call both run on every access, even when the cached
        // results are returned.
        realm.d();
        proxyState.g().K();
        // Built lazily once per proxy, so every caller receives the same RealmResults instance.
        if (contactMetaDataBacklinks == null) {
            contactMetaDataBacklinks = RealmResults.D(realm, proxyState.g(), ContactMetaData.class, "name");
        }
        return contactMetaDataBacklinks;
    }

    /**
     * Describes the Name table; the arguments 8 and 1 match the eight c(...) property calls and
     * the single a(...) call below, so adding a property means updating the matching count.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Name", 8, 1);
        // dataId is the only INTEGER property and the only one declared with true flags; the seven
        // string properties all use false flags.
        builder.c("dataId", RealmFieldType.INTEGER, true, true, true);
        builder.c("displayName", RealmFieldType.STRING, false, false, false);
        builder.c("middleName", RealmFieldType.STRING, false, false, false);
        builder.c("familyName", RealmFieldType.STRING, false, false, false);
        builder.c("givenName", RealmFieldType.STRING, false, false, false);
        builder.c("suffix", RealmFieldType.STRING, false, false, false);
        builder.c("prefix", RealmFieldType.STRING, false, false, false);
        builder.c("t9NameMapping", RealmFieldType.STRING, false, false, false);
        // Links contactMetaData to ContactMetaData.name, the same link ColumnInfo registers and
        // the backlink getter queries.
        builder.a("contactMetaData", "ContactMetaData", "name");
        return builder.d();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Returns a new ColumnInfo on each call, with keys resolved against the given schema.
     */
    public static io.realm.ColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new ColumnInfo(osSchemaInfo);
    }

    /**
     * Must equal the table name used by ColumnInfo and createExpectedObjectSchemaInfo.
     */
    public static String getSimpleClassName() {
        return "Name";
    }

    /**
     * Builds or updates a Name from a JSONObject: with update true and a row already holding
     * dataId, the proxy is bound to that row; otherwise a new object is created with dataId as its
     * key. Each string key present in the JSON is then applied, a JSON null clears the field, and
     * absent keys keep the current value. Example: {"dataId":5,"givenName":null} with update true
     * and row 5 present binds row 5, clears givenName and leaves the other six strings untouched.
     */
    public static Name createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Empty, so x0 is told to exclude no field when it creates the object.
        final List<String> excludeFields = Collections.<String> emptyList();
        Name obj = null;
        if (update) {
            Table table = realm.O0(Name.class);
            io.realm.ColumnInfo columnInfo = (io.realm.ColumnInfo) realm.r().i(Name.class);
            long pkColumnKey = columnInfo.dataIdIndex;
            // -1 marks "no row found"; it stays -1 when dataId is missing or JSON null, since
            // org.json's isNull returns true in both cases, and those inputs then go to the create
            // path.
            long rowIndex = -1L;
            if (!json.isNull("dataId")) {
                rowIndex = table.h(pkColumnKey, json.getLong("dataId"));
            }
            if (rowIndex != -1L) {
                // The thread context holds the found row only while the constructor runs, and the
                // finally block clears it even if construction throws, so no stale binding is left
                // for the next proxy.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
                try {
                    objectContext.g(realm, table.x(rowIndex), realm.r().i(Name.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_veldaren_app_data_db_NameRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            // This check uses has rather than isNull, so a key that is present but JSON null is
            // passed to x0 as a null key, while a missing key throws.
            if (json.has("dataId")) {
                if (json.isNull("dataId")) {
                    obj = (io.realm.com_veldaren_app_data_db_NameRealmProxy) realm.x0(Name.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_veldaren_app_data_db_NameRealmProxy) realm.x0(Name.class, json.getLong("dataId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'dataId'.");
            }
        }

        // has followed by isNull separates three cases: an absent key leaves the field as it is,
        // JSON null sets null, and any other value is read with getString and stored.
        if (json.has("displayName")) {
            if (json.isNull("displayName")) {
                obj.realmSet$displayName(null);
            } else {
                obj.realmSet$displayName((String) json.getString("displayName"));
            }
        }
        if (json.has("middleName")) {
            if (json.isNull("middleName")) {
                obj.realmSet$middleName(null);
            } else {
                obj.realmSet$middleName((String) json.getString("middleName"));
            }
        }
        if (json.has("familyName")) {
            if (json.isNull("familyName")) {
                obj.realmSet$familyName(null);
            } else {
                obj.realmSet$familyName((String) json.getString("familyName"));
            }
        }
        if (json.has("givenName")) {
            if (json.isNull("givenName")) {
                obj.realmSet$givenName(null);
            } else {
                obj.realmSet$givenName((String) json.getString("givenName"));
            }
        }
        if (json.has("suffix")) {
            if (json.isNull("suffix")) {
                obj.realmSet$suffix(null);
            } else {
                obj.realmSet$suffix((String) json.getString("suffix"));
            }
        }
        if (json.has("prefix")) {
            if (json.isNull("prefix")) {
                obj.realmSet$prefix(null);
            } else {
                obj.realmSet$prefix((String) json.getString("prefix"));
            }
        }
        if (json.has("t9NameMapping")) {
            if (json.isNull("t9NameMapping")) {
                obj.realmSet$t9NameMapping(null);
            } else {
                obj.realmSet$t9NameMapping((String) json.getString("t9NameMapping"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a plain, unmanaged Name, then passes it to realm.k0 and returns
     * that result. Keys may come in any order, unknown keys are skipped together with their
     * values, and a repeated key overwrites the earlier value. Example:
     * {"dataId":7,"extra":[1,2],"prefix":null} sets dataId 7 and prefix null, ignores extra, and
     * leaves the other strings as a new Name has them.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Name createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain Name, not a proxy, so realmSet$dataId below runs Name's own setter, not the
        // proxy override that throws.
        final Name obj = new Name();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("dataId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception, so the reader ends up past
                    // that value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dataId' to null.");
                } else {
                    obj.realmSet$dataId((long) reader.nextLong());
                }
                // Reached only after a non-null value was read, since the null case has already
                // thrown.
                jsonHasPrimaryKey = true;
            } else if (name.equals("displayName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$displayName(null);
                } else {
                    obj.realmSet$displayName((String) reader.nextString());
                }

            } else if (name.equals("middleName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$middleName(null);
                } else {
                    obj.realmSet$middleName((String) reader.nextString());
                }

            } else if (name.equals("familyName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$familyName(null);
                } else {
                    obj.realmSet$familyName((String) reader.nextString());
                }

            } else if (name.equals("givenName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$givenName(null);
                } else {
                    obj.realmSet$givenName((String) reader.nextString());
                }

            } else if (name.equals("suffix")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$suffix(null);
                } else {
                    obj.realmSet$suffix((String) reader.nextString());
                }

            } else if (name.equals("prefix")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$prefix(null);
                } else {
                    obj.realmSet$prefix((String) reader.nextString());
                }

            } else if (name.equals("t9NameMapping")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$t9NameMapping(null);
                } else {
                    obj.realmSet$t9NameMapping((String) reader.nextString());
                }

            } else {
                // skipValue drops a whole nested object or array, so unknown structured values do
                // not desynchronise the loop.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object, closing brace included, has been read, so a missing
        // key is reported at the end.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'dataId'.");
        }
        return realm.k0(obj);
    }

    /**
     * Returns a managed Name for the given object. A non-frozen proxy that already belongs to a
     * realm with the same path comes back unchanged, and one from a realm whose d differs is
     * rejected. Otherwise the cache is consulted; then, with update true, a row already holding
     * the same dataId is overwritten in place, and in every other case a new row is made by copy.
     */
    public static Name copyOrUpdate(Realm realm, io.realm.ColumnInfo columnInfo, Name object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy)object).realmGet$proxyState().f() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().f();
                // Compared before the path, so a proxy whose realm has a different d throws even
                // when both paths are equal.
                if (otherRealm.d != realm.d) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                // Same d and same path: the object already lives in this realm and is returned
                // without copying or caching.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext threadContext = BaseRealm.l.get();
        // The cache maps source objects to their managed results, so an object reached twice
        // during one import ends up as one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Name) cachedRealmObject;
        }

        Name realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.O0(Name.class);
            long pkColumnKey = columnInfo.dataIdIndex;
            long rowIndex = table.h(pkColumnKey, object.realmGet$dataId());
            // No row holds this key, so the code falls back to copy, which creates one.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    threadContext.g(realm, table.x(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_veldaren_app_data_db_NameRealmProxy();
                    // Cached before update runs, so other references to the same source object
                    // during this import reuse this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    threadContext.a();
                }
            }
        }

        // canUpdate is true only when update was requested and a matching row was found.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from all eight fields of newObject and returns a proxy bound to it, unless
     * the cache already holds a result for newObject.
     */
    public static Name copy(Realm realm, io.realm.ColumnInfo columnInfo, Name newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Name) cachedRealmObject;
        }

        Table table = realm.O0(Name.class);
        // flags go to the builder and take effect when it creates the row.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.e(columnInfo.dataIdIndex, newObject.realmGet$dataId());
        // Strings are passed as they are, null included, in the same order as the column keys.
        builder.k(columnInfo.displayNameIndex, newObject.realmGet$displayName());
        builder.k(columnInfo.middleNameIndex, newObject.realmGet$middleName());
        builder.k(columnInfo.familyNameIndex, newObject.realmGet$familyName());
        builder.k(columnInfo.givenNameIndex, newObject.realmGet$givenName());
        builder.k(columnInfo.suffixIndex, newObject.realmGet$suffix());
        builder.k(columnInfo.prefixIndex, newObject.realmGet$prefix());
        builder.k(columnInfo.t9NameMappingIndex, newObject.realmGet$t9NameMapping());

        // Create the underlying object and cache it
        com_veldaren_app_data_db_NameRealmProxy realmObject = newProxyInstance(realm, builder.l());
        // builder.l() yields the new row, which newProxyInstance binds; caching it lets later
        // references to newObject in the same import reuse this proxy instead of creating a second
        // row.
        cache.put(newObject, realmObject);

        return realmObject;
    }

    /**
     * Fills the thread context with the row and this realm's Name column info, constructs the
     * proxy, then clears the context with a(); the proxy reads its binding from that context, so
     * construction must happen between those two calls.
     */
    private static com_veldaren_app_data_db_NameRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        objectContext.g(realm, row, realm.r().i(Name.class), false, Collections.<String> emptyList());
        com_veldaren_app_data_db_NameRealmProxy obj = new com_veldaren_app_data_db_NameRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Writes one object through native Table calls and returns its row value. A non-frozen proxy
     * already in a realm with the same path is not written, and its row's Q() value is returned.
     * Otherwise the row is found by dataId or created, recorded in cache, and each non-null string
     * is written; null strings are skipped, so they never overwrite what the row already holds.
     */
    public static long insert(Realm realm, Name object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().f() != null && realmObjectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(Name.class);
        long tableNativePtr = table.getNativePtr();
        io.realm.ColumnInfo columnInfo = (io.realm.ColumnInfo) realm.r().i(Name.class);
        long pkColumnKey = columnInfo.dataIdIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = object.realmGet$dataId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$dataId());
        }
        // -1 means no row has this key yet, so one is created carrying it.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$dataId());
        } else {
            // When a row with this key already exists, no new row is created and the key value
            // goes to Table.R; the string writes below run only if that call returns.
            Table.R(primaryKeyValue);
        }
        // Recorded before the fields are written, under the source object as key.
        cache.put(object, rowIndex);
        String realmGet$displayName = object.realmGet$displayName();
        if (realmGet$displayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayNameIndex, rowIndex, realmGet$displayName, false);
        }
        String realmGet$middleName = object.realmGet$middleName();
        if (realmGet$middleName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.middleNameIndex, rowIndex, realmGet$middleName, false);
        }
        String realmGet$familyName = object.realmGet$familyName();
        if (realmGet$familyName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.familyNameIndex, rowIndex, realmGet$familyName, false);
        }
        String realmGet$givenName = object.realmGet$givenName();
        if (realmGet$givenName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.givenNameIndex, rowIndex, realmGet$givenName, false);
        }
        String realmGet$suffix = object.realmGet$suffix();
        if (realmGet$suffix != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.suffixIndex, rowIndex, realmGet$suffix, false);
        }
        String realmGet$prefix = object.realmGet$prefix();
        if (realmGet$prefix != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.prefixIndex, rowIndex, realmGet$prefix, false);
        }
        String realmGet$t9NameMapping = object.realmGet$t9NameMapping();
        if (realmGet$t9NameMapping != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.t9NameMappingIndex, rowIndex, realmGet$t9NameMapping, false);
        }

        return rowIndex;
    }

    /**
     * Batch form of insert that shares one table pointer and column info across the whole
     * iterator. Objects already in cache are skipped, so a repeated element is written once, and
     * same-path managed proxies only have their row's Q() value cached.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.O0(Name.class);
        long tableNativePtr = table.getNativePtr();
        io.realm.ColumnInfo columnInfo = (io.realm.ColumnInfo) realm.r().i(Name.class);
        long pkColumnKey = columnInfo.dataIdIndex;
        Name object = null;
        while (objects.hasNext()) {
            object = (Name) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().f() != null && realmObjectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                        cache.put(object, realmObjectProxy.realmGet$proxyState().g().Q());
                        // continue skips the write steps, since such an object is already stored
                        // in this realm's table.
                        continue;
                    }
                }
                long rowIndex = -1L;
                // The cast requires every element to implement the Name proxy interface; any other
                // element throws ClassCastException.
                Object primaryKeyValue = ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$dataId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$dataId());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$dataId());
                } else {
                    Table.R(primaryKeyValue);
                }
                // Cached before the string writes, so a later repeat of this object in the
                // iterator is skipped.
                cache.put(object, rowIndex);
                String realmGet$displayName = ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$displayName();
                if (realmGet$displayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.displayNameIndex, rowIndex, realmGet$displayName, false);
                }
                String realmGet$middleName = ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$middleName();
                if (realmGet$middleName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.middleNameIndex, rowIndex, realmGet$middleName, false);
                }
                String realmGet$familyName = ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$familyName();
                if (realmGet$familyName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.familyNameIndex, rowIndex, realmGet$familyName, false);
                }
                String realmGet$givenName = ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$givenName();
                if (realmGet$givenName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.givenNameIndex, rowIndex, realmGet$givenName, false);
                }
                String realmGet$suffix = ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$suffix();
                if (realmGet$suffix != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.suffixIndex, rowIndex, realmGet$suffix, false);
                }
                String realmGet$prefix = ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$prefix();
                if (realmGet$prefix != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.prefixIndex, rowIndex, realmGet$prefix, false);
                }
                String realmGet$t9NameMapping = ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$t9NameMapping();
                if (realmGet$t9NameMapping != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.t9NameMappingIndex, rowIndex, realmGet$t9NameMapping, false);
                }

            }
        }
    }

    /**
     * Like insert, except that a row already holding the same dataId is reused and overwritten,
     * and every string column is written, null included. Example: with row 5 present, an object
     * with dataId 5 and familyName null keeps row 5 and sets its familyName to null.
     */
    public static long insertOrUpdate(Realm realm, Name object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().f() != null && realmObjectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(Name.class);
        long tableNativePtr = table.getNativePtr();
        io.realm.ColumnInfo columnInfo = (io.realm.ColumnInfo) realm.r().i(Name.class);
        long pkColumnKey = columnInfo.dataIdIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = object.realmGet$dataId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$dataId());
        }
        // A found row is written to directly, with no Table.R call as in insert.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$dataId());
        }
        cache.put(object, rowIndex);
        String realmGet$displayName = object.realmGet$displayName();
        if (realmGet$displayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayNameIndex, rowIndex, realmGet$displayName, false);
        } else {
            // nativeSetNull clears the column, so after the call the row mirrors the object's
            // values, nulls included.
            Table.nativeSetNull(tableNativePtr, columnInfo.displayNameIndex, rowIndex, false);
        }
        String realmGet$middleName = object.realmGet$middleName();
        if (realmGet$middleName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.middleNameIndex, rowIndex, realmGet$middleName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.middleNameIndex, rowIndex, false);
        }
        String realmGet$familyName = object.realmGet$familyName();
        if (realmGet$familyName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.familyNameIndex, rowIndex, realmGet$familyName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.familyNameIndex, rowIndex, false);
        }
        String realmGet$givenName = object.realmGet$givenName();
        if (realmGet$givenName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.givenNameIndex, rowIndex, realmGet$givenName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.givenNameIndex, rowIndex, false);
        }
        String realmGet$suffix = object.realmGet$suffix();
        if (realmGet$suffix != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.suffixIndex, rowIndex, realmGet$suffix, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.suffixIndex, rowIndex, false);
        }
        String realmGet$prefix = object.realmGet$prefix();
        if (realmGet$prefix != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.prefixIndex, rowIndex, realmGet$prefix, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.prefixIndex, rowIndex, false);
        }
        String realmGet$t9NameMapping = object.realmGet$t9NameMapping();
        if (realmGet$t9NameMapping != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.t9NameMappingIndex, rowIndex, realmGet$t9NameMapping, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.t9NameMappingIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same skip rules as the batch insert: elements already
     * cached are passed over and same-path managed proxies only have their row value recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.O0(Name.class);
        long tableNativePtr = table.getNativePtr();
        io.realm.ColumnInfo columnInfo = (io.realm.ColumnInfo) realm.r().i(Name.class);
        long pkColumnKey = columnInfo.dataIdIndex;
        Name object = null;
        while (objects.hasNext()) {
            object = (Name) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().f() != null && realmObjectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                        cache.put(object, realmObjectProxy.realmGet$proxyState().g().Q());
                        continue;
                    }
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$dataId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$dataId());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$dataId());
                }
                // Cached per element, so an element already seen earlier in the iterator is not
                // written again.
                cache.put(object, rowIndex);
                String realmGet$displayName = ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$displayName();
                if (realmGet$displayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.displayNameIndex, rowIndex, realmGet$displayName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.displayNameIndex, rowIndex, false);
                }
                String realmGet$middleName = ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$middleName();
                if (realmGet$middleName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.middleNameIndex, rowIndex, realmGet$middleName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.middleNameIndex, rowIndex, false);
                }
                String realmGet$familyName = ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$familyName();
                if (realmGet$familyName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.familyNameIndex, rowIndex, realmGet$familyName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.familyNameIndex, rowIndex, false);
                }
                String realmGet$givenName = ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$givenName();
                if (realmGet$givenName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.givenNameIndex, rowIndex, realmGet$givenName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.givenNameIndex, rowIndex, false);
                }
                String realmGet$suffix = ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$suffix();
                if (realmGet$suffix != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.suffixIndex, rowIndex, realmGet$suffix, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.suffixIndex, rowIndex, false);
                }
                String realmGet$prefix = ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$prefix();
                if (realmGet$prefix != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.prefixIndex, rowIndex, realmGet$prefix, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.prefixIndex, rowIndex, false);
                }
                String realmGet$t9NameMapping = ((com_veldaren_app_data_db_NameRealmProxyInterface) object).realmGet$t9NameMapping();
                if (realmGet$t9NameMapping != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.t9NameMappingIndex, rowIndex, realmGet$t9NameMapping, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.t9NameMappingIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed Name into unmanaged Name objects at most maxDepth levels down from the
     * first call, returning null past that limit or for null input. For each source the cache
     * keeps the copy in b and a depth in a: a visit at a depth no shallower than a reuses the copy
     * as it is, while a shallower visit refills the same copy and lowers a. Example: a source
     * first met at depth 1 and later at depth 0 is refilled once and its a becomes 0.
     */
    public static Name createDetachedCopy(Name realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Name unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Name();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                // Example: an entry with a equal to 1 reached again at depth 2 returns its copy
                // without reading the row again.
                return (Name) cachedObject.b;
            }
            unmanagedObject = (Name) cachedObject.b;
            // Lowered so that a later visit at this depth or deeper returns the copy directly.
            cachedObject.a = currentDepth;
        }
        // These are Name's own setters on the unmanaged copy; all eight stored fields are copied,
        // while contactMetaData, which is derived from other rows, is not.
        unmanagedObject.realmSet$dataId(realmObject.realmGet$dataId());
        unmanagedObject.realmSet$displayName(realmObject.realmGet$displayName());
        unmanagedObject.realmSet$middleName(realmObject.realmGet$middleName());
        unmanagedObject.realmSet$familyName(realmObject.realmGet$familyName());
        unmanagedObject.realmSet$givenName(realmObject.realmGet$givenName());
        unmanagedObject.realmSet$suffix(realmObject.realmGet$suffix());
        unmanagedObject.realmSet$prefix(realmObject.realmGet$prefix());
        unmanagedObject.realmSet$t9NameMapping(realmObject.realmGet$t9NameMapping());

        return unmanagedObject;
    }

    /**
     * Overwrites every stored column of the row bound to realmObject with newObject's values,
     * nulls included, and returns realmObject itself rather than a new proxy; copyOrUpdate calls
     * it only after binding realmObject to the row whose key matches.
     */
    static Name update(Realm realm, io.realm.ColumnInfo columnInfo, Name realmObject, Name newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.O0(Name.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.e(columnInfo.dataIdIndex, newObject.realmGet$dataId());
        // In copyOrUpdate, the dataId set above equals the key that was used to find this row, so
        // the key column keeps its value.
        builder.k(columnInfo.displayNameIndex, newObject.realmGet$displayName());
        builder.k(columnInfo.middleNameIndex, newObject.realmGet$middleName());
        builder.k(columnInfo.familyNameIndex, newObject.realmGet$familyName());
        builder.k(columnInfo.givenNameIndex, newObject.realmGet$givenName());
        builder.k(columnInfo.suffixIndex, newObject.realmGet$suffix());
        builder.k(columnInfo.prefixIndex, newObject.realmGet$prefix());
        builder.k(columnInfo.t9NameMappingIndex, newObject.realmGet$t9NameMapping());
        // m() is called once, after all eight columns have been given to the builder.
        builder.m();
        return realmObject;
    }

    /**
     * An invalid object gives the fixed text "Invalid object" without reading any column;
     * otherwise the result looks like Name =
     * proxy[{dataId:5},{displayName:null},...,{t9NameMapping:null}], with fields in column order
     * and contactMetaData left out.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Name = proxy[");
        stringBuilder.append("{dataId:");
        stringBuilder.append(realmGet$dataId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{displayName:");
        // Each non-null string is read from the row twice, once for the test and once to append
        // it.
        stringBuilder.append(realmGet$displayName() != null ? realmGet$displayName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{middleName:");
        stringBuilder.append(realmGet$middleName() != null ? realmGet$middleName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{familyName:");
        stringBuilder.append(realmGet$familyName() != null ? realmGet$familyName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{givenName:");
        stringBuilder.append(realmGet$givenName() != null ? realmGet$givenName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{suffix:");
        stringBuilder.append(realmGet$suffix() != null ? realmGet$suffix() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{prefix:");
        stringBuilder.append(realmGet$prefix() != null ? realmGet$prefix() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{t9NameMapping:");
        stringBuilder.append(realmGet$t9NameMapping() != null ? realmGet$t9NameMapping() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding that the static methods use to spot proxies already managed by a realm
     * and to read their rows.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes only where the object lives, not its field values, which keeps it consistent with
     * equals: equal proxies share path, table name and row value. Example: with null path and null
     * table name and a row value of 3, result goes 17, 527, 16337, then 31*16337+3 = 506450.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().c().u();
        long rowIndex = proxyState.g().Q();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row value into an int by XOR-ing its high half into the low half, the
        // same way Long.hashCode does.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if both are exactly this class and share realm path, the v()
     * result, the version ID reached through realm.g, table name and row Q() value; field contents
     * are never compared, so two rows holding the same data are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a plain Name with identical values is never equal to a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_veldaren_app_data_db_NameRealmProxy aName = (com_veldaren_app_data_db_NameRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aName.proxyState.f();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // Null-safe comparison: two null paths count as equal, one null and one non-null do not.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.v() != otherRealm.v()) return false;
        // Proxies whose realms report different version IDs are unequal, even for the same path
        // and row.
        if (!realm.g.getVersionID().equals(otherRealm.g.getVersionID())) return false;

        String tableName = proxyState.g().c().u();
        String otherTableName = aName.proxyState.g().c().u();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.g().Q() != aName.proxyState.g().Q()) return false;

        return true;
    }
}

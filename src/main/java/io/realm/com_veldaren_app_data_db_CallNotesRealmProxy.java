/*
 * Backs the CallNotes model with a Realm row. It is a CallNotes subclass whose accessors read and
 * write columns through a ProxyState and a CallNotesColumnInfo that holds one column key per
 * field. Static helpers build the schema description and create or update rows from JSON objects,
 * JSON streams or unmanaged CallNotes instances. Others insert rows directly through native Table
 * calls or make detached unmanaged copies. Proxies take their state from the context returned by
 * BaseRealm.l.get(): callers pass that context a realm, row and column info, construct the proxy,
 * then call a() on it. When updating or inserting, callId is the value used to find an existing
 * row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.CallLogs;
import com.veldaren.app.data.db.CallNotes;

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
 * Every realmGet$ and realmSet$ override here reads or writes the row through proxyState and
 * columnInfo and never calls the CallNotes superclass.
 */
public class com_veldaren_app_data_db_CallNotesRealmProxy extends CallNotes implements RealmObjectProxy {

    @Override
    public String toString() {
        // A proxy whose row is no longer valid prints only the placeholder, so no column is read
        // from it.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For a note with callId 7, no subject and body Hi, the output looks like CallNotes =
        // proxy[{callId:7},{subject:null},{body:Hi},{createdAt:100},{updatedAt:120},{visibilityFlags:3}].
        StringBuilder sb = new StringBuilder();
        sb.append("CallNotes = proxy[");
        sb.append("{callId:");
        sb.append(realmGet$callId());
        sb.append("}");
        sb.append(",");
        sb.append("{subject:");
        sb.append(realmGet$subject() != null ? realmGet$subject() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{body:");
        sb.append(realmGet$body() != null ? realmGet$body() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{createdAt:");
        sb.append(realmGet$createdAt());
        sb.append("}");
        sb.append(",");
        sb.append("{updatedAt:");
        sb.append(realmGet$updatedAt());
        sb.append("}");
        sb.append(",");
        sb.append("{visibilityFlags:");
        sb.append(realmGet$visibilityFlags());
        sb.append("}");
        sb.append("]");
        return sb.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public void realm$injectObjectContext() {
        // Runs at most once per proxy. A second call keeps the state already injected instead of
        // reading the context again.
        if (this.proxyState != null) {
            return;
        }
        // Before constructing a proxy, the callers in this file pass the realm, row and column
        // info to threadContext.g on this same context object, and the values read here come from
        // that object.
        final BaseRealm.RealmObjectContext threadContext = BaseRealm.l.get();
        // Both columnInfo and proxyState are set here, and every accessor depends on both.
        columnInfo = (CallNotesColumnInfo) threadContext.c();
        this.proxyState = new ProxyState<>(this);
        proxyState.r(threadContext.e());
        proxyState.s(threadContext.f());
        proxyState.o(threadContext.b());
        proxyState.q(threadContext.d());
    }

    /**
     * Holds one column key per persisted field, each looked up by field name in the CallNotes
     * object schema. The accessors and the native writers in this file address columns only
     * through these keys.
     */
    static final class CallNotesColumnInfo extends ColumnInfo {
        long callIdColumnKey;
        long subjectColumnKey;
        long bodyColumnKey;
        long createdAtColumnKey;
        long updatedAtColumnKey;
        long visibilityFlagsColumnKey;

        CallNotesColumnInfo(OsSchemaInfo osSchemaInfo) {
            // The 6 equals the number of key fields declared above.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.b("CallNotes");
            this.callIdColumnKey = b("callId", "callId", objectSchemaInfo);
            this.subjectColumnKey = b("subject", "subject", objectSchemaInfo);
            this.bodyColumnKey = b("body", "body", objectSchemaInfo);
            this.createdAtColumnKey = b("createdAt", "createdAt", objectSchemaInfo);
            this.updatedAtColumnKey = b("updatedAt", "updatedAt", objectSchemaInfo);
            this.visibilityFlagsColumnKey = b("visibilityFlags", "visibilityFlags", objectSchemaInfo);
            // linkedCall gets no key field. It is passed here with the CallLogs class and its
            // notes field, the same triple used by the schema builder and by realmGet$linkedCall.
            a(osSchemaInfo, "linkedCall", "CallLogs", "notes");
        }

        @Override
        protected final void c(ColumnInfo src, ColumnInfo dst) {
            final CallNotesColumnInfo srcInfo = (CallNotesColumnInfo) src;
            final CallNotesColumnInfo dstInfo = (CallNotesColumnInfo) dst;
            dstInfo.callIdColumnKey = srcInfo.callIdColumnKey;
            dstInfo.subjectColumnKey = srcInfo.subjectColumnKey;
            dstInfo.bodyColumnKey = srcInfo.bodyColumnKey;
            dstInfo.createdAtColumnKey = srcInfo.createdAtColumnKey;
            dstInfo.updatedAtColumnKey = srcInfo.updatedAtColumnKey;
            dstInfo.visibilityFlagsColumnKey = srcInfo.visibilityFlagsColumnKey;
        }
    }

    /**
     * Built once when the class is initialised and then returned unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext assigns the column info from the injection context.
     */
    private CallNotesColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. Every accessor, equals and hashCode dereference
     * it.
     */
    private ProxyState<CallNotes> proxyState;
    /**
     * Filled on first use by realmGet$linkedCall and reused for this proxy afterwards.
     */
    private RealmResults<CallLogs> linkedCallBacklinks;

    com_veldaren_app_data_db_CallNotesRealmProxy() {
        // proxyState has no initializer, so it must already be set by the time this line runs. The
        // only assignment in this file is in realm$injectObjectContext, which does nothing when
        // proxyState is already set.
        proxyState.p();
    }

/**
 * The same name is used for the schema entry built in createExpectedObjectSchemaInfo and for the
 * lookup in CallNotesColumnInfo.
 */
public static String getSimpleClassName(){
return "CallNotes";
}

    @Override
    public long realmGet$callId() {
        // The realm check runs before the column read. The value is a primitive long, so callId
        // has no null case here.
        proxyState.f().d();
        return (long) proxyState.g().E(columnInfo.callIdColumnKey);
    }

    @Override
    public void realmSet$callId(long value) {
        // When proxyState.i() is true the call is silently ignored. Otherwise the call always
        // throws after the realm check, so this setter can never change callId on such a proxy.
        if (proxyState.i()) {
            // Primary Key
            return;
        }

        proxyState.f().d();
        throw new RealmException("Primary key field 'callId' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$subject() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.subjectColumnKey);
    }

    @Override
    public void realmSet$subject(String value) {
        // There are two write paths. When proxyState.i() is true, the write goes through the row's
        // table by row key and is dropped entirely unless proxyState.d() is also true. Otherwise
        // the realm check runs and the row is written directly.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            // subject is nullable, so a null value is stored rather than rejected.
            if (value == null) {
                row.c().O(columnInfo.subjectColumnKey, row.Q(), true);
            } else {
                row.c().P(columnInfo.subjectColumnKey, row.Q(), value, true);
            }
            return;
        }

        proxyState.f().d();
        // Null is written through the row's m call and any other string through a.
        if (value == null) {
            proxyState.g().m(columnInfo.subjectColumnKey);
        } else {
            proxyState.g().a(columnInfo.subjectColumnKey, value);
        }
    }

    @Override
    public String realmGet$body() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.bodyColumnKey);
    }

    @Override
    public void realmSet$body(String value) {
        // Uses the same two write paths as realmSet$subject, applied to the body column.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.bodyColumnKey, row.Q(), true);
            } else {
                row.c().P(columnInfo.bodyColumnKey, row.Q(), value, true);
            }
            return;
        }

        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.bodyColumnKey);
        } else {
            proxyState.g().a(columnInfo.bodyColumnKey, value);
        }
    }

    @Override
    public long realmGet$createdAt() {
        proxyState.f().d();
        return (long) proxyState.g().E(columnInfo.createdAtColumnKey);
    }

    @Override
    public void realmSet$createdAt(long value) {
        // Uses the same two write paths as the string setters, but has no null branch because the
        // value is a primitive long.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.createdAtColumnKey, row.Q(), value, true);
            return;
        }

        proxyState.f().d();
        proxyState.g().i(columnInfo.createdAtColumnKey, value);
    }

    @Override
    public long realmGet$updatedAt() {
        proxyState.f().d();
        return (long) proxyState.g().E(columnInfo.updatedAtColumnKey);
    }

    @Override
    public void realmSet$updatedAt(long value) {
        // Mirrors realmSet$createdAt for the updatedAt column. Neither setter checks one timestamp
        // against the other.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.updatedAtColumnKey, row.Q(), value, true);
            return;
        }

        proxyState.f().d();
        proxyState.g().i(columnInfo.updatedAtColumnKey, value);
    }

    @Override
    public int realmGet$visibilityFlags() {
        proxyState.f().d();
        // Every write in this class starts from an int, so the narrowing cast returns it
        // unchanged. A stored long above Integer.MAX_VALUE would keep only its low 32 bits.
        return (int) proxyState.g().E(columnInfo.visibilityFlagsColumnKey);
    }

    @Override
    public void realmSet$visibilityFlags(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            // The int widens to long for the table call without any change in value; -1 stays -1.
            row.c().N(columnInfo.visibilityFlagsColumnKey, row.Q(), value, true);
            return;
        }

        proxyState.f().d();
        proxyState.g().i(columnInfo.visibilityFlagsColumnKey, (long) value);
    }

    @Override
    public RealmResults<CallLogs> realmGet$linkedCall() {
        // The realm check and the row's K call run on every call, before the cached results are
        // consulted.
        final BaseRealm objContext = this.proxyState.f();
        objContext.d();
        this.proxyState.g().K();

        // Created once per proxy through RealmResults.D with CallLogs and its notes field. The
        // same RealmResults instance is returned on every later call.
        if (linkedCallBacklinks == null) {
            linkedCallBacklinks = RealmResults.D(objContext, this.proxyState.g(), CallLogs.class, "notes");
        }
        return linkedCallBacklinks;
    }

     public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
         return expectedObjectSchemaInfo;
     }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 6 and the 1 equal the number of c calls and a calls below.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CallNotes", 6, 1);
        // callId is the only field with all three flags true. subject and body are the only fields
        // whose last flag is false, and they are also the only fields that the JSON parsers here
        // accept as null.
        builder.c("callId", RealmFieldType.INTEGER, true, true, true);
        builder.c("subject", RealmFieldType.STRING, false, false, false);
        builder.c("body", RealmFieldType.STRING, false, false, false);
        builder.c("createdAt", RealmFieldType.INTEGER, false, false, true);
        builder.c("updatedAt", RealmFieldType.INTEGER, false, false, true);
        builder.c("visibilityFlags", RealmFieldType.INTEGER, false, false, true);
        // Declares linkedCall against CallLogs.notes, the same pairing used in CallNotesColumnInfo
        // and realmGet$linkedCall.
        builder.a("linkedCall", "CallLogs", "notes");
        return builder.d();
    }

    public static CallNotesColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        // Each call builds a new CallNotesColumnInfo, whose constructor looks up the six keys in
        // osSchemaInfo.
        return new CallNotesColumnInfo(osSchemaInfo);
    }

    /**
     * Fields are applied in a fixed order and only when their key is present, so absent keys keep
     * the row's current values. A null createdAt, updatedAt or visibilityFlags throws only after
     * subject and body have already been written.
     */
    public static CallNotes createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        CallNotes obj = null;
        // With update true, an existing row with the same callId is wrapped instead of created.
        // org.json's isNull is true for both a missing key and a JSON null, so either leaves
        // rowIndex at -1 and falls through to creation.
        if (update) {
            Table table = realm.O0(CallNotes.class);
            long pkColumnInfo = ((CallNotesColumnInfo) realm.r().i(CallNotes.class)).callIdColumnKey;
            long rowIndex = -1L;
            if (!json.isNull("callId")) {
                rowIndex = table.h(pkColumnInfo, json.getLong("callId"));
            }
            if (rowIndex != -1L) {
                // The found row is passed through threadContext.g before the proxy is constructed,
                // and threadContext.a() runs in finally even if construction throws.
                final BaseRealm.RealmObjectContext threadContext = BaseRealm.l.get();
                try {
                    threadContext.g(realm, table.x(rowIndex), realm.r().i(CallNotes.class), false, Collections.<String> emptyList());
                    obj = new com_veldaren_app_data_db_CallNotesRealmProxy();
                } finally {
                    threadContext.a();
                }
            }
        }
        // Reached when update is false or no row matched. A missing callId key throws, while an
        // explicit JSON null callId is passed to x0 as null.
        if (obj == null) {
            if (json.has("callId")) {
                if (json.isNull("callId")) {
                    obj = (com_veldaren_app_data_db_CallNotesRealmProxy) realm.x0(CallNotes.class, null, true, excludeFields);
                } else {
                    obj = (com_veldaren_app_data_db_CallNotesRealmProxy) realm.x0(CallNotes.class, json.getLong("callId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'callId'.");
            }
        }
        // Example: {"callId":4,"subject":null} with update true and row 4 present clears subject
        // and leaves body and the three numbers unchanged.
        if (json.has("subject")) {
            if (json.isNull("subject")) {
                obj.realmSet$subject(null);
            } else {
                obj.realmSet$subject((String) json.getString("subject"));
            }
        }
        if (json.has("body")) {
            if (json.isNull("body")) {
                obj.realmSet$body(null);
            } else {
                obj.realmSet$body((String) json.getString("body"));
            }
        }
        // The three numeric fields reject JSON null instead of writing a default.
        if (json.has("createdAt")) {
            if (json.isNull("createdAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
            } else {
                obj.realmSet$createdAt((long) json.getLong("createdAt"));
            }
        }
        if (json.has("updatedAt")) {
            if (json.isNull("updatedAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
            } else {
                obj.realmSet$updatedAt((long) json.getLong("updatedAt"));
            }
        }
        if (json.has("visibilityFlags")) {
            if (json.isNull("visibilityFlags")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'visibilityFlags' to null.");
            } else {
                // getInt converts a JSON number to int, so a value of 2.9 is stored as 2.
                obj.realmSet$visibilityFlags((int) json.getInt("visibilityFlags"));
            }
        }
        return obj;
    }

    /**
     * Parses into a plain CallNotes and hands it to realm.k0 only after the whole object has been
     * read and a callId seen. The realm is not touched if parsing throws.
     */
    @TargetApi(11)
    public static CallNotes createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj is a plain CallNotes and not this proxy, so this class's realmSet$callId override
        // does not run for the setters below.
        final CallNotes obj = new CallNotes();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("callId")) {
                // skipValue consumes the null before the exception, so the reader is already past
                // that value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'callId' to null.");
                } else {
                    obj.realmSet$callId((long) reader.nextLong());
                }
                // Set only after a non-null callId has been read. A repeated key calls the setter
                // again, so the last value wins.
                jsonHasPrimaryKey = true;
            } else if (name.equals("subject")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$subject((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$subject(null);
                }
            } else if (name.equals("body")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$body((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$body(null);
                }
            } else if (name.equals("createdAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
                } else {
                    obj.realmSet$createdAt((long) reader.nextLong());
                }
            } else if (name.equals("updatedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
                } else {
                    obj.realmSet$updatedAt((long) reader.nextLong());
                }
            } else if (name.equals("visibilityFlags")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'visibilityFlags' to null.");
                } else {
                    obj.realmSet$visibilityFlags((int) reader.nextInt());
                }
            } else {
                // Unknown names are skipped, so extra JSON keys are ignored rather than rejected.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so an object without callId is read to its end before the
        // exception.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'callId'.");
        }
        return realm.k0(obj);
    }

    /**
     * Returns the argument itself when it is a non-frozen proxy of a realm at the same path.
     * Otherwise it returns a managed copy or an updated existing row. cache maps each source
     * object to its result, so an object reached twice is handled once.
     */
    public static CallNotes copyOrUpdate(Realm realm, CallNotesColumnInfo columnInfo, CallNotes object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this check and go through the cache and copy or update path like
        // unmanaged objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxyObject = (RealmObjectProxy) object;
            if (proxyObject.realmGet$proxyState().f() != null) {
                final BaseRealm otherRealm = proxyObject.realmGet$proxyState().f();
                // Compares the d field of the two realms, and a mismatch throws before anything is
                // written.
                if (otherRealm.d != realm.d) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext threadContext = BaseRealm.l.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CallNotes) cachedRealmObject;
        } else {
            CallNotes realmObject = null;
            boolean canUpdate = update;
            // With update true, a callId match turns this call into an update of that row. No
            // match resets canUpdate, so the object is copied as new, and update is still passed
            // along to copy.
            if (canUpdate) {
                Table table = realm.O0(CallNotes.class);
                long pkColumnInfo = columnInfo.callIdColumnKey;
                long rowIndex = table.h(pkColumnInfo, object.realmGet$callId());
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        // Wraps the found row in a proxy through the g, construct, a sequence and
                        // caches it before update runs.
                        threadContext.g(realm, table.x(rowIndex), columnInfo, false, Collections.<String>emptyList());
                        realmObject = new com_veldaren_app_data_db_CallNotesRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        threadContext.a();
                    }
                }
            }
            return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static CallNotes copy(Realm realm, CallNotesColumnInfo columnInfo, CallNotes newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source object already in cache returns its earlier result, so no second row is built
        // for it.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CallNotes) cachedRealmObject;
        } else {
            Table table = realm.O0(CallNotes.class);
            // The builder receives all six fields, with callId first. builder.l() yields the row
            // that newProxyInstance wraps, and the new proxy is cached under the source object.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.e(columnInfo.callIdColumnKey, newObject.realmGet$callId());
            builder.k(columnInfo.subjectColumnKey, newObject.realmGet$subject());
            builder.k(columnInfo.bodyColumnKey, newObject.realmGet$body());
            builder.e(columnInfo.createdAtColumnKey, newObject.realmGet$createdAt());
            builder.e(columnInfo.updatedAtColumnKey, newObject.realmGet$updatedAt());
            // visibilityFlags goes through d, the long fields through e and the strings through k,
            // following their Java types.
            builder.d(columnInfo.visibilityFlagsColumnKey, newObject.realmGet$visibilityFlags());
            com_veldaren_app_data_db_CallNotesRealmProxy realmRow = newProxyInstance(realm, builder.l());
            cache.put(newObject, realmRow);
            return realmRow;
        }
    }

    /**
     * Writes straight through native Table calls and returns the row key. A non-frozen proxy of a
     * realm at the same path just returns its existing row key.
     */
    public static long insert(Realm realm, CallNotes object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxyInterface = (RealmObjectProxy) object;
            if (proxyInterface.realmGet$proxyState().f() != null && proxyInterface.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return proxyInterface.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(CallNotes.class);
        long tableNativePtr = table.getNativePtr();
        CallNotesColumnInfo columnInfo = (CallNotesColumnInfo) realm.r().i(CallNotes.class);
        long pkColumnKey = columnInfo.callIdColumnKey;
        // The long is boxed, so primaryKeyValue is never null and the lookup always runs.
        Long primaryKeyValue = object.realmGet$callId();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$callId());
        }
        // A missing row is created with the callId as its key; a found row takes the Table.R
        // branch with that value.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$callId());
        } else {
            Table.R(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // Null strings are not written at all, so the column keeps what it holds. insertOrUpdate
        // writes an explicit null instead.
        String realmGet$subject = object.realmGet$subject();
        if (realmGet$subject != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectColumnKey, rowIndex, realmGet$subject, false);
        }
        String realmGet$body = object.realmGet$body();
        if (realmGet$body != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bodyColumnKey, rowIndex, realmGet$body, false);
        }
        // The three numeric fields are always written. Every native set in this file passes false
        // as its last argument.
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColumnKey, rowIndex, object.realmGet$createdAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColumnKey, rowIndex, object.realmGet$updatedAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.visibilityFlagsColumnKey, rowIndex, object.realmGet$visibilityFlags(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert. Objects already in cache are skipped, so an object repeated in the
     * iterator is handled once, and same-path proxies are recorded with their existing row key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.O0(CallNotes.class);
        long tableNativePtr = table.getNativePtr();
        CallNotesColumnInfo columnInfo = (CallNotesColumnInfo) realm.r().i(CallNotes.class);
        long pkColumnKey = columnInfo.callIdColumnKey;
        CallNotes object = null;
        while (objects.hasNext()) {
            object = (CallNotes) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxyInterface = (RealmObjectProxy) object;
                    if (proxyInterface.realmGet$proxyState().f() != null && proxyInterface.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                        cache.put(object, proxyInterface.realmGet$proxyState().g().Q());
                        continue;
                    }
                }
                long rowIndex = -1L;
                // Uses the same lookup-then-create sequence as the single insert, including the
                // Table.R branch for a callId that already exists.
                Long primaryKeyValue = object.realmGet$callId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$callId());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$callId());
                } else {
                    Table.R(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$subject = object.realmGet$subject();
                if (realmGet$subject != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.subjectColumnKey, rowIndex, realmGet$subject, false);
                }
                String realmGet$body = object.realmGet$body();
                if (realmGet$body != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bodyColumnKey, rowIndex, realmGet$body, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColumnKey, rowIndex, object.realmGet$createdAt(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColumnKey, rowIndex, object.realmGet$updatedAt(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.visibilityFlagsColumnKey, rowIndex, object.realmGet$visibilityFlags(), false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same callId is reused with no further call, and
     * every column is overwritten, the nullable strings included.
     */
    public static long insertOrUpdate(Realm realm, CallNotes object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxyInterface = (RealmObjectProxy) object;
            if (proxyInterface.realmGet$proxyState().f() != null && proxyInterface.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return proxyInterface.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(CallNotes.class);
        long tableNativePtr = table.getNativePtr();
        CallNotesColumnInfo columnInfo = (CallNotesColumnInfo) realm.r().i(CallNotes.class);
        long pkColumnKey = columnInfo.callIdColumnKey;
        Long primaryKeyValue = Long.valueOf(object.realmGet$callId());
        long rowIndex = -1L;
        if (!(primaryKeyValue == null)) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$callId());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, Long.valueOf(object.realmGet$callId()));
        }
        cache.put(object, rowIndex);
        String realmGet$subject = object.realmGet$subject();
        if (realmGet$subject != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectColumnKey, rowIndex, realmGet$subject, false);
        } else {
            // An explicit null clears a previous subject, which insert would have left in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.subjectColumnKey, rowIndex, false);
        }
        String realmGet$body = object.realmGet$body();
        if (realmGet$body != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bodyColumnKey, rowIndex, realmGet$body, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bodyColumnKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColumnKey, rowIndex, object.realmGet$createdAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColumnKey, rowIndex, object.realmGet$updatedAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.visibilityFlagsColumnKey, rowIndex, object.realmGet$visibilityFlags(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache check and same-path skipping as the batch
     * insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.O0(CallNotes.class);
        long tableNativePtr = table.getNativePtr();
        CallNotesColumnInfo columnInfo = (CallNotesColumnInfo) realm.r().i(CallNotes.class);
        long pkColumnKey = columnInfo.callIdColumnKey;
        CallNotes object = null;
        while (objects.hasNext()) {
            object = (CallNotes) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxyInterface = (RealmObjectProxy) object;
                    if (proxyInterface.realmGet$proxyState().f() != null && proxyInterface.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                        cache.put(object, proxyInterface.realmGet$proxyState().g().Q());
                        continue;
                    }
                }
                long rowIndex = -1L;
                Long primaryKeyValue = Long.valueOf(object.realmGet$callId());
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$callId());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$callId());
                }
                cache.put(object, rowIndex);
                String realmGet$subject = object.realmGet$subject();
                if (realmGet$subject != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.subjectColumnKey, rowIndex, realmGet$subject, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.subjectColumnKey, rowIndex, false);
                }
                String realmGet$body = object.realmGet$body();
                if (realmGet$body != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bodyColumnKey, rowIndex, realmGet$body, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bodyColumnKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColumnKey, rowIndex, object.realmGet$createdAt(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColumnKey, rowIndex, object.realmGet$updatedAt(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.visibilityFlagsColumnKey, rowIndex, object.realmGet$visibilityFlags(), false);
            }
        }
    }

    /**
     * Makes a depth-limited copy into a plain CallNotes. Null input or a currentDepth above
     * maxDepth returns null. Only the six stored fields are copied; linkedCall is not.
     */
    public static CallNotes createDetachedCopy(CallNotes realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache keeps, for each source, its copy and the depth stored in a.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CallNotes unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CallNotes();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuses the copy when it was made at this depth or a shallower one. A shallower visit
            // refills the same copy and lowers the stored depth. Example: a note first reached at
            // depth 2 and later at depth 1 has 1 < 2, so its fields are copied again and a becomes
            // 1.
            if (currentDepth >= cachedObject.a) {
                return (CallNotes)cachedObject.b;
            }
            unmanagedObject = (CallNotes)cachedObject.b;
            cachedObject.a = currentDepth;
        }
        unmanagedObject.realmSet$callId(realmObject.realmGet$callId());
        unmanagedObject.realmSet$subject(realmObject.realmGet$subject());
        unmanagedObject.realmSet$body(realmObject.realmGet$body());
        unmanagedObject.realmSet$createdAt(realmObject.realmGet$createdAt());
        unmanagedObject.realmSet$updatedAt(realmObject.realmGet$updatedAt());
        unmanagedObject.realmSet$visibilityFlags(realmObject.realmGet$visibilityFlags());
        return unmanagedObject;
    }

    /**
     * Overwrites every field of the row behind realmObject with newObject's values through the
     * builder and builder.m(), then returns realmObject itself. callId is rewritten with the value
     * the row was found by.
     */
    static CallNotes update(Realm realm, CallNotesColumnInfo columnInfo, CallNotes realmObject, CallNotes newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.O0(CallNotes.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.e(columnInfo.callIdColumnKey, newObject.realmGet$callId());
        builder.k(columnInfo.subjectColumnKey, newObject.realmGet$subject());
        builder.k(columnInfo.bodyColumnKey, newObject.realmGet$body());
        builder.e(columnInfo.createdAtColumnKey, newObject.realmGet$createdAt());
        builder.e(columnInfo.updatedAtColumnKey, newObject.realmGet$updatedAt());
        builder.d(columnInfo.visibilityFlagsColumnKey, newObject.realmGet$visibilityFlags());
        builder.m();
        return realmObject;
    }

    /**
     * Constructs a proxy for row using the column info that context holds for CallNotes, then
     * calls threadContext.a() after construction.
     */
    private static com_veldaren_app_data_db_CallNotesRealmProxy newProxyInstance(BaseRealm context, Row row) {
        final BaseRealm.RealmObjectContext threadContext = BaseRealm.l.get();
        threadContext.g(context, row, context.r().i(CallNotes.class), false, Collections.<String> emptyList());
        com_veldaren_app_data_db_CallNotesRealmProxy objProxy = new com_veldaren_app_data_db_CallNotesRealmProxy();
        threadContext.a();
        return objProxy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_veldaren_app_data_db_CallNotesRealmProxy aCallNotes = (com_veldaren_app_data_db_CallNotesRealmProxy)o;
        final BaseRealm context = proxyState.f();
        final BaseRealm otherContext = aCallNotes.proxyState.f();
        String path = context.getPath();
        String otherPath = otherContext.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (context.v() != otherContext.v()) return false;
        // Proxies read at different versions are never equal, even when they point at the same
        // row.
        if (!context.g.getVersionID().equals(otherContext.g.getVersionID())) return false;
        String tableName = proxyState.g().c().u();
        String otherTableName = aCallNotes.proxyState.g().c().u();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        if (proxyState.g().Q() != aCallNotes.proxyState.g().Q()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        String path = proxyState.f().getPath();
        String tableName = proxyState.g().c().u();
        long rowIndex = proxyState.g().Q();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row key into an int. For row key 5 this term is 5, which gives
        // ((31*17+pathHash)*31+tableHash)*31+5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}

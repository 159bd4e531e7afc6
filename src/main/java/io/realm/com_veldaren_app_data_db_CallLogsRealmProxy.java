/*
 * Binds the CallLogs model to a 48-column table. CallLogsColumnInfo maps each field name to a
 * column index, and a schema built once at class load gives each column its type and nullability,
 * plus links to CallRecordings, CallNotes and LiveInteraction rows. A proxy gets its column info
 * and ProxyState from the shared object context in realm$injectObjectContext, and its
 * realmGet$/realmSet$ methods then read and write that row. Static helpers bring data in from JSON
 * objects, JSON streams, unmanaged objects (copyOrUpdate, copy, update) and direct native writes
 * (insert, insertOrUpdate), sharing one cache map per call so an object reached twice is handled
 * once. createDetachedCopy builds plain CallLogs objects up to a depth limit, and equals/hashCode
 * identify a proxy by realm path, table name and row key.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.CallLogs;
import com.veldaren.app.data.db.CallNotes;
import com.veldaren.app.data.db.CallRecordings;
import com.veldaren.app.data.db.LiveInteraction;

import io.realm.exceptions.RealmException;
import io.realm.ColumnInfo;
import io.realm.internal.OsList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends CallLogs so a managed row can be used wherever a CallLogs is expected. Every realmGet$
 * and realmSet$ declared here reads or writes the Row held by proxyState instead of Java fields,
 * and each read is preceded by proxyState.f().d(). The static methods below are the only code in
 * this class that creates proxies, and each does so through the shared object context.
 */
@SuppressWarnings("all")
public class com_veldaren_app_data_db_CallLogsRealmProxy extends CallLogs
    implements RealmObjectProxy {

    /**
     * Per-table lookup of column indices, with one long field for each of the 48 persisted fields.
     * Every accessor, builder call and native write in the outer class takes its column position
     * from an instance of this class, so no column position is written as a literal anywhere in
     * this class. Renaming a field here without changing the matching name string breaks that
     * mapping.
     */
    static final class CallLogsColumnInfo extends ColumnInfo {
        /**
         * Column of the primary key. The static writers use it as pkColumnIndex when they search
         * for a row by id or create a row with an id, and realmSet$id refuses to change it.
         */
        long idIndex;
        long systemIdIndex;
        long numberIndex;
        long rawNumberIndex;
        long numberCountryCodeIndex;
        long numberCountryTagIndex;
        long typeIndex;
        long dateIndex;
        long durationIndex;
        long coalitionIdIndex;
        long geoCodedLocationIndex;
        long isReadIndex;
        long isNewIndex;
        long featuresIndex;
        long subscriptionIdIndex;
        long phoneComponentNameIndex;
        long syncStatusIndex;
        long dateDurationSumIndex;
        long mongoObjectIdIndex;
        long modeFromIndex;
        long modeToIndex;
        long voipCallProviderIndex;
        long serverSyncStatusIndex;
        long voipCallIdIndex;
        long rtdbCallIdIndex;
        long lastSyncedAtIndex;
        /**
         * First of the three link columns. Together with notesIndex and
         * liveInteractionRoundListIndex it is written through OsList calls or link calls rather
         * than through the scalar setter pattern used for the other indices.
         */
        long linkedRecordingListIndex;
        long notesIndex;
        long liveInteractionRoundListIndex;
        long callCostIndex;
        long hangUpCauseCodeIndex;
        long hangUpSourceIndex;
        long sourceIndex;
        long startNetworkStateIndex;
        long positionIndex;
        long isPreInstallIndex;
        long isDefaultDialerIndex;
        long isVerifiedUserIndex;
        long isSavedContactIndex;
        long isStarredContactIndex;
        long isSmartContactIndex;
        long isUrgentIndex;
        long intentTypeIndex;
        long bluetoothActivatedIndex;
        long loudspeakerActivatedIndex;
        long liveParticipantCountIndex;
        long isRTDBConnectedIndex;
        long isHandledByVeldaRenIndex;

        /**
         * super(48) must equal the number of index fields assigned below. Each addColumnDetails
         * call receives the field name twice, once as the Java name and once as the stored column
         * name, and these are identical for every column here. Its return value becomes that
         * field's index. Adding a persisted field means adding a field, a call here, a copy line
         * in c, and a schema entry in createExpectedObjectSchemaInfo, then raising 48 both here
         * and in the schema builder.
         */
        CallLogsColumnInfo(OsSchemaInfo schemaInfo) {
            super(48);
            // The object schema is fetched under the name "CallLogs". This is the same string used
            // by getSimpleClassName and by the schema builder, so the three must stay in step.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("CallLogs");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.systemIdIndex = addColumnDetails("systemId", "systemId", objectSchemaInfo);
            this.numberIndex = addColumnDetails("number", "number", objectSchemaInfo);
            this.rawNumberIndex = addColumnDetails("rawNumber", "rawNumber", objectSchemaInfo);
            this.numberCountryCodeIndex = addColumnDetails("numberCountryCode", "numberCountryCode", objectSchemaInfo);
            this.numberCountryTagIndex = addColumnDetails("numberCountryTag", "numberCountryTag", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.dateIndex = addColumnDetails("date", "date", objectSchemaInfo);
            this.durationIndex = addColumnDetails("duration", "duration", objectSchemaInfo);
            this.coalitionIdIndex = addColumnDetails("coalitionId", "coalitionId", objectSchemaInfo);
            this.geoCodedLocationIndex = addColumnDetails("geoCodedLocation", "geoCodedLocation", objectSchemaInfo);
            this.isReadIndex = addColumnDetails("isRead", "isRead", objectSchemaInfo);
            this.isNewIndex = addColumnDetails("isNew", "isNew", objectSchemaInfo);
            this.featuresIndex = addColumnDetails("features", "features", objectSchemaInfo);
            this.subscriptionIdIndex = addColumnDetails("subscriptionId", "subscriptionId", objectSchemaInfo);
            this.phoneComponentNameIndex = addColumnDetails("phoneComponentName", "phoneComponentName", objectSchemaInfo);
            this.syncStatusIndex = addColumnDetails("syncStatus", "syncStatus", objectSchemaInfo);
            this.dateDurationSumIndex = addColumnDetails("dateDurationSum", "dateDurationSum", objectSchemaInfo);
            this.mongoObjectIdIndex = addColumnDetails("mongoObjectId", "mongoObjectId", objectSchemaInfo);
            this.modeFromIndex = addColumnDetails("modeFrom", "modeFrom", objectSchemaInfo);
            this.modeToIndex = addColumnDetails("modeTo", "modeTo", objectSchemaInfo);
            this.voipCallProviderIndex = addColumnDetails("voipCallProvider", "voipCallProvider", objectSchemaInfo);
            this.serverSyncStatusIndex = addColumnDetails("serverSyncStatus", "serverSyncStatus", objectSchemaInfo);
            this.voipCallIdIndex = addColumnDetails("voipCallId", "voipCallId", objectSchemaInfo);
            this.rtdbCallIdIndex = addColumnDetails("rtdbCallId", "rtdbCallId", objectSchemaInfo);
            this.lastSyncedAtIndex = addColumnDetails("lastSyncedAt", "lastSyncedAt", objectSchemaInfo);
            this.linkedRecordingListIndex = addColumnDetails("linkedRecordingList", "linkedRecordingList", objectSchemaInfo);
            this.notesIndex = addColumnDetails("notes", "notes", objectSchemaInfo);
            this.liveInteractionRoundListIndex = addColumnDetails("liveInteractionRoundList", "liveInteractionRoundList", objectSchemaInfo);
            this.callCostIndex = addColumnDetails("callCost", "callCost", objectSchemaInfo);
            this.hangUpCauseCodeIndex = addColumnDetails("hangUpCauseCode", "hangUpCauseCode", objectSchemaInfo);
            this.hangUpSourceIndex = addColumnDetails("hangUpSource", "hangUpSource", objectSchemaInfo);
            this.sourceIndex = addColumnDetails("source", "source", objectSchemaInfo);
            this.startNetworkStateIndex = addColumnDetails("startNetworkState", "startNetworkState", objectSchemaInfo);
            this.positionIndex = addColumnDetails("position", "position", objectSchemaInfo);
            this.isPreInstallIndex = addColumnDetails("isPreInstall", "isPreInstall", objectSchemaInfo);
            this.isDefaultDialerIndex = addColumnDetails("isDefaultDialer", "isDefaultDialer", objectSchemaInfo);
            this.isVerifiedUserIndex = addColumnDetails("isVerifiedUser", "isVerifiedUser", objectSchemaInfo);
            this.isSavedContactIndex = addColumnDetails("isSavedContact", "isSavedContact", objectSchemaInfo);
            this.isStarredContactIndex = addColumnDetails("isStarredContact", "isStarredContact", objectSchemaInfo);
            this.isSmartContactIndex = addColumnDetails("isSmartContact", "isSmartContact", objectSchemaInfo);
            this.isUrgentIndex = addColumnDetails("isUrgent", "isUrgent", objectSchemaInfo);
            this.intentTypeIndex = addColumnDetails("intentType", "intentType", objectSchemaInfo);
            this.bluetoothActivatedIndex = addColumnDetails("bluetoothActivated", "bluetoothActivated", objectSchemaInfo);
            this.loudspeakerActivatedIndex = addColumnDetails("loudspeakerActivated", "loudspeakerActivated", objectSchemaInfo);
            this.liveParticipantCountIndex = addColumnDetails("liveParticipantCount", "liveParticipantCount", objectSchemaInfo);
            this.isRTDBConnectedIndex = addColumnDetails("isRTDBConnected", "isRTDBConnected", objectSchemaInfo);
            this.isHandledByVeldaRenIndex = addColumnDetails("isHandledByVeldaRen", "isHandledByVeldaRen", objectSchemaInfo);
        }

        /**
         * Overwrites every index in dst with the one in src. Both arguments are cast to
         * CallLogsColumnInfo, so passing the column info of another model throws
         * ClassCastException before anything is copied. If a field is left out of this list, dst
         * keeps its old index for that column while every other column moves.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected final void c(ColumnInfo src, ColumnInfo dst) {
            final CallLogsColumnInfo srcInfo = (CallLogsColumnInfo) src;
            final CallLogsColumnInfo dstInfo = (CallLogsColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.systemIdIndex = srcInfo.systemIdIndex;
            dstInfo.numberIndex = srcInfo.numberIndex;
            dstInfo.rawNumberIndex = srcInfo.rawNumberIndex;
            dstInfo.numberCountryCodeIndex = srcInfo.numberCountryCodeIndex;
            dstInfo.numberCountryTagIndex = srcInfo.numberCountryTagIndex;
            dstInfo.typeIndex = srcInfo.typeIndex;
            dstInfo.dateIndex = srcInfo.dateIndex;
            dstInfo.durationIndex = srcInfo.durationIndex;
            dstInfo.coalitionIdIndex = srcInfo.coalitionIdIndex;
            dstInfo.geoCodedLocationIndex = srcInfo.geoCodedLocationIndex;
            dstInfo.isReadIndex = srcInfo.isReadIndex;
            dstInfo.isNewIndex = srcInfo.isNewIndex;
            dstInfo.featuresIndex = srcInfo.featuresIndex;
            dstInfo.subscriptionIdIndex = srcInfo.subscriptionIdIndex;
            dstInfo.phoneComponentNameIndex = srcInfo.phoneComponentNameIndex;
            dstInfo.syncStatusIndex = srcInfo.syncStatusIndex;
            dstInfo.dateDurationSumIndex = srcInfo.dateDurationSumIndex;
            dstInfo.mongoObjectIdIndex = srcInfo.mongoObjectIdIndex;
            dstInfo.modeFromIndex = srcInfo.modeFromIndex;
            dstInfo.modeToIndex = srcInfo.modeToIndex;
            dstInfo.voipCallProviderIndex = srcInfo.voipCallProviderIndex;
            dstInfo.serverSyncStatusIndex = srcInfo.serverSyncStatusIndex;
            dstInfo.voipCallIdIndex = srcInfo.voipCallIdIndex;
            dstInfo.rtdbCallIdIndex = srcInfo.rtdbCallIdIndex;
            dstInfo.lastSyncedAtIndex = srcInfo.lastSyncedAtIndex;
            dstInfo.linkedRecordingListIndex = srcInfo.linkedRecordingListIndex;
            dstInfo.notesIndex = srcInfo.notesIndex;
            dstInfo.liveInteractionRoundListIndex = srcInfo.liveInteractionRoundListIndex;
            dstInfo.callCostIndex = srcInfo.callCostIndex;
            dstInfo.hangUpCauseCodeIndex = srcInfo.hangUpCauseCodeIndex;
            dstInfo.hangUpSourceIndex = srcInfo.hangUpSourceIndex;
            dstInfo.sourceIndex = srcInfo.sourceIndex;
            dstInfo.startNetworkStateIndex = srcInfo.startNetworkStateIndex;
            dstInfo.positionIndex = srcInfo.positionIndex;
            dstInfo.isPreInstallIndex = srcInfo.isPreInstallIndex;
            dstInfo.isDefaultDialerIndex = srcInfo.isDefaultDialerIndex;
            dstInfo.isVerifiedUserIndex = srcInfo.isVerifiedUserIndex;
            dstInfo.isSavedContactIndex = srcInfo.isSavedContactIndex;
            dstInfo.isStarredContactIndex = srcInfo.isStarredContactIndex;
            dstInfo.isSmartContactIndex = srcInfo.isSmartContactIndex;
            dstInfo.isUrgentIndex = srcInfo.isUrgentIndex;
            dstInfo.intentTypeIndex = srcInfo.intentTypeIndex;
            dstInfo.bluetoothActivatedIndex = srcInfo.bluetoothActivatedIndex;
            dstInfo.loudspeakerActivatedIndex = srcInfo.loudspeakerActivatedIndex;
            dstInfo.liveParticipantCountIndex = srcInfo.liveParticipantCountIndex;
            dstInfo.isRTDBConnectedIndex = srcInfo.isRTDBConnectedIndex;
            dstInfo.isHandledByVeldaRenIndex = srcInfo.isHandledByVeldaRenIndex;
        }
    }

    /**
     * Built during class initialisation from createExpectedObjectSchemaInfo. The static
     * initialiser runs before any static method of the class can return this field, so callers
     * never see it null.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext. Every realmGet$ and realmSet$ method takes its
     * column index from here without checking for null.
     */
    private CallLogsColumnInfo columnInfo;
    /**
     * Assigned only in realm$injectObjectContext. After it is set it is never replaced, because
     * that method returns early once the field is non-null.
     */
    private ProxyState<CallLogs> proxyState;
    /**
     * Filled on the first realmGet$linkedRecordingList call and returned by every later call.
     * realmSet$linkedRecordingList writes through a newly obtained OsList and leaves this field
     * unchanged.
     */
    private RealmList<CallRecordings> linkedRecordingListRealmList;
    /**
     * The same lazy cache as linkedRecordingListRealmList, here for the interaction list. It is
     * filled by realmGet$liveInteractionRoundList and left unchanged by
     * realmSet$liveInteractionRoundList.
     */
    private RealmList<LiveInteraction> liveInteractionRoundListRealmList;

    /**
     * proxyState has no initialiser, and realm$injectObjectContext is the only place in this class
     * that assigns it. That method must therefore have run before this body; otherwise
     * proxyState.p() is called on null and throws NullPointerException.
     */
    com_veldaren_app_data_db_CallLogsRealmProxy() {
        proxyState.p();
    }

    /**
     * Binds this proxy to its row once. The early return stops a second call from replacing
     * columnInfo and proxyState. The values come from the shared object context. Each static
     * helper here fills that context with objectContext.g(...) just before constructing a proxy
     * and calls objectContext.a() after construction.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // context.c() is cast to CallLogsColumnInfo, so the context must have been filled with
        // this class's column info. Each call site of objectContext.g in this class passes either
        // columnInfo or realm.r().i(CallLogs.class) as the third argument.
        final BaseRealm.RealmObjectContext context = BaseRealm.l.get();
        columnInfo = (CallLogsColumnInfo) context.c();
        // The four values taken from the context are applied to proxyState before the constructor
        // returns. The accessors use proxyState and columnInfo with no null checks, so they must
        // be complete before any caller reads a field.
        proxyState = new ProxyState<CallLogs>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    /**
     * Every getter in this class follows the same steps: call proxyState.f().d(), then read from
     * the Row returned by proxyState.g() at the index kept in columnInfo. Only the read method and
     * the cast change with the Java type: E for integers, L for strings, D for booleans, p for the
     * double, and F, J and q for the links.
     */
    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.f().d();
        return (long) proxyState.g().E(columnInfo.idIndex);
    }

    /**
     * Never changes the stored key. When proxyState.i() is true the call returns without effect.
     * Otherwise it calls proxyState.f().d() and then always throws RealmException. In this class
     * an id reaches the table only when a row is made: through realm.x0 in the JSON path, through
     * OsObjectBuilder in copy, or through OsObject.createRowWithPrimaryKey in the insert methods.
     */
    public void realmSet$id(long value) {
        if (proxyState.i()) {
            return;
        }
        proxyState.f().d();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public long realmGet$systemId() {
        proxyState.f().d();
        return (long) proxyState.g().E(columnInfo.systemIdIndex);
    }

    /**
     * Shows the two-path pattern that every scalar setter below follows. When proxyState.i() is
     * true, the write is skipped if proxyState.d() is false; otherwise it goes to the table from
     * row.c() at the row key row.Q(), with a trailing true. When proxyState.i() is false,
     * proxyState.f().d() runs first and the value is written to the Row from proxyState.g()
     * without that flag.
     */
    public void realmSet$systemId(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.systemIdIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.systemIdIndex, value);
        }
    }

    /**
     * Strings are read with L and cast to String. Nothing here substitutes a default for a stored
     * null, so nullable string getters can return null to the caller.
     */
    @SuppressWarnings("cast")
    public String realmGet$number() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.numberIndex);
    }

    /**
     * number is non-nullable in the schema, because its last builder flag is true. Both paths
     * reject null with IllegalArgumentException. The check appears once per branch because each
     * branch writes through a different object.
     */
    public void realmSet$number(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                // Thrown before any write, so a rejected null leaves the stored number unchanged,
                // even when the call comes from createOrUpdateUsingJsonObject partway through its
                // keys.
                throw new IllegalArgumentException("Trying to set non-nullable field 'number' to null.");
            }
            row.c().P(columnInfo.numberIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'number' to null.");
            }
            proxyState.g().a(columnInfo.numberIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$rawNumber() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.rawNumberIndex);
    }

    /**
     * rawNumber is nullable in the schema, so null clears the column instead of throwing. In the
     * first path the table's O call does this, and in the second path the Row's m call does. Each
     * is followed by an early return so the string write never runs with null.
     */
    public void realmSet$rawNumber(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.rawNumberIndex, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.rawNumberIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.rawNumberIndex);
                return;
            }
            proxyState.g().a(columnInfo.rawNumberIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$numberCountryCode() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.numberCountryCodeIndex);
    }

    /**
     * Nullable, with the same two-way null handling as rawNumber. createOrUpdateUsingJsonObject
     * passes a JSON null here, and it clears the column instead of failing the import.
     */
    public void realmSet$numberCountryCode(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.numberCountryCodeIndex, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.numberCountryCodeIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.numberCountryCodeIndex);
                return;
            }
            proxyState.g().a(columnInfo.numberCountryCodeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$numberCountryTag() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.numberCountryTagIndex);
    }

    /**
     * Also nullable. The schema gives numberCountryTag false as its last flag, and that flag is
     * what separates these clearing setters from throwing ones such as realmSet$number.
     */
    public void realmSet$numberCountryTag(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.numberCountryTagIndex, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.numberCountryTagIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.numberCountryTagIndex);
                return;
            }
            proxyState.g().a(columnInfo.numberCountryTagIndex, value);
        }
    }

    /**
     * type is stored in an INTEGER column, the same column type used by the long fields. The (int)
     * cast narrows the value that is read. Every writer in this class supplies type as an int: the
     * setter, builder.d, nativeSetLong, getInt and nextInt. So rows written through this class
     * read back unchanged.
     */
    @SuppressWarnings("cast")
    public int realmGet$type() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.typeIndex);
    }

    /**
     * Uses the same N and i write calls as the long setters such as realmSet$date. Only the Java
     * parameter type differs.
     */
    public void realmSet$type(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.typeIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.typeIndex, value);
        }
    }

    /**
     * A long column read without narrowing; the (long) cast keeps the full value.
     */
    @SuppressWarnings("cast")
    public long realmGet$date() {
        proxyState.f().d();
        return (long) proxyState.g().E(columnInfo.dateIndex);
    }

    /**
     * Stores the long as given. No method in this class converts or checks the date, and no method
     * derives another column from it.
     */
    public void realmSet$date(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.dateIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.dateIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$duration() {
        proxyState.f().d();
        return (long) proxyState.g().E(columnInfo.durationIndex);
    }

    /**
     * Written separately from date. No setter here updates any column besides its own, so a caller
     * that wants dateDurationSum to agree with date and duration must set all three.
     */
    public void realmSet$duration(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.durationIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.durationIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$coalitionId() {
        proxyState.f().d();
        return (long) proxyState.g().E(columnInfo.coalitionIdIndex);
    }

    /**
     * A plain long column. No code in this class uses coalitionId to look up or link another row.
     */
    public void realmSet$coalitionId(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.coalitionIdIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.coalitionIdIndex, value);
        }
    }

    /**
     * Nullable string getter. toString prints the word null for it instead of passing a null to
     * append.
     */
    @SuppressWarnings("cast")
    public String realmGet$geoCodedLocation() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.geoCodedLocationIndex);
    }

    /**
     * Nullable string with the clearing behaviour of rawNumber. The insert methods write it only
     * when it is non-null. The insertOrUpdate methods write an explicit null for it.
     */
    public void realmSet$geoCodedLocation(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.geoCodedLocationIndex, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.geoCodedLocationIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.geoCodedLocationIndex);
                return;
            }
            proxyState.g().a(columnInfo.geoCodedLocationIndex, value);
        }
    }

    /**
     * isRead is an int column, not a boolean. It uses the integer read and writes E, N and i
     * rather than D, J and A, which the boolean columns use.
     */
    @SuppressWarnings("cast")
    public int realmGet$isRead() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.isReadIndex);
    }

    /**
     * Takes any int. Nothing here limits the value to a particular range.
     */
    public void realmSet$isRead(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.isReadIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.isReadIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$isNew() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.isNewIndex);
    }

    /**
     * Like isRead, an int. JSON input for it goes through getInt or nextInt, not through the
     * boolean reads used for the boolean columns.
     */
    public void realmSet$isNew(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.isNewIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.isNewIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$features() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.featuresIndex);
    }

    /**
     * An int column with no interpretation of individual values or bits anywhere in this class.
     */
    public void realmSet$features(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.featuresIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.featuresIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$subscriptionId() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.subscriptionIdIndex);
    }

    /**
     * subscriptionId is a nullable string column, not a number. JSON input reaches it through
     * getString or nextString, and a JSON null clears it.
     */
    public void realmSet$subscriptionId(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.subscriptionIdIndex, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.subscriptionIdIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.subscriptionIdIndex);
                return;
            }
            proxyState.g().a(columnInfo.subscriptionIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$phoneComponentName() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.phoneComponentNameIndex);
    }

    /**
     * Nullable string with the usual clearing on null. In this class its content is only stored
     * and returned, never parsed.
     */
    public void realmSet$phoneComponentName(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.phoneComponentNameIndex, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.phoneComponentNameIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.phoneComponentNameIndex);
                return;
            }
            proxyState.g().a(columnInfo.phoneComponentNameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$syncStatus() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.syncStatusIndex);
    }

    /**
     * syncStatus and serverSyncStatus are separate int columns. No method in this class reads one
     * of them to set the other.
     */
    public void realmSet$syncStatus(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.syncStatusIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.syncStatusIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$dateDurationSum() {
        proxyState.f().d();
        return (long) proxyState.g().E(columnInfo.dateDurationSumIndex);
    }

    /**
     * dateDurationSum is stored only as supplied. It is its own long column and is not computed
     * from date and duration anywhere in this class.
     */
    public void realmSet$dateDurationSum(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.dateDurationSumIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.dateDurationSumIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$mongoObjectId() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.mongoObjectIdIndex);
    }

    /**
     * Nullable string column. A null clears it in both branches, and the insert methods write it
     * only when it is non-null.
     */
    public void realmSet$mongoObjectId(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.mongoObjectIdIndex, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.mongoObjectIdIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.mongoObjectIdIndex);
                return;
            }
            proxyState.g().a(columnInfo.mongoObjectIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$modeFrom() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.modeFromIndex);
    }

    /**
     * modeFrom, modeTo and voipCallProvider are non-nullable strings, like number.
     * createOrUpdateUsingJsonObject passes a JSON null for them to this setter, so the
     * IllegalArgumentException for such input is raised here rather than in the JSON code.
     */
    public void realmSet$modeFrom(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'modeFrom' to null.");
            }
            row.c().P(columnInfo.modeFromIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'modeFrom' to null.");
            }
            proxyState.g().a(columnInfo.modeFromIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$modeTo() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.modeToIndex);
    }

    /**
     * Non-nullable string. Null is rejected in both branches before any write, so the stored value
     * survives a failed call.
     */
    public void realmSet$modeTo(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'modeTo' to null.");
            }
            row.c().P(columnInfo.modeToIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'modeTo' to null.");
            }
            proxyState.g().a(columnInfo.modeToIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$voipCallProvider() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.voipCallProviderIndex);
    }

    /**
     * Non-nullable string with the same rejection of null as modeFrom and modeTo.
     */
    public void realmSet$voipCallProvider(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'voipCallProvider' to null.");
            }
            row.c().P(columnInfo.voipCallProviderIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'voipCallProvider' to null.");
            }
            proxyState.g().a(columnInfo.voipCallProviderIndex, value);
        }
    }

    /**
     * Integer read narrowed to int, like syncStatus. The two status columns are independent.
     */
    @SuppressWarnings("cast")
    public int realmGet$serverSyncStatus() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.serverSyncStatusIndex);
    }

    public void realmSet$serverSyncStatus(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.serverSyncStatusIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.serverSyncStatusIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$voipCallId() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.voipCallIdIndex);
    }

    /**
     * Nullable string. insertOrUpdate writes an explicit null here when the source has none, while
     * insert leaves the column as it was.
     */
    public void realmSet$voipCallId(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.voipCallIdIndex, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.voipCallIdIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.voipCallIdIndex);
                return;
            }
            proxyState.g().a(columnInfo.voipCallIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$rtdbCallId() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.rtdbCallIdIndex);
    }

    /**
     * Nullable string column that is only stored and returned here. Null clears it in both setter
     * branches.
     */
    public void realmSet$rtdbCallId(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.rtdbCallIdIndex, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.rtdbCallIdIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.rtdbCallIdIndex);
                return;
            }
            proxyState.g().a(columnInfo.rtdbCallIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$lastSyncedAt() {
        proxyState.f().d();
        return (long) proxyState.g().E(columnInfo.lastSyncedAtIndex);
    }

    /**
     * Long column written as given. The setter takes no current time or other default value.
     */
    public void realmSet$lastSyncedAt(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.lastSyncedAtIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.lastSyncedAtIndex, value);
        }
    }

    /**
     * Wraps the stored list lazily. The first call builds a RealmList over the OsList from the
     * Row's F call and keeps it in linkedRecordingListRealmList. Later calls reuse that one
     * wrapper, including the repeated per-element calls in createOrUpdateUsingJsonObject and
     * createUsingJsonStream.
     */
    @SuppressWarnings("cast")
    public RealmList<CallRecordings> realmGet$linkedRecordingList() {
        proxyState.f().d();
        // use the cached value if available
        if (linkedRecordingListRealmList != null) {
            return linkedRecordingListRealmList;
        } else {
            OsList osList = proxyState.g().F(columnInfo.linkedRecordingListIndex);
            linkedRecordingListRealmList = new RealmList<CallRecordings>(CallRecordings.class, osList, proxyState.f());
            return linkedRecordingListRealmList;
        }
    }

    /**
     * Replaces the stored recordings with value. In the proxyState.i() branch the call is skipped
     * when proxyState.d() is false or when "linkedRecordingList" is in proxyState.e(). The shared
     * write code after the branch then rewrites the stored list.
     */
    public void realmSet$linkedRecordingList(RealmList<CallRecordings> value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            if (proxyState.e().contains("linkedRecordingList")) {
                return;
            }
            // Runs only when value.L0() is false. A new list is built in which each unmanaged item
            // is replaced by realm.k0(item), while null or managed items are kept as they are. The
            // caller's list is not modified, because value is reassigned to the new list.
            if (value != null && !value.L0()) {
                Realm realm = (Realm) proxyState.f();
                RealmList<CallRecordings> original = value;
                value = new RealmList<CallRecordings>();
                for (CallRecordings item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.k0(item));
                    }
                }
            }
        }

        // Shared by both branches. In the first branch the elements have been converted. In the
        // second branch they are used as given, so each must already be a RealmObjectProxy to pass
        // the cast below.
        proxyState.f().d();
        OsList osList = proxyState.g().F(columnInfo.linkedRecordingListIndex);
        // objects is 0 for a null value. It only bounds the append loop, and a null value returns
        // before that loop is reached.
        int objects = (value == null) ? 0 : value.size();
        // Example: with 3 stored and 3 given, indices 0 to 2 are overwritten in place by K. With 5
        // stored and 3 given, the else branch empties the list with B and appends the 3 row keys
        // in order.
        if (value != null && value.size() == osList.M()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int existingObjects = value.size();
            for (int i = 0; i < existingObjects; i++) {
                CallRecordings linkedObject = value.get(i);
                // proxyState.c runs on each element before its row key is taken from the element's
                // own proxyState through g().Q().
                proxyState.c(linkedObject);
                osList.K(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().g().Q());
            }
        } else {
            // The list is emptied before the null check, so setting null leaves an empty stored
            // list rather than skipping the write.
            osList.B();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                CallRecordings linkedObject = value.get(i);
                proxyState.c(linkedObject);
                osList.i(((RealmObjectProxy) linkedObject).realmGet$proxyState().g().Q());
            }
        }
    }

    /**
     * Returns null when the Row's J call reports it for the notes column. Otherwise it asks
     * proxyState.f().n for a CallNotes using the key from q, with false and an empty list as the
     * last two arguments.
     */
    @SuppressWarnings("cast")
    public CallNotes realmGet$notes() {
        proxyState.f().d();
        if (proxyState.g().J(columnInfo.notesIndex)) {
            return null;
        }
        return proxyState.f().n(CallNotes.class, proxyState.g().q(columnInfo.notesIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links or unlinks the notes row. In the proxyState.i() branch the call is skipped when
     * proxyState.d() is false or when "notes" is in proxyState.e(). Either branch then writes null
     * as an unlink and anything else as a link to the value's row key.
     */
    public void realmSet$notes(CallNotes value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            if (proxyState.e().contains("notes")) {
                return;
            }
            // An unmanaged CallNotes is first passed through realm.k0, and the result is used from
            // here on. The row key read below therefore comes from what k0 returned, not from the
            // caller's object.
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm) proxyState.f()).k0(value);
                }
            }

            Row row = proxyState.g();
            // null goes to the Row's H call instead of a link write. Nothing is removed from the
            // CallNotes table by this setter.
            if (value == null) {
                row.H(columnInfo.notesIndex);
            } else {
                proxyState.c(value);
                row.c().M(columnInfo.notesIndex, row.Q(), ((RealmObjectProxy) value).realmGet$proxyState().g().Q(), true);
            }
        } else {

            proxyState.f().d();
            if (value == null) {
                proxyState.g().H(columnInfo.notesIndex);
            } else {
                // In this branch value is not converted, so the caller must pass an object that
                // casts to RealmObjectProxy. proxyState.c runs on it before the key is read.
                proxyState.c(value);
                proxyState.g().g(columnInfo.notesIndex, ((RealmObjectProxy) value).realmGet$proxyState().g().Q());
            }
        }
    }

    /**
     * The same lazy caching as realmGet$linkedRecordingList, here holding LiveInteraction
     * elements.
     */
    @SuppressWarnings("cast")
    public RealmList<LiveInteraction> realmGet$liveInteractionRoundList() {
        proxyState.f().d();
        // use the cached value if available
        if (liveInteractionRoundListRealmList != null) {
            return liveInteractionRoundListRealmList;
        } else {
            OsList osList = proxyState.g().F(columnInfo.liveInteractionRoundListIndex);
            liveInteractionRoundListRealmList = new RealmList<LiveInteraction>(LiveInteraction.class, osList, proxyState.f());
            return liveInteractionRoundListRealmList;
        }
    }

    /**
     * The same steps as realmSet$linkedRecordingList, with LiveInteraction elements. First come
     * the skip checks, then the conversion of unmanaged items through realm.k0 in the first
     * branch. After that, equal lengths get in-place K writes, and other lengths get B followed by
     * appends. A null value again empties the list.
     */
    public void realmSet$liveInteractionRoundList(RealmList<LiveInteraction> value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            if (proxyState.e().contains("liveInteractionRoundList")) {
                return;
            }
            if (value != null && !value.L0()) {
                Realm realm = (Realm) proxyState.f();
                RealmList<LiveInteraction> original = value;
                value = new RealmList<LiveInteraction>();
                for (LiveInteraction item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.k0(item));
                    }
                }
            }
        }

        proxyState.f().d();
        OsList osList = proxyState.g().F(columnInfo.liveInteractionRoundListIndex);
        int objects = (value == null) ? 0 : value.size();
        // The same rule as for recordings: when the lengths match, each element is set in place at
        // its index, and when they differ, the list is rebuilt.
        if (value != null && value.size() == osList.M()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int existingObjects = value.size();
            for (int i = 0; i < existingObjects; i++) {
                LiveInteraction linkedObject = value.get(i);
                proxyState.c(linkedObject);
                osList.K(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().g().Q());
            }
        } else {
            // The list is emptied before the null check, so null leaves an empty interaction list.
            osList.B();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                LiveInteraction linkedObject = value.get(i);
                proxyState.c(linkedObject);
                osList.i(((RealmObjectProxy) linkedObject).realmGet$proxyState().g().Q());
            }
        }
    }

    /**
     * The only DOUBLE column. It is read with p and written with K in the first branch or N in the
     * second. builder.b, nativeSetDouble, getDouble and nextDouble are its other write paths.
     */
    @SuppressWarnings("cast")
    public double realmGet$callCost() {
        proxyState.f().d();
        return (double) proxyState.g().p(columnInfo.callCostIndex);
    }

    /**
     * Any double is stored as given, including negative values; nothing here checks the amount.
     */
    public void realmSet$callCost(double value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().K(columnInfo.callCostIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().N(columnInfo.callCostIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$hangUpCauseCode() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.hangUpCauseCodeIndex);
    }

    /**
     * Int column written through the shared integer writes. Any int is accepted.
     */
    public void realmSet$hangUpCauseCode(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.hangUpCauseCodeIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.hangUpCauseCodeIndex, value);
        }
    }

    /**
     * Nullable string. toString shows null for it rather than an empty value.
     */
    @SuppressWarnings("cast")
    public String realmGet$hangUpSource() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.hangUpSourceIndex);
    }

    /**
     * Nullable string with clearing on null in both branches.
     */
    public void realmSet$hangUpSource(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.hangUpSourceIndex, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.hangUpSourceIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.hangUpSourceIndex);
                return;
            }
            proxyState.g().a(columnInfo.hangUpSourceIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$source() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.sourceIndex);
    }

    /**
     * Int column with no range checks. Its values are not interpreted anywhere in this class.
     */
    public void realmSet$source(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.sourceIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.sourceIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$startNetworkState() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.startNetworkStateIndex);
    }

    /**
     * Nullable string. The insert methods skip it when it is null, and the insertOrUpdate methods
     * write an explicit null.
     */
    public void realmSet$startNetworkState(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.startNetworkStateIndex, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.startNetworkStateIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.startNetworkStateIndex);
                return;
            }
            proxyState.g().a(columnInfo.startNetworkStateIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$position() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.positionIndex);
    }

    /**
     * Int column stored as given. No method in this class reorders rows or lists by it.
     */
    public void realmSet$position(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.positionIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.positionIndex, value);
        }
    }

    /**
     * Boolean columns are read with D and cast to boolean. They are written with J in the first
     * branch or A in the second. Every boolean field below repeats this pattern unchanged.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$isPreInstall() {
        proxyState.f().d();
        return (boolean) proxyState.g().D(columnInfo.isPreInstallIndex);
    }

    /**
     * Takes a primitive, so no null is possible. The JSON paths throw IllegalArgumentException
     * themselves on a JSON null for this key.
     */
    public void realmSet$isPreInstall(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().J(columnInfo.isPreInstallIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().A(columnInfo.isPreInstallIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isDefaultDialer() {
        proxyState.f().d();
        return (boolean) proxyState.g().D(columnInfo.isDefaultDialerIndex);
    }

    public void realmSet$isDefaultDialer(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().J(columnInfo.isDefaultDialerIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().A(columnInfo.isDefaultDialerIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isVerifiedUser() {
        proxyState.f().d();
        return (boolean) proxyState.g().D(columnInfo.isVerifiedUserIndex);
    }

    public void realmSet$isVerifiedUser(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().J(columnInfo.isVerifiedUserIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().A(columnInfo.isVerifiedUserIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isSavedContact() {
        proxyState.f().d();
        return (boolean) proxyState.g().D(columnInfo.isSavedContactIndex);
    }

    public void realmSet$isSavedContact(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().J(columnInfo.isSavedContactIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().A(columnInfo.isSavedContactIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isStarredContact() {
        proxyState.f().d();
        return (boolean) proxyState.g().D(columnInfo.isStarredContactIndex);
    }

    public void realmSet$isStarredContact(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().J(columnInfo.isStarredContactIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().A(columnInfo.isStarredContactIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isSmartContact() {
        proxyState.f().d();
        return (boolean) proxyState.g().D(columnInfo.isSmartContactIndex);
    }

    public void realmSet$isSmartContact(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().J(columnInfo.isSmartContactIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().A(columnInfo.isSmartContactIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isUrgent() {
        proxyState.f().d();
        return (boolean) proxyState.g().D(columnInfo.isUrgentIndex);
    }

    public void realmSet$isUrgent(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().J(columnInfo.isUrgentIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().A(columnInfo.isUrgentIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$intentType() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.intentTypeIndex);
    }

    /**
     * intentType is non-nullable: null throws in both branches before any write.
     * createOrUpdateUsingJsonObject passes a JSON null for this key straight to this setter. The
     * insert methods skip a null intentType and leave the column as it was.
     */
    public void realmSet$intentType(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'intentType' to null.");
            }
            row.c().P(columnInfo.intentTypeIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'intentType' to null.");
            }
            proxyState.g().a(columnInfo.intentTypeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$bluetoothActivated() {
        proxyState.f().d();
        return (boolean) proxyState.g().D(columnInfo.bluetoothActivatedIndex);
    }

    public void realmSet$bluetoothActivated(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().J(columnInfo.bluetoothActivatedIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().A(columnInfo.bluetoothActivatedIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$loudspeakerActivated() {
        proxyState.f().d();
        return (boolean) proxyState.g().D(columnInfo.loudspeakerActivatedIndex);
    }

    public void realmSet$loudspeakerActivated(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().J(columnInfo.loudspeakerActivatedIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().A(columnInfo.loudspeakerActivatedIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$liveParticipantCount() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.liveParticipantCountIndex);
    }

    /**
     * An int count stored in an INTEGER column. Nothing here compares it with the size of
     * liveInteractionRoundList.
     */
    public void realmSet$liveParticipantCount(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.liveParticipantCountIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.liveParticipantCountIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isRTDBConnected() {
        proxyState.f().d();
        return (boolean) proxyState.g().D(columnInfo.isRTDBConnectedIndex);
    }

    /**
     * Boolean column written through J or A like the others. It has no link to any other column in
     * this class.
     */
    public void realmSet$isRTDBConnected(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().J(columnInfo.isRTDBConnectedIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().A(columnInfo.isRTDBConnectedIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isHandledByVeldaRen() {
        proxyState.f().d();
        return (boolean) proxyState.g().D(columnInfo.isHandledByVeldaRenIndex);
    }

    /**
     * The last of the 48 columns. It is also listed last by the column info constructor and by the
     * schema builder, and toString prints it last.
     */
    public void realmSet$isHandledByVeldaRen(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().J(columnInfo.isHandledByVeldaRenIndex, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().A(columnInfo.isHandledByVeldaRenIndex, value);
        }
    }

    /**
     * Declares table "CallLogs" with 48 properties and 0 as the third argument. 45 properties go
     * through builder.c with a RealmFieldType and three flags. The 3 links go through builder.b
     * with a target class name. The third flag is false for exactly the 11 string columns whose
     * setters clear on null, and true for the other 34 builder.c columns.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CallLogs", 48, 0);
        // id is the only column with true in the first two flags, which fits its use as the key
        // column for every lookup by id in this class.
        builder.c("id", RealmFieldType.INTEGER, true, true, true);
        builder.c("systemId", RealmFieldType.INTEGER, false, false, true);
        builder.c("number", RealmFieldType.STRING, false, false, true);
        builder.c("rawNumber", RealmFieldType.STRING, false, false, false);
        builder.c("numberCountryCode", RealmFieldType.STRING, false, false, false);
        builder.c("numberCountryTag", RealmFieldType.STRING, false, false, false);
        builder.c("type", RealmFieldType.INTEGER, false, false, true);
        builder.c("date", RealmFieldType.INTEGER, false, false, true);
        builder.c("duration", RealmFieldType.INTEGER, false, false, true);
        builder.c("coalitionId", RealmFieldType.INTEGER, false, false, true);
        builder.c("geoCodedLocation", RealmFieldType.STRING, false, false, false);
        builder.c("isRead", RealmFieldType.INTEGER, false, false, true);
        builder.c("isNew", RealmFieldType.INTEGER, false, false, true);
        builder.c("features", RealmFieldType.INTEGER, false, false, true);
        builder.c("subscriptionId", RealmFieldType.STRING, false, false, false);
        builder.c("phoneComponentName", RealmFieldType.STRING, false, false, false);
        builder.c("syncStatus", RealmFieldType.INTEGER, false, false, true);
        builder.c("dateDurationSum", RealmFieldType.INTEGER, false, false, true);
        builder.c("mongoObjectId", RealmFieldType.STRING, false, false, false);
        builder.c("modeFrom", RealmFieldType.STRING, false, false, true);
        builder.c("modeTo", RealmFieldType.STRING, false, false, true);
        builder.c("voipCallProvider", RealmFieldType.STRING, false, false, true);
        builder.c("serverSyncStatus", RealmFieldType.INTEGER, false, false, true);
        builder.c("voipCallId", RealmFieldType.STRING, false, false, false);
        builder.c("rtdbCallId", RealmFieldType.STRING, false, false, false);
        builder.c("lastSyncedAt", RealmFieldType.INTEGER, false, false, true);
        // List and object links name their target table (CallRecordings, CallNotes or
        // LiveInteraction) instead of taking nullability flags.
        builder.b("linkedRecordingList", RealmFieldType.LIST, "CallRecordings");
        builder.b("notes", RealmFieldType.OBJECT, "CallNotes");
        builder.b("liveInteractionRoundList", RealmFieldType.LIST, "LiveInteraction");
        builder.c("callCost", RealmFieldType.DOUBLE, false, false, true);
        builder.c("hangUpCauseCode", RealmFieldType.INTEGER, false, false, true);
        builder.c("hangUpSource", RealmFieldType.STRING, false, false, false);
        builder.c("source", RealmFieldType.INTEGER, false, false, true);
        builder.c("startNetworkState", RealmFieldType.STRING, false, false, false);
        builder.c("position", RealmFieldType.INTEGER, false, false, true);
        builder.c("isPreInstall", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("isDefaultDialer", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("isVerifiedUser", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("isSavedContact", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("isStarredContact", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("isSmartContact", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("isUrgent", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("intentType", RealmFieldType.STRING, false, false, true);
        builder.c("bluetoothActivated", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("loudspeakerActivated", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("liveParticipantCount", RealmFieldType.INTEGER, false, false, true);
        builder.c("isRTDBConnected", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("isHandledByVeldaRen", RealmFieldType.BOOLEAN, false, false, true);
        // The result of builder.d() becomes expectedObjectSchemaInfo. This method runs only from
        // that field's initialiser.
        return builder.d();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds new column info from the given schema on each call. It does not cache anything,
     * unlike expectedObjectSchemaInfo.
     */
    public static CallLogsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CallLogsColumnInfo(schemaInfo);
    }

    /**
     * Matches the string used in the schema builder and in the CallLogsColumnInfo constructor; all
     * three are "CallLogs".
     */
    public static String getSimpleClassName() {
        return "CallLogs";
    }

    /**
     * Applies a JSONObject to a managed CallLogs and returns it. With update true, an existing row
     * with the JSON id is reused. Otherwise, or if no row matches, the object is obtained from
     * realm.x0 with the id. Each other key present in the JSON is then written through the proxy
     * setters, so absent keys leave their columns unchanged. Linked objects are built by the
     * linked proxies' own createOrUpdateUsingJsonObject, with the same update flag.
     */
    @SuppressWarnings("cast")
    public static CallLogs createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Sized for the three link names that may be added below. The list is handed to realm.x0
        // only when no existing row is reused.
        final List<String> excludeFields = new ArrayList<String>(3);
        CallLogs obj = null;
        if (update) {
            Table table = realm.O0(CallLogs.class);
            long pkColumnIndex = ((CallLogsColumnInfo) realm.r().i(CallLogs.class)).idIndex;
            long rowIndex = -1L;
            // JSONObject.isNull is also true for a missing key. So without an id the search is
            // skipped, rowIndex stays -1, and the has("id") check further down throws.
            if (!json.isNull("id")) {
                rowIndex = table.h(pkColumnIndex, json.getLong("id"));
            }
            // -1 is the value this method treats as no row with that id. Any other value is
            // wrapped in a new proxy.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
                try {
                    // The proxy is built between objectContext.g and objectContext.a so that
                    // realm$injectObjectContext picks up this row. The finally clause runs a()
                    // even when construction throws.
                    objectContext.g(realm, table.x(rowIndex), realm.r().i(CallLogs.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_veldaren_app_data_db_CallLogsRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        // Reached when update is false or no row matched. Link keys present in the JSON, even with
        // a null value, are added to excludeFields before the object is obtained.
        if (obj == null) {
            if (json.has("linkedRecordingList")) {
                excludeFields.add("linkedRecordingList");
            }
            if (json.has("notes")) {
                excludeFields.add("notes");
            }
            if (json.has("liveInteractionRoundList")) {
                excludeFields.add("liveInteractionRoundList");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A JSON null id is passed on to realm.x0 as a null key rather than being
                    // rejected here.
                    obj = (io.realm.com_veldaren_app_data_db_CallLogsRealmProxy) realm.x0(CallLogs.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_veldaren_app_data_db_CallLogsRealmProxy) realm.x0(CallLogs.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                // A JSON object without id never matches an existing row, so it always ends here,
                // whatever the update flag.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // From here on each present key goes through the proxy setter. id is not among them,
        // because the key was fixed when the row was found or obtained.
        final com_veldaren_app_data_db_CallLogsRealmProxyInterface objProxy = (com_veldaren_app_data_db_CallLogsRealmProxyInterface) obj;
        // Primitive columns reject a JSON null here with IllegalArgumentException. Writes already
        // made for earlier keys in this method are not undone by it.
        if (json.has("systemId")) {
            if (json.isNull("systemId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'systemId' to null.");
            } else {
                objProxy.realmSet$systemId((long) json.getLong("systemId"));
            }
        }
        // For string columns a JSON null is handed to the setter. realmSet$number then throws
        // because number is non-nullable, while nullable strings such as rawNumber are cleared.
        if (json.has("number")) {
            if (json.isNull("number")) {
                objProxy.realmSet$number(null);
            } else {
                objProxy.realmSet$number((String) json.getString("number"));
            }
        }
        if (json.has("rawNumber")) {
            if (json.isNull("rawNumber")) {
                objProxy.realmSet$rawNumber(null);
            } else {
                objProxy.realmSet$rawNumber((String) json.getString("rawNumber"));
            }
        }
        if (json.has("numberCountryCode")) {
            if (json.isNull("numberCountryCode")) {
                objProxy.realmSet$numberCountryCode(null);
            } else {
                objProxy.realmSet$numberCountryCode((String) json.getString("numberCountryCode"));
            }
        }
        if (json.has("numberCountryTag")) {
            if (json.isNull("numberCountryTag")) {
                objProxy.realmSet$numberCountryTag(null);
            } else {
                objProxy.realmSet$numberCountryTag((String) json.getString("numberCountryTag"));
            }
        }
        // getInt is used for the int columns and getLong for the long ones, following the Java
        // field type rather than the shared INTEGER column type.
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            } else {
                objProxy.realmSet$type((int) json.getInt("type"));
            }
        }
        if (json.has("date")) {
            if (json.isNull("date")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'date' to null.");
            } else {
                objProxy.realmSet$date((long) json.getLong("date"));
            }
        }
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
            } else {
                objProxy.realmSet$duration((long) json.getLong("duration"));
            }
        }
        if (json.has("coalitionId")) {
            if (json.isNull("coalitionId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'coalitionId' to null.");
            } else {
                objProxy.realmSet$coalitionId((long) json.getLong("coalitionId"));
            }
        }
        if (json.has("geoCodedLocation")) {
            if (json.isNull("geoCodedLocation")) {
                objProxy.realmSet$geoCodedLocation(null);
            } else {
                objProxy.realmSet$geoCodedLocation((String) json.getString("geoCodedLocation"));
            }
        }
        if (json.has("isRead")) {
            if (json.isNull("isRead")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isRead' to null.");
            } else {
                objProxy.realmSet$isRead((int) json.getInt("isRead"));
            }
        }
        if (json.has("isNew")) {
            if (json.isNull("isNew")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isNew' to null.");
            } else {
                objProxy.realmSet$isNew((int) json.getInt("isNew"));
            }
        }
        if (json.has("features")) {
            if (json.isNull("features")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'features' to null.");
            } else {
                objProxy.realmSet$features((int) json.getInt("features"));
            }
        }
        if (json.has("subscriptionId")) {
            if (json.isNull("subscriptionId")) {
                objProxy.realmSet$subscriptionId(null);
            } else {
                objProxy.realmSet$subscriptionId((String) json.getString("subscriptionId"));
            }
        }
        if (json.has("phoneComponentName")) {
            if (json.isNull("phoneComponentName")) {
                objProxy.realmSet$phoneComponentName(null);
            } else {
                objProxy.realmSet$phoneComponentName((String) json.getString("phoneComponentName"));
            }
        }
        if (json.has("syncStatus")) {
            if (json.isNull("syncStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'syncStatus' to null.");
            } else {
                objProxy.realmSet$syncStatus((int) json.getInt("syncStatus"));
            }
        }
        if (json.has("dateDurationSum")) {
            if (json.isNull("dateDurationSum")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dateDurationSum' to null.");
            } else {
                objProxy.realmSet$dateDurationSum((long) json.getLong("dateDurationSum"));
            }
        }
        if (json.has("mongoObjectId")) {
            if (json.isNull("mongoObjectId")) {
                objProxy.realmSet$mongoObjectId(null);
            } else {
                objProxy.realmSet$mongoObjectId((String) json.getString("mongoObjectId"));
            }
        }
        // modeFrom, modeTo, voipCallProvider and intentType also reach their throwing setters on a
        // JSON null, the same way number does.
        if (json.has("modeFrom")) {
            if (json.isNull("modeFrom")) {
                objProxy.realmSet$modeFrom(null);
            } else {
                objProxy.realmSet$modeFrom((String) json.getString("modeFrom"));
            }
        }
        if (json.has("modeTo")) {
            if (json.isNull("modeTo")) {
                objProxy.realmSet$modeTo(null);
            } else {
                objProxy.realmSet$modeTo((String) json.getString("modeTo"));
            }
        }
        if (json.has("voipCallProvider")) {
            if (json.isNull("voipCallProvider")) {
                objProxy.realmSet$voipCallProvider(null);
            } else {
                objProxy.realmSet$voipCallProvider((String) json.getString("voipCallProvider"));
            }
        }
        if (json.has("serverSyncStatus")) {
            if (json.isNull("serverSyncStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'serverSyncStatus' to null.");
            } else {
                objProxy.realmSet$serverSyncStatus((int) json.getInt("serverSyncStatus"));
            }
        }
        if (json.has("voipCallId")) {
            if (json.isNull("voipCallId")) {
                objProxy.realmSet$voipCallId(null);
            } else {
                objProxy.realmSet$voipCallId((String) json.getString("voipCallId"));
            }
        }
        if (json.has("rtdbCallId")) {
            if (json.isNull("rtdbCallId")) {
                objProxy.realmSet$rtdbCallId(null);
            } else {
                objProxy.realmSet$rtdbCallId((String) json.getString("rtdbCallId"));
            }
        }
        if (json.has("lastSyncedAt")) {
            if (json.isNull("lastSyncedAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastSyncedAt' to null.");
            } else {
                objProxy.realmSet$lastSyncedAt((long) json.getLong("lastSyncedAt"));
            }
        }
        // A JSON null empties the list through realmSet$linkedRecordingList, which clears the list
        // before its null check.
        if (json.has("linkedRecordingList")) {
            if (json.isNull("linkedRecordingList")) {
                objProxy.realmSet$linkedRecordingList(null);
            } else {
                // Clears first so that the array replaces the stored list instead of extending it.
                // An empty array therefore leaves the list empty.
                objProxy.realmGet$linkedRecordingList().clear();
                JSONArray array = json.getJSONArray("linkedRecordingList");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is created or updated with the same update flag.
                    // JSONArray.getJSONObject throws JSONException if an element is not an object,
                    // leaving the list partly filled.
                    CallRecordings item = com_veldaren_app_data_db_CallRecordingsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$linkedRecordingList().add(item);
                }
            }
        }
        if (json.has("notes")) {
            if (json.isNull("notes")) {
                objProxy.realmSet$notes(null);
            } else {
                // The nested object is built first and then linked through realmSet$notes, so the
                // link always points at what the CallNotes proxy returned.
                CallNotes notesObj = com_veldaren_app_data_db_CallNotesRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("notes"), update);
                objProxy.realmSet$notes(notesObj);
            }
        }
        // The same clear-then-append handling as linkedRecordingList, with elements built by the
        // LiveInteraction proxy.
        if (json.has("liveInteractionRoundList")) {
            if (json.isNull("liveInteractionRoundList")) {
                objProxy.realmSet$liveInteractionRoundList(null);
            } else {
                objProxy.realmGet$liveInteractionRoundList().clear();
                JSONArray array = json.getJSONArray("liveInteractionRoundList");
                for (int i = 0; i < array.length(); i++) {
                    LiveInteraction item = com_veldaren_app_data_db_LiveInteractionRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$liveInteractionRoundList().add(item);
                }
            }
        }
        // callCost is read with getDouble, so an integer JSON number is also accepted as the
        // double value.
        if (json.has("callCost")) {
            if (json.isNull("callCost")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'callCost' to null.");
            } else {
                objProxy.realmSet$callCost((double) json.getDouble("callCost"));
            }
        }
        if (json.has("hangUpCauseCode")) {
            if (json.isNull("hangUpCauseCode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hangUpCauseCode' to null.");
            } else {
                objProxy.realmSet$hangUpCauseCode((int) json.getInt("hangUpCauseCode"));
            }
        }
        if (json.has("hangUpSource")) {
            if (json.isNull("hangUpSource")) {
                objProxy.realmSet$hangUpSource(null);
            } else {
                objProxy.realmSet$hangUpSource((String) json.getString("hangUpSource"));
            }
        }
        if (json.has("source")) {
            if (json.isNull("source")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'source' to null.");
            } else {
                objProxy.realmSet$source((int) json.getInt("source"));
            }
        }
        if (json.has("startNetworkState")) {
            if (json.isNull("startNetworkState")) {
                objProxy.realmSet$startNetworkState(null);
            } else {
                objProxy.realmSet$startNetworkState((String) json.getString("startNetworkState"));
            }
        }
        if (json.has("position")) {
            if (json.isNull("position")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'position' to null.");
            } else {
                objProxy.realmSet$position((int) json.getInt("position"));
            }
        }
        // The boolean columns use getBoolean, so a JSON number such as 1 is not read as true here.
        if (json.has("isPreInstall")) {
            if (json.isNull("isPreInstall")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isPreInstall' to null.");
            } else {
                objProxy.realmSet$isPreInstall((boolean) json.getBoolean("isPreInstall"));
            }
        }
        if (json.has("isDefaultDialer")) {
            if (json.isNull("isDefaultDialer")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isDefaultDialer' to null.");
            } else {
                objProxy.realmSet$isDefaultDialer((boolean) json.getBoolean("isDefaultDialer"));
            }
        }
        if (json.has("isVerifiedUser")) {
            if (json.isNull("isVerifiedUser")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isVerifiedUser' to null.");
            } else {
                objProxy.realmSet$isVerifiedUser((boolean) json.getBoolean("isVerifiedUser"));
            }
        }
        if (json.has("isSavedContact")) {
            if (json.isNull("isSavedContact")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isSavedContact' to null.");
            } else {
                objProxy.realmSet$isSavedContact((boolean) json.getBoolean("isSavedContact"));
            }
        }
        if (json.has("isStarredContact")) {
            if (json.isNull("isStarredContact")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isStarredContact' to null.");
            } else {
                objProxy.realmSet$isStarredContact((boolean) json.getBoolean("isStarredContact"));
            }
        }
        if (json.has("isSmartContact")) {
            if (json.isNull("isSmartContact")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isSmartContact' to null.");
            } else {
                objProxy.realmSet$isSmartContact((boolean) json.getBoolean("isSmartContact"));
            }
        }
        if (json.has("isUrgent")) {
            if (json.isNull("isUrgent")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isUrgent' to null.");
            } else {
                objProxy.realmSet$isUrgent((boolean) json.getBoolean("isUrgent"));
            }
        }
        if (json.has("intentType")) {
            if (json.isNull("intentType")) {
                objProxy.realmSet$intentType(null);
            } else {
                objProxy.realmSet$intentType((String) json.getString("intentType"));
            }
        }
        if (json.has("bluetoothActivated")) {
            if (json.isNull("bluetoothActivated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bluetoothActivated' to null.");
            } else {
                objProxy.realmSet$bluetoothActivated((boolean) json.getBoolean("bluetoothActivated"));
            }
        }
        if (json.has("loudspeakerActivated")) {
            if (json.isNull("loudspeakerActivated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'loudspeakerActivated' to null.");
            } else {
                objProxy.realmSet$loudspeakerActivated((boolean) json.getBoolean("loudspeakerActivated"));
            }
        }
        if (json.has("liveParticipantCount")) {
            if (json.isNull("liveParticipantCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'liveParticipantCount' to null.");
            } else {
                objProxy.realmSet$liveParticipantCount((int) json.getInt("liveParticipantCount"));
            }
        }
        if (json.has("isRTDBConnected")) {
            if (json.isNull("isRTDBConnected")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isRTDBConnected' to null.");
            } else {
                objProxy.realmSet$isRTDBConnected((boolean) json.getBoolean("isRTDBConnected"));
            }
        }
        // The last key handled. Any JSON key not named in this method is ignored.
        if (json.has("isHandledByVeldaRen")) {
            if (json.isNull("isHandledByVeldaRen")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isHandledByVeldaRen' to null.");
            } else {
                objProxy.realmSet$isHandledByVeldaRen((boolean) json.getBoolean("isHandledByVeldaRen"));
            }
        }
        // Returns the proxy found or obtained above, which is the same object every setter in this
        // method wrote to.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new plain CallLogs, then returns the result of
     * passing it to realm.k0. Keys may come in any order and unknown ones are skipped. A null id
     * throws as soon as it is met, while a missing id is detected only after the whole object has
     * been read.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static CallLogs createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // There is no update flag and no lookup by id in this method. The object is a plain
        // CallLogs until realm.k0 runs at the end.
        CallLogs obj = new CallLogs();
        final com_veldaren_app_data_db_CallLogsRealmProxyInterface objProxy = (com_veldaren_app_data_db_CallLogsRealmProxyInterface) obj;
        // Set only after a non-null id is read, because a null id throws first.
        boolean hasId = false;
        reader.beginObject();
        while (reader.hasNext()) {
            // A key repeated in the stream calls its setter again, so the last occurrence wins.
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token is consumed with skipValue before the throw, which leaves the
                // reader positioned past that value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((long) reader.nextLong());
                }
                hasId = true;
            } else if (name.equals("systemId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'systemId' to null.");
                } else {
                    objProxy.realmSet$systemId((long) reader.nextLong());
                }
            } else if (name.equals("number")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$number(null);
                } else {
                    objProxy.realmSet$number((String) reader.nextString());
                }
            } else if (name.equals("rawNumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$rawNumber(null);
                } else {
                    objProxy.realmSet$rawNumber((String) reader.nextString());
                }
            } else if (name.equals("numberCountryCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$numberCountryCode(null);
                } else {
                    objProxy.realmSet$numberCountryCode((String) reader.nextString());
                }
            } else if (name.equals("numberCountryTag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$numberCountryTag(null);
                } else {
                    objProxy.realmSet$numberCountryTag((String) reader.nextString());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                } else {
                    objProxy.realmSet$type((int) reader.nextInt());
                }
            } else if (name.equals("date")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'date' to null.");
                } else {
                    objProxy.realmSet$date((long) reader.nextLong());
                }
            } else if (name.equals("duration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
                } else {
                    objProxy.realmSet$duration((long) reader.nextLong());
                }
            } else if (name.equals("coalitionId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'coalitionId' to null.");
                } else {
                    objProxy.realmSet$coalitionId((long) reader.nextLong());
                }
            } else if (name.equals("geoCodedLocation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$geoCodedLocation(null);
                } else {
                    objProxy.realmSet$geoCodedLocation((String) reader.nextString());
                }
            } else if (name.equals("isRead")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isRead' to null.");
                } else {
                    objProxy.realmSet$isRead((int) reader.nextInt());
                }
            } else if (name.equals("isNew")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isNew' to null.");
                } else {
                    objProxy.realmSet$isNew((int) reader.nextInt());
                }
            } else if (name.equals("features")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'features' to null.");
                } else {
                    objProxy.realmSet$features((int) reader.nextInt());
                }
            } else if (name.equals("subscriptionId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$subscriptionId(null);
                } else {
                    objProxy.realmSet$subscriptionId((String) reader.nextString());
                }
            } else if (name.equals("phoneComponentName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$phoneComponentName(null);
                } else {
                    objProxy.realmSet$phoneComponentName((String) reader.nextString());
                }
            } else if (name.equals("syncStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'syncStatus' to null.");
                } else {
                    objProxy.realmSet$syncStatus((int) reader.nextInt());
                }
            } else if (name.equals("dateDurationSum")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dateDurationSum' to null.");
                } else {
                    objProxy.realmSet$dateDurationSum((long) reader.nextLong());
                }
            } else if (name.equals("mongoObjectId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mongoObjectId(null);
                } else {
                    objProxy.realmSet$mongoObjectId((String) reader.nextString());
                }
            } else if (name.equals("modeFrom")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$modeFrom(null);
                } else {
                    objProxy.realmSet$modeFrom((String) reader.nextString());
                }
            } else if (name.equals("modeTo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$modeTo(null);
                } else {
                    objProxy.realmSet$modeTo((String) reader.nextString());
                }
            } else if (name.equals("voipCallProvider")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$voipCallProvider(null);
                } else {
                    objProxy.realmSet$voipCallProvider((String) reader.nextString());
                }
            } else if (name.equals("serverSyncStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'serverSyncStatus' to null.");
                } else {
                    objProxy.realmSet$serverSyncStatus((int) reader.nextInt());
                }
            } else if (name.equals("voipCallId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$voipCallId(null);
                } else {
                    objProxy.realmSet$voipCallId((String) reader.nextString());
                }
            } else if (name.equals("rtdbCallId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$rtdbCallId(null);
                } else {
                    objProxy.realmSet$rtdbCallId((String) reader.nextString());
                }
            } else if (name.equals("lastSyncedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastSyncedAt' to null.");
                } else {
                    objProxy.realmSet$lastSyncedAt((long) reader.nextLong());
                }
            } else if (name.equals("linkedRecordingList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$linkedRecordingList(null);
                } else {
                    // A new empty RealmList is set before the array is read, and each element is
                    // appended through the getter. So the array replaces any list set by an
                    // earlier occurrence of this key.
                    objProxy.realmSet$linkedRecordingList(new RealmList<CallRecordings>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each element consumes one object from the same reader through the
                        // CallRecordings proxy's stream method.
                        CallRecordings item = com_veldaren_app_data_db_CallRecordingsRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$linkedRecordingList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("notes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$notes(null);
                } else {
                    // The nested object is read from the same reader and attached through
                    // realmSet$notes.
                    CallNotes notesObj = com_veldaren_app_data_db_CallNotesRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$notes(notesObj);
                }
            } else if (name.equals("liveInteractionRoundList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$liveInteractionRoundList(null);
                } else {
                    // The same replace-then-append handling as for recordings, with
                    // LiveInteraction elements.
                    objProxy.realmSet$liveInteractionRoundList(new RealmList<LiveInteraction>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        LiveInteraction item = com_veldaren_app_data_db_LiveInteractionRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$liveInteractionRoundList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("callCost")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'callCost' to null.");
                } else {
                    objProxy.realmSet$callCost((double) reader.nextDouble());
                }
            } else if (name.equals("hangUpCauseCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hangUpCauseCode' to null.");
                } else {
                    objProxy.realmSet$hangUpCauseCode((int) reader.nextInt());
                }
            } else if (name.equals("hangUpSource")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$hangUpSource(null);
                } else {
                    objProxy.realmSet$hangUpSource((String) reader.nextString());
                }
            } else if (name.equals("source")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'source' to null.");
                } else {
                    objProxy.realmSet$source((int) reader.nextInt());
                }
            } else if (name.equals("startNetworkState")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startNetworkState(null);
                } else {
                    objProxy.realmSet$startNetworkState((String) reader.nextString());
                }
            } else if (name.equals("position")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'position' to null.");
                } else {
                    objProxy.realmSet$position((int) reader.nextInt());
                }
            } else if (name.equals("isPreInstall")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isPreInstall' to null.");
                } else {
                    objProxy.realmSet$isPreInstall((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isDefaultDialer")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isDefaultDialer' to null.");
                } else {
                    objProxy.realmSet$isDefaultDialer((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isVerifiedUser")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isVerifiedUser' to null.");
                } else {
                    objProxy.realmSet$isVerifiedUser((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isSavedContact")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isSavedContact' to null.");
                } else {
                    objProxy.realmSet$isSavedContact((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isStarredContact")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isStarredContact' to null.");
                } else {
                    objProxy.realmSet$isStarredContact((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isSmartContact")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isSmartContact' to null.");
                } else {
                    objProxy.realmSet$isSmartContact((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isUrgent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isUrgent' to null.");
                } else {
                    objProxy.realmSet$isUrgent((boolean) reader.nextBoolean());
                }
            } else if (name.equals("intentType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$intentType(null);
                } else {
                    objProxy.realmSet$intentType((String) reader.nextString());
                }
            } else if (name.equals("bluetoothActivated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bluetoothActivated' to null.");
                } else {
                    objProxy.realmSet$bluetoothActivated((boolean) reader.nextBoolean());
                }
            } else if (name.equals("loudspeakerActivated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'loudspeakerActivated' to null.");
                } else {
                    objProxy.realmSet$loudspeakerActivated((boolean) reader.nextBoolean());
                }
            } else if (name.equals("liveParticipantCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'liveParticipantCount' to null.");
                } else {
                    objProxy.realmSet$liveParticipantCount((int) reader.nextInt());
                }
            } else if (name.equals("isRTDBConnected")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isRTDBConnected' to null.");
                } else {
                    objProxy.realmSet$isRTDBConnected((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isHandledByVeldaRen")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isHandledByVeldaRen' to null.");
                } else {
                    objProxy.realmSet$isHandledByVeldaRen((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown names are skipped together with their whole value, including nested
                // objects or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Thrown after endObject, so the reader has consumed the whole object even when id is
        // missing.
        if (!hasId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The object built in this method is passed to realm.k0, and that call's result is what
        // this method returns.
        return realm.k0(obj);
    }

    /**
     * Constructs a proxy bound to row for use by copy. Construction happens between
     * objectContext.g and objectContext.a, which is when realm$injectObjectContext reads the
     * context.
     */
    private static com_veldaren_app_data_db_CallLogsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        objectContext.g(realm, row, realm.r().i(CallLogs.class), false, Collections.<String>emptyList());
        com_veldaren_app_data_db_CallLogsRealmProxy obj = new com_veldaren_app_data_db_CallLogsRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Returns a managed CallLogs for object. In order, it returns: the object itself if it is a
     * non-frozen proxy of a realm with the same path; the cached result if the cache already holds
     * one; an updated existing row if update is true and the id is found; or otherwise a new copy
     * from copy.
     */
    public static CallLogs copyOrUpdate(Realm realm, CallLogsColumnInfo columnInfo, CallLogs object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = objProxy.realmGet$proxyState().f();
            if (otherRealm != null) {
                // Proxies whose realm has a different d value are rejected before the paths are
                // compared, even when the paths match.
                if (otherRealm.d != realm.d) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path: the object is returned unchanged and is not added to the cache.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        // The cache maps source objects to their managed results for one top-level call. A hit
        // here returns the earlier result, so an object reached twice through links is processed
        // only once.
        final RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CallLogs) cachedRealmObject;
        }

        com_veldaren_app_data_db_CallLogsRealmProxy realmObject = null;
        // canUpdate becomes false when no row has the object's id, which sends the object to copy
        // instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.O0(CallLogs.class);
            long pkColumnIndex = columnInfo.idIndex;
            // The id is read from object itself. Frozen proxies also reach this point, because the
            // early return above excludes them.
            long rowIndex = table.h(pkColumnIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The existing row is wrapped and cached before update runs, so links inside
                    // object that point back to it resolve to this proxy.
                    objectContext.g(realm, table.x(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_veldaren_app_data_db_CallLogsRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row for newObject. Every scalar column is set in one OsObjectBuilder, and the
     * three links are filled afterwards by recursing through the linked proxies' copyOrUpdate for
     * objects not yet in the cache.
     */
    public static CallLogs copy(Realm realm, CallLogsColumnInfo columnInfo, CallLogs newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CallLogs) cachedRealmObject;
        }

        Table table = realm.O0(CallLogs.class);
        // The flags passed in are handed to the builder unchanged. The same flags also go to every
        // recursive copyOrUpdate below.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // The builder call follows the Java type: e for long columns, k for strings, d for ints, b
        // for the double and a for booleans. Link columns are not given to this builder; they are
        // set after the row exists.
        builder.e(columnInfo.idIndex, newObject.realmGet$id());
        builder.e(columnInfo.systemIdIndex, newObject.realmGet$systemId());
        builder.k(columnInfo.numberIndex, newObject.realmGet$number());
        builder.k(columnInfo.rawNumberIndex, newObject.realmGet$rawNumber());
        builder.k(columnInfo.numberCountryCodeIndex, newObject.realmGet$numberCountryCode());
        builder.k(columnInfo.numberCountryTagIndex, newObject.realmGet$numberCountryTag());
        builder.d(columnInfo.typeIndex, newObject.realmGet$type());
        builder.e(columnInfo.dateIndex, newObject.realmGet$date());
        builder.e(columnInfo.durationIndex, newObject.realmGet$duration());
        builder.e(columnInfo.coalitionIdIndex, newObject.realmGet$coalitionId());
        builder.k(columnInfo.geoCodedLocationIndex, newObject.realmGet$geoCodedLocation());
        builder.d(columnInfo.isReadIndex, newObject.realmGet$isRead());
        builder.d(columnInfo.isNewIndex, newObject.realmGet$isNew());
        builder.d(columnInfo.featuresIndex, newObject.realmGet$features());
        builder.k(columnInfo.subscriptionIdIndex, newObject.realmGet$subscriptionId());
        builder.k(columnInfo.phoneComponentNameIndex, newObject.realmGet$phoneComponentName());
        builder.d(columnInfo.syncStatusIndex, newObject.realmGet$syncStatus());
        builder.e(columnInfo.dateDurationSumIndex, newObject.realmGet$dateDurationSum());
        builder.k(columnInfo.mongoObjectIdIndex, newObject.realmGet$mongoObjectId());
        builder.k(columnInfo.modeFromIndex, newObject.realmGet$modeFrom());
        builder.k(columnInfo.modeToIndex, newObject.realmGet$modeTo());
        builder.k(columnInfo.voipCallProviderIndex, newObject.realmGet$voipCallProvider());
        builder.d(columnInfo.serverSyncStatusIndex, newObject.realmGet$serverSyncStatus());
        builder.k(columnInfo.voipCallIdIndex, newObject.realmGet$voipCallId());
        builder.k(columnInfo.rtdbCallIdIndex, newObject.realmGet$rtdbCallId());
        builder.e(columnInfo.lastSyncedAtIndex, newObject.realmGet$lastSyncedAt());
        builder.b(columnInfo.callCostIndex, newObject.realmGet$callCost());
        builder.d(columnInfo.hangUpCauseCodeIndex, newObject.realmGet$hangUpCauseCode());
        builder.k(columnInfo.hangUpSourceIndex, newObject.realmGet$hangUpSource());
        builder.d(columnInfo.sourceIndex, newObject.realmGet$source());
        builder.k(columnInfo.startNetworkStateIndex, newObject.realmGet$startNetworkState());
        builder.d(columnInfo.positionIndex, newObject.realmGet$position());
        builder.a(columnInfo.isPreInstallIndex, newObject.realmGet$isPreInstall());
        builder.a(columnInfo.isDefaultDialerIndex, newObject.realmGet$isDefaultDialer());
        builder.a(columnInfo.isVerifiedUserIndex, newObject.realmGet$isVerifiedUser());
        builder.a(columnInfo.isSavedContactIndex, newObject.realmGet$isSavedContact());
        builder.a(columnInfo.isStarredContactIndex, newObject.realmGet$isStarredContact());
        builder.a(columnInfo.isSmartContactIndex, newObject.realmGet$isSmartContact());
        builder.a(columnInfo.isUrgentIndex, newObject.realmGet$isUrgent());
        builder.k(columnInfo.intentTypeIndex, newObject.realmGet$intentType());
        builder.a(columnInfo.bluetoothActivatedIndex, newObject.realmGet$bluetoothActivated());
        builder.a(columnInfo.loudspeakerActivatedIndex, newObject.realmGet$loudspeakerActivated());
        builder.d(columnInfo.liveParticipantCountIndex, newObject.realmGet$liveParticipantCount());
        builder.a(columnInfo.isRTDBConnectedIndex, newObject.realmGet$isRTDBConnected());
        builder.a(columnInfo.isHandledByVeldaRenIndex, newObject.realmGet$isHandledByVeldaRen());

        // builder.l() yields the Row that newProxyInstance wraps.
        com_veldaren_app_data_db_CallLogsRealmProxy realmObjectCopy = newProxyInstance(realm, builder.l());
        // Cached before the links are followed. A linked object that refers back to newObject then
        // finds this copy instead of starting a second one.
        cache.put(newObject, realmObjectCopy);

        // A null source list leaves the new row's list untouched. A non-null list is copied
        // element by element, in order.
        RealmList<CallRecordings> linkedRecordingListList = newObject.realmGet$linkedRecordingList();
        if (linkedRecordingListList != null) {
            RealmList<CallRecordings> linkedRecordingListRealmList = realmObjectCopy.realmGet$linkedRecordingList();
            // Cleared before filling, so the copy holds exactly the source elements.
            linkedRecordingListRealmList.clear();
            for (int i = 0; i < linkedRecordingListList.size(); i++) {
                CallRecordings linkedRecordingListItem = linkedRecordingListList.get(i);
                CallRecordings cachelinkedRecordingList = (CallRecordings) cache.get(linkedRecordingListItem);
                if (cachelinkedRecordingList != null) {
                    linkedRecordingListRealmList.add(cachelinkedRecordingList);
                } else {
                    // The update flag of the outer call is passed through. The column info for the
                    // target class comes from realm.r().i.
                    linkedRecordingListRealmList.add(com_veldaren_app_data_db_CallRecordingsRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_CallRecordingsRealmProxy.CallRecordingsColumnInfo) realm.r().i(CallRecordings.class), linkedRecordingListItem, update, cache, flags));
                }
            }
        }

        CallNotes notesObj = newObject.realmGet$notes();
        if (notesObj == null) {
            // Goes through the proxy setter, so the same checks as any other realmSet$notes call
            // apply.
            realmObjectCopy.realmSet$notes(null);
        } else {
            CallNotes cachenotes = (CallNotes) cache.get(notesObj);
            if (cachenotes != null) {
                realmObjectCopy.realmSet$notes(cachenotes);
            } else {
                realmObjectCopy.realmSet$notes(com_veldaren_app_data_db_CallNotesRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_CallNotesRealmProxy.CallNotesColumnInfo) realm.r().i(CallNotes.class), notesObj, update, cache, flags));
            }
        }

        // The same cache-or-recurse copy as the recordings list, with the LiveInteraction proxy's
        // copyOrUpdate.
        RealmList<LiveInteraction> liveInteractionRoundListList = newObject.realmGet$liveInteractionRoundList();
        if (liveInteractionRoundListList != null) {
            RealmList<LiveInteraction> liveInteractionRoundListRealmList = realmObjectCopy.realmGet$liveInteractionRoundList();
            liveInteractionRoundListRealmList.clear();
            for (int i = 0; i < liveInteractionRoundListList.size(); i++) {
                LiveInteraction liveInteractionRoundListItem = liveInteractionRoundListList.get(i);
                LiveInteraction cacheliveInteractionRoundList = (LiveInteraction) cache.get(liveInteractionRoundListItem);
                if (cacheliveInteractionRoundList != null) {
                    liveInteractionRoundListRealmList.add(cacheliveInteractionRoundList);
                } else {
                    liveInteractionRoundListRealmList.add(com_veldaren_app_data_db_LiveInteractionRealmProxy.copyOrUpdate(realm, (io.realm.LiveInteractionColumnInfo) realm.r().i(LiveInteraction.class), liveInteractionRoundListItem, update, cache, flags));
                }
            }
        }

        // Returns the new proxy, which is also the value cached for newObject.
        return realmObjectCopy;
    }

    /**
     * Writes object straight into the table without building a proxy, and returns its row index.
     * Managed objects of this realm return their own row key. The row is found by id or created
     * with it. String columns are written only when non-null, and list items are appended to
     * whatever the list already holds.
     */
    public static long insert(Realm realm, CallLogs object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().f() != null && objProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                // Returns the existing row key without writing anything or adding to the cache.
                return objProxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(CallLogs.class);
        long tableNativePtr = table.getNativePtr();
        CallLogsColumnInfo columnInfo = (CallLogsColumnInfo) realm.r().i(CallLogs.class);
        long pkColumnIndex = columnInfo.idIndex;
        Long primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // -1 means no row has this id yet, so one is created with the id as its key.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            // An id that is already present takes this branch, and no new row is created.
            Table.R(primaryKeyValue);
        }
        // Recorded before the links are followed, so a nested object that refers back to this one
        // finds its row index here instead of being inserted again.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.systemIdIndex, rowIndex, object.realmGet$systemId(), false);
        // A null string is not written, so that column keeps whatever it held. The trailing false
        // is passed on every native write in this method.
        String numberValue = object.realmGet$number();
        if (numberValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numberIndex, rowIndex, numberValue, false);
        }
        String rawNumberValue = object.realmGet$rawNumber();
        if (rawNumberValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawNumberIndex, rowIndex, rawNumberValue, false);
        }
        String numberCountryCodeValue = object.realmGet$numberCountryCode();
        if (numberCountryCodeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numberCountryCodeIndex, rowIndex, numberCountryCodeValue, false);
        }
        String numberCountryTagValue = object.realmGet$numberCountryTag();
        if (numberCountryTagValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numberCountryTagIndex, rowIndex, numberCountryTagValue, false);
        }
        // int columns go through nativeSetLong, the same call used for the long columns.
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, object.realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dateIndex, rowIndex, object.realmGet$date(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.coalitionIdIndex, rowIndex, object.realmGet$coalitionId(), false);
        String geoCodedLocationValue = object.realmGet$geoCodedLocation();
        if (geoCodedLocationValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.geoCodedLocationIndex, rowIndex, geoCodedLocationValue, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.isReadIndex, rowIndex, object.realmGet$isRead(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isNewIndex, rowIndex, object.realmGet$isNew(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.featuresIndex, rowIndex, object.realmGet$features(), false);
        String subscriptionIdValue = object.realmGet$subscriptionId();
        if (subscriptionIdValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subscriptionIdIndex, rowIndex, subscriptionIdValue, false);
        }
        String phoneComponentNameValue = object.realmGet$phoneComponentName();
        if (phoneComponentNameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneComponentNameIndex, rowIndex, phoneComponentNameValue, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusIndex, rowIndex, object.realmGet$syncStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dateDurationSumIndex, rowIndex, object.realmGet$dateDurationSum(), false);
        String mongoObjectIdValue = object.realmGet$mongoObjectId();
        if (mongoObjectIdValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mongoObjectIdIndex, rowIndex, mongoObjectIdValue, false);
        }
        String modeFromValue = object.realmGet$modeFrom();
        if (modeFromValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modeFromIndex, rowIndex, modeFromValue, false);
        }
        String modeToValue = object.realmGet$modeTo();
        if (modeToValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modeToIndex, rowIndex, modeToValue, false);
        }
        String voipCallProviderValue = object.realmGet$voipCallProvider();
        if (voipCallProviderValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.voipCallProviderIndex, rowIndex, voipCallProviderValue, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.serverSyncStatusIndex, rowIndex, object.realmGet$serverSyncStatus(), false);
        String voipCallIdValue = object.realmGet$voipCallId();
        if (voipCallIdValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.voipCallIdIndex, rowIndex, voipCallIdValue, false);
        }
        String rtdbCallIdValue = object.realmGet$rtdbCallId();
        if (rtdbCallIdValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rtdbCallIdIndex, rowIndex, rtdbCallIdValue, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.lastSyncedAtIndex, rowIndex, object.realmGet$lastSyncedAt(), false);

        // Elements are appended with OsList.i in iteration order. The list is not emptied first,
        // so inserting onto a row that already exists keeps any elements it had.
        RealmList<CallRecordings> linkedRecordingListList = object.realmGet$linkedRecordingList();
        if (linkedRecordingListList != null) {
            OsList linkedRecordingListOsList = new OsList(table.x(rowIndex), columnInfo.linkedRecordingListIndex);
            for (CallRecordings linkedRecordingListItem : linkedRecordingListList) {
                // The cache gives the row index of an item already written in this call. Otherwise
                // the item is inserted through the CallRecordings proxy and the index it returns
                // is used.
                Long cacheItemIndex = cache.get(linkedRecordingListItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = com_veldaren_app_data_db_CallRecordingsRealmProxy.insert(realm, linkedRecordingListItem, cache);
                }
                linkedRecordingListOsList.i(cacheItemIndex);
            }
        }

        // A null notes leaves the link unchanged. A non-null one is resolved through the cache or
        // a recursive insert and then linked with nativeSetLink.
        CallNotes notesObj = object.realmGet$notes();
        if (notesObj != null) {
            Long cachenotes = cache.get(notesObj);
            if (cachenotes == null) {
                cachenotes = com_veldaren_app_data_db_CallNotesRealmProxy.insert(realm, notesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.notesIndex, rowIndex, cachenotes, false);
        }

        RealmList<LiveInteraction> liveInteractionRoundListList = object.realmGet$liveInteractionRoundList();
        if (liveInteractionRoundListList != null) {
            OsList liveInteractionRoundListOsList = new OsList(table.x(rowIndex), columnInfo.liveInteractionRoundListIndex);
            for (LiveInteraction liveInteractionRoundListItem : liveInteractionRoundListList) {
                Long cacheItemIndex = cache.get(liveInteractionRoundListItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = com_veldaren_app_data_db_LiveInteractionRealmProxy.insert(realm, liveInteractionRoundListItem, cache);
                }
                liveInteractionRoundListOsList.i(cacheItemIndex);
            }
        }

        Table.nativeSetDouble(tableNativePtr, columnInfo.callCostIndex, rowIndex, object.realmGet$callCost(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.hangUpCauseCodeIndex, rowIndex, object.realmGet$hangUpCauseCode(), false);
        String hangUpSourceValue = object.realmGet$hangUpSource();
        if (hangUpSourceValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hangUpSourceIndex, rowIndex, hangUpSourceValue, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.sourceIndex, rowIndex, object.realmGet$source(), false);
        String startNetworkStateValue = object.realmGet$startNetworkState();
        if (startNetworkStateValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startNetworkStateIndex, rowIndex, startNetworkStateValue, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPreInstallIndex, rowIndex, object.realmGet$isPreInstall(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultDialerIndex, rowIndex, object.realmGet$isDefaultDialer(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isVerifiedUserIndex, rowIndex, object.realmGet$isVerifiedUser(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSavedContactIndex, rowIndex, object.realmGet$isSavedContact(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isStarredContactIndex, rowIndex, object.realmGet$isStarredContact(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSmartContactIndex, rowIndex, object.realmGet$isSmartContact(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isUrgentIndex, rowIndex, object.realmGet$isUrgent(), false);
        String intentTypeValue = object.realmGet$intentType();
        if (intentTypeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.intentTypeIndex, rowIndex, intentTypeValue, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.bluetoothActivatedIndex, rowIndex, object.realmGet$bluetoothActivated(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.loudspeakerActivatedIndex, rowIndex, object.realmGet$loudspeakerActivated(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.liveParticipantCountIndex, rowIndex, object.realmGet$liveParticipantCount(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isRTDBConnectedIndex, rowIndex, object.realmGet$isRTDBConnected(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isHandledByVeldaRenIndex, rowIndex, object.realmGet$isHandledByVeldaRen(), false);
        // The returned index is the same value stored in the cache for object.
        return rowIndex;
    }

    /**
     * Applies the same per-object writes as the single insert, but fetches the table, native
     * pointer and column info once for all objects.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.O0(CallLogs.class);
        long tableNativePtr = table.getNativePtr();
        CallLogsColumnInfo columnInfo = (CallLogsColumnInfo) realm.r().i(CallLogs.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            CallLogs object = (CallLogs) objects.next();
            // Also skips an object that appears twice in the iterator, because its first pass put
            // it in the cache.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                final RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().f() != null && objProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                    // Unlike the single insert, this branch records the managed object's key in
                    // the cache before moving to the next object.
                    cache.put(object, objProxy.realmGet$proxyState().g().Q());
                    continue;
                }
            }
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
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.systemIdIndex, rowIndex, object.realmGet$systemId(), false);
            String numberValue = object.realmGet$number();
            if (numberValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numberIndex, rowIndex, numberValue, false);
            }
            String rawNumberValue = object.realmGet$rawNumber();
            if (rawNumberValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rawNumberIndex, rowIndex, rawNumberValue, false);
            }
            String numberCountryCodeValue = object.realmGet$numberCountryCode();
            if (numberCountryCodeValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numberCountryCodeIndex, rowIndex, numberCountryCodeValue, false);
            }
            String numberCountryTagValue = object.realmGet$numberCountryTag();
            if (numberCountryTagValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numberCountryTagIndex, rowIndex, numberCountryTagValue, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, object.realmGet$type(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.dateIndex, rowIndex, object.realmGet$date(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.coalitionIdIndex, rowIndex, object.realmGet$coalitionId(), false);
            String geoCodedLocationValue = object.realmGet$geoCodedLocation();
            if (geoCodedLocationValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.geoCodedLocationIndex, rowIndex, geoCodedLocationValue, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.isReadIndex, rowIndex, object.realmGet$isRead(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isNewIndex, rowIndex, object.realmGet$isNew(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.featuresIndex, rowIndex, object.realmGet$features(), false);
            String subscriptionIdValue = object.realmGet$subscriptionId();
            if (subscriptionIdValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subscriptionIdIndex, rowIndex, subscriptionIdValue, false);
            }
            String phoneComponentNameValue = object.realmGet$phoneComponentName();
            if (phoneComponentNameValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.phoneComponentNameIndex, rowIndex, phoneComponentNameValue, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusIndex, rowIndex, object.realmGet$syncStatus(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.dateDurationSumIndex, rowIndex, object.realmGet$dateDurationSum(), false);
            String mongoObjectIdValue = object.realmGet$mongoObjectId();
            if (mongoObjectIdValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mongoObjectIdIndex, rowIndex, mongoObjectIdValue, false);
            }
            String modeFromValue = object.realmGet$modeFrom();
            if (modeFromValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.modeFromIndex, rowIndex, modeFromValue, false);
            }
            String modeToValue = object.realmGet$modeTo();
            if (modeToValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.modeToIndex, rowIndex, modeToValue, false);
            }
            String voipCallProviderValue = object.realmGet$voipCallProvider();
            if (voipCallProviderValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.voipCallProviderIndex, rowIndex, voipCallProviderValue, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.serverSyncStatusIndex, rowIndex, object.realmGet$serverSyncStatus(), false);
            String voipCallIdValue = object.realmGet$voipCallId();
            if (voipCallIdValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.voipCallIdIndex, rowIndex, voipCallIdValue, false);
            }
            String rtdbCallIdValue = object.realmGet$rtdbCallId();
            if (rtdbCallIdValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rtdbCallIdIndex, rowIndex, rtdbCallIdValue, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.lastSyncedAtIndex, rowIndex, object.realmGet$lastSyncedAt(), false);

            RealmList<CallRecordings> linkedRecordingListList = object.realmGet$linkedRecordingList();
            if (linkedRecordingListList != null) {
                OsList linkedRecordingListOsList = new OsList(table.x(rowIndex), columnInfo.linkedRecordingListIndex);
                for (CallRecordings linkedRecordingListItem : linkedRecordingListList) {
                    Long cacheItemIndex = cache.get(linkedRecordingListItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_veldaren_app_data_db_CallRecordingsRealmProxy.insert(realm, linkedRecordingListItem, cache);
                    }
                    linkedRecordingListOsList.i(cacheItemIndex);
                }
            }

            CallNotes notesObj = object.realmGet$notes();
            if (notesObj != null) {
                Long cachenotes = cache.get(notesObj);
                if (cachenotes == null) {
                    cachenotes = com_veldaren_app_data_db_CallNotesRealmProxy.insert(realm, notesObj, cache);
                }
                // Links notes through table.M, where the single insert uses Table.nativeSetLink.
                // The column, row and target index passed are the same.
                table.M(columnInfo.notesIndex, rowIndex, cachenotes, false);
            }

            RealmList<LiveInteraction> liveInteractionRoundListList = object.realmGet$liveInteractionRoundList();
            if (liveInteractionRoundListList != null) {
                OsList liveInteractionRoundListOsList = new OsList(table.x(rowIndex), columnInfo.liveInteractionRoundListIndex);
                for (LiveInteraction liveInteractionRoundListItem : liveInteractionRoundListList) {
                    Long cacheItemIndex = cache.get(liveInteractionRoundListItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_veldaren_app_data_db_LiveInteractionRealmProxy.insert(realm, liveInteractionRoundListItem, cache);
                    }
                    liveInteractionRoundListOsList.i(cacheItemIndex);
                }
            }

            Table.nativeSetDouble(tableNativePtr, columnInfo.callCostIndex, rowIndex, object.realmGet$callCost(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.hangUpCauseCodeIndex, rowIndex, object.realmGet$hangUpCauseCode(), false);
            String hangUpSourceValue = object.realmGet$hangUpSource();
            if (hangUpSourceValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.hangUpSourceIndex, rowIndex, hangUpSourceValue, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.sourceIndex, rowIndex, object.realmGet$source(), false);
            String startNetworkStateValue = object.realmGet$startNetworkState();
            if (startNetworkStateValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.startNetworkStateIndex, rowIndex, startNetworkStateValue, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPreInstallIndex, rowIndex, object.realmGet$isPreInstall(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultDialerIndex, rowIndex, object.realmGet$isDefaultDialer(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isVerifiedUserIndex, rowIndex, object.realmGet$isVerifiedUser(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSavedContactIndex, rowIndex, object.realmGet$isSavedContact(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isStarredContactIndex, rowIndex, object.realmGet$isStarredContact(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSmartContactIndex, rowIndex, object.realmGet$isSmartContact(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isUrgentIndex, rowIndex, object.realmGet$isUrgent(), false);
            String intentTypeValue = object.realmGet$intentType();
            if (intentTypeValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.intentTypeIndex, rowIndex, intentTypeValue, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.bluetoothActivatedIndex, rowIndex, object.realmGet$bluetoothActivated(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.loudspeakerActivatedIndex, rowIndex, object.realmGet$loudspeakerActivated(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.liveParticipantCountIndex, rowIndex, object.realmGet$liveParticipantCount(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRTDBConnectedIndex, rowIndex, object.realmGet$isRTDBConnected(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isHandledByVeldaRenIndex, rowIndex, object.realmGet$isHandledByVeldaRen(), false);
        }
    }

    /**
     * Like insert, but every column is overwritten. Null strings are written as nulls, a null
     * notes clears the link, and each list is rewritten to match the object: in place when the
     * lengths match, or otherwise by emptying it and appending. An existing row with the id is
     * reused without the Table.R call that insert makes.
     */
    public static long insertOrUpdate(Realm realm, CallLogs object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().f() != null && objProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(CallLogs.class);
        long tableNativePtr = table.getNativePtr();
        CallLogsColumnInfo columnInfo = (CallLogsColumnInfo) realm.r().i(CallLogs.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        if (Long.valueOf(object.realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // Only a missing id creates a row. A found row is reused and every column is overwritten
        // below.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, Long.valueOf(object.realmGet$id()));
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.systemIdIndex, rowIndex, object.realmGet$systemId(), false);
        String numberValue = object.realmGet$number();
        if (numberValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numberIndex, rowIndex, numberValue, false);
        } else {
            // Null is written explicitly, so a previous value in this column does not survive the
            // update.
            Table.nativeSetNull(tableNativePtr, columnInfo.numberIndex, rowIndex, false);
        }
        String rawNumberValue = object.realmGet$rawNumber();
        if (rawNumberValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawNumberIndex, rowIndex, rawNumberValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rawNumberIndex, rowIndex, false);
        }
        String numberCountryCodeValue = object.realmGet$numberCountryCode();
        if (numberCountryCodeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numberCountryCodeIndex, rowIndex, numberCountryCodeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numberCountryCodeIndex, rowIndex, false);
        }
        String numberCountryTagValue = object.realmGet$numberCountryTag();
        if (numberCountryTagValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numberCountryTagIndex, rowIndex, numberCountryTagValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numberCountryTagIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, object.realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dateIndex, rowIndex, object.realmGet$date(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.coalitionIdIndex, rowIndex, object.realmGet$coalitionId(), false);
        String geoCodedLocationValue = object.realmGet$geoCodedLocation();
        if (geoCodedLocationValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.geoCodedLocationIndex, rowIndex, geoCodedLocationValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.geoCodedLocationIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.isReadIndex, rowIndex, object.realmGet$isRead(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isNewIndex, rowIndex, object.realmGet$isNew(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.featuresIndex, rowIndex, object.realmGet$features(), false);
        String subscriptionIdValue = object.realmGet$subscriptionId();
        if (subscriptionIdValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subscriptionIdIndex, rowIndex, subscriptionIdValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subscriptionIdIndex, rowIndex, false);
        }
        String phoneComponentNameValue = object.realmGet$phoneComponentName();
        if (phoneComponentNameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneComponentNameIndex, rowIndex, phoneComponentNameValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.phoneComponentNameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusIndex, rowIndex, object.realmGet$syncStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dateDurationSumIndex, rowIndex, object.realmGet$dateDurationSum(), false);
        String mongoObjectIdValue = object.realmGet$mongoObjectId();
        if (mongoObjectIdValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mongoObjectIdIndex, rowIndex, mongoObjectIdValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mongoObjectIdIndex, rowIndex, false);
        }
        String modeFromValue = object.realmGet$modeFrom();
        if (modeFromValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modeFromIndex, rowIndex, modeFromValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modeFromIndex, rowIndex, false);
        }
        String modeToValue = object.realmGet$modeTo();
        if (modeToValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modeToIndex, rowIndex, modeToValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modeToIndex, rowIndex, false);
        }
        String voipCallProviderValue = object.realmGet$voipCallProvider();
        if (voipCallProviderValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.voipCallProviderIndex, rowIndex, voipCallProviderValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.voipCallProviderIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.serverSyncStatusIndex, rowIndex, object.realmGet$serverSyncStatus(), false);
        String voipCallIdValue = object.realmGet$voipCallId();
        if (voipCallIdValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.voipCallIdIndex, rowIndex, voipCallIdValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.voipCallIdIndex, rowIndex, false);
        }
        String rtdbCallIdValue = object.realmGet$rtdbCallId();
        if (rtdbCallIdValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rtdbCallIdIndex, rowIndex, rtdbCallIdValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rtdbCallIdIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.lastSyncedAtIndex, rowIndex, object.realmGet$lastSyncedAt(), false);

        // The OsList is obtained before the length comparison, because its current size decides
        // between in-place writes and a rebuild.
        OsList linkedRecordingListOsList = new OsList(table.x(rowIndex), columnInfo.linkedRecordingListIndex);
        RealmList<CallRecordings> linkedRecordingListList = object.realmGet$linkedRecordingList();
        // Example: with 2 stored and 2 given, positions 0 and 1 are set with K. With 2 stored and
        // 3 given, or with a null list, B empties the list and then the 3 items, or none, are
        // appended.
        if (linkedRecordingListList != null && linkedRecordingListList.size() == linkedRecordingListOsList.M()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objectCount = linkedRecordingListList.size();
            for (int i = 0; i < objectCount; i++) {
                CallRecordings linkedRecordingListItem = linkedRecordingListList.get(i);
                Long cacheItemIndex = cache.get(linkedRecordingListItem);
                if (cacheItemIndex == null) {
                    // Linked objects are also written with insertOrUpdate, so their own columns
                    // are overwritten in the same way.
                    cacheItemIndex = com_veldaren_app_data_db_CallRecordingsRealmProxy.insertOrUpdate(realm, linkedRecordingListItem, cache);
                }
                linkedRecordingListOsList.K(i, cacheItemIndex);
            }
        } else {
            linkedRecordingListOsList.B();
            if (linkedRecordingListList != null) {
                for (CallRecordings linkedRecordingListItem : linkedRecordingListList) {
                    Long cacheItemIndex = cache.get(linkedRecordingListItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_veldaren_app_data_db_CallRecordingsRealmProxy.insertOrUpdate(realm, linkedRecordingListItem, cache);
                    }
                    linkedRecordingListOsList.i(cacheItemIndex);
                }
            }
        }

        CallNotes notesObj = object.realmGet$notes();
        if (notesObj != null) {
            Long cachenotes = cache.get(notesObj);
            if (cachenotes == null) {
                cachenotes = com_veldaren_app_data_db_CallNotesRealmProxy.insertOrUpdate(realm, notesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.notesIndex, rowIndex, cachenotes, false);
        } else {
            // A null notes clears the link, where insert would leave it as it was.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.notesIndex, rowIndex);
        }

        // The same in-place-or-rebuild handling as for recordings, with LiveInteraction items.
        OsList liveInteractionRoundListOsList = new OsList(table.x(rowIndex), columnInfo.liveInteractionRoundListIndex);
        RealmList<LiveInteraction> liveInteractionRoundListList = object.realmGet$liveInteractionRoundList();
        if (liveInteractionRoundListList != null && liveInteractionRoundListList.size() == liveInteractionRoundListOsList.M()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objectCount = liveInteractionRoundListList.size();
            for (int i = 0; i < objectCount; i++) {
                LiveInteraction liveInteractionRoundListItem = liveInteractionRoundListList.get(i);
                Long cacheItemIndex = cache.get(liveInteractionRoundListItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = com_veldaren_app_data_db_LiveInteractionRealmProxy.insertOrUpdate(realm, liveInteractionRoundListItem, cache);
                }
                liveInteractionRoundListOsList.K(i, cacheItemIndex);
            }
        } else {
            liveInteractionRoundListOsList.B();
            if (liveInteractionRoundListList != null) {
                for (LiveInteraction liveInteractionRoundListItem : liveInteractionRoundListList) {
                    Long cacheItemIndex = cache.get(liveInteractionRoundListItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_veldaren_app_data_db_LiveInteractionRealmProxy.insertOrUpdate(realm, liveInteractionRoundListItem, cache);
                    }
                    liveInteractionRoundListOsList.i(cacheItemIndex);
                }
            }
        }

        Table.nativeSetDouble(tableNativePtr, columnInfo.callCostIndex, rowIndex, object.realmGet$callCost(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.hangUpCauseCodeIndex, rowIndex, object.realmGet$hangUpCauseCode(), false);
        String hangUpSourceValue = object.realmGet$hangUpSource();
        if (hangUpSourceValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hangUpSourceIndex, rowIndex, hangUpSourceValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hangUpSourceIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.sourceIndex, rowIndex, object.realmGet$source(), false);
        String startNetworkStateValue = object.realmGet$startNetworkState();
        if (startNetworkStateValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startNetworkStateIndex, rowIndex, startNetworkStateValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startNetworkStateIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPreInstallIndex, rowIndex, object.realmGet$isPreInstall(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultDialerIndex, rowIndex, object.realmGet$isDefaultDialer(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isVerifiedUserIndex, rowIndex, object.realmGet$isVerifiedUser(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSavedContactIndex, rowIndex, object.realmGet$isSavedContact(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isStarredContactIndex, rowIndex, object.realmGet$isStarredContact(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSmartContactIndex, rowIndex, object.realmGet$isSmartContact(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isUrgentIndex, rowIndex, object.realmGet$isUrgent(), false);
        String intentTypeValue = object.realmGet$intentType();
        if (intentTypeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.intentTypeIndex, rowIndex, intentTypeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.intentTypeIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.bluetoothActivatedIndex, rowIndex, object.realmGet$bluetoothActivated(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.loudspeakerActivatedIndex, rowIndex, object.realmGet$loudspeakerActivated(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.liveParticipantCountIndex, rowIndex, object.realmGet$liveParticipantCount(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isRTDBConnectedIndex, rowIndex, object.realmGet$isRTDBConnected(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isHandledByVeldaRenIndex, rowIndex, object.realmGet$isHandledByVeldaRen(), false);
        // Returns the row index, found or created, that was also cached for object.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. The table, native pointer and column info are fetched once,
     * and each object gets the same full overwrite as in the single method.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.O0(CallLogs.class);
        long tableNativePtr = table.getNativePtr();
        CallLogsColumnInfo columnInfo = (CallLogsColumnInfo) realm.r().i(CallLogs.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            CallLogs object = (CallLogs) objects.next();
            // Objects already in the cache, including repeats within this iterator, are skipped.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                final RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().f() != null && objProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                    // A managed object of this realm only has its row key recorded. Its columns
                    // are not rewritten.
                    cache.put(object, objProxy.realmGet$proxyState().g().Q());
                    continue;
                }
            }
            long rowIndex = -1L;
            if (Long.valueOf(object.realmGet$id()) != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            // A row is created only when no row has the id. Otherwise the found row is
            // overwritten.
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.systemIdIndex, rowIndex, object.realmGet$systemId(), false);
            String numberValue = object.realmGet$number();
            if (numberValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numberIndex, rowIndex, numberValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.numberIndex, rowIndex, false);
            }
            String rawNumberValue = object.realmGet$rawNumber();
            if (rawNumberValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rawNumberIndex, rowIndex, rawNumberValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.rawNumberIndex, rowIndex, false);
            }
            String numberCountryCodeValue = object.realmGet$numberCountryCode();
            if (numberCountryCodeValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numberCountryCodeIndex, rowIndex, numberCountryCodeValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.numberCountryCodeIndex, rowIndex, false);
            }
            String numberCountryTagValue = object.realmGet$numberCountryTag();
            if (numberCountryTagValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numberCountryTagIndex, rowIndex, numberCountryTagValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.numberCountryTagIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, object.realmGet$type(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.dateIndex, rowIndex, object.realmGet$date(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.coalitionIdIndex, rowIndex, object.realmGet$coalitionId(), false);
            String geoCodedLocationValue = object.realmGet$geoCodedLocation();
            if (geoCodedLocationValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.geoCodedLocationIndex, rowIndex, geoCodedLocationValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.geoCodedLocationIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.isReadIndex, rowIndex, object.realmGet$isRead(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isNewIndex, rowIndex, object.realmGet$isNew(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.featuresIndex, rowIndex, object.realmGet$features(), false);
            String subscriptionIdValue = object.realmGet$subscriptionId();
            if (subscriptionIdValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subscriptionIdIndex, rowIndex, subscriptionIdValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.subscriptionIdIndex, rowIndex, false);
            }
            String phoneComponentNameValue = object.realmGet$phoneComponentName();
            if (phoneComponentNameValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.phoneComponentNameIndex, rowIndex, phoneComponentNameValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.phoneComponentNameIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusIndex, rowIndex, object.realmGet$syncStatus(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.dateDurationSumIndex, rowIndex, object.realmGet$dateDurationSum(), false);
            String mongoObjectIdValue = object.realmGet$mongoObjectId();
            if (mongoObjectIdValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mongoObjectIdIndex, rowIndex, mongoObjectIdValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mongoObjectIdIndex, rowIndex, false);
            }
            String modeFromValue = object.realmGet$modeFrom();
            if (modeFromValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.modeFromIndex, rowIndex, modeFromValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.modeFromIndex, rowIndex, false);
            }
            String modeToValue = object.realmGet$modeTo();
            if (modeToValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.modeToIndex, rowIndex, modeToValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.modeToIndex, rowIndex, false);
            }
            String voipCallProviderValue = object.realmGet$voipCallProvider();
            if (voipCallProviderValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.voipCallProviderIndex, rowIndex, voipCallProviderValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.voipCallProviderIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.serverSyncStatusIndex, rowIndex, object.realmGet$serverSyncStatus(), false);
            String voipCallIdValue = object.realmGet$voipCallId();
            if (voipCallIdValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.voipCallIdIndex, rowIndex, voipCallIdValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.voipCallIdIndex, rowIndex, false);
            }
            String rtdbCallIdValue = object.realmGet$rtdbCallId();
            if (rtdbCallIdValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rtdbCallIdIndex, rowIndex, rtdbCallIdValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.rtdbCallIdIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.lastSyncedAtIndex, rowIndex, object.realmGet$lastSyncedAt(), false);

            OsList linkedRecordingListOsList = new OsList(table.x(rowIndex), columnInfo.linkedRecordingListIndex);
            RealmList<CallRecordings> linkedRecordingListList = object.realmGet$linkedRecordingList();
            // The length comparison and the K-or-rebuild choice match the single insertOrUpdate.
            if (linkedRecordingListList != null && linkedRecordingListList.size() == linkedRecordingListOsList.M()) {
                // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                int objectCount = linkedRecordingListList.size();
                for (int i = 0; i < objectCount; i++) {
                    CallRecordings linkedRecordingListItem = linkedRecordingListList.get(i);
                    Long cacheItemIndex = cache.get(linkedRecordingListItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_veldaren_app_data_db_CallRecordingsRealmProxy.insertOrUpdate(realm, linkedRecordingListItem, cache);
                    }
                    linkedRecordingListOsList.K(i, cacheItemIndex);
                }
            } else {
                linkedRecordingListOsList.B();
                if (linkedRecordingListList != null) {
                    for (CallRecordings linkedRecordingListItem : linkedRecordingListList) {
                        Long cacheItemIndex = cache.get(linkedRecordingListItem);
                        if (cacheItemIndex == null) {
                            cacheItemIndex = com_veldaren_app_data_db_CallRecordingsRealmProxy.insertOrUpdate(realm, linkedRecordingListItem, cache);
                        }
                        linkedRecordingListOsList.i(cacheItemIndex);
                    }
                }
            }

            CallNotes notesObj = object.realmGet$notes();
            if (notesObj != null) {
                Long cachenotes = cache.get(notesObj);
                if (cachenotes == null) {
                    cachenotes = com_veldaren_app_data_db_CallNotesRealmProxy.insertOrUpdate(realm, notesObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.notesIndex, rowIndex, cachenotes, false);
            } else {
                // A null notes clears the link for this row.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.notesIndex, rowIndex);
            }

            // Interaction list handling, identical to the single insertOrUpdate.
            OsList liveInteractionRoundListOsList = new OsList(table.x(rowIndex), columnInfo.liveInteractionRoundListIndex);
            RealmList<LiveInteraction> liveInteractionRoundListList = object.realmGet$liveInteractionRoundList();
            if (liveInteractionRoundListList != null && liveInteractionRoundListList.size() == liveInteractionRoundListOsList.M()) {
                // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                int objectCount = liveInteractionRoundListList.size();
                for (int i = 0; i < objectCount; i++) {
                    LiveInteraction liveInteractionRoundListItem = liveInteractionRoundListList.get(i);
                    Long cacheItemIndex = cache.get(liveInteractionRoundListItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_veldaren_app_data_db_LiveInteractionRealmProxy.insertOrUpdate(realm, liveInteractionRoundListItem, cache);
                    }
                    liveInteractionRoundListOsList.K(i, cacheItemIndex);
                }
            } else {
                liveInteractionRoundListOsList.B();
                if (liveInteractionRoundListList != null) {
                    for (LiveInteraction liveInteractionRoundListItem : liveInteractionRoundListList) {
                        Long cacheItemIndex = cache.get(liveInteractionRoundListItem);
                        if (cacheItemIndex == null) {
                            cacheItemIndex = com_veldaren_app_data_db_LiveInteractionRealmProxy.insertOrUpdate(realm, liveInteractionRoundListItem, cache);
                        }
                        liveInteractionRoundListOsList.i(cacheItemIndex);
                    }
                }
            }

            Table.nativeSetDouble(tableNativePtr, columnInfo.callCostIndex, rowIndex, object.realmGet$callCost(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.hangUpCauseCodeIndex, rowIndex, object.realmGet$hangUpCauseCode(), false);
            String hangUpSourceValue = object.realmGet$hangUpSource();
            if (hangUpSourceValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.hangUpSourceIndex, rowIndex, hangUpSourceValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.hangUpSourceIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.sourceIndex, rowIndex, object.realmGet$source(), false);
            String startNetworkStateValue = object.realmGet$startNetworkState();
            if (startNetworkStateValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.startNetworkStateIndex, rowIndex, startNetworkStateValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.startNetworkStateIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPreInstallIndex, rowIndex, object.realmGet$isPreInstall(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultDialerIndex, rowIndex, object.realmGet$isDefaultDialer(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isVerifiedUserIndex, rowIndex, object.realmGet$isVerifiedUser(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSavedContactIndex, rowIndex, object.realmGet$isSavedContact(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isStarredContactIndex, rowIndex, object.realmGet$isStarredContact(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSmartContactIndex, rowIndex, object.realmGet$isSmartContact(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isUrgentIndex, rowIndex, object.realmGet$isUrgent(), false);
            String intentTypeValue = object.realmGet$intentType();
            if (intentTypeValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.intentTypeIndex, rowIndex, intentTypeValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.intentTypeIndex, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.bluetoothActivatedIndex, rowIndex, object.realmGet$bluetoothActivated(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.loudspeakerActivatedIndex, rowIndex, object.realmGet$loudspeakerActivated(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.liveParticipantCountIndex, rowIndex, object.realmGet$liveParticipantCount(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRTDBConnectedIndex, rowIndex, object.realmGet$isRTDBConnected(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isHandledByVeldaRenIndex, rowIndex, object.realmGet$isHandledByVeldaRen(), false);
        }
    }

    /**
     * Builds an unmanaged CallLogs from a managed one, following links up to maxDepth. A call with
     * currentDepth above maxDepth returns null, and lists at exactly maxDepth are set to null
     * rather than copied. Notes are always handed to the CallNotes proxy's createDetachedCopy with
     * currentDepth + 1, so their depth limit is applied there. The cache keeps one copy per source
     * object, so shared or cyclic links map to the same copy.
     */
    public static CallLogs createDetachedCopy(CallLogs realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example with maxDepth 1: the root at depth 0 copies its lists. Each list item is copied
        // at depth 1 with its own lists set to null. A CallLogs requested at depth 2 returns null
        // here.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Keyed by the managed source object. The value records the copy and the smallest depth at
        // which it was filled.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CallLogs unmanagedObject;
        // First visit: the copy is cached with this depth before any field is copied, so a cycle
        // back to this object returns the copy rather than recursing again.
        if (cachedObject == null) {
            unmanagedObject = new CallLogs();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A revisit at the same or a greater depth returns the existing copy as it is.
            // Example: an object first seen at depth 2 and reached again at depth 3 returns the
            // depth-2 copy.
            if (currentDepth >= cachedObject.minDepth) {
                return (CallLogs) cachedObject.object;
            }
            // A revisit at a smaller depth refills the same object and lowers minDepth, so it gets
            // links that its deeper first visit cut off. Example: with maxDepth 2, an object first
            // seen at depth 2 has null lists; reached again at depth 1, its lists are copied this
            // time.
            unmanagedObject = (CallLogs) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // unmanagedObject is a plain CallLogs, so these realmSet$ calls are the model's own
        // setters, not this proxy's row writes. The proxy's id and null checks do not run on them.
        final com_veldaren_app_data_db_CallLogsRealmProxyInterface unmanagedCopy = (com_veldaren_app_data_db_CallLogsRealmProxyInterface) unmanagedObject;
        final com_veldaren_app_data_db_CallLogsRealmProxyInterface realmSource = (com_veldaren_app_data_db_CallLogsRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$systemId(realmSource.realmGet$systemId());
        unmanagedCopy.realmSet$number(realmSource.realmGet$number());
        unmanagedCopy.realmSet$rawNumber(realmSource.realmGet$rawNumber());
        unmanagedCopy.realmSet$numberCountryCode(realmSource.realmGet$numberCountryCode());
        unmanagedCopy.realmSet$numberCountryTag(realmSource.realmGet$numberCountryTag());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$date(realmSource.realmGet$date());
        unmanagedCopy.realmSet$duration(realmSource.realmGet$duration());
        unmanagedCopy.realmSet$coalitionId(realmSource.realmGet$coalitionId());
        unmanagedCopy.realmSet$geoCodedLocation(realmSource.realmGet$geoCodedLocation());
        unmanagedCopy.realmSet$isRead(realmSource.realmGet$isRead());
        unmanagedCopy.realmSet$isNew(realmSource.realmGet$isNew());
        unmanagedCopy.realmSet$features(realmSource.realmGet$features());
        unmanagedCopy.realmSet$subscriptionId(realmSource.realmGet$subscriptionId());
        unmanagedCopy.realmSet$phoneComponentName(realmSource.realmGet$phoneComponentName());
        unmanagedCopy.realmSet$syncStatus(realmSource.realmGet$syncStatus());
        unmanagedCopy.realmSet$dateDurationSum(realmSource.realmGet$dateDurationSum());
        unmanagedCopy.realmSet$mongoObjectId(realmSource.realmGet$mongoObjectId());
        unmanagedCopy.realmSet$modeFrom(realmSource.realmGet$modeFrom());
        unmanagedCopy.realmSet$modeTo(realmSource.realmGet$modeTo());
        unmanagedCopy.realmSet$voipCallProvider(realmSource.realmGet$voipCallProvider());
        unmanagedCopy.realmSet$serverSyncStatus(realmSource.realmGet$serverSyncStatus());
        unmanagedCopy.realmSet$voipCallId(realmSource.realmGet$voipCallId());
        unmanagedCopy.realmSet$rtdbCallId(realmSource.realmGet$rtdbCallId());
        unmanagedCopy.realmSet$lastSyncedAt(realmSource.realmGet$lastSyncedAt());

        // Deep copy of linkedRecordingList
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null rather than to an empty list, so a caller
            // can tell a cut-off list from an empty one.
            unmanagedCopy.realmSet$linkedRecordingList(null);
        } else {
            // The new list is attached to the copy before it is filled, so the copy holds the same
            // list object that receives the items.
            RealmList<CallRecordings> managedlinkedRecordingListList = realmSource.realmGet$linkedRecordingList();
            RealmList<CallRecordings> unmanagedlinkedRecordingListList = new RealmList<CallRecordings>();
            unmanagedCopy.realmSet$linkedRecordingList(unmanagedlinkedRecordingListList);
            int nextDepth = currentDepth + 1;
            int size = managedlinkedRecordingListList.size();
            for (int i = 0; i < size; i++) {
                // Each item is copied at nextDepth with the same cache, so an item that also
                // appears in another list maps to a single copy.
                CallRecordings item = com_veldaren_app_data_db_CallRecordingsRealmProxy.createDetachedCopy(managedlinkedRecordingListList.get(i), nextDepth, maxDepth, cache);
                unmanagedlinkedRecordingListList.add(item);
            }
        }

        // Deep copy of notes
        unmanagedCopy.realmSet$notes(com_veldaren_app_data_db_CallNotesRealmProxy.createDetachedCopy(realmSource.realmGet$notes(), currentDepth + 1, maxDepth, cache));

        // Deep copy of liveInteractionRoundList
        if (currentDepth == maxDepth) {
            // The same depth cut-off as for recordings, here for the interaction list.
            unmanagedCopy.realmSet$liveInteractionRoundList(null);
        } else {
            RealmList<LiveInteraction> managedliveInteractionRoundListList = realmSource.realmGet$liveInteractionRoundList();
            RealmList<LiveInteraction> unmanagedliveInteractionRoundListList = new RealmList<LiveInteraction>();
            unmanagedCopy.realmSet$liveInteractionRoundList(unmanagedliveInteractionRoundListList);
            int nextDepth = currentDepth + 1;
            int size = managedliveInteractionRoundListList.size();
            for (int i = 0; i < size; i++) {
                LiveInteraction item = com_veldaren_app_data_db_LiveInteractionRealmProxy.createDetachedCopy(managedliveInteractionRoundListList.get(i), nextDepth, maxDepth, cache);
                unmanagedliveInteractionRoundListList.add(item);
            }
        }

        unmanagedCopy.realmSet$callCost(realmSource.realmGet$callCost());
        unmanagedCopy.realmSet$hangUpCauseCode(realmSource.realmGet$hangUpCauseCode());
        unmanagedCopy.realmSet$hangUpSource(realmSource.realmGet$hangUpSource());
        unmanagedCopy.realmSet$source(realmSource.realmGet$source());
        unmanagedCopy.realmSet$startNetworkState(realmSource.realmGet$startNetworkState());
        unmanagedCopy.realmSet$position(realmSource.realmGet$position());
        unmanagedCopy.realmSet$isPreInstall(realmSource.realmGet$isPreInstall());
        unmanagedCopy.realmSet$isDefaultDialer(realmSource.realmGet$isDefaultDialer());
        unmanagedCopy.realmSet$isVerifiedUser(realmSource.realmGet$isVerifiedUser());
        unmanagedCopy.realmSet$isSavedContact(realmSource.realmGet$isSavedContact());
        unmanagedCopy.realmSet$isStarredContact(realmSource.realmGet$isStarredContact());
        unmanagedCopy.realmSet$isSmartContact(realmSource.realmGet$isSmartContact());
        unmanagedCopy.realmSet$isUrgent(realmSource.realmGet$isUrgent());
        unmanagedCopy.realmSet$intentType(realmSource.realmGet$intentType());
        unmanagedCopy.realmSet$bluetoothActivated(realmSource.realmGet$bluetoothActivated());
        unmanagedCopy.realmSet$loudspeakerActivated(realmSource.realmGet$loudspeakerActivated());
        unmanagedCopy.realmSet$liveParticipantCount(realmSource.realmGet$liveParticipantCount());
        unmanagedCopy.realmSet$isRTDBConnected(realmSource.realmGet$isRTDBConnected());
        unmanagedCopy.realmSet$isHandledByVeldaRen(realmSource.realmGet$isHandledByVeldaRen());

        // Returns the object that is in the cache, whether it was created on this call or
        // refilled.
        return unmanagedObject;
    }

    /**
     * Rewrites the row behind realmObject from newObject in one builder pass and returns
     * realmObject. Every column is given a value: a null list becomes an empty list and a null
     * notes becomes a cleared link. Linked objects not already cached go through their proxies'
     * copyOrUpdate with update fixed to true, whatever flag the outer call had.
     */
    static CallLogs update(Realm realm, CallLogsColumnInfo columnInfo, CallLogs realmObject, CallLogs newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.O0(CallLogs.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // id is passed as well, with the same value copyOrUpdate used to find this row.
        builder.e(columnInfo.idIndex, newObject.realmGet$id());
        builder.e(columnInfo.systemIdIndex, newObject.realmGet$systemId());
        builder.k(columnInfo.numberIndex, newObject.realmGet$number());
        builder.k(columnInfo.rawNumberIndex, newObject.realmGet$rawNumber());
        builder.k(columnInfo.numberCountryCodeIndex, newObject.realmGet$numberCountryCode());
        builder.k(columnInfo.numberCountryTagIndex, newObject.realmGet$numberCountryTag());
        builder.d(columnInfo.typeIndex, newObject.realmGet$type());
        builder.e(columnInfo.dateIndex, newObject.realmGet$date());
        builder.e(columnInfo.durationIndex, newObject.realmGet$duration());
        builder.e(columnInfo.coalitionIdIndex, newObject.realmGet$coalitionId());
        builder.k(columnInfo.geoCodedLocationIndex, newObject.realmGet$geoCodedLocation());
        builder.d(columnInfo.isReadIndex, newObject.realmGet$isRead());
        builder.d(columnInfo.isNewIndex, newObject.realmGet$isNew());
        builder.d(columnInfo.featuresIndex, newObject.realmGet$features());
        builder.k(columnInfo.subscriptionIdIndex, newObject.realmGet$subscriptionId());
        builder.k(columnInfo.phoneComponentNameIndex, newObject.realmGet$phoneComponentName());
        builder.d(columnInfo.syncStatusIndex, newObject.realmGet$syncStatus());
        builder.e(columnInfo.dateDurationSumIndex, newObject.realmGet$dateDurationSum());
        builder.k(columnInfo.mongoObjectIdIndex, newObject.realmGet$mongoObjectId());
        builder.k(columnInfo.modeFromIndex, newObject.realmGet$modeFrom());
        builder.k(columnInfo.modeToIndex, newObject.realmGet$modeTo());
        builder.k(columnInfo.voipCallProviderIndex, newObject.realmGet$voipCallProvider());
        builder.d(columnInfo.serverSyncStatusIndex, newObject.realmGet$serverSyncStatus());
        builder.k(columnInfo.voipCallIdIndex, newObject.realmGet$voipCallId());
        builder.k(columnInfo.rtdbCallIdIndex, newObject.realmGet$rtdbCallId());
        builder.e(columnInfo.lastSyncedAtIndex, newObject.realmGet$lastSyncedAt());

        RealmList<CallRecordings> linkedRecordingListList = newObject.realmGet$linkedRecordingList();
        if (linkedRecordingListList != null) {
            // A new unmanaged RealmList collects the managed items, and the builder receives the
            // whole list in a single call.
            RealmList<CallRecordings> linkedRecordingListManagedCopy = new RealmList<CallRecordings>();
            for (int i = 0; i < linkedRecordingListList.size(); i++) {
                CallRecordings linkedRecordingListItem = linkedRecordingListList.get(i);
                CallRecordings cachelinkedRecordingList = (CallRecordings) cache.get(linkedRecordingListItem);
                if (cachelinkedRecordingList != null) {
                    linkedRecordingListManagedCopy.add(cachelinkedRecordingList);
                } else {
                    linkedRecordingListManagedCopy.add(com_veldaren_app_data_db_CallRecordingsRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_CallRecordingsRealmProxy.CallRecordingsColumnInfo) realm.r().i(CallRecordings.class), linkedRecordingListItem, true, cache, flags));
                }
            }
            builder.j(columnInfo.linkedRecordingListIndex, linkedRecordingListManagedCopy);
        } else {
            // A null source list is sent as an empty list, so the stored list is emptied rather
            // than left as it was.
            builder.j(columnInfo.linkedRecordingListIndex, new RealmList<CallRecordings>());
        }

        CallNotes notesObj = newObject.realmGet$notes();
        if (notesObj == null) {
            // A null notes is sent through builder.g for the notes column instead of a link.
            builder.g(columnInfo.notesIndex);
        } else {
            CallNotes cachenotes = (CallNotes) cache.get(notesObj);
            if (cachenotes != null) {
                builder.i(columnInfo.notesIndex, cachenotes);
            } else {
                builder.i(columnInfo.notesIndex, com_veldaren_app_data_db_CallNotesRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_CallNotesRealmProxy.CallNotesColumnInfo) realm.r().i(CallNotes.class), notesObj, true, cache, flags));
            }
        }

        RealmList<LiveInteraction> liveInteractionRoundListList = newObject.realmGet$liveInteractionRoundList();
        if (liveInteractionRoundListList != null) {
            RealmList<LiveInteraction> liveInteractionRoundListManagedCopy = new RealmList<LiveInteraction>();
            for (int i = 0; i < liveInteractionRoundListList.size(); i++) {
                LiveInteraction liveInteractionRoundListItem = liveInteractionRoundListList.get(i);
                LiveInteraction cacheliveInteractionRoundList = (LiveInteraction) cache.get(liveInteractionRoundListItem);
                if (cacheliveInteractionRoundList != null) {
                    liveInteractionRoundListManagedCopy.add(cacheliveInteractionRoundList);
                } else {
                    liveInteractionRoundListManagedCopy.add(com_veldaren_app_data_db_LiveInteractionRealmProxy.copyOrUpdate(realm, (io.realm.LiveInteractionColumnInfo) realm.r().i(LiveInteraction.class), liveInteractionRoundListItem, true, cache, flags));
                }
            }
            builder.j(columnInfo.liveInteractionRoundListIndex, liveInteractionRoundListManagedCopy);
        } else {
            // An empty interaction list for a null source, matching the recordings handling.
            builder.j(columnInfo.liveInteractionRoundListIndex, new RealmList<LiveInteraction>());
        }

        builder.b(columnInfo.callCostIndex, newObject.realmGet$callCost());
        builder.d(columnInfo.hangUpCauseCodeIndex, newObject.realmGet$hangUpCauseCode());
        builder.k(columnInfo.hangUpSourceIndex, newObject.realmGet$hangUpSource());
        builder.d(columnInfo.sourceIndex, newObject.realmGet$source());
        builder.k(columnInfo.startNetworkStateIndex, newObject.realmGet$startNetworkState());
        builder.d(columnInfo.positionIndex, newObject.realmGet$position());
        builder.a(columnInfo.isPreInstallIndex, newObject.realmGet$isPreInstall());
        builder.a(columnInfo.isDefaultDialerIndex, newObject.realmGet$isDefaultDialer());
        builder.a(columnInfo.isVerifiedUserIndex, newObject.realmGet$isVerifiedUser());
        builder.a(columnInfo.isSavedContactIndex, newObject.realmGet$isSavedContact());
        builder.a(columnInfo.isStarredContactIndex, newObject.realmGet$isStarredContact());
        builder.a(columnInfo.isSmartContactIndex, newObject.realmGet$isSmartContact());
        builder.a(columnInfo.isUrgentIndex, newObject.realmGet$isUrgent());
        builder.k(columnInfo.intentTypeIndex, newObject.realmGet$intentType());
        builder.a(columnInfo.bluetoothActivatedIndex, newObject.realmGet$bluetoothActivated());
        builder.a(columnInfo.loudspeakerActivatedIndex, newObject.realmGet$loudspeakerActivated());
        builder.d(columnInfo.liveParticipantCountIndex, newObject.realmGet$liveParticipantCount());
        builder.a(columnInfo.isRTDBConnectedIndex, newObject.realmGet$isRTDBConnected());
        builder.a(columnInfo.isHandledByVeldaRenIndex, newObject.realmGet$isHandledByVeldaRen());

        // builder.m() is the last call here. copy instead passes the result of builder.l() to
        // newProxyInstance.
        builder.m();
        // Returns the proxy that copyOrUpdate built for the existing row, not newObject.
        return realmObject;
    }

    /**
     * Lists every column as {name:value} inside "CallLogs = proxy[...]", separated by commas, for
     * example CallLogs = proxy[{id:7},{systemId:42},... An object that RealmObject.isValid rejects
     * prints "Invalid object" instead, so no column read is attempted on it.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CallLogs = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{systemId:");
        stringBuilder.append(realmGet$systemId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{number:");
        stringBuilder.append(realmGet$number());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rawNumber:");
        // Nullable strings print the literal null. Non-nullable ones such as number are appended
        // as read.
        stringBuilder.append(realmGet$rawNumber() != null ? realmGet$rawNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numberCountryCode:");
        stringBuilder.append(realmGet$numberCountryCode() != null ? realmGet$numberCountryCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numberCountryTag:");
        stringBuilder.append(realmGet$numberCountryTag() != null ? realmGet$numberCountryTag() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(realmGet$date());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coalitionId:");
        stringBuilder.append(realmGet$coalitionId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{geoCodedLocation:");
        stringBuilder.append(realmGet$geoCodedLocation() != null ? realmGet$geoCodedLocation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isRead:");
        stringBuilder.append(realmGet$isRead());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isNew:");
        stringBuilder.append(realmGet$isNew());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{features:");
        stringBuilder.append(realmGet$features());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subscriptionId:");
        stringBuilder.append(realmGet$subscriptionId() != null ? realmGet$subscriptionId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phoneComponentName:");
        stringBuilder.append(realmGet$phoneComponentName() != null ? realmGet$phoneComponentName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{syncStatus:");
        stringBuilder.append(realmGet$syncStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateDurationSum:");
        stringBuilder.append(realmGet$dateDurationSum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mongoObjectId:");
        stringBuilder.append(realmGet$mongoObjectId() != null ? realmGet$mongoObjectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modeFrom:");
        stringBuilder.append(realmGet$modeFrom());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modeTo:");
        stringBuilder.append(realmGet$modeTo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{voipCallProvider:");
        stringBuilder.append(realmGet$voipCallProvider());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serverSyncStatus:");
        stringBuilder.append(realmGet$serverSyncStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{voipCallId:");
        stringBuilder.append(realmGet$voipCallId() != null ? realmGet$voipCallId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rtdbCallId:");
        stringBuilder.append(realmGet$rtdbCallId() != null ? realmGet$rtdbCallId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastSyncedAt:");
        stringBuilder.append(realmGet$lastSyncedAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{linkedRecordingList:");
        // Lists print only their size, for example RealmList<CallRecordings>[3], and notes prints
        // CallNotes or null. The string therefore never reads the fields of linked objects.
        stringBuilder.append("RealmList<CallRecordings>[").append(realmGet$linkedRecordingList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notes:");
        stringBuilder.append(realmGet$notes() != null ? "CallNotes" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{liveInteractionRoundList:");
        stringBuilder.append("RealmList<LiveInteraction>[").append(realmGet$liveInteractionRoundList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{callCost:");
        stringBuilder.append(realmGet$callCost());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hangUpCauseCode:");
        stringBuilder.append(realmGet$hangUpCauseCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hangUpSource:");
        stringBuilder.append(realmGet$hangUpSource() != null ? realmGet$hangUpSource() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{source:");
        stringBuilder.append(realmGet$source());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startNetworkState:");
        stringBuilder.append(realmGet$startNetworkState() != null ? realmGet$startNetworkState() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(realmGet$position());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPreInstall:");
        stringBuilder.append(realmGet$isPreInstall());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDefaultDialer:");
        stringBuilder.append(realmGet$isDefaultDialer());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isVerifiedUser:");
        stringBuilder.append(realmGet$isVerifiedUser());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSavedContact:");
        stringBuilder.append(realmGet$isSavedContact());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isStarredContact:");
        stringBuilder.append(realmGet$isStarredContact());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSmartContact:");
        stringBuilder.append(realmGet$isSmartContact());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isUrgent:");
        stringBuilder.append(realmGet$isUrgent());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{intentType:");
        stringBuilder.append(realmGet$intentType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bluetoothActivated:");
        stringBuilder.append(realmGet$bluetoothActivated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{loudspeakerActivated:");
        stringBuilder.append(realmGet$loudspeakerActivated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{liveParticipantCount:");
        stringBuilder.append(realmGet$liveParticipantCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isRTDBConnected:");
        stringBuilder.append(realmGet$isRTDBConnected());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isHandledByVeldaRen:");
        stringBuilder.append(realmGet$isHandledByVeldaRen());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes proxyState to the static helpers. They use it to compare realm paths and to read the
     * row keys of other proxies.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and row key with the 17/31 scheme. These three values are
     * also compared in equals, so proxies that are equal produce the same hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().c().u();
        long rowIndex = proxyState.g().Q();

        // Example: start at 17, then result = 31*17 + hash(path) = 527 + hash(path). The table
        // name hash and the folded row key are then added the same way.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row key is folded into an int by xoring its two halves. 5 gives 5. 4294967297
        // (2^32 + 1) gives 4294967296, which the int cast turns into 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are exactly this class and share the realm path, the v()
     * result, the version ID from each realm's g field, the table name and the row key. Field
     * values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Uses getClass rather than instanceof, so a CallLogs that is not this proxy class is
        // never equal to this one.
        if (getClass() != o.getClass()) return false;

        com_veldaren_app_data_db_CallLogsRealmProxy aCallLogs = (com_veldaren_app_data_db_CallLogsRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aCallLogs.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // A null path equals only another null path. Otherwise the two strings must match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // Matching paths are not enough: a different v() result or version ID makes two proxies
        // unequal even when they point at the same row key.
        if (realm.v() != otherRealm.v()) return false;
        if (!realm.g.getVersionID().equals(otherRealm.g.getVersionID())) return false;

        String tableName = proxyState.g().c().u();
        String otherTableName = aCallLogs.proxyState.g().c().u();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last: the row keys from Q() must match.
        return proxyState.g().Q() == aCallLogs.proxyState.g().Q();
    }
}

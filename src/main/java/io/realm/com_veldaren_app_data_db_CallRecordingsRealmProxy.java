/*
 * Maps the CallRecordings model onto a Realm table: it declares a 19-column schema plus a
 * linkedCall entry tied to CallLogs, resolves the column indexes, and serves every field through
 * getters and setters that read and write a database row. Static entry points bring data in from
 * JSON objects, streamed JSON and plain CallRecordings instances, and the update and insert paths
 * look rows up by the long id primary key before deciding whether to create one. A shared object
 * context from BaseRealm.l carries the realm, row and column info to each new proxy: callers load
 * it, construct the proxy, whose realm$injectObjectContext copies from it, and then call a() on
 * it. createDetachedCopy goes the other way, copying a managed row's values into a new unmanaged
 * CallRecordings, while toString, hashCode and equals work from the row's location.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.CallLogs;
import com.veldaren.app.data.db.CallRecordings;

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

public class com_veldaren_app_data_db_CallRecordingsRealmProxy extends CallRecordings
    implements RealmObjectProxy {

    /**
     * Holds one long column index per stored CallRecordings property, each obtained in the
     * constructor from the CallRecordings object schema through b. Every accessor, the builders in
     * copy and update, and the native writes in insert and insertOrUpdate pass these values as the
     * column argument, so a wrong or stale index sends a read or write to another column.
     */
    static final class CallRecordingsColumnInfo extends ColumnInfo {
        long idIndex;
        long fileNameIndex;
        long fileAbsolutePathIndex;
        long durationIndex;
        long recordingStartTimeIndex;
        long recordingEndTimeIndex;
        long hasListenedIndex;
        long numberIndex;
        long visibilityFlagIndex;
        long recordingFileSizeIndex;
        long recordingFileExtensionIndex;
        long recordedCallTypeIndex;
        long previousCallStartTimeIndex;
        long trialMaskIndex;
        long recordingAudioSourceIndex;
        long uploadedTimestampIndex;
        long backupEmailIndex;
        long countryCodeIndex;
        long countryTagIndex;

        /**
         * The 19 given to super matches the nineteen index fields set below and the nineteen
         * columns declared in createExpectedObjectSchemaInfo; a column added or removed in one of
         * these places needs the others kept in step.
         */
        CallRecordingsColumnInfo(OsSchemaInfo schemaInfo) {
            super(19);
            // The literal "CallRecordings" must be the same class name used by the schema builder
            // and getSimpleClassName, or this lookup would not find the table's schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("CallRecordings");
            this.idIndex = b("id", "id", objectSchemaInfo);
            this.fileNameIndex = b("fileName", "fileName", objectSchemaInfo);
            this.fileAbsolutePathIndex = b("fileAbsolutePath", "fileAbsolutePath", objectSchemaInfo);
            this.durationIndex = b("duration", "duration", objectSchemaInfo);
            this.recordingStartTimeIndex = b("recordingStartTime", "recordingStartTime", objectSchemaInfo);
            this.recordingEndTimeIndex = b("recordingEndTime", "recordingEndTime", objectSchemaInfo);
            this.hasListenedIndex = b("hasListened", "hasListened", objectSchemaInfo);
            this.numberIndex = b("number", "number", objectSchemaInfo);
            this.visibilityFlagIndex = b("visibilityFlag", "visibilityFlag", objectSchemaInfo);
            this.recordingFileSizeIndex = b("recordingFileSize", "recordingFileSize", objectSchemaInfo);
            this.recordingFileExtensionIndex = b("recordingFileExtension", "recordingFileExtension", objectSchemaInfo);
            this.recordedCallTypeIndex = b("recordedCallType", "recordedCallType", objectSchemaInfo);
            this.previousCallStartTimeIndex = b("previousCallStartTime", "previousCallStartTime", objectSchemaInfo);
            this.trialMaskIndex = b("trialMask", "trialMask", objectSchemaInfo);
            this.recordingAudioSourceIndex = b("recordingAudioSource", "recordingAudioSource", objectSchemaInfo);
            this.uploadedTimestampIndex = b("uploadedTimestamp", "uploadedTimestamp", objectSchemaInfo);
            this.backupEmailIndex = b("backupEmail", "backupEmail", objectSchemaInfo);
            this.countryCodeIndex = b("countryCode", "countryCode", objectSchemaInfo);
            this.countryTagIndex = b("countryTag", "countryTag", objectSchemaInfo);
            // linkedCall gets no index field of its own: it is registered through a with the
            // CallLogs class and that class's linkedRecordingList property, the same triple the
            // schema builder declares, and realmGet$linkedCall reaches it by class and property
            // name rather than by column index.
            a(schemaInfo, "linkedCall", "CallLogs", "linkedRecordingList");
        }

        /**
         * Copies all nineteen indexes from src to dst. Both arguments must be
         * CallRecordingsColumnInfo or the casts throw ClassCastException, and an index field added
         * above but left out here would keep dst's old value after the copy.
         */
        @Override
        protected final void c(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CallRecordingsColumnInfo src = (CallRecordingsColumnInfo) rawSrc;
            final CallRecordingsColumnInfo dst = (CallRecordingsColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.fileNameIndex = src.fileNameIndex;
            dst.fileAbsolutePathIndex = src.fileAbsolutePathIndex;
            dst.durationIndex = src.durationIndex;
            dst.recordingStartTimeIndex = src.recordingStartTimeIndex;
            dst.recordingEndTimeIndex = src.recordingEndTimeIndex;
            dst.hasListenedIndex = src.hasListenedIndex;
            dst.numberIndex = src.numberIndex;
            dst.visibilityFlagIndex = src.visibilityFlagIndex;
            dst.recordingFileSizeIndex = src.recordingFileSizeIndex;
            dst.recordingFileExtensionIndex = src.recordingFileExtensionIndex;
            dst.recordedCallTypeIndex = src.recordedCallTypeIndex;
            dst.previousCallStartTimeIndex = src.previousCallStartTimeIndex;
            dst.trialMaskIndex = src.trialMaskIndex;
            dst.recordingAudioSourceIndex = src.recordingAudioSourceIndex;
            dst.uploadedTimestampIndex = src.uploadedTimestampIndex;
            dst.backupEmailIndex = src.backupEmailIndex;
            dst.countryCodeIndex = src.countryCodeIndex;
            dst.countryTagIndex = src.countryTagIndex;
        }
    }

    /**
     * Built once during class initialisation and handed out unchanged by
     * getExpectedObjectSchemaInfo, so every caller shares one schema description; the builder
     * method reads no other static field, so initialisation order does not matter.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Filled only by realm$injectObjectContext from the object context; every getter and setter
     * dereferences it, so it must be set before any accessor runs.
     */
    private com_veldaren_app_data_db_CallRecordingsRealmProxy.CallRecordingsColumnInfo columnInfo;
    /**
     * Also filled only by realm$injectObjectContext; the constructor, accessors, hashCode and
     * equals all dereference it, so none of them work on an instance whose context was never
     * injected.
     */
    private ProxyState<CallRecordings> proxyState;
    /**
     * Null until realmGet$linkedCall first runs, then reused for the life of this proxy instance.
     */
    private RealmResults<CallLogs> linkedCallBacklinks;

    /**
     * Calls p() on proxyState, so realm$injectObjectContext must already have filled that field
     * when this body runs, or construction throws NullPointerException; that is why each caller in
     * this class loads the object context before writing new for this proxy.
     */
    com_veldaren_app_data_db_CallRecordingsRealmProxy() {
        proxyState.p();
    }

    /**
     * Once proxyState exists the method returns at once, so a second call cannot swap in another
     * realm, row or column info. The column info taken from the context is cast to
     * CallRecordingsColumnInfo, so the context must have been loaded with column info for this
     * class, as the callers below do via realm.r().i(CallRecordings.class).
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        this.columnInfo = (com_veldaren_app_data_db_CallRecordingsRealmProxy.CallRecordingsColumnInfo) objectContext.c();
        this.proxyState = new ProxyState<CallRecordings>(this);
        // The four values handed to the new ProxyState all come from the same context object that
        // supplied the column info, keeping the proxy's state consistent with the column indexes
        // it will use.
        proxyState.r(objectContext.e());
        proxyState.s(objectContext.f());
        proxyState.o(objectContext.b());
        proxyState.q(objectContext.d());
    }

    /**
     * Like every getter here, first calls d() on the BaseRealm that proxyState.f() returns and
     * only then reads the row, so the row is never read before that call; id is read through E,
     * the same long read used by the other long and int columns.
     */
    @Override
    public long realmGet$id() {
        proxyState.f().d();
        return proxyState.g().E(columnInfo.idIndex);
    }

    /**
     * Never changes a stored id. When proxyState.i() is true the value is dropped before anything
     * else runs; otherwise the realm call runs and then RealmException is thrown, so the id of a
     * managed proxy is fixed once its row exists.
     */
    @Override
    public void realmSet$id(long value) {
        if (proxyState.i()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.f().d();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns whatever the row's string read gives for this column; the column is declared without
     * the final true flag in the schema, and the JSON paths store null into it, so callers should
     * expect null.
     */
    @Override
    public String realmGet$fileName() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.fileNameIndex);
    }

    /**
     * Shows the setter shape used for every nullable string column. When proxyState.i() is true
     * the setter does nothing unless proxyState.d() is also true, and then writes through the
     * row's table, passing the row position from Q() and a trailing true. Otherwise the realm call
     * runs first and the write goes straight to the row. On both branches null is split off to its
     * own call, so the string call never receives null.
     */
    @Override
    public void realmSet$fileName(String value) {
        if(proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                // Returns right after the null write so the string write below is never reached
                // with a null value.
                row.c().O(columnInfo.fileNameIndex, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.fileNameIndex, row.Q(), value, true);
        }
        else {
            proxyState.f().d();
            if (value == null) {
                // The null case ends here for the same reason as on the first branch: the string
                // write that follows is kept for non-null values only.
                proxyState.g().m(columnInfo.fileNameIndex);
                return;
            }
            proxyState.g().a(columnInfo.fileNameIndex, value);
        }

    }

    @Override
    public String realmGet$fileAbsolutePath() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.fileAbsolutePathIndex);
    }

    /**
     * Same two-branch shape as realmSet$fileName, including the silent early return when
     * proxyState.i() is true but proxyState.d() is false.
     */
    @Override
    public void realmSet$fileAbsolutePath(String value) {
        if(proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.fileAbsolutePathIndex, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.fileAbsolutePathIndex, row.Q(), value, true);
        }
        else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.fileAbsolutePathIndex);
                return;
            }
            proxyState.g().a(columnInfo.fileAbsolutePathIndex, value);
        }

    }

    @Override
    public long realmGet$duration() {
        proxyState.f().d();
        return proxyState.g().E(columnInfo.durationIndex);
    }

    /**
     * Shows the setter shape for long and int columns: the same two branches as the string setters
     * but with no null case, because a Java primitive cannot be null. The table branch writes
     * through N with the row position from Q(), the row branch through i.
     */
    @Override
    public void realmSet$duration(long value) {
        if(proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            // The extra space before value changes nothing; the trailing true is passed the same
            // way as in the string setters.
            row.c().N(columnInfo.durationIndex, row.Q(),  value, true);
        }
        else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.durationIndex, value);
        }

    }

    @Override
    public long realmGet$recordingStartTime() {
        proxyState.f().d();
        return proxyState.g().E(columnInfo.recordingStartTimeIndex);
    }

    @Override
    public void realmSet$recordingStartTime(long value) {
        if(proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.recordingStartTimeIndex, row.Q(),  value, true);
        }
        else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.recordingStartTimeIndex, value);
        }

    }

    @Override
    public long realmGet$recordingEndTime() {
        proxyState.f().d();
        return proxyState.g().E(columnInfo.recordingEndTimeIndex);
    }

    @Override
    public void realmSet$recordingEndTime(long value) {
        if(proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.recordingEndTimeIndex, row.Q(),  value, true);
        }
        else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.recordingEndTimeIndex, value);
        }

    }

    /**
     * Read through D, the boolean counterpart of the long read used for the numeric columns.
     */
    @Override
    public boolean realmGet$hasListened() {
        proxyState.f().d();
        return proxyState.g().D(columnInfo.hasListenedIndex);
    }

    /**
     * Boolean version of the primitive setter shape, using J on the table branch and A on the row
     * branch in place of the long calls.
     */
    @Override
    public void realmSet$hasListened(boolean value) {
        if(proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().J(columnInfo.hasListenedIndex, row.Q(),  value, true);
        }
        else {
            proxyState.f().d();
            proxyState.g().A(columnInfo.hasListenedIndex, value);
        }

    }

    @Override
    public String realmGet$number() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.numberIndex);
    }

    /**
     * Same nullable string shape as realmSet$fileName; the JSON importers send a JSON null for
     * number through this setter as a null.
     */
    @Override
    public void realmSet$number(String value) {
        if(proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.numberIndex, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.numberIndex, row.Q(), value, true);
        }
        else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.numberIndex);
                return;
            }
            proxyState.g().a(columnInfo.numberIndex, value);
        }

    }

    /**
     * The column is read as a long and narrowed with (int), which keeps only the low 32 bits; a
     * stored 4294967297 would come back as 1. Values written through realmSet$visibilityFlag
     * round-trip unchanged, because an int widened to long and narrowed back keeps its value.
     */
    @Override
    public int realmGet$visibilityFlag() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.visibilityFlagIndex);
    }

    /**
     * The int argument is passed to the same long calls used by the long setters; widening keeps
     * its value, so -1 is stored as -1.
     */
    @Override
    public void realmSet$visibilityFlag(int value) {
        if(proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.visibilityFlagIndex, row.Q(),  value, true);
        }
        else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.visibilityFlagIndex, value);
        }

    }

    @Override
    public long realmGet$recordingFileSize() {
        proxyState.f().d();
        return proxyState.g().E(columnInfo.recordingFileSizeIndex);
    }

    @Override
    public void realmSet$recordingFileSize(long value) {
        if(proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.recordingFileSizeIndex, row.Q(),  value, true);
        }
        else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.recordingFileSizeIndex, value);
        }

    }

    @Override
    public String realmGet$recordingFileExtension() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.recordingFileExtensionIndex);
    }

    @Override
    public void realmSet$recordingFileExtension(String value) {
        if(proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.recordingFileExtensionIndex, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.recordingFileExtensionIndex, row.Q(), value, true);
        }
        else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.recordingFileExtensionIndex);
                return;
            }
            proxyState.g().a(columnInfo.recordingFileExtensionIndex, value);
        }

    }

    /**
     * Same long-to-int narrowing as realmGet$visibilityFlag; only values that fit in an int come
     * back unchanged.
     */
    @Override
    public int realmGet$recordedCallType() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.recordedCallTypeIndex);
    }

    @Override
    public void realmSet$recordedCallType(int value) {
        if(proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.recordedCallTypeIndex, row.Q(),  value, true);
        }
        else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.recordedCallTypeIndex, value);
        }

    }

    @Override
    public long realmGet$previousCallStartTime() {
        proxyState.f().d();
        return proxyState.g().E(columnInfo.previousCallStartTimeIndex);
    }

    @Override
    public void realmSet$previousCallStartTime(long value) {
        if(proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.previousCallStartTimeIndex, row.Q(),  value, true);
        }
        else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.previousCallStartTimeIndex, value);
        }

    }

    /**
     * Same narrowing as the other int getters, so only the low 32 bits of the stored long are
     * returned.
     */
    @Override
    public int realmGet$trialMask() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.trialMaskIndex);
    }

    @Override
    public void realmSet$trialMask(int value) {
        if(proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.trialMaskIndex, row.Q(),  value, true);
        }
        else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.trialMaskIndex, value);
        }

    }

    /**
     * Same long-to-int narrowing as realmGet$visibilityFlag.
     */
    @Override
    public int realmGet$recordingAudioSource() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.recordingAudioSourceIndex);
    }

    @Override
    public void realmSet$recordingAudioSource(int value) {
        if(proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.recordingAudioSourceIndex, row.Q(),  value, true);
        }
        else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.recordingAudioSourceIndex, value);
        }

    }

    @Override
    public long realmGet$uploadedTimestamp() {
        proxyState.f().d();
        return proxyState.g().E(columnInfo.uploadedTimestampIndex);
    }

    @Override
    public void realmSet$uploadedTimestamp(long value) {
        if(proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.c().N(columnInfo.uploadedTimestampIndex, row.Q(),  value, true);
        }
        else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.uploadedTimestampIndex, value);
        }

    }

    @Override
    public String realmGet$backupEmail() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.backupEmailIndex);
    }

    @Override
    public void realmSet$backupEmail(String value) {
        if(proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.backupEmailIndex, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.backupEmailIndex, row.Q(), value, true);
        }
        else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.backupEmailIndex);
                return;
            }
            proxyState.g().a(columnInfo.backupEmailIndex, value);
        }

    }

    @Override
    public String realmGet$countryCode() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.countryCodeIndex);
    }

    @Override
    public void realmSet$countryCode(String value) {
        if(proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.countryCodeIndex, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.countryCodeIndex, row.Q(), value, true);
        }
        else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.countryCodeIndex);
                return;
            }
            proxyState.g().a(columnInfo.countryCodeIndex, value);
        }

    }

    @Override
    public String realmGet$countryTag() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.countryTagIndex);
    }

    @Override
    public void realmSet$countryTag(String value) {
        if(proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.countryTagIndex, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.countryTagIndex, row.Q(), value, true);
        }
        else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.countryTagIndex);
                return;
            }
            proxyState.g().a(columnInfo.countryTagIndex, value);
        }

    }

    /**
     * Returns a RealmResults of CallLogs that RealmResults.D builds from this proxy's realm and
     * row and the property name linkedRecordingList, the same pairing the schema declares for
     * linkedCall. The realm call and the row call K() run on every invocation, before the cache is
     * consulted, and the result is then kept in linkedCallBacklinks, so later calls hand back the
     * same RealmResults object rather than building another.
     */
    @Override
    public RealmResults<CallLogs> realmGet$linkedCall() {
        BaseRealm realm = proxyState.f();
        realm.d();
        proxyState.g().K();
        // use the cached value if available
        if (linkedCallBacklinks == null) {
            // Built only when the cache is still null; there is no setter for linkedCall, so this
            // is the only place the field is assigned.
            linkedCallBacklinks = RealmResults.D(realm, proxyState.g(), CallLogs.class, "linkedRecordingList");
        }
        return linkedCallBacklinks;
    }

    /**
     * Declares the table shape the stored data is expected to match. The 19 and 1 given to the
     * builder equal the nineteen c calls and the single a call below, and must move with them. In
     * the flags, id alone is all true; every string column ends in false and every long, int and
     * boolean column ends in true, which are exactly the columns whose JSON import stores null and
     * the ones that reject it.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CallRecordings", 19, 1);
        builder.c("id", RealmFieldType.INTEGER, true, true, true);
        builder.c("fileName", RealmFieldType.STRING, false, false, false);
        builder.c("fileAbsolutePath", RealmFieldType.STRING, false, false, false);
        builder.c("duration", RealmFieldType.INTEGER, false, false, true);
        builder.c("recordingStartTime", RealmFieldType.INTEGER, false, false, true);
        builder.c("recordingEndTime", RealmFieldType.INTEGER, false, false, true);
        builder.c("hasListened", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("number", RealmFieldType.STRING, false, false, false);
        builder.c("visibilityFlag", RealmFieldType.INTEGER, false, false, true);
        builder.c("recordingFileSize", RealmFieldType.INTEGER, false, false, true);
        builder.c("recordingFileExtension", RealmFieldType.STRING, false, false, false);
        builder.c("recordedCallType", RealmFieldType.INTEGER, false, false, true);
        builder.c("previousCallStartTime", RealmFieldType.INTEGER, false, false, true);
        builder.c("trialMask", RealmFieldType.INTEGER, false, false, true);
        builder.c("recordingAudioSource", RealmFieldType.INTEGER, false, false, true);
        builder.c("uploadedTimestamp", RealmFieldType.INTEGER, false, false, true);
        builder.c("backupEmail", RealmFieldType.STRING, false, false, false);
        builder.c("countryCode", RealmFieldType.STRING, false, false, false);
        builder.c("countryTag", RealmFieldType.STRING, false, false, false);
        builder.a("linkedCall", "CallLogs", "linkedRecordingList");
        return builder.d();
    }

    /**
     * Returns the shared instance built at class initialisation rather than a new builder result,
     * so repeated calls cost nothing.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a fresh CallRecordingsColumnInfo, resolving every index again from the
     * given schema.
     */
    public static com_veldaren_app_data_db_CallRecordingsRealmProxy.CallRecordingsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_veldaren_app_data_db_CallRecordingsRealmProxy.CallRecordingsColumnInfo(schemaInfo);
    }

    /**
     * Must stay equal to the literal used in the column info constructor and the schema builder;
     * all three are "CallRecordings".
     */
    public static String getSimpleClassName() {
        return "CallRecordings";
    }

    /**
     * Writes a JSONObject into the realm as a CallRecordings and returns the managed proxy. With
     * update true and a non-null id that matches a row, that row is reused; otherwise a new object
     * is made through x0 with the id, and a missing id key throws IllegalArgumentException. A key
     * absent from the JSON leaves that field as it is, a JSON null clears a string field, and a
     * JSON null on a numeric or boolean field throws.
     */
    public static CallRecordings createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
                                                                     boolean update)
        throws JSONException {
        List<String> excludeFields = Collections.<String> emptyList();
        com_veldaren_app_data_db_CallRecordingsRealmProxy obj = null;
        if (update) {
            Table table = realm.O0(CallRecordings.class);
            // The column info from realm.r().i is cast to this class's type to pull out idIndex,
            // so the lookup below uses the primary key column.
            long pkColumnKey = ((com_veldaren_app_data_db_CallRecordingsRealmProxy.CallRecordingsColumnInfo) realm.r().i(CallRecordings.class)).idIndex;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for a missing key and for an explicit JSON null, so
            // either case skips the lookup and leaves rowIndex at NO_MATCH.
            if (!json.isNull("id")) {
                rowIndex = table.h(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext =
                        BaseRealm.l.get();
                // The context is loaded just before the proxy is built and a() sits in finally, so
                // it runs even if construction throws.
                try {
                    objectContext.g(
                            realm,
                            table.x(rowIndex),
                            realm.r().i(CallRecordings.class),
                            false,
                            Collections.<String> emptyList());
                    obj = new com_veldaren_app_data_db_CallRecordingsRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        // Reached when update is false, when no row matched, or when the id was missing or null.
        // Example: update true with {"fileName":"a"} has no id, so the lookup is skipped, obj
        // stays null and the has check below throws before any field is set.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A JSON null id is handed to x0 as null; unlike createUsingJsonStream, this
                    // method does not throw for it itself.
                    obj = (com_veldaren_app_data_db_CallRecordingsRealmProxy) realm.x0(CallRecordings.class, null, true, excludeFields);
                } else {
                    // getLong reads the id from the JSON, and the excludeFields list passed along
                    // is always the empty list built at the top.
                    obj = (com_veldaren_app_data_db_CallRecordingsRealmProxy) realm.x0(CallRecordings.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here each field is applied in turn, so if a later field throws, the fields before
        // it have already been written to the object.
        if (json.has("fileName")) {
            if (json.isNull("fileName")) {
                obj.realmSet$fileName(null);
            } else {
                obj.realmSet$fileName(json.getString("fileName"));
            }
        }
        if (json.has("fileAbsolutePath")) {
            if (json.isNull("fileAbsolutePath")) {
                obj.realmSet$fileAbsolutePath(null);
            } else {
                obj.realmSet$fileAbsolutePath(json.getString("fileAbsolutePath"));
            }
        }
        // Numeric and boolean columns reject JSON null instead of storing a default, matching
        // their schema flags; an absent key keeps whatever the object already holds, which for a
        // reused row is its stored value.
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
            } else {
                obj.realmSet$duration(json.getLong("duration"));
            }
        }
        if (json.has("recordingStartTime")) {
            if (json.isNull("recordingStartTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recordingStartTime' to null.");
            } else {
                obj.realmSet$recordingStartTime(json.getLong("recordingStartTime"));
            }
        }
        if (json.has("recordingEndTime")) {
            if (json.isNull("recordingEndTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recordingEndTime' to null.");
            } else {
                obj.realmSet$recordingEndTime(json.getLong("recordingEndTime"));
            }
        }
        if (json.has("hasListened")) {
            if (json.isNull("hasListened")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasListened' to null.");
            } else {
                obj.realmSet$hasListened(json.getBoolean("hasListened"));
            }
        }
        if (json.has("number")) {
            if (json.isNull("number")) {
                obj.realmSet$number(null);
            } else {
                obj.realmSet$number(json.getString("number"));
            }
        }
        // The int columns are read with getInt and passed to the int setters, so they follow the
        // same null rule as the long columns.
        if (json.has("visibilityFlag")) {
            if (json.isNull("visibilityFlag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'visibilityFlag' to null.");
            } else {
                obj.realmSet$visibilityFlag(json.getInt("visibilityFlag"));
            }
        }
        if (json.has("recordingFileSize")) {
            if (json.isNull("recordingFileSize")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recordingFileSize' to null.");
            } else {
                obj.realmSet$recordingFileSize(json.getLong("recordingFileSize"));
            }
        }
        if (json.has("recordingFileExtension")) {
            if (json.isNull("recordingFileExtension")) {
                obj.realmSet$recordingFileExtension(null);
            } else {
                obj.realmSet$recordingFileExtension(json.getString("recordingFileExtension"));
            }
        }
        if (json.has("recordedCallType")) {
            if (json.isNull("recordedCallType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recordedCallType' to null.");
            } else {
                obj.realmSet$recordedCallType(json.getInt("recordedCallType"));
            }
        }
        if (json.has("previousCallStartTime")) {
            if (json.isNull("previousCallStartTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'previousCallStartTime' to null.");
            } else {
                obj.realmSet$previousCallStartTime(json.getLong("previousCallStartTime"));
            }
        }
        if (json.has("trialMask")) {
            if (json.isNull("trialMask")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'trialMask' to null.");
            } else {
                obj.realmSet$trialMask(json.getInt("trialMask"));
            }
        }
        if (json.has("recordingAudioSource")) {
            if (json.isNull("recordingAudioSource")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recordingAudioSource' to null.");
            } else {
                obj.realmSet$recordingAudioSource(json.getInt("recordingAudioSource"));
            }
        }
        if (json.has("uploadedTimestamp")) {
            if (json.isNull("uploadedTimestamp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'uploadedTimestamp' to null.");
            } else {
                obj.realmSet$uploadedTimestamp(json.getLong("uploadedTimestamp"));
            }
        }
        if (json.has("backupEmail")) {
            if (json.isNull("backupEmail")) {
                obj.realmSet$backupEmail(null);
            } else {
                obj.realmSet$backupEmail(json.getString("backupEmail"));
            }
        }
        if (json.has("countryCode")) {
            if (json.isNull("countryCode")) {
                obj.realmSet$countryCode(null);
            } else {
                obj.realmSet$countryCode(json.getString("countryCode"));
            }
        }
        if (json.has("countryTag")) {
            if (json.isNull("countryTag")) {
                obj.realmSet$countryTag(null);
            } else {
                obj.realmSet$countryTag(json.getString("countryTag"));
            }
        }
        // The returned proxy is either the reused row's proxy or the object created by x0, now
        // carrying every field the JSON supplied.
        return obj;
    }

    @TargetApi(11)
    public static CallRecordings createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final CallRecordings obj = new CallRecordings();
        reader.beginObject();
        boolean foundPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // skipValue consumes the null token before the exception, so the reader is
                // positioned past it when the IllegalArgumentException propagates; unlike
                // createOrUpdateUsingJsonObject, a null id is refused here.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    obj.realmSet$id(reader.nextLong());
                }
                // Set only after a non-null id has been read, because the null case throws before
                // reaching this line.
                foundPrimaryKey = true;
            } else if (name.equals("fileName")) {
                // Nullable string columns accept a JSON null and store null on the unmanaged
                // object; the token is skipped first so the reader moves on to the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$fileName(null);
                } else {
                    obj.realmSet$fileName(reader.nextString());
                }
            } else if (name.equals("fileAbsolutePath")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$fileAbsolutePath(null);
                } else {
                    obj.realmSet$fileAbsolutePath(reader.nextString());
                }
            } else if (name.equals("duration")) {
                // Numeric and boolean columns throw on JSON null, matching the rule in
                // createOrUpdateUsingJsonObject.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
                } else {
                    obj.realmSet$duration(reader.nextLong());
                }
            } else if (name.equals("recordingStartTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recordingStartTime' to null.");
                } else {
                    obj.realmSet$recordingStartTime(reader.nextLong());
                }
            } else if (name.equals("recordingEndTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recordingEndTime' to null.");
                } else {
                    obj.realmSet$recordingEndTime(reader.nextLong());
                }
            } else if (name.equals("hasListened")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hasListened' to null.");
                } else {
                    obj.realmSet$hasListened(reader.nextBoolean());
                }
            } else if (name.equals("number")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$number(null);
                } else {
                    obj.realmSet$number(reader.nextString());
                }
            } else if (name.equals("visibilityFlag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'visibilityFlag' to null.");
                } else {
                    obj.realmSet$visibilityFlag(reader.nextInt());
                }
            } else if (name.equals("recordingFileSize")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recordingFileSize' to null.");
                } else {
                    obj.realmSet$recordingFileSize(reader.nextLong());
                }
            } else if (name.equals("recordingFileExtension")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$recordingFileExtension(null);
                } else {
                    obj.realmSet$recordingFileExtension(reader.nextString());
                }
            } else if (name.equals("recordedCallType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recordedCallType' to null.");
                } else {
                    obj.realmSet$recordedCallType(reader.nextInt());
                }
            } else if (name.equals("previousCallStartTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'previousCallStartTime' to null.");
                } else {
                    obj.realmSet$previousCallStartTime(reader.nextLong());
                }
            } else if (name.equals("trialMask")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'trialMask' to null.");
                } else {
                    obj.realmSet$trialMask(reader.nextInt());
                }
            } else if (name.equals("recordingAudioSource")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recordingAudioSource' to null.");
                } else {
                    obj.realmSet$recordingAudioSource(reader.nextInt());
                }
            } else if (name.equals("uploadedTimestamp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'uploadedTimestamp' to null.");
                } else {
                    obj.realmSet$uploadedTimestamp(reader.nextLong());
                }
            } else if (name.equals("backupEmail")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$backupEmail(null);
                } else {
                    obj.realmSet$backupEmail(reader.nextString());
                }
            } else if (name.equals("countryCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$countryCode(null);
                } else {
                    obj.realmSet$countryCode(reader.nextString());
                }
            } else if (name.equals("countryTag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$countryTag(null);
                } else {
                    obj.realmSet$countryTag(reader.nextString());
                }
            } else {
                // Any other name has its value skipped, nested objects and arrays included, so
                // unexpected keys do not stop the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Example: {"duration":5} sets duration on the unmanaged object, reaches endObject, then
        // fails here because id never appeared; nothing is passed to realm.k0.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.k0(obj);
    }

    /**
     * Wraps an existing row in a new proxy: the context is loaded with the realm, the row and this
     * class's column info, the proxy is built from it, and a() is called afterwards. The false and
     * empty list match the other two places in this class that construct a proxy.
     */
    private static com_veldaren_app_data_db_CallRecordingsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        objectContext.g(realm, row, realm.r().i(CallRecordings.class), false, Collections.<String> emptyList());
        com_veldaren_app_data_db_CallRecordingsRealmProxy obj = new com_veldaren_app_data_db_CallRecordingsRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Returns a managed CallRecordings for object in realm, going through update when update is
     * true and a row with the same id already exists, and through copy otherwise. A non-frozen
     * proxy that belongs to a realm at the same path is returned as is, while one from a realm
     * whose d field differs throws IllegalArgumentException. The cache ties each source object to
     * its managed result, so a source seen twice in one operation gets the same proxy.
     */
    public static CallRecordings copyOrUpdate(Realm realm, com_veldaren_app_data_db_CallRecordingsRealmProxy.CallRecordingsColumnInfo columnInfo, CallRecordings object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().f() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().f();
                // This check comes before the path check, so an object whose realm has a different
                // d is rejected even when both paths are equal.
                if (otherRealm.d != realm.d) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means object already lives in this realm, so no copy is made and the
                // original proxy is returned.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CallRecordings) cachedRealmObject;
        }

        com_veldaren_app_data_db_CallRecordingsRealmProxy realmObjectCopy = null;
        boolean canUpdate = update;
        // With update true but no row holding object's id, canUpdate drops to false and the call
        // ends in copy, which still receives the original update flag.
        if (canUpdate) {
            Table table = realm.O0(CallRecordings.class);
            long rowIndex = table.h(columnInfo.idIndex, object.realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Loading the context, building the proxy and calling a() follow the same
                    // order as in newProxyInstance, here with a() in finally.
                    objectContext.g(realm, table.x(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObjectCopy = new com_veldaren_app_data_db_CallRecordingsRealmProxy();
                    // The proxy for the existing row is cached as soon as it exists; copy, by
                    // contrast, caches only after its new row is built.
                    cache.put(object, realmObjectCopy);
                } finally {
                    objectContext.a();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObjectCopy, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's current values and returns a proxy over it, unless the
     * cache already maps newObject. Each column goes to the builder call matching its Java type: e
     * for the long getters including id, d for the four int getters, a for hasListened and k for
     * the strings, with null strings passed through as they are. The row comes from builder.l(),
     * which newProxyInstance then wraps.
     */
    public static CallRecordings copy(Realm realm, com_veldaren_app_data_db_CallRecordingsRealmProxy.CallRecordingsColumnInfo columnInfo, CallRecordings newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CallRecordings) cachedRealmObject;
        }

        // The table and a builder carrying the caller's import flags are made per call; nothing
        // here checks for an existing row with the same id, which copyOrUpdate does before
        // choosing this path.
        Table table = realm.O0(CallRecordings.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.e(columnInfo.idIndex, newObject.realmGet$id());
        builder.k(columnInfo.fileNameIndex, newObject.realmGet$fileName());
        builder.k(columnInfo.fileAbsolutePathIndex, newObject.realmGet$fileAbsolutePath());
        builder.e(columnInfo.durationIndex, newObject.realmGet$duration());
        builder.e(columnInfo.recordingStartTimeIndex, newObject.realmGet$recordingStartTime());
        builder.e(columnInfo.recordingEndTimeIndex, newObject.realmGet$recordingEndTime());
        builder.a(columnInfo.hasListenedIndex, newObject.realmGet$hasListened());
        builder.k(columnInfo.numberIndex, newObject.realmGet$number());
        builder.d(columnInfo.visibilityFlagIndex, newObject.realmGet$visibilityFlag());
        builder.e(columnInfo.recordingFileSizeIndex, newObject.realmGet$recordingFileSize());
        builder.k(columnInfo.recordingFileExtensionIndex, newObject.realmGet$recordingFileExtension());
        builder.d(columnInfo.recordedCallTypeIndex, newObject.realmGet$recordedCallType());
        builder.e(columnInfo.previousCallStartTimeIndex, newObject.realmGet$previousCallStartTime());
        builder.d(columnInfo.trialMaskIndex, newObject.realmGet$trialMask());
        builder.d(columnInfo.recordingAudioSourceIndex, newObject.realmGet$recordingAudioSource());
        builder.e(columnInfo.uploadedTimestampIndex, newObject.realmGet$uploadedTimestamp());
        builder.k(columnInfo.backupEmailIndex, newObject.realmGet$backupEmail());
        builder.k(columnInfo.countryCodeIndex, newObject.realmGet$countryCode());
        builder.k(columnInfo.countryTagIndex, newObject.realmGet$countryTag());

        com_veldaren_app_data_db_CallRecordingsRealmProxy managedCopy = newProxyInstance(realm, builder.l());
        // Cached only after the row and proxy exist, so a failure in the builder leaves no entry
        // for newObject.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Writes object into realm without building a proxy and returns the row key. A non-frozen
     * proxy already in a realm at the same path returns its own key from Q() and writes nothing.
     * Otherwise the id is searched for; a missing id creates a row with that key, and an existing
     * one is passed to Table.R. Null strings are not written, while every numeric and boolean
     * column always is.
     */
    public static long insert(Realm realm, CallRecordings object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm cache1 = proxy.realmGet$proxyState().f();
            if (cache1 != null && cache1.getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(CallRecordings.class);
        // The native table pointer is taken once and reused for every native write below.
        long tableNativePtr = table.getNativePtr();
        com_veldaren_app_data_db_CallRecordingsRealmProxy.CallRecordingsColumnInfo columnInfo = (com_veldaren_app_data_db_CallRecordingsRealmProxy.CallRecordingsColumnInfo) realm.r().i(CallRecordings.class);
        long pkColumnKey = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // A new row is created with the id already set, so the key column is never written
            // separately afterwards.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
        } else {
            // When the id is already present it is handed to Table.R instead of the row being
            // reused; insertOrUpdate leaves out this step.
            Table.R(primaryKeyValue);
        }
        // The row key is cached, keyed by the source object, before the columns are written, so a
        // later lookup in the same cache gets this key.
        cache.put(object, rowIndex);
        java.lang.String realmGet$fileName = object.realmGet$fileName();
        if (realmGet$fileName != null) {
            // The trailing false is passed on every native write in both insert methods; a null
            // fileName skips the write entirely rather than storing null.
            Table.nativeSetString(tableNativePtr, columnInfo.fileNameIndex, rowIndex, realmGet$fileName, false);
        }
        java.lang.String realmGet$fileAbsolutePath = object.realmGet$fileAbsolutePath();
        if (realmGet$fileAbsolutePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileAbsolutePathIndex, rowIndex, realmGet$fileAbsolutePath, false);
        }
        // Primitive columns are written unconditionally because their getters cannot return null.
        Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.recordingStartTimeIndex, rowIndex, object.realmGet$recordingStartTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.recordingEndTimeIndex, rowIndex, object.realmGet$recordingEndTime(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasListenedIndex, rowIndex, object.realmGet$hasListened(), false);
        java.lang.String realmGet$number = object.realmGet$number();
        if (realmGet$number != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numberIndex, rowIndex, realmGet$number, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.visibilityFlagIndex, rowIndex, object.realmGet$visibilityFlag(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.recordingFileSizeIndex, rowIndex, object.realmGet$recordingFileSize(), false);
        java.lang.String realmGet$recordingFileExtension = object.realmGet$recordingFileExtension();
        if (realmGet$recordingFileExtension != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recordingFileExtensionIndex, rowIndex, realmGet$recordingFileExtension, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.recordedCallTypeIndex, rowIndex, object.realmGet$recordedCallType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.previousCallStartTimeIndex, rowIndex, object.realmGet$previousCallStartTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.trialMaskIndex, rowIndex, object.realmGet$trialMask(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.recordingAudioSourceIndex, rowIndex, object.realmGet$recordingAudioSource(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.uploadedTimestampIndex, rowIndex, object.realmGet$uploadedTimestamp(), false);
        java.lang.String realmGet$backupEmail = object.realmGet$backupEmail();
        if (realmGet$backupEmail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.backupEmailIndex, rowIndex, realmGet$backupEmail, false);
        }
        java.lang.String realmGet$countryCode = object.realmGet$countryCode();
        if (realmGet$countryCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryCodeIndex, rowIndex, realmGet$countryCode, false);
        }
        java.lang.String realmGet$countryTag = object.realmGet$countryTag();
        if (realmGet$countryTag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryTagIndex, rowIndex, realmGet$countryTag, false);
        }
        // The returned key is the one just cached, whether the row was newly created or already
        // existed.
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer, column info and key column are looked up
     * once and reused for every object. Objects already in cache are skipped, so a repeat in the
     * iterator is written once, and same-realm managed objects only record their row key. Each
     * remaining object then follows the single-object steps, and the cast throws
     * ClassCastException for an element that is not a CallRecordings.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.O0(CallRecordings.class);
        long tableNativePtr = table.getNativePtr();
        com_veldaren_app_data_db_CallRecordingsRealmProxy.CallRecordingsColumnInfo columnInfo = (com_veldaren_app_data_db_CallRecordingsRealmProxy.CallRecordingsColumnInfo) realm.r().i(CallRecordings.class);
        long pkColumnKey = columnInfo.idIndex;
        CallRecordings object = null;
        while (objects.hasNext()) {
            object = (CallRecordings) objects.next();
            // Skipping cached objects also covers objects written earlier in the same batch, since
            // each one is cached as it is processed.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                BaseRealm cache1 = proxy.realmGet$proxyState().f();
                if (cache1 != null && cache1.getPath().equals(realm.getPath())) {
                    // A managed object in this realm contributes its existing row key and nothing
                    // is written for it.
                    cache.put(object, proxy.realmGet$proxyState().g().Q());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                // Same row creation and Table.R handling as the single-object insert.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
            } else {
                Table.R(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            java.lang.String realmGet$fileName = object.realmGet$fileName();
            if (realmGet$fileName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileNameIndex, rowIndex, realmGet$fileName, false);
            }
            java.lang.String realmGet$fileAbsolutePath = object.realmGet$fileAbsolutePath();
            if (realmGet$fileAbsolutePath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileAbsolutePathIndex, rowIndex, realmGet$fileAbsolutePath, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.recordingStartTimeIndex, rowIndex, object.realmGet$recordingStartTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.recordingEndTimeIndex, rowIndex, object.realmGet$recordingEndTime(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasListenedIndex, rowIndex, object.realmGet$hasListened(), false);
            java.lang.String realmGet$number = object.realmGet$number();
            if (realmGet$number != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numberIndex, rowIndex, realmGet$number, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.visibilityFlagIndex, rowIndex, object.realmGet$visibilityFlag(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.recordingFileSizeIndex, rowIndex, object.realmGet$recordingFileSize(), false);
            java.lang.String realmGet$recordingFileExtension = object.realmGet$recordingFileExtension();
            if (realmGet$recordingFileExtension != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.recordingFileExtensionIndex, rowIndex, realmGet$recordingFileExtension, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.recordedCallTypeIndex, rowIndex, object.realmGet$recordedCallType(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.previousCallStartTimeIndex, rowIndex, object.realmGet$previousCallStartTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.trialMaskIndex, rowIndex, object.realmGet$trialMask(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.recordingAudioSourceIndex, rowIndex, object.realmGet$recordingAudioSource(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.uploadedTimestampIndex, rowIndex, object.realmGet$uploadedTimestamp(), false);
            java.lang.String realmGet$backupEmail = object.realmGet$backupEmail();
            if (realmGet$backupEmail != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.backupEmailIndex, rowIndex, realmGet$backupEmail, false);
            }
            java.lang.String realmGet$countryCode = object.realmGet$countryCode();
            if (realmGet$countryCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.countryCodeIndex, rowIndex, realmGet$countryCode, false);
            }
            java.lang.String realmGet$countryTag = object.realmGet$countryTag();
            if (realmGet$countryTag != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.countryTagIndex, rowIndex, realmGet$countryTag, false);
            }
        }
    }

    /**
     * Like insert, but a row that already holds the id is reused and overwritten without the
     * Table.R call, and null strings are written as null instead of being skipped. Example: if an
     * existing row stores a number and the object's number is null, the nativeSetNull branch
     * clears that column here.
     */
    public static long insertOrUpdate(Realm realm, CallRecordings object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm cache1 = proxy.realmGet$proxyState().f();
            if (cache1 != null && cache1.getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(CallRecordings.class);
        long tableNativePtr = table.getNativePtr();
        com_veldaren_app_data_db_CallRecordingsRealmProxy.CallRecordingsColumnInfo columnInfo = (com_veldaren_app_data_db_CallRecordingsRealmProxy.CallRecordingsColumnInfo) realm.r().i(CallRecordings.class);
        long pkColumnKey = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // No else branch: an existing row is simply kept and overwritten, which is where this
            // differs from insert.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        java.lang.String realmGet$fileName = object.realmGet$fileName();
        if (realmGet$fileName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileNameIndex, rowIndex, realmGet$fileName, false);
        } else {
            // Writing null on the else branch is what makes an update complete; without it an
            // existing row would keep its old string.
            Table.nativeSetNull(tableNativePtr, columnInfo.fileNameIndex, rowIndex, false);
        }
        java.lang.String realmGet$fileAbsolutePath = object.realmGet$fileAbsolutePath();
        if (realmGet$fileAbsolutePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileAbsolutePathIndex, rowIndex, realmGet$fileAbsolutePath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fileAbsolutePathIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.recordingStartTimeIndex, rowIndex, object.realmGet$recordingStartTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.recordingEndTimeIndex, rowIndex, object.realmGet$recordingEndTime(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasListenedIndex, rowIndex, object.realmGet$hasListened(), false);
        java.lang.String realmGet$number = object.realmGet$number();
        if (realmGet$number != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numberIndex, rowIndex, realmGet$number, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numberIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.visibilityFlagIndex, rowIndex, object.realmGet$visibilityFlag(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.recordingFileSizeIndex, rowIndex, object.realmGet$recordingFileSize(), false);
        java.lang.String realmGet$recordingFileExtension = object.realmGet$recordingFileExtension();
        if (realmGet$recordingFileExtension != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recordingFileExtensionIndex, rowIndex, realmGet$recordingFileExtension, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.recordingFileExtensionIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.recordedCallTypeIndex, rowIndex, object.realmGet$recordedCallType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.previousCallStartTimeIndex, rowIndex, object.realmGet$previousCallStartTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.trialMaskIndex, rowIndex, object.realmGet$trialMask(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.recordingAudioSourceIndex, rowIndex, object.realmGet$recordingAudioSource(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.uploadedTimestampIndex, rowIndex, object.realmGet$uploadedTimestamp(), false);
        java.lang.String realmGet$backupEmail = object.realmGet$backupEmail();
        if (realmGet$backupEmail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.backupEmailIndex, rowIndex, realmGet$backupEmail, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.backupEmailIndex, rowIndex, false);
        }
        java.lang.String realmGet$countryCode = object.realmGet$countryCode();
        if (realmGet$countryCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryCodeIndex, rowIndex, realmGet$countryCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryCodeIndex, rowIndex, false);
        }
        java.lang.String realmGet$countryTag = object.realmGet$countryTag();
        if (realmGet$countryTag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryTagIndex, rowIndex, realmGet$countryTag, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryTagIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same once-per-batch lookups and the same skip rules
     * for cached and same-realm managed objects as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.O0(CallRecordings.class);
        long tableNativePtr = table.getNativePtr();
        com_veldaren_app_data_db_CallRecordingsRealmProxy.CallRecordingsColumnInfo columnInfo = (com_veldaren_app_data_db_CallRecordingsRealmProxy.CallRecordingsColumnInfo) realm.r().i(CallRecordings.class);
        long pkColumnKey = columnInfo.idIndex;
        CallRecordings object = null;
        while (objects.hasNext()) {
            object = (CallRecordings) objects.next();
            // A repeat of an object in the iterator is written only the first time, so later
            // duplicates cannot overwrite it again.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                BaseRealm cache1 = proxy.realmGet$proxyState().f();
                if (cache1 != null && cache1.getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().g().Q());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                // As in the single-object insertOrUpdate, an existing row is reused with no
                // further check.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
            }
            cache.put(object, rowIndex);
            java.lang.String realmGet$fileName = object.realmGet$fileName();
            if (realmGet$fileName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileNameIndex, rowIndex, realmGet$fileName, false);
            } else {
                // Nulls are written explicitly in the batch as well, clearing any old value on a
                // reused row.
                Table.nativeSetNull(tableNativePtr, columnInfo.fileNameIndex, rowIndex, false);
            }
            java.lang.String realmGet$fileAbsolutePath = object.realmGet$fileAbsolutePath();
            if (realmGet$fileAbsolutePath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileAbsolutePathIndex, rowIndex, realmGet$fileAbsolutePath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fileAbsolutePathIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.recordingStartTimeIndex, rowIndex, object.realmGet$recordingStartTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.recordingEndTimeIndex, rowIndex, object.realmGet$recordingEndTime(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasListenedIndex, rowIndex, object.realmGet$hasListened(), false);
            java.lang.String realmGet$number = object.realmGet$number();
            if (realmGet$number != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numberIndex, rowIndex, realmGet$number, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.numberIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.visibilityFlagIndex, rowIndex, object.realmGet$visibilityFlag(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.recordingFileSizeIndex, rowIndex, object.realmGet$recordingFileSize(), false);
            java.lang.String realmGet$recordingFileExtension = object.realmGet$recordingFileExtension();
            if (realmGet$recordingFileExtension != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.recordingFileExtensionIndex, rowIndex, realmGet$recordingFileExtension, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.recordingFileExtensionIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.recordedCallTypeIndex, rowIndex, object.realmGet$recordedCallType(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.previousCallStartTimeIndex, rowIndex, object.realmGet$previousCallStartTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.trialMaskIndex, rowIndex, object.realmGet$trialMask(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.recordingAudioSourceIndex, rowIndex, object.realmGet$recordingAudioSource(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.uploadedTimestampIndex, rowIndex, object.realmGet$uploadedTimestamp(), false);
            java.lang.String realmGet$backupEmail = object.realmGet$backupEmail();
            if (realmGet$backupEmail != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.backupEmailIndex, rowIndex, realmGet$backupEmail, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.backupEmailIndex, rowIndex, false);
            }
            java.lang.String realmGet$countryCode = object.realmGet$countryCode();
            if (realmGet$countryCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.countryCodeIndex, rowIndex, realmGet$countryCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.countryCodeIndex, rowIndex, false);
            }
            java.lang.String realmGet$countryTag = object.realmGet$countryTag();
            if (realmGet$countryTag != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.countryTagIndex, rowIndex, realmGet$countryTag, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.countryTagIndex, rowIndex, false);
            }
        }
    }

    /**
     * Copies a managed CallRecordings into a plain CallRecordings, keeping one copy per source
     * through cache. A null source or a currentDepth above maxDepth returns null: currentDepth 3
     * with maxDepth 2 gives null, while 2 with 2 copies. Only plain values are copied, so
     * linkedCall is not carried over and depth matters only for that cut-off.
     */
    public static CallRecordings createDetachedCopy(CallRecordings realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CallRecordings unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CallRecordings();
            // A new copy is cached with the depth it was made at before its fields are filled.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy unless it was made at a greater depth than this one.
            if (currentDepth >= cachedObject.a) {
                return (CallRecordings) cachedObject.b;
            }
            // Example: a source first copied at depth 2 and reached again at depth 1 keeps the
            // same object, has the depth in its cache entry lowered to 1 and its fields rewritten;
            // reaching it again at depth 3 returns it untouched.
            unmanagedObject = (CallRecordings) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // Every field is set even on a reused object, so a refill also picks up values that
        // changed since the first copy.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$fileName(realmObject.realmGet$fileName());
        unmanagedObject.realmSet$fileAbsolutePath(realmObject.realmGet$fileAbsolutePath());
        unmanagedObject.realmSet$duration(realmObject.realmGet$duration());
        unmanagedObject.realmSet$recordingStartTime(realmObject.realmGet$recordingStartTime());
        unmanagedObject.realmSet$recordingEndTime(realmObject.realmGet$recordingEndTime());
        unmanagedObject.realmSet$hasListened(realmObject.realmGet$hasListened());
        unmanagedObject.realmSet$number(realmObject.realmGet$number());
        unmanagedObject.realmSet$visibilityFlag(realmObject.realmGet$visibilityFlag());
        unmanagedObject.realmSet$recordingFileSize(realmObject.realmGet$recordingFileSize());
        unmanagedObject.realmSet$recordingFileExtension(realmObject.realmGet$recordingFileExtension());
        unmanagedObject.realmSet$recordedCallType(realmObject.realmGet$recordedCallType());
        unmanagedObject.realmSet$previousCallStartTime(realmObject.realmGet$previousCallStartTime());
        unmanagedObject.realmSet$trialMask(realmObject.realmGet$trialMask());
        unmanagedObject.realmSet$recordingAudioSource(realmObject.realmGet$recordingAudioSource());
        unmanagedObject.realmSet$uploadedTimestamp(realmObject.realmGet$uploadedTimestamp());
        unmanagedObject.realmSet$backupEmail(realmObject.realmGet$backupEmail());
        unmanagedObject.realmSet$countryCode(realmObject.realmGet$countryCode());
        unmanagedObject.realmSet$countryTag(realmObject.realmGet$countryTag());
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every value of newObject and returns realmObject
     * itself, not a new proxy. The builder is given all nineteen columns, id included, before
     * builder.m() is called; the id is the one copyOrUpdate used to find this row, so it stays the
     * same.
     */
    static CallRecordings update(Realm realm, com_veldaren_app_data_db_CallRecordingsRealmProxy.CallRecordingsColumnInfo columnInfo, CallRecordings realmObject, CallRecordings newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.O0(CallRecordings.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.e(columnInfo.idIndex, newObject.realmGet$id());
        builder.k(columnInfo.fileNameIndex, newObject.realmGet$fileName());
        builder.k(columnInfo.fileAbsolutePathIndex, newObject.realmGet$fileAbsolutePath());
        builder.e(columnInfo.durationIndex, newObject.realmGet$duration());
        builder.e(columnInfo.recordingStartTimeIndex, newObject.realmGet$recordingStartTime());
        builder.e(columnInfo.recordingEndTimeIndex, newObject.realmGet$recordingEndTime());
        builder.a(columnInfo.hasListenedIndex, newObject.realmGet$hasListened());
        builder.k(columnInfo.numberIndex, newObject.realmGet$number());
        builder.d(columnInfo.visibilityFlagIndex, newObject.realmGet$visibilityFlag());
        builder.e(columnInfo.recordingFileSizeIndex, newObject.realmGet$recordingFileSize());
        builder.k(columnInfo.recordingFileExtensionIndex, newObject.realmGet$recordingFileExtension());
        builder.d(columnInfo.recordedCallTypeIndex, newObject.realmGet$recordedCallType());
        builder.e(columnInfo.previousCallStartTimeIndex, newObject.realmGet$previousCallStartTime());
        builder.d(columnInfo.trialMaskIndex, newObject.realmGet$trialMask());
        builder.d(columnInfo.recordingAudioSourceIndex, newObject.realmGet$recordingAudioSource());
        builder.e(columnInfo.uploadedTimestampIndex, newObject.realmGet$uploadedTimestamp());
        builder.k(columnInfo.backupEmailIndex, newObject.realmGet$backupEmail());
        builder.k(columnInfo.countryCodeIndex, newObject.realmGet$countryCode());
        builder.k(columnInfo.countryTagIndex, newObject.realmGet$countryTag());
        // Called only after every column has been handed to the builder.
        builder.m();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Lists every stored column in declaration order, each as {name:value}, separated by commas
     * inside CallRecordings = proxy[...], for example CallRecordings =
     * proxy[{id:7},{fileName:null},...]. A null string prints as null, an invalid object prints
     * Invalid object without reading any field, and linkedCall is never included.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CallRecordings = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileName:");
        // Each nullable string getter is called twice, once for the check and once for the value.
        stringBuilder.append(realmGet$fileName() != null ? realmGet$fileName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileAbsolutePath:");
        stringBuilder.append(realmGet$fileAbsolutePath() != null ? realmGet$fileAbsolutePath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recordingStartTime:");
        stringBuilder.append(realmGet$recordingStartTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recordingEndTime:");
        stringBuilder.append(realmGet$recordingEndTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasListened:");
        stringBuilder.append(realmGet$hasListened());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{number:");
        stringBuilder.append(realmGet$number() != null ? realmGet$number() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{visibilityFlag:");
        stringBuilder.append(realmGet$visibilityFlag());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recordingFileSize:");
        stringBuilder.append(realmGet$recordingFileSize());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recordingFileExtension:");
        stringBuilder.append(realmGet$recordingFileExtension() != null ? realmGet$recordingFileExtension() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recordedCallType:");
        stringBuilder.append(realmGet$recordedCallType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{previousCallStartTime:");
        stringBuilder.append(realmGet$previousCallStartTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trialMask:");
        stringBuilder.append(realmGet$trialMask());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recordingAudioSource:");
        stringBuilder.append(realmGet$recordingAudioSource());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uploadedTimestamp:");
        stringBuilder.append(realmGet$uploadedTimestamp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{backupEmail:");
        stringBuilder.append(realmGet$backupEmail() != null ? realmGet$backupEmail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countryCode:");
        stringBuilder.append(realmGet$countryCode() != null ? realmGet$countryCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countryTag:");
        stringBuilder.append(realmGet$countryTag() != null ? realmGet$countryTag() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Depends only on where the row lives, not on its values: the realm path, a string from the
     * row's table, and the row key. Mixing starts at 17 with factor 31; the row key is folded by
     * xoring its halves, so 4294967299 becomes 4294967298, which (int) narrows to 2. A field
     * change leaves the hash unchanged, and every input here is also compared by equals, so equal
     * proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().c().u();
        long rowIndex = proxyState.g().Q();

        int result = 17;
        // A null path or table string contributes 0 instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal only when both objects are this exact class and point to the same row of the same
     * realm state: same path, matching v() results, equal version IDs from the realms' g fields,
     * the same table string and the same row key. Field values are never compared, so two proxies
     * over one row are equal whatever the fields hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_veldaren_app_data_db_CallRecordingsRealmProxy aCallRecordings = (com_veldaren_app_data_db_CallRecordingsRealmProxy)o;

        BaseRealm thisRealm = this.proxyState.f();
        BaseRealm otherRealm = aCallRecordings.proxyState.f();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Null-safe comparison: two null paths count as equal, and a null on one side only does
        // not.
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;

        if (thisRealm.v() != otherRealm.v()) {
            return false;
        }
        // Proxies over the same row but from realms with different version IDs are not equal.
        if (!thisRealm.g.getVersionID().equals(otherRealm.g.getVersionID())) {
            return false;
        }

        String tableName1 = proxyState.g().c().u();
        String tableName2 = aCallRecordings.proxyState.g().c().u();
        // Same null-safe rule as the path comparison, applied to the strings from each row's
        // table.
        if (tableName1 != null ? !tableName1.equals(tableName2) : tableName2 != null) return false;

        // The row key check comes last; after the realm and table checks pass, it alone decides
        // equality.
        if (proxyState.g().Q() != aCallRecordings.proxyState.g().Q()) return false;

        return true;
    }

}

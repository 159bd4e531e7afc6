/*
 * Maps the ContactColors model onto a Realm table of twelve columns: an int key colorId, nine
 * nullable strings, a non-null int themeMode and a non-null float hue.
 * createExpectedObjectSchemaInfo declares those columns, ContactColorsColumnInfo resolves their
 * indexes, and each proxy reads and writes its own row through proxyState and columnInfo, both set
 * in realm$injectObjectContext from BaseRealm.l.get(). Static methods bring data in from a
 * JSONObject, a JsonReader stream, an unmanaged object (copy, update, copyOrUpdate) or straight
 * into the native table (insert, insertOrUpdate), and createDetachedCopy copies a row back out.
 * Each path here that builds a proxy calls objectContext.g before the constructor and
 * objectContext.a after it.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.ContactColors;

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
 * A subclass of ContactColors whose accessors go to a Realm row instead of Java fields, so a proxy
 * can stand wherever a ContactColors is expected; colorId is the key that every lookup in this
 * class matches on, through table.h or Table.nativeFindFirstInt.
 */
public class com_veldaren_app_data_db_ContactColorsRealmProxy extends ContactColors
    implements RealmObjectProxy {

  /**
   * Holds the table column index of each ContactColors property, resolved once from the schema so
   * accessors and the insert paths can address columns by number instead of by name.
   */
  static final class ContactColorsColumnInfo extends ColumnInfo {
    /**
     * One index per persisted property, twelve in all, matching the twelve properties declared in
     * createExpectedObjectSchemaInfo; a property added to the model needs a field here, a lookup
     * in the constructor and a copy line in c, or it keeps an unset index.
     */
    long colorIdIndex;
    long colorKeyIndex;
    long primaryIndex;
    long secondaryIndex;
    long bgPrimaryIndex;
    long bgSecondaryIndex;
    long textPrimaryIndex;
    long textSecondaryIndex;
    long icPrimaryIndex;
    long icSecondaryIndex;
    long themeModeIndex;
    long hueIndex;

    ContactColorsColumnInfo(OsSchemaInfo schemaInfo) {
      // The 12 equals the number of index fields this class fills.
      super(12);
      // Every index is taken from the 'ContactColors' object schema, keyed by the property name,
      // so a renamed property must use the same name here and in createExpectedObjectSchemaInfo.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("ContactColors");
      this.colorIdIndex = this.b("colorId", "colorId", objectSchemaInfo);
      this.colorKeyIndex = this.b("colorKey", "colorKey", objectSchemaInfo);
      this.primaryIndex = this.b("primary", "primary", objectSchemaInfo);
      this.secondaryIndex = this.b("secondary", "secondary", objectSchemaInfo);
      this.bgPrimaryIndex = this.b("bgPrimary", "bgPrimary", objectSchemaInfo);
      this.bgSecondaryIndex = this.b("bgSecondary", "bgSecondary", objectSchemaInfo);
      this.textPrimaryIndex = this.b("textPrimary", "textPrimary", objectSchemaInfo);
      this.textSecondaryIndex = this.b("textSecondary", "textSecondary", objectSchemaInfo);
      this.icPrimaryIndex = this.b("icPrimary", "icPrimary", objectSchemaInfo);
      this.icSecondaryIndex = this.b("icSecondary", "icSecondary", objectSchemaInfo);
      this.themeModeIndex = this.b("themeMode", "themeMode", objectSchemaInfo);
      this.hueIndex = this.b("hue", "hue", objectSchemaInfo);
    }

    /**
     * Copies all twelve indexes from src to dst; both arguments must be ContactColorsColumnInfo or
     * the casts throw ClassCastException, and any index left out of this list would keep dst's
     * earlier value.
     */
    @Override
    protected final void c(ColumnInfo src, ColumnInfo dst) {
      final ContactColorsColumnInfo srcInfo = (ContactColorsColumnInfo) src;
      final ContactColorsColumnInfo dstInfo = (ContactColorsColumnInfo) dst;
      dstInfo.colorIdIndex = srcInfo.colorIdIndex;
      dstInfo.colorKeyIndex = srcInfo.colorKeyIndex;
      dstInfo.primaryIndex = srcInfo.primaryIndex;
      dstInfo.secondaryIndex = srcInfo.secondaryIndex;
      dstInfo.bgPrimaryIndex = srcInfo.bgPrimaryIndex;
      dstInfo.bgSecondaryIndex = srcInfo.bgSecondaryIndex;
      dstInfo.textPrimaryIndex = srcInfo.textPrimaryIndex;
      dstInfo.textSecondaryIndex = srcInfo.textSecondaryIndex;
      dstInfo.icPrimaryIndex = srcInfo.icPrimaryIndex;
      dstInfo.icSecondaryIndex = srcInfo.icSecondaryIndex;
      dstInfo.themeModeIndex = srcInfo.themeModeIndex;
      dstInfo.hueIndex = srcInfo.hueIndex;
    }
  }

  /**
   * Built once when the class loads and returned by getExpectedObjectSchemaInfo, so every caller
   * gets the same instance.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Both stay null until realm$injectObjectContext runs; every accessor dereferences them, so
   * using a proxy before injection throws NullPointerException.
   */
  private ContactColorsColumnInfo columnInfo;
  private ProxyState<ContactColors> proxyState;

  /**
   * proxyState has no initializer, so nothing resets it after the ContactColors constructor
   * finishes; it must already be non-null when this body runs or the call throws
   * NullPointerException.
   */
  com_veldaren_app_data_db_ContactColorsRealmProxy() {
    proxyState.p();
  }

  /**
   * The early return makes repeated calls harmless: the state set on the first call is never
   * overwritten, even if the object context has changed since.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    // The column info and all four ProxyState values come from whatever BaseRealm.l.get() returns
    // at this moment, which is why proxies here are built only between objectContext.g and
    // objectContext.a.
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
    // The cast ties this proxy to ContactColorsColumnInfo; a context holding column info for
    // another class fails here with ClassCastException.
    this.columnInfo = (ContactColorsColumnInfo) objectContext.c();
    this.proxyState = new ProxyState<ContactColors>(this);
    proxyState.r(objectContext.e());
    proxyState.s(objectContext.f());
    proxyState.o(objectContext.b());
    proxyState.q(objectContext.d());
  }

  /**
   * colorId is read as a long and narrowed to int; every write of this column in this class starts
   * from an int, so rows written here lose nothing in the cast.
   */
  @Override
  public int realmGet$colorId() {
    // proxyState.f().d() comes first in every accessor that goes through the realm, so any new
    // accessor should keep that call ahead of the row access.
    proxyState.f().d();
    return (int) proxyState.g().E(columnInfo.colorIdIndex);
  }

  /**
   * colorId can never change through a proxy: when proxyState.i() is true the value is dropped
   * without error, and otherwise the method always ends in RealmException after calling
   * proxyState.f().d().
   */
  @Override
  public void realmSet$colorId(int value) {
    if (proxyState.i()) {
      // Primary key
      return;
    }
    proxyState.f().d();
    throw new RealmException("Primary key field 'colorId' cannot be changed after object was created.");
  }

  /**
   * A null result is possible, since every write path in this class can store null in this column.
   */
  @Override
  public String realmGet$colorKey() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.colorKeyIndex);
  }

  /**
   * Writes through one of two paths picked by proxyState.i(): when true, the write is skipped
   * outright if proxyState.d() is false and otherwise goes through the row's table with the row's
   * Q() index and a true flag; when false, it goes to the row itself. On both paths null takes its
   * own call, O or m, instead of the string setter.
   */
  @Override
  public void realmSet$colorKey(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.colorKeyIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.colorKeyIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.colorKeyIndex);
      } else {
        proxyState.g().a(columnInfo.colorKeyIndex, value);
      }
    }
  }

  /**
   * Like every string getter here, callers must be ready for null, since the write paths accept
   * null for this column.
   */
  @Override
  public String realmGet$primary() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.primaryIndex);
  }

  /**
   * Same two-path write as realmSet$colorKey, aimed at primaryIndex; a null value is stored as
   * null rather than rejected.
   */
  @Override
  public void realmSet$primary(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.primaryIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.primaryIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.primaryIndex);
      } else {
        proxyState.g().a(columnInfo.primaryIndex, value);
      }
    }
  }

  /**
   * Reads the secondary column; null is a valid result.
   */
  @Override
  public String realmGet$secondary() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.secondaryIndex);
  }

  /**
   * Same two-path write as realmSet$colorKey, aimed at secondaryIndex; null is stored, not
   * rejected.
   */
  @Override
  public void realmSet$secondary(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.secondaryIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.secondaryIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.secondaryIndex);
      } else {
        proxyState.g().a(columnInfo.secondaryIndex, value);
      }
    }
  }

  /**
   * Reads the bgPrimary column; null is a valid result.
   */
  @Override
  public String realmGet$bgPrimary() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.bgPrimaryIndex);
  }

  /**
   * Same two-path write as realmSet$colorKey, aimed at bgPrimaryIndex; null is stored, not
   * rejected.
   */
  @Override
  public void realmSet$bgPrimary(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.bgPrimaryIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.bgPrimaryIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.bgPrimaryIndex);
      } else {
        proxyState.g().a(columnInfo.bgPrimaryIndex, value);
      }
    }
  }

  /**
   * Reads the bgSecondary column; null is a valid result.
   */
  @Override
  public String realmGet$bgSecondary() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.bgSecondaryIndex);
  }

  /**
   * Same two-path write as realmSet$colorKey, aimed at bgSecondaryIndex; null is stored, not
   * rejected.
   */
  @Override
  public void realmSet$bgSecondary(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.bgSecondaryIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.bgSecondaryIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.bgSecondaryIndex);
      } else {
        proxyState.g().a(columnInfo.bgSecondaryIndex, value);
      }
    }
  }

  /**
   * Reads the textPrimary column; null is a valid result.
   */
  @Override
  public String realmGet$textPrimary() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.textPrimaryIndex);
  }

  /**
   * Same two-path write as realmSet$colorKey, aimed at textPrimaryIndex; null is stored, not
   * rejected.
   */
  @Override
  public void realmSet$textPrimary(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.textPrimaryIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.textPrimaryIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.textPrimaryIndex);
      } else {
        proxyState.g().a(columnInfo.textPrimaryIndex, value);
      }
    }
  }

  /**
   * Reads the textSecondary column; null is a valid result.
   */
  @Override
  public String realmGet$textSecondary() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.textSecondaryIndex);
  }

  /**
   * Same two-path write as realmSet$colorKey, aimed at textSecondaryIndex; null is stored, not
   * rejected.
   */
  @Override
  public void realmSet$textSecondary(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.textSecondaryIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.textSecondaryIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.textSecondaryIndex);
      } else {
        proxyState.g().a(columnInfo.textSecondaryIndex, value);
      }
    }
  }

  /**
   * Reads the icPrimary column; null is a valid result.
   */
  @Override
  public String realmGet$icPrimary() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.icPrimaryIndex);
  }

  /**
   * Same two-path write as realmSet$colorKey, aimed at icPrimaryIndex; null is stored, not
   * rejected.
   */
  @Override
  public void realmSet$icPrimary(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.icPrimaryIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.icPrimaryIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.icPrimaryIndex);
      } else {
        proxyState.g().a(columnInfo.icPrimaryIndex, value);
      }
    }
  }

  /**
   * Reads the icSecondary column; null is a valid result.
   */
  @Override
  public String realmGet$icSecondary() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.icSecondaryIndex);
  }

  /**
   * Same two-path write as realmSet$colorKey, aimed at icSecondaryIndex; null is stored, not
   * rejected.
   */
  @Override
  public void realmSet$icSecondary(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.icSecondaryIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.icSecondaryIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.icSecondaryIndex);
      } else {
        proxyState.g().a(columnInfo.icSecondaryIndex, value);
      }
    }
  }

  /**
   * Read as a long and narrowed to int, like colorId; this class only writes int values here.
   */
  @Override
  public int realmGet$themeMode() {
    proxyState.f().d();
    return (int) proxyState.g().E(columnInfo.themeModeIndex);
  }

  /**
   * Follows the same two paths as the string setters but has no null branch, since an int cannot
   * be null.
   */
  @Override
  public void realmSet$themeMode(int value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.c().N(columnInfo.themeModeIndex, row.Q(), value, true);
    } else {
      proxyState.f().d();
      proxyState.g().i(columnInfo.themeModeIndex, value);
    }
  }

  /**
   * hue is a float column and is returned without conversion.
   */
  @Override
  public float realmGet$hue() {
    proxyState.f().d();
    return proxyState.g().s(columnInfo.hueIndex);
  }

  /**
   * Same two-path pattern as realmSet$themeMode, again with no null branch since a float cannot be
   * null.
   */
  @Override
  public void realmSet$hue(float value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.c().L(columnInfo.hueIndex, row.Q(), value, true);
    } else {
      proxyState.f().d();
      proxyState.g().b(columnInfo.hueIndex, value);
    }
  }

  /**
   * Declares the twelve properties in the same order ContactColorsColumnInfo reads their indexes.
   * The first two flags are set only for colorId, the field every lookup here treats as the key,
   * and the last flag is set exactly for colorId, themeMode and hue, the three fields the JSON
   * readers refuse to set to null.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The 12 equals the number of properties added below.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ContactColors", 12, 0);
    builder.c("colorId", RealmFieldType.INTEGER, true, true, true);
    builder.c("colorKey", RealmFieldType.STRING, false, false, false);
    builder.c("primary", RealmFieldType.STRING, false, false, false);
    builder.c("secondary", RealmFieldType.STRING, false, false, false);
    builder.c("bgPrimary", RealmFieldType.STRING, false, false, false);
    builder.c("bgSecondary", RealmFieldType.STRING, false, false, false);
    builder.c("textPrimary", RealmFieldType.STRING, false, false, false);
    builder.c("textSecondary", RealmFieldType.STRING, false, false, false);
    builder.c("icPrimary", RealmFieldType.STRING, false, false, false);
    builder.c("icSecondary", RealmFieldType.STRING, false, false, false);
    builder.c("themeMode", RealmFieldType.INTEGER, false, false, true);
    builder.c("hue", RealmFieldType.FLOAT, false, false, true);
    return builder.d();
  }

  /**
   * Returns the single instance built at class load, not a new one per call.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Builds a new ContactColorsColumnInfo on each call, resolving every index against the given
   * schema.
   */
  public static ContactColorsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new ContactColorsColumnInfo(schemaInfo);
  }

  /**
   * The same model name passed to the schema builder and to schemaInfo.b.
   */
  public static String getSimpleClassName() {
    return "ContactColors";
  }

  /**
   * With update true, an existing row whose colorId matches the JSON is wrapped in a proxy and
   * only the keys present in the JSON are written; if no row matches, or update is false, a new
   * object comes from realm.x0 with the JSON's colorId. Example: with update true,
   * {"colorId":5,"hue":0.5} against an existing row 5 changes hue only and leaves every string and
   * themeMode as stored.
   */
  public static ContactColors createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // No field is excluded when a new object is made, so x0 always receives an empty list.
    final List<String> excludeFields = Collections.<String> emptyList();
    ContactColors obj = null;
    if (update) {
      // The table and column info are fetched only in update mode; the creation path below does
      // not need them.
      Table table = realm.O0(ContactColors.class);
      ContactColorsColumnInfo columnInfo = (ContactColorsColumnInfo) realm.r().i(ContactColors.class);
      long pkColumnIndex = columnInfo.colorIdIndex;
      // -1 stands for no matching row; it stays -1 when colorId is JSON null, so a null key never
      // matches and falls through to creation.
      long rowIndex = -1L;
      if (!json.isNull("colorId")) {
        rowIndex = table.h(pkColumnIndex, json.getLong("colorId"));
      }
      if (rowIndex != -1L) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        // The try/finally pairs the g call with objectContext.a() even when the proxy constructor
        // throws.
        try {
          objectContext.g(realm, table.x(rowIndex), realm.r().i(ContactColors.class), false, Collections.<String> emptyList());
          obj = new com_veldaren_app_data_db_ContactColorsRealmProxy();
        } finally {
          objectContext.a();
        }
      }
    }
    // Reached when update is false or no row matched; the JSON must then carry a colorId key, even
    // a null one, or IllegalArgumentException is thrown before anything is created.
    if (obj == null) {
      if (json.has("colorId")) {
        if (json.isNull("colorId")) {
          // A JSON null key is passed on to x0 as null rather than rejected here.
          obj = (com_veldaren_app_data_db_ContactColorsRealmProxy) realm.x0(ContactColors.class, null, true, excludeFields);
        } else {
          obj = (com_veldaren_app_data_db_ContactColorsRealmProxy) realm.x0(ContactColors.class, json.getInt("colorId"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'colorId'.");
      }
    }
    // Every string key follows the same rule: absent leaves the column as it is, null stores null,
    // anything else is stored through getString, which turns a JSON number such as 3 into the
    // string "3".
    if (json.has("colorKey")) {
      if (json.isNull("colorKey")) {
        obj.realmSet$colorKey(null);
      } else {
        obj.realmSet$colorKey((String) json.getString("colorKey"));
      }
    }
    if (json.has("primary")) {
      if (json.isNull("primary")) {
        obj.realmSet$primary(null);
      } else {
        obj.realmSet$primary((String) json.getString("primary"));
      }
    }
    if (json.has("secondary")) {
      if (json.isNull("secondary")) {
        obj.realmSet$secondary(null);
      } else {
        obj.realmSet$secondary((String) json.getString("secondary"));
      }
    }
    if (json.has("bgPrimary")) {
      if (json.isNull("bgPrimary")) {
        obj.realmSet$bgPrimary(null);
      } else {
        obj.realmSet$bgPrimary((String) json.getString("bgPrimary"));
      }
    }
    if (json.has("bgSecondary")) {
      if (json.isNull("bgSecondary")) {
        obj.realmSet$bgSecondary(null);
      } else {
        obj.realmSet$bgSecondary((String) json.getString("bgSecondary"));
      }
    }
    if (json.has("textPrimary")) {
      if (json.isNull("textPrimary")) {
        obj.realmSet$textPrimary(null);
      } else {
        obj.realmSet$textPrimary((String) json.getString("textPrimary"));
      }
    }
    if (json.has("textSecondary")) {
      if (json.isNull("textSecondary")) {
        obj.realmSet$textSecondary(null);
      } else {
        obj.realmSet$textSecondary((String) json.getString("textSecondary"));
      }
    }
    if (json.has("icPrimary")) {
      if (json.isNull("icPrimary")) {
        obj.realmSet$icPrimary(null);
      } else {
        obj.realmSet$icPrimary((String) json.getString("icPrimary"));
      }
    }
    if (json.has("icSecondary")) {
      if (json.isNull("icSecondary")) {
        obj.realmSet$icSecondary(null);
      } else {
        obj.realmSet$icSecondary((String) json.getString("icSecondary"));
      }
    }
    // themeMode and hue are non-null, so an explicit JSON null throws IllegalArgumentException; by
    // then the object exists and every earlier key has already been written to it.
    if (json.has("themeMode")) {
      if (json.isNull("themeMode")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'themeMode' to null.");
      } else {
        // getInt truncates a fractional number, so 2.7 is stored as 2.
        obj.realmSet$themeMode((int) json.getInt("themeMode"));
      }
    }
    if (json.has("hue")) {
      if (json.isNull("hue")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'hue' to null.");
      } else {
        // hue is read as a double and narrowed to float, so 0.1 is stored as the nearest float
        // value.
        obj.realmSet$hue((float) json.getDouble("hue"));
      }
    }
    return obj;
  }

  /**
   * Reads one JSON object into an unmanaged ContactColors and passes it to realm.k0 only after the
   * whole object has been read, so a failure part way through adds nothing to the Realm. Keys may
   * arrive in any order, unknown keys are skipped, and a key that appears twice has its setter
   * called again.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static ContactColors createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    ContactColors obj = new ContactColors();
    reader.beginObject();
    boolean hasColorId = false;
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("colorId")) {
        // The null value is consumed before throwing, so the reader stands just past it.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'colorId' to null.");
        } else {
          obj.realmSet$colorId((int) reader.nextInt());
        }
        // Set only after a non-null colorId was read, since the null case has already thrown.
        hasColorId = true;
      } else if (name.equals("colorKey")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$colorKey(null);
        } else {
          obj.realmSet$colorKey((String) reader.nextString());
        }
      } else if (name.equals("primary")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$primary(null);
        } else {
          obj.realmSet$primary((String) reader.nextString());
        }
      } else if (name.equals("secondary")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$secondary(null);
        } else {
          obj.realmSet$secondary((String) reader.nextString());
        }
      } else if (name.equals("bgPrimary")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$bgPrimary(null);
        } else {
          obj.realmSet$bgPrimary((String) reader.nextString());
        }
      } else if (name.equals("bgSecondary")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$bgSecondary(null);
        } else {
          obj.realmSet$bgSecondary((String) reader.nextString());
        }
      } else if (name.equals("textPrimary")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$textPrimary(null);
        } else {
          obj.realmSet$textPrimary((String) reader.nextString());
        }
      } else if (name.equals("textSecondary")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$textSecondary(null);
        } else {
          obj.realmSet$textSecondary((String) reader.nextString());
        }
      } else if (name.equals("icPrimary")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$icPrimary(null);
        } else {
          obj.realmSet$icPrimary((String) reader.nextString());
        }
      } else if (name.equals("icSecondary")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$icSecondary(null);
        } else {
          obj.realmSet$icSecondary((String) reader.nextString());
        }
      } else if (name.equals("themeMode")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'themeMode' to null.");
        } else {
          obj.realmSet$themeMode((int) reader.nextInt());
        }
      } else if (name.equals("hue")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'hue' to null.");
        } else {
          obj.realmSet$hue((float) reader.nextDouble());
        }
      } else {
        // skipValue also skips nested objects and arrays, so the loop stays aligned on the next
        // name.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked after endObject, so an object lacking colorId is fully consumed before the
    // exception.
    if (!hasColorId) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'colorId'.");
    }
    return realm.k0(obj);
  }

  /**
   * Wraps an existing row in a proxy: the constructor runs between objectContext.g, given the
   * realm, the row and that realm's ContactColors column info, and objectContext.a. copy uses it
   * for the row its builder has just made.
   */
  private static com_veldaren_app_data_db_ContactColorsRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
    objectContext.g(otherRealm, row, otherRealm.r().i(ContactColors.class), false, Collections.<String> emptyList());
    com_veldaren_app_data_db_ContactColorsRealmProxy obj = new com_veldaren_app_data_db_ContactColorsRealmProxy();
    objectContext.a();
    return obj;
  }

  /**
   * Returns a managed ContactColors for object, checked in this order: an object already managed
   * by a realm with the same path is returned as is; one already in cache returns its cached
   * proxy; with update true and a row matching its colorId, update rewrites that row; otherwise
   * copy adds a new row. Example: update true with colorId 7 absent from the table sets update to
   * false, so copy runs.
   */
  public static ContactColors copyOrUpdate(Realm realm, ContactColorsColumnInfo columnInfo,
      ContactColors object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      if (objectProxy.realmGet$proxyState().f() != null) {
        final BaseRealm otherRealm = objectProxy.realmGet$proxyState().f();
        // Realms whose d fields differ are refused outright, before the path comparison.
        if (otherRealm.d != realm.d) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other"
              + " threads cannot be copied into this Realm instance.");
        }
        // Same path means the object already lives in this Realm file, so no copy is made.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext threadContext = BaseRealm.l.get();
    // A hit means this object was already copied with this cache, and the earlier proxy is reused
    // instead of writing a second row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (ContactColors) cachedRealmObject;
    }

    com_veldaren_app_data_db_ContactColorsRealmProxy realmObject = null;
    if (update) {
      Table table = realm.O0(ContactColors.class);
      long pkColumnIndex = columnInfo.colorIdIndex;
      long rowIndex = table.h(pkColumnIndex, object.realmGet$colorId());
      // No matching row turns the call into a plain copy.
      if (rowIndex == -1L) {
        update = false;
      } else {
        try {
          threadContext.g(realm, table.x(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new com_veldaren_app_data_db_ContactColorsRealmProxy();
          // The proxy is cached before update runs, so meeting the same object again with this
          // cache yields this same proxy.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          threadContext.a();
        }
      }
    }

    // update receives the existing proxy and rewrites its row; copy receives update as false and
    // adds a new row.
    return (update) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Adds one new row holding all twelve values of newObject, nulls included, through a single
   * OsObjectBuilder, then wraps the resulting Row in a proxy cached against newObject. A newObject
   * already in cache returns its earlier proxy without writing anything.
   */
  public static ContactColors copy(Realm realm, ContactColorsColumnInfo columnInfo,
      ContactColors newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (ContactColors) cachedRealmObject;
    }

    Table table = realm.O0(ContactColors.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // colorId is supplied to the builder like any other column, so the new row's key is whatever
    // newObject holds.
    builder.d(columnInfo.colorIdIndex, newObject.realmGet$colorId());
    builder.k(columnInfo.colorKeyIndex, newObject.realmGet$colorKey());
    builder.k(columnInfo.primaryIndex, newObject.realmGet$primary());
    builder.k(columnInfo.secondaryIndex, newObject.realmGet$secondary());
    builder.k(columnInfo.bgPrimaryIndex, newObject.realmGet$bgPrimary());
    builder.k(columnInfo.bgSecondaryIndex, newObject.realmGet$bgSecondary());
    builder.k(columnInfo.textPrimaryIndex, newObject.realmGet$textPrimary());
    builder.k(columnInfo.textSecondaryIndex, newObject.realmGet$textSecondary());
    builder.k(columnInfo.icPrimaryIndex, newObject.realmGet$icPrimary());
    builder.k(columnInfo.icSecondaryIndex, newObject.realmGet$icSecondary());
    builder.d(columnInfo.themeModeIndex, newObject.realmGet$themeMode());
    builder.c(columnInfo.hueIndex, newObject.realmGet$hue());

    // newProxyInstance wraps the Row returned by builder.l(); caching it lets later references to
    // newObject reuse the same proxy.
    com_veldaren_app_data_db_ContactColorsRealmProxy realmObject = newProxyInstance(realm, builder.l());
    cache.put(newObject, realmObject);

    return realmObject;
  }

  /**
   * Writes object straight into the native table and returns its row index without making a proxy.
   * An object already managed by a realm with this path is not rewritten; its current row index is
   * returned. Otherwise the row is found by colorId or created with it, null strings are skipped,
   * and themeMode and hue are always written.
   */
  public static long insert(Realm realm, ContactColors object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
        return objectProxy.realmGet$proxyState().g().Q();
      }
    }
    Table table = realm.O0(ContactColors.class);
    long tableNativePtr = table.getNativePtr();
    ContactColorsColumnInfo columnInfo = (ContactColorsColumnInfo) realm.r().i(ContactColors.class);
    long pkColumnIndex = columnInfo.colorIdIndex;
    Integer primaryKeyValue = object.realmGet$colorId();
    long rowIndex = -1L;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$colorId());
    }
    // -1 means no row has this colorId, so a new row is created with it; when a row exists,
    // Table.R is given the key instead.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$colorId());
    } else {
      Table.R(primaryKeyValue);
    }
    // The row index is cached before the columns are written, so the mapping for object is already
    // recorded if a later write throws.
    cache.put(object, rowIndex);
    // A null string leads to no write at all, so that column of the row is left untouched.
    String realmGet$colorKey = object.realmGet$colorKey();
    if (realmGet$colorKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.colorKeyIndex, rowIndex, realmGet$colorKey, false);
    }
    String realmGet$primary = object.realmGet$primary();
    if (realmGet$primary != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.primaryIndex, rowIndex, realmGet$primary, false);
    }
    String realmGet$secondary = object.realmGet$secondary();
    if (realmGet$secondary != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.secondaryIndex, rowIndex, realmGet$secondary, false);
    }
    String realmGet$bgPrimary = object.realmGet$bgPrimary();
    if (realmGet$bgPrimary != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bgPrimaryIndex, rowIndex, realmGet$bgPrimary, false);
    }
    String realmGet$bgSecondary = object.realmGet$bgSecondary();
    if (realmGet$bgSecondary != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bgSecondaryIndex, rowIndex, realmGet$bgSecondary, false);
    }
    String realmGet$textPrimary = object.realmGet$textPrimary();
    if (realmGet$textPrimary != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.textPrimaryIndex, rowIndex, realmGet$textPrimary, false);
    }
    String realmGet$textSecondary = object.realmGet$textSecondary();
    if (realmGet$textSecondary != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.textSecondaryIndex, rowIndex, realmGet$textSecondary, false);
    }
    String realmGet$icPrimary = object.realmGet$icPrimary();
    if (realmGet$icPrimary != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.icPrimaryIndex, rowIndex, realmGet$icPrimary, false);
    }
    String realmGet$icSecondary = object.realmGet$icSecondary();
    if (realmGet$icSecondary != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.icSecondaryIndex, rowIndex, realmGet$icSecondary, false);
    }
    // themeMode and hue are primitives, so they are written with no null check.
    Table.nativeSetLong(tableNativePtr, columnInfo.themeModeIndex, rowIndex, object.realmGet$themeMode(), false);
    Table.nativeSetFloat(tableNativePtr, columnInfo.hueIndex, rowIndex, object.realmGet$hue(), false);
    return rowIndex;
  }

  /**
   * Bulk form of insert: the table, its native pointer and the column info are fetched once for
   * the whole iteration, and each object is written as in the single-object insert. Objects
   * already in cache are skipped, so an object listed twice is written once, and a managed object
   * from a realm with this path only has its current row index recorded.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.O0(ContactColors.class);
    long tableNativePtr = table.getNativePtr();
    ContactColorsColumnInfo columnInfo = (ContactColorsColumnInfo) realm.r().i(ContactColors.class);
    long pkColumnIndex = columnInfo.colorIdIndex;
    ContactColors object = null;
    while (objects.hasNext()) {
      // The cast throws ClassCastException if the iterator yields another model type.
      object = (ContactColors) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy objectProxy = (RealmObjectProxy) object;
          if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
            // continue skips the writes below for objects that already live in this Realm file.
            cache.put(object, objectProxy.realmGet$proxyState().g().Q());
            continue;
          }
        }
        Integer primaryKeyValue = object.realmGet$colorId();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$colorId());
        }
        if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$colorId());
        } else {
          Table.R(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$colorKey = object.realmGet$colorKey();
        if (realmGet$colorKey != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.colorKeyIndex, rowIndex, realmGet$colorKey, false);
        }
        String realmGet$primary = object.realmGet$primary();
        if (realmGet$primary != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.primaryIndex, rowIndex, realmGet$primary, false);
        }
        String realmGet$secondary = object.realmGet$secondary();
        if (realmGet$secondary != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.secondaryIndex, rowIndex, realmGet$secondary, false);
        }
        String realmGet$bgPrimary = object.realmGet$bgPrimary();
        if (realmGet$bgPrimary != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.bgPrimaryIndex, rowIndex, realmGet$bgPrimary, false);
        }
        String realmGet$bgSecondary = object.realmGet$bgSecondary();
        if (realmGet$bgSecondary != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.bgSecondaryIndex, rowIndex, realmGet$bgSecondary, false);
        }
        String realmGet$textPrimary = object.realmGet$textPrimary();
        if (realmGet$textPrimary != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.textPrimaryIndex, rowIndex, realmGet$textPrimary, false);
        }
        String realmGet$textSecondary = object.realmGet$textSecondary();
        if (realmGet$textSecondary != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.textSecondaryIndex, rowIndex, realmGet$textSecondary, false);
        }
        String realmGet$icPrimary = object.realmGet$icPrimary();
        if (realmGet$icPrimary != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.icPrimaryIndex, rowIndex, realmGet$icPrimary, false);
        }
        String realmGet$icSecondary = object.realmGet$icSecondary();
        if (realmGet$icSecondary != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.icSecondaryIndex, rowIndex, realmGet$icSecondary, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.themeModeIndex, rowIndex, object.realmGet$themeMode(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.hueIndex, rowIndex, object.realmGet$hue(), false);
      }
    }
  }

  /**
   * Like insert, but a row found by colorId is reused without calling Table.R, and every string
   * column is written, with nativeSetNull for null values. Example: a stored row 4 with colorKey
   * "x" and an object with colorId 4 and colorKey null ends with colorKey null, where insert skips
   * the write for that null.
   */
  public static long insertOrUpdate(Realm realm, ContactColors object,
      Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
        return objectProxy.realmGet$proxyState().g().Q();
      }
    }
    Table table = realm.O0(ContactColors.class);
    long tableNativePtr = table.getNativePtr();
    ContactColorsColumnInfo columnInfo = (ContactColorsColumnInfo) realm.r().i(ContactColors.class);
    long pkColumnIndex = columnInfo.colorIdIndex;
    long rowIndex = -1L;
    Object primaryKeyValue = object.realmGet$colorId();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$colorId());
    }
    // Only a missing key creates a row; a found row is overwritten in place.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$colorId());
    }
    cache.put(object, rowIndex);
    String realmGet$colorKey = object.realmGet$colorKey();
    if (realmGet$colorKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.colorKeyIndex, rowIndex, realmGet$colorKey, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.colorKeyIndex, rowIndex, false);
    }
    String realmGet$primary = object.realmGet$primary();
    if (realmGet$primary != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.primaryIndex, rowIndex, realmGet$primary, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.primaryIndex, rowIndex, false);
    }
    String realmGet$secondary = object.realmGet$secondary();
    if (realmGet$secondary != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.secondaryIndex, rowIndex, realmGet$secondary, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.secondaryIndex, rowIndex, false);
    }
    String realmGet$bgPrimary = object.realmGet$bgPrimary();
    if (realmGet$bgPrimary != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bgPrimaryIndex, rowIndex, realmGet$bgPrimary, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.bgPrimaryIndex, rowIndex, false);
    }
    String realmGet$bgSecondary = object.realmGet$bgSecondary();
    if (realmGet$bgSecondary != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bgSecondaryIndex, rowIndex, realmGet$bgSecondary, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.bgSecondaryIndex, rowIndex, false);
    }
    String realmGet$textPrimary = object.realmGet$textPrimary();
    if (realmGet$textPrimary != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.textPrimaryIndex, rowIndex, realmGet$textPrimary, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.textPrimaryIndex, rowIndex, false);
    }
    String realmGet$textSecondary = object.realmGet$textSecondary();
    if (realmGet$textSecondary != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.textSecondaryIndex, rowIndex, realmGet$textSecondary, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.textSecondaryIndex, rowIndex, false);
    }
    String realmGet$icPrimary = object.realmGet$icPrimary();
    if (realmGet$icPrimary != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.icPrimaryIndex, rowIndex, realmGet$icPrimary, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.icPrimaryIndex, rowIndex, false);
    }
    String realmGet$icSecondary = object.realmGet$icSecondary();
    if (realmGet$icSecondary != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.icSecondaryIndex, rowIndex, realmGet$icSecondary, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.icSecondaryIndex, rowIndex, false);
    }
    // The two primitive columns are written unconditionally, as in insert.
    Table.nativeSetLong(tableNativePtr, columnInfo.themeModeIndex, rowIndex, object.realmGet$themeMode(), false);
    Table.nativeSetFloat(tableNativePtr, columnInfo.hueIndex, rowIndex, object.realmGet$hue(), false);
    return rowIndex;
  }

  /**
   * Bulk form of insertOrUpdate, with the same cache and same-path skips as the bulk insert; each
   * remaining object creates or overwrites the row for its colorId, nulls included. Two different
   * objects with the same colorId both write to one row, and the later object's values remain.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.O0(ContactColors.class);
    long tableNativePtr = table.getNativePtr();
    ContactColorsColumnInfo columnInfo = (ContactColorsColumnInfo) realm.r().i(ContactColors.class);
    long pkColumnIndex = columnInfo.colorIdIndex;
    ContactColors object = null;
    while (objects.hasNext()) {
      object = (ContactColors) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy objectProxy = (RealmObjectProxy) object;
          if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
            cache.put(object, objectProxy.realmGet$proxyState().g().Q());
            continue;
          }
        }
        long rowIndex = -1L;
        Object primaryKeyValue = object.realmGet$colorId();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$colorId());
        }
        if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$colorId());
        }
        // Recorded before the column writes, as in the single-object form.
        cache.put(object, rowIndex);
        String realmGet$colorKey = object.realmGet$colorKey();
        if (realmGet$colorKey != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.colorKeyIndex, rowIndex, realmGet$colorKey, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.colorKeyIndex, rowIndex, false);
        }
        String realmGet$primary = object.realmGet$primary();
        if (realmGet$primary != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.primaryIndex, rowIndex, realmGet$primary, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.primaryIndex, rowIndex, false);
        }
        String realmGet$secondary = object.realmGet$secondary();
        if (realmGet$secondary != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.secondaryIndex, rowIndex, realmGet$secondary, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.secondaryIndex, rowIndex, false);
        }
        String realmGet$bgPrimary = object.realmGet$bgPrimary();
        if (realmGet$bgPrimary != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.bgPrimaryIndex, rowIndex, realmGet$bgPrimary, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.bgPrimaryIndex, rowIndex, false);
        }
        String realmGet$bgSecondary = object.realmGet$bgSecondary();
        if (realmGet$bgSecondary != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.bgSecondaryIndex, rowIndex, realmGet$bgSecondary, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.bgSecondaryIndex, rowIndex, false);
        }
        String realmGet$textPrimary = object.realmGet$textPrimary();
        if (realmGet$textPrimary != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.textPrimaryIndex, rowIndex, realmGet$textPrimary, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.textPrimaryIndex, rowIndex, false);
        }
        String realmGet$textSecondary = object.realmGet$textSecondary();
        if (realmGet$textSecondary != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.textSecondaryIndex, rowIndex, realmGet$textSecondary, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.textSecondaryIndex, rowIndex, false);
        }
        String realmGet$icPrimary = object.realmGet$icPrimary();
        if (realmGet$icPrimary != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.icPrimaryIndex, rowIndex, realmGet$icPrimary, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.icPrimaryIndex, rowIndex, false);
        }
        String realmGet$icSecondary = object.realmGet$icSecondary();
        if (realmGet$icSecondary != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.icSecondaryIndex, rowIndex, realmGet$icSecondary, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.icSecondaryIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.themeModeIndex, rowIndex, object.realmGet$themeMode(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.hueIndex, rowIndex, object.realmGet$hue(), false);
      }
    }
  }

  /**
   * Copies the twelve values of realmObject into an unmanaged ContactColors, using cache so each
   * source object yields one copy. Returns null when realmObject is null or currentDepth exceeds
   * maxDepth, for example depth 4 with maxDepth 3.
   */
  public static ContactColors createDetachedCopy(ContactColors realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    ContactColors unmanagedObject;
    // The new copy is recorded with its depth before its fields are filled.
    if (cachedObject == null) {
      unmanagedObject = new ContactColors();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // A copy made at the same or a shallower depth is returned unchanged; one made deeper is
      // refilled and its stored depth lowered. Example: first copied at depth 2 and met again at
      // depth 0, the copy is refilled and cachedObject.a becomes 0; met at depth 3 after that, it
      // is returned as is.
      if (currentDepth >= cachedObject.a) {
        return (ContactColors) cachedObject.b;
      } else {
        unmanagedObject = (ContactColors) cachedObject.b;
        cachedObject.a = currentDepth;
      }
    }
    // Every value, colorId included, is read through the source's getters and set on the copy, so
    // nulls carry over.
    unmanagedObject.realmSet$colorId(realmObject.realmGet$colorId());
    unmanagedObject.realmSet$colorKey(realmObject.realmGet$colorKey());
    unmanagedObject.realmSet$primary(realmObject.realmGet$primary());
    unmanagedObject.realmSet$secondary(realmObject.realmGet$secondary());
    unmanagedObject.realmSet$bgPrimary(realmObject.realmGet$bgPrimary());
    unmanagedObject.realmSet$bgSecondary(realmObject.realmGet$bgSecondary());
    unmanagedObject.realmSet$textPrimary(realmObject.realmGet$textPrimary());
    unmanagedObject.realmSet$textSecondary(realmObject.realmGet$textSecondary());
    unmanagedObject.realmSet$icPrimary(realmObject.realmGet$icPrimary());
    unmanagedObject.realmSet$icSecondary(realmObject.realmGet$icSecondary());
    unmanagedObject.realmSet$themeMode(realmObject.realmGet$themeMode());
    unmanagedObject.realmSet$hue(realmObject.realmGet$hue());
    return unmanagedObject;
  }

  /**
   * Rewrites every column of the row behind realmObject with newObject's values, nulls included,
   * through one OsObjectBuilder finished by builder.m(), then hands back the same realmObject the
   * caller passed in.
   */
  static ContactColors update(Realm realm, ContactColorsColumnInfo columnInfo,
      ContactColors realmObject, ContactColors newObject,
      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.O0(ContactColors.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // colorId is supplied too; copyOrUpdate only calls this for a row it found by that same
    // colorId.
    builder.d(columnInfo.colorIdIndex, newObject.realmGet$colorId());
    builder.k(columnInfo.colorKeyIndex, newObject.realmGet$colorKey());
    builder.k(columnInfo.primaryIndex, newObject.realmGet$primary());
    builder.k(columnInfo.secondaryIndex, newObject.realmGet$secondary());
    builder.k(columnInfo.bgPrimaryIndex, newObject.realmGet$bgPrimary());
    builder.k(columnInfo.bgSecondaryIndex, newObject.realmGet$bgSecondary());
    builder.k(columnInfo.textPrimaryIndex, newObject.realmGet$textPrimary());
    builder.k(columnInfo.textSecondaryIndex, newObject.realmGet$textSecondary());
    builder.k(columnInfo.icPrimaryIndex, newObject.realmGet$icPrimary());
    builder.k(columnInfo.icSecondaryIndex, newObject.realmGet$icSecondary());
    builder.d(columnInfo.themeModeIndex, newObject.realmGet$themeMode());
    builder.c(columnInfo.hueIndex, newObject.realmGet$hue());

    builder.m();
    return realmObject;
  }

  /**
   * Exposes the state that copyOrUpdate, insert and insertOrUpdate read from other proxies to tell
   * whether an object is already managed and by which realm.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Builds one line listing every property in schema order with null strings printed as null, for
   * example ContactColors = proxy[{colorId:3},{colorKey:null},...,{hue:0.5}]; an object that
   * RealmObject.isValid rejects yields "Invalid object" before any column is read.
   */
  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("ContactColors = proxy[");
    stringBuilder.append("{colorId:");
    stringBuilder.append(realmGet$colorId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{colorKey:");
    // Non-null strings are read twice, once for the test and once for the append.
    stringBuilder.append(realmGet$colorKey() != null ? realmGet$colorKey() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{primary:");
    stringBuilder.append(realmGet$primary() != null ? realmGet$primary() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{secondary:");
    stringBuilder.append(realmGet$secondary() != null ? realmGet$secondary() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{bgPrimary:");
    stringBuilder.append(realmGet$bgPrimary() != null ? realmGet$bgPrimary() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{bgSecondary:");
    stringBuilder.append(realmGet$bgSecondary() != null ? realmGet$bgSecondary() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{textPrimary:");
    stringBuilder.append(realmGet$textPrimary() != null ? realmGet$textPrimary() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{textSecondary:");
    stringBuilder.append(realmGet$textSecondary() != null ? realmGet$textSecondary() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{icPrimary:");
    stringBuilder.append(realmGet$icPrimary() != null ? realmGet$icPrimary() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{icSecondary:");
    stringBuilder.append(realmGet$icSecondary() != null ? realmGet$icSecondary() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{themeMode:");
    stringBuilder.append(realmGet$themeMode());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{hue:");
    stringBuilder.append(realmGet$hue());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Hashes the realm path, the table name and the row index, all three of which equals also
   * compares, so proxies that equals accepts share a hash. proxyState is read without a null
   * check, so calling this before realm$injectObjectContext throws NullPointerException.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.f().getPath();
    String tableName = proxyState.g().c().u();
    long rowIndex = proxyState.g().Q();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // The long row index is folded into an int by XOR of its high and low halves: 5 gives 5, while
    // 4294967297 (2^32 + 1) gives 4294967297 ^ 1 = 2^32, which casts to 0.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only when they share a class, realm path, the result of v() on their
   * realms, the getVersionID() of their realms' g fields, table name and row index. A plain
   * ContactColors never equals a proxy because the classes differ, and a proxy compared with
   * itself returns true at once.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    com_veldaren_app_data_db_ContactColorsRealmProxy aContactColors = (com_veldaren_app_data_db_ContactColorsRealmProxy)o;

    final String path = proxyState.f().getPath();
    final String otherPath = aContactColors.proxyState.f().getPath();
    // Null paths on both sides count as equal; a null on one side only does not.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (proxyState.f().v() != aContactColors.proxyState.f().v()) return false;
    // Proxies on the same row are unequal when their realms report different version IDs.
    if (!proxyState.f().g.getVersionID().equals(aContactColors.proxyState.f().g.getVersionID())) return false;

    String tableName = proxyState.g().c().u();
    String otherTableName = aContactColors.proxyState.g().c().u();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.g().Q() != aContactColors.proxyState.g().Q()) return false;

    return true;
  }
}

/*
 * Binds the UserProfile model to a Realm table row. Each realmGet$/realmSet$ pair reads or writes
 * one of 30 columns through proxyState, at the indexes UserProfileColumnInfo resolves from the
 * schema. Static methods bring data in: two JSON readers, copyOrUpdate (which picks copy for a new
 * row or update for a row found by id), and insert/insertOrUpdate, which write table cells
 * directly. createDetachedCopy takes data out into plain UserProfile objects, down to a depth
 * limit. The four list columns recurse into the ProfileNumbers, ProfileMetaData, ProfileProviders
 * and Badge proxies, sharing one cache per call so items already handled are reused.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.Badge;
import com.veldaren.app.data.db.ProfileMetaData;
import com.veldaren.app.data.db.ProfileNumbers;
import com.veldaren.app.data.db.ProfileProviders;
import com.veldaren.app.data.db.UserProfile;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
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
 * Subclasses UserProfile so a managed row can be returned wherever a UserProfile is expected. The
 * RealmObjectProxy side exposes proxyState, which the static methods read from other instances to
 * get their realm and row index.
 */
public class com_veldaren_app_data_db_UserProfileRealmProxy extends UserProfile
    implements RealmObjectProxy {

  /**
   * Built once when the class is initialised and returned unchanged by
   * getExpectedObjectSchemaInfo, so every caller gets the same schema description object.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Holds the column index of each persisted field, so the accessors can address columns by number
   * instead of by name. There is one long per property, 30 in all.
   */
  static final class UserProfileColumnInfo extends ColumnInfo {
    long idIndex;
    long mongodbObjectIdIndex;
    long nameIndex;
    long displayNameIndex;
    long nicknameIndex;
    long profilePictureUriIndex;
    long profilePictureUrlIndex;
    long isDeviceActiveIndex;
    long createdAtIndex;
    long lastLoggedInAtIndex;
    long deviceObjectIdIndex;
    long fcmTokenIndex;
    long syncStatusIndex;
    long serverSyncStatusIndex;
    long profileNumbersListIndex;
    long profileMetaDataListIndex;
    long profileProvidersListIndex;
    long isVerifiedIndex;
    long userAvatarAssetIdIndex;
    long usernameIndex;
    long currencyIndex;
    long totalCurrencyIndex;
    long totalLinksSharedIndex;
    long totalViewsIndex;
    long totalViewersIndex;
    long badgesInfoIndex;
    long loyaltyScoreIndex;
    long userCategoryIndex;
    long googleIdIndex;
    long facebookIdIndex;

    UserProfileColumnInfo(OsSchemaInfo schemaInfo) {
      // The 30 passed up must match the 30 index fields here and the 30 properties added in
      // createExpectedObjectSchemaInfo (26 through c, 4 lists through b). Adding a field means
      // changing all three places and the copy in c below.
      super(30);
      // Every index below is resolved against this one object schema, looked up under the same
      // name that getSimpleClassName returns.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("UserProfile");
      // The first argument is the Java field name and the second is the stored property name. For
      // every field except badgesInfo the two are the same string.
      this.idIndex = b("id", "id", objectSchemaInfo);
      this.mongodbObjectIdIndex = b("mongodbObjectId", "mongodbObjectId", objectSchemaInfo);
      this.nameIndex = b("name", "name", objectSchemaInfo);
      this.displayNameIndex = b("displayName", "displayName", objectSchemaInfo);
      this.nicknameIndex = b("nickname", "nickname", objectSchemaInfo);
      this.profilePictureUriIndex = b("profilePictureUri", "profilePictureUri", objectSchemaInfo);
      this.profilePictureUrlIndex = b("profilePictureUrl", "profilePictureUrl", objectSchemaInfo);
      this.isDeviceActiveIndex = b("isDeviceActive", "isDeviceActive", objectSchemaInfo);
      this.createdAtIndex = b("createdAt", "createdAt", objectSchemaInfo);
      this.lastLoggedInAtIndex = b("lastLoggedInAt", "lastLoggedInAt", objectSchemaInfo);
      this.deviceObjectIdIndex = b("deviceObjectId", "deviceObjectId", objectSchemaInfo);
      this.fcmTokenIndex = b("fcmToken", "fcmToken", objectSchemaInfo);
      this.syncStatusIndex = b("syncStatus", "syncStatus", objectSchemaInfo);
      this.serverSyncStatusIndex = b("serverSyncStatus", "serverSyncStatus", objectSchemaInfo);
      this.profileNumbersListIndex = b("profileNumbersList", "profileNumbersList", objectSchemaInfo);
      this.profileMetaDataListIndex = b("profileMetaDataList", "profileMetaDataList", objectSchemaInfo);
      this.profileProvidersListIndex = b("profileProvidersList", "profileProvidersList", objectSchemaInfo);
      this.isVerifiedIndex = b("isVerified", "isVerified", objectSchemaInfo);
      this.userAvatarAssetIdIndex = b("userAvatarAssetId", "userAvatarAssetId", objectSchemaInfo);
      this.usernameIndex = b("username", "username", objectSchemaInfo);
      this.currencyIndex = b("currency", "currency", objectSchemaInfo);
      this.totalCurrencyIndex = b("totalCurrency", "totalCurrency", objectSchemaInfo);
      this.totalLinksSharedIndex = b("totalLinksShared", "totalLinksShared", objectSchemaInfo);
      this.totalViewsIndex = b("totalViews", "totalViews", objectSchemaInfo);
      this.totalViewersIndex = b("totalViewers", "totalViewers", objectSchemaInfo);
      // badgesInfo is the only field whose stored name differs. The schema calls the column
      // badgesList, while the setters, the JSON readers and excludeFields all use the Java name
      // badgesInfo.
      this.badgesInfoIndex = b("badgesInfo", "badgesList", objectSchemaInfo);
      this.loyaltyScoreIndex = b("loyaltyScore", "loyaltyScore", objectSchemaInfo);
      this.userCategoryIndex = b("userCategory", "userCategory", objectSchemaInfo);
      this.googleIdIndex = b("googleId", "googleId", objectSchemaInfo);
      this.facebookIdIndex = b("facebookId", "facebookId", objectSchemaInfo);
    }

    @Override
    protected final void c(ColumnInfo src, ColumnInfo dst) {
      final UserProfileColumnInfo src1 = (UserProfileColumnInfo) src;
      final UserProfileColumnInfo dst1 = (UserProfileColumnInfo) dst;
      dst1.idIndex = src1.idIndex;
      dst1.mongodbObjectIdIndex = src1.mongodbObjectIdIndex;
      dst1.nameIndex = src1.nameIndex;
      dst1.displayNameIndex = src1.displayNameIndex;
      dst1.nicknameIndex = src1.nicknameIndex;
      dst1.profilePictureUriIndex = src1.profilePictureUriIndex;
      dst1.profilePictureUrlIndex = src1.profilePictureUrlIndex;
      dst1.isDeviceActiveIndex = src1.isDeviceActiveIndex;
      dst1.createdAtIndex = src1.createdAtIndex;
      dst1.lastLoggedInAtIndex = src1.lastLoggedInAtIndex;
      dst1.deviceObjectIdIndex = src1.deviceObjectIdIndex;
      dst1.fcmTokenIndex = src1.fcmTokenIndex;
      dst1.syncStatusIndex = src1.syncStatusIndex;
      dst1.serverSyncStatusIndex = src1.serverSyncStatusIndex;
      dst1.profileNumbersListIndex = src1.profileNumbersListIndex;
      dst1.profileMetaDataListIndex = src1.profileMetaDataListIndex;
      dst1.profileProvidersListIndex = src1.profileProvidersListIndex;
      dst1.isVerifiedIndex = src1.isVerifiedIndex;
      dst1.userAvatarAssetIdIndex = src1.userAvatarAssetIdIndex;
      dst1.usernameIndex = src1.usernameIndex;
      dst1.currencyIndex = src1.currencyIndex;
      dst1.totalCurrencyIndex = src1.totalCurrencyIndex;
      dst1.totalLinksSharedIndex = src1.totalLinksSharedIndex;
      dst1.totalViewsIndex = src1.totalViewsIndex;
      dst1.totalViewersIndex = src1.totalViewersIndex;
      dst1.badgesInfoIndex = src1.badgesInfoIndex;
      dst1.loyaltyScoreIndex = src1.loyaltyScoreIndex;
      dst1.userCategoryIndex = src1.userCategoryIndex;
      dst1.googleIdIndex = src1.googleIdIndex;
      dst1.facebookIdIndex = src1.facebookIdIndex;
    }
  }

  /**
   * Assigned only in realm$injectObjectContext, from the context's c(). Every accessor takes its
   * column number from here, so accessors rely on that method having run first.
   */
  private UserProfileColumnInfo columnInfo;
  /**
   * Null until realm$injectObjectContext runs. The early return there stops a second call from
   * replacing it once it is set.
   */
  private ProxyState<UserProfile> proxyState;
  /**
   * Filled lazily by realmGet$profileNumbersList and returned on every later call, so the same
   * RealmList instance is handed out for the life of this proxy.
   */
  private RealmList<ProfileNumbers> profileNumbersListRealmList;
  private RealmList<ProfileMetaData> profileMetaDataListRealmList;
  private RealmList<ProfileProviders> profileProvidersListRealmList;
  /**
   * The badges cache holds a wrapper around the column stored as badgesList, even though it is
   * named after the Java field badgesInfo.
   */
  private RealmList<Badge> badgesInfoRealmList;

  /**
   * Calls p() on proxyState, so proxyState must already be set when this constructor body runs; if
   * it were still null, the call would throw NullPointerException. The static paths that construct
   * proxies load the object context with g() just before new.
   */
  com_veldaren_app_data_db_UserProfileRealmProxy() {
    proxyState.p();
  }

  /**
   * Fills columnInfo and proxyState from the context returned by BaseRealm.l.get(). The static
   * factory methods load that context with g() immediately before constructing a proxy and call
   * a() right after, so the values read here belong to that one construction.
   */
  @Override
  public void realm$injectObjectContext() {
    // A second call returns at once and leaves the first columnInfo and proxyState in place.
    if (this.proxyState != null) {
      return;
    }

    final BaseRealm.RealmObjectContext context = BaseRealm.l.get();
    // The cast expects the context to hold this class's column info, which newProxyInstance,
    // copyOrUpdate and createOrUpdateUsingJsonObject supply by passing UserProfile's entry. Any
    // other ColumnInfo would throw ClassCastException here.
    this.columnInfo = (UserProfileColumnInfo) context.c();
    this.proxyState = new ProxyState<UserProfile>(this);
    // Each of the four context values goes to a different proxyState call. Later, f() hands back
    // the BaseRealm, as copyOrUpdate's assignment shows, and g() hands back the Row.
    proxyState.r(context.e());
    proxyState.s(context.f());
    proxyState.o(context.b());
    proxyState.q(context.d());
  }

  /**
   * Reads the primary key with E, the same long reader used by createdAt and the counters. As with
   * every access in this class, f().d() is called first.
   */
  @Override
  public long realmGet$id() {
    proxyState.f().d();
    return proxyState.g().E(columnInfo.idIndex);
  }

  /**
   * When i() is true the method returns without storing anything, so value is ignored. The key
   * only reaches a row through the creating paths: builder.e in copy and update,
   * createRowWithPrimaryKey in the insert methods, and x0 in createOrUpdateUsingJsonObject.
   */
  @Override
  public void realmSet$id(long value) {
    // The primary key may only be set while the object is under construction.
    if (!proxyState.i()) {
      proxyState.f().d();
      // f().d() runs before the throw. With i() false, any value ends in this exception, even one
      // equal to the current id.
      throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }
  }

  /**
   * mongodbObjectId is a nullable String column (all three schema flags are false), so L may
   * return null here; toString prints that as the text null.
   */
  @Override
  public String realmGet$mongodbObjectId() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.mongodbObjectIdIndex);
  }

  /**
   * Each String setter follows the same two paths. When i() is true, it returns quietly if d() is
   * false; otherwise it writes through the row's table c() at this column and the row's index Q(),
   * using O for null and P for text, both with a trailing true. When i() is false, it calls
   * f().d(), then writes the Row from g() directly, with m for null and a for text.
   */
  @Override
  public void realmSet$mongodbObjectId(String value) {
    if (proxyState.i()) {
      // A false d() drops the value without any exception, so the caller gets no sign that nothing
      // was written.
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.mongodbObjectIdIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.mongodbObjectIdIndex, row.Q(), value, true);
      }
    } else {
      // null is handled on both paths because the column is nullable. The primitive setters below
      // have no null branch, since their parameters cannot be null.
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.mongodbObjectIdIndex);
      } else {
        proxyState.g().a(columnInfo.mongodbObjectIdIndex, value);
      }
    }
  }

  /**
   * name is a nullable String like mongodbObjectId. In the JSON readers, an explicit null clears
   * it, while a missing key leaves it as it is.
   */
  @Override
  public String realmGet$name() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.nameIndex);
  }

  /**
   * Same two-path write as realmSet$mongodbObjectId, for the name column.
   * createOrUpdateUsingJsonObject feeds it json.getString, which turns a JSON number such as 5
   * into the text 5 rather than failing.
   */
  @Override
  public void realmSet$name(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.nameIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.nameIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.nameIndex);
      } else {
        proxyState.g().a(columnInfo.nameIndex, value);
      }
    }
  }

  /**
   * Reads the nullable displayName text. copy and update pass this value straight to builder.k,
   * null included.
   */
  @Override
  public String realmGet$displayName() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.displayNameIndex);
  }

  /**
   * Written in the same two ways as name. The single insert method skips a null displayName on the
   * new row, while insertOrUpdate writes the null explicitly with nativeSetNull.
   */
  @Override
  public void realmSet$displayName(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.displayNameIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.displayNameIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.displayNameIndex);
      } else {
        proxyState.g().a(columnInfo.displayNameIndex, value);
      }
    }
  }

  @Override
  public String realmGet$nickname() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.nicknameIndex);
  }

  /**
   * The nickname setter uses the String write pattern. createUsingJsonStream reaches it with
   * reader.nextString, or with null after consuming a JSON null token.
   */
  @Override
  public void realmSet$nickname(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.nicknameIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.nicknameIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.nicknameIndex);
      } else {
        proxyState.g().a(columnInfo.nicknameIndex, value);
      }
    }
  }

  /**
   * profilePictureUri and profilePictureUrl are distinct columns with their own indexes, so a
   * setter on one never touches the other.
   */
  @Override
  public String realmGet$profilePictureUri() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.profilePictureUriIndex);
  }

  /**
   * Same two-path String write, for the Uri column only.
   */
  @Override
  public void realmSet$profilePictureUri(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.profilePictureUriIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.profilePictureUriIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.profilePictureUriIndex);
      } else {
        proxyState.g().a(columnInfo.profilePictureUriIndex, value);
      }
    }
  }

  @Override
  public String realmGet$profilePictureUrl() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.profilePictureUrlIndex);
  }

  /**
   * Same two-path String write, for the Url column only; toString prints the two picture fields
   * next to each other.
   */
  @Override
  public void realmSet$profilePictureUrl(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.profilePictureUrlIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.profilePictureUrlIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.profilePictureUrlIndex);
      } else {
        proxyState.g().a(columnInfo.profilePictureUrlIndex, value);
      }
    }
  }

  /**
   * Booleans are read with D. The column is non-nullable (its last schema flag is true), so there
   * is no null case, and both JSON readers reject null for it.
   */
  @Override
  public boolean realmGet$isDeviceActive() {
    proxyState.f().d();
    return proxyState.g().D(columnInfo.isDeviceActiveIndex);
  }

  /**
   * Boolean writes use J on the table path and A on the row path. Unlike the String setters, there
   * is no null branch.
   */
  @Override
  public void realmSet$isDeviceActive(boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.c().J(columnInfo.isDeviceActiveIndex, row.Q(), value, true);
    } else {
      proxyState.f().d();
      proxyState.g().A(columnInfo.isDeviceActiveIndex, value);
    }
  }

  /**
   * createdAt is a plain long. No unit conversion is applied here; the stored number comes back
   * exactly as written.
   */
  @Override
  public long realmGet$createdAt() {
    proxyState.f().d();
    return proxyState.g().E(columnInfo.createdAtIndex);
  }

  /**
   * long columns are written with N on the table path and i on the row path. The same pair serves
   * lastLoggedInAt, syncStatus, serverSyncStatus and the currency and total counters.
   */
  @Override
  public void realmSet$createdAt(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.c().N(columnInfo.createdAtIndex, row.Q(), value, true);
    } else {
      proxyState.f().d();
      proxyState.g().i(columnInfo.createdAtIndex, value);
    }
  }

  /**
   * Read like createdAt from its own column. A JSON null for lastLoggedInAt throws before it can
   * reach this field.
   */
  @Override
  public long realmGet$lastLoggedInAt() {
    proxyState.f().d();
    return proxyState.g().E(columnInfo.lastLoggedInAtIndex);
  }

  @Override
  public void realmSet$lastLoggedInAt(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.c().N(columnInfo.lastLoggedInAtIndex, row.Q(), value, true);
    } else {
      proxyState.f().d();
      proxyState.g().i(columnInfo.lastLoggedInAtIndex, value);
    }
  }

  /**
   * deviceObjectId is nullable text. In insertOrUpdate, a null here is written with nativeSetNull,
   * so a value left on a reused row is cleared.
   */
  @Override
  public String realmGet$deviceObjectId() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.deviceObjectIdIndex);
  }

  @Override
  public void realmSet$deviceObjectId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.deviceObjectIdIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.deviceObjectIdIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.deviceObjectIdIndex);
      } else {
        proxyState.g().a(columnInfo.deviceObjectIdIndex, value);
      }
    }
  }

  /**
   * fcmToken follows the String pattern. toString prints this value in full, alongside the other
   * text fields.
   */
  @Override
  public String realmGet$fcmToken() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.fcmTokenIndex);
  }

  @Override
  public void realmSet$fcmToken(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.fcmTokenIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.fcmTokenIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.fcmTokenIndex);
      } else {
        proxyState.g().a(columnInfo.fcmTokenIndex, value);
      }
    }
  }

  /**
   * The column stores a long, and the cast narrows it to int. Values written through
   * realmSet$syncStatus start as int and come back unchanged, while a stored 4294967297 would read
   * back as 1.
   */
  @Override
  public int realmGet$syncStatus() {
    proxyState.f().d();
    return (int) proxyState.g().E(columnInfo.syncStatusIndex);
  }

  /**
   * The int value is widened to long for both N and i, so every int, negatives such as -1
   * included, is stored exactly.
   */
  @Override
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

  /**
   * Read and narrowed the same way as syncStatus, from its own column.
   */
  @Override
  public int realmGet$serverSyncStatus() {
    proxyState.f().d();
    return (int) proxyState.g().E(columnInfo.serverSyncStatusIndex);
  }

  @Override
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

  /**
   * Builds the RealmList around the OsList from F only on the first call and keeps it in
   * profileNumbersListRealmList. Later calls return that same wrapper without calling F again, but
   * still call f().d() first.
   */
  @Override
  public RealmList<ProfileNumbers> realmGet$profileNumbersList() {
    proxyState.f().d();
    // use the cached value if available
    if (profileNumbersListRealmList != null) {
      return profileNumbersListRealmList;
    } else {
      OsList osList = proxyState.g().F(columnInfo.profileNumbersListIndex);
      profileNumbersListRealmList = new RealmList<ProfileNumbers>(ProfileNumbers.class, osList, proxyState.f());
      return profileNumbersListRealmList;
    }
  }

  /**
   * Works in two stages. When i() is true, the call is first screened (return if d() is false or
   * if e() names this field), and value is swapped for a list whose unmanaged items have gone
   * through realm.k0. Then, on either path, the stored OsList is rewritten from value.
   */
  @Override
  public void realmSet$profileNumbersList(RealmList<ProfileNumbers> value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // The check uses the Java field name, so an entry in e() must spell profileNumbersList
      // exactly for this setter to be skipped.
      if (proxyState.e().contains("profileNumbersList")) {
        return;
      }
      // if the list contains unmanaged RealmObjects, convert them to managed.
      if (value != null && !value.L0()) {
        Realm realm = (Realm) proxyState.f();
        RealmList<ProfileNumbers> original = value;
        // value is rebound to a new RealmList so the caller's list is never modified. Null items
        // and items that RealmObject.isManaged accepts are carried over as they are; the rest are
        // replaced by what realm.k0 returns for them.
        value = new RealmList<ProfileNumbers>();
        for (ProfileNumbers item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.k0(item));
          }
        }
      }
    }

    // Both paths meet here. With i() false this is the first statement, so an ordinary write skips
    // the screening and the k0 step above.
    proxyState.f().d();
    OsList osList = proxyState.g().F(columnInfo.profileNumbersListIndex);
    // Equal length means rewriting position by position with K: a stored list of 3 and a value of
    // 3 gives K at 0, 1 and 2. Any other length, or null, takes the else branch: B, then each row
    // index handed to i in order. A value of 2 against a stored 3 therefore ends as B plus two i
    // calls.
    if (value != null && value.size() == osList.M()) {
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        ProfileNumbers linkedObject = value.get(i);
        // Each item goes through proxyState.c, then is cast to RealmObjectProxy, whose row index
        // Q() is what the list receives. An item that is not a RealmObjectProxy fails the cast
        // with ClassCastException.
        proxyState.c(linkedObject);
        osList.K(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().g().Q());
      }
    } else {
      // For a null value, B still runs, and the method returns before adding anything.
      osList.B();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        ProfileNumbers linkedObject = value.get(i);
        proxyState.c(linkedObject);
        osList.i(((RealmObjectProxy) linkedObject).realmGet$proxyState().g().Q());
      }
    }
  }

  /**
   * Same lazy wrapper as realmGet$profileNumbersList, kept in profileMetaDataListRealmList and
   * typed for ProfileMetaData.
   */
  @Override
  public RealmList<ProfileMetaData> realmGet$profileMetaDataList() {
    proxyState.f().d();
    // use the cached value if available
    if (profileMetaDataListRealmList != null) {
      return profileMetaDataListRealmList;
    } else {
      OsList osList = proxyState.g().F(columnInfo.profileMetaDataListIndex);
      profileMetaDataListRealmList = new RealmList<ProfileMetaData>(ProfileMetaData.class, osList, proxyState.f());
      return profileMetaDataListRealmList;
    }
  }

  /**
   * Same screening and rewrite as realmSet$profileNumbersList; the early return looks for the name
   * profileMetaDataList in e().
   */
  @Override
  public void realmSet$profileMetaDataList(RealmList<ProfileMetaData> value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      if (proxyState.e().contains("profileMetaDataList")) {
        return;
      }
      // if the list contains unmanaged RealmObjects, convert them to managed.
      if (value != null && !value.L0()) {
        Realm realm = (Realm) proxyState.f();
        RealmList<ProfileMetaData> original = value;
        value = new RealmList<ProfileMetaData>();
        for (ProfileMetaData item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.k0(item));
          }
        }
      }
    }

    proxyState.f().d();
    OsList osList = proxyState.g().F(columnInfo.profileMetaDataListIndex);
    // The length test compares value.size() with osList.M(), exactly as in the numbers setter, so
    // the same K-or-rebuild choice applies.
    if (value != null && value.size() == osList.M()) {
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        ProfileMetaData linkedObject = value.get(i);
        proxyState.c(linkedObject);
        osList.K(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().g().Q());
      }
    } else {
      osList.B();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        ProfileMetaData linkedObject = value.get(i);
        proxyState.c(linkedObject);
        osList.i(((RealmObjectProxy) linkedObject).realmGet$proxyState().g().Q());
      }
    }
  }

  /**
   * Same lazy wrapper again, cached in profileProvidersListRealmList.
   */
  @Override
  public RealmList<ProfileProviders> realmGet$profileProvidersList() {
    proxyState.f().d();
    // use the cached value if available
    if (profileProvidersListRealmList != null) {
      return profileProvidersListRealmList;
    } else {
      OsList osList = proxyState.g().F(columnInfo.profileProvidersListIndex);
      profileProvidersListRealmList = new RealmList<ProfileProviders>(ProfileProviders.class, osList, proxyState.f());
      return profileProvidersListRealmList;
    }
  }

  /**
   * Setter for the providers list with identical logic, screened by the name profileProvidersList.
   */
  @Override
  public void realmSet$profileProvidersList(RealmList<ProfileProviders> value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      if (proxyState.e().contains("profileProvidersList")) {
        return;
      }
      // if the list contains unmanaged RealmObjects, convert them to managed.
      if (value != null && !value.L0()) {
        Realm realm = (Realm) proxyState.f();
        RealmList<ProfileProviders> original = value;
        value = new RealmList<ProfileProviders>();
        for (ProfileProviders item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.k0(item));
          }
        }
      }
    }

    proxyState.f().d();
    OsList osList = proxyState.g().F(columnInfo.profileProvidersListIndex);
    if (value != null && value.size() == osList.M()) {
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        ProfileProviders linkedObject = value.get(i);
        proxyState.c(linkedObject);
        osList.K(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().g().Q());
      }
    } else {
      osList.B();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        ProfileProviders linkedObject = value.get(i);
        proxyState.c(linkedObject);
        osList.i(((RealmObjectProxy) linkedObject).realmGet$proxyState().g().Q());
      }
    }
  }

  /**
   * Non-nullable boolean, read with D like isDeviceActive.
   */
  @Override
  public boolean realmGet$isVerified() {
    proxyState.f().d();
    return proxyState.g().D(columnInfo.isVerifiedIndex);
  }

  @Override
  public void realmSet$isVerified(boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.c().J(columnInfo.isVerifiedIndex, row.Q(), value, true);
    } else {
      proxyState.f().d();
      proxyState.g().A(columnInfo.isVerifiedIndex, value);
    }
  }

  /**
   * Nullable text column. createDetachedCopy copies it right after the three list fields, in
   * schema order.
   */
  @Override
  public String realmGet$userAvatarAssetId() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.userAvatarAssetIdIndex);
  }

  @Override
  public void realmSet$userAvatarAssetId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.userAvatarAssetIdIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.userAvatarAssetIdIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.userAvatarAssetIdIndex);
      } else {
        proxyState.g().a(columnInfo.userAvatarAssetIdIndex, value);
      }
    }
  }

  /**
   * username is nullable text. This class checks no uniqueness for it; only id carries all three
   * schema flags.
   */
  @Override
  public String realmGet$username() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.usernameIndex);
  }

  @Override
  public void realmSet$username(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.usernameIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.usernameIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.usernameIndex);
      } else {
        proxyState.g().a(columnInfo.usernameIndex, value);
      }
    }
  }

  /**
   * currency is a non-nullable long. createOrUpdateUsingJsonObject reads it with getLong, under
   * which org.json turns 2.5 into 2; the stream reader uses nextLong, which throws
   * NumberFormatException for 2.5 instead.
   */
  @Override
  public long realmGet$currency() {
    proxyState.f().d();
    return proxyState.g().E(columnInfo.currencyIndex);
  }

  @Override
  public void realmSet$currency(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.c().N(columnInfo.currencyIndex, row.Q(), value, true);
    } else {
      proxyState.f().d();
      proxyState.g().i(columnInfo.currencyIndex, value);
    }
  }

  /**
   * A separate long column from currency; nothing in this class keeps the two in step.
   */
  @Override
  public long realmGet$totalCurrency() {
    proxyState.f().d();
    return proxyState.g().E(columnInfo.totalCurrencyIndex);
  }

  @Override
  public void realmSet$totalCurrency(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.c().N(columnInfo.totalCurrencyIndex, row.Q(), value, true);
    } else {
      proxyState.f().d();
      proxyState.g().i(columnInfo.totalCurrencyIndex, value);
    }
  }

  /**
   * totalLinksShared, totalViews and totalViewers are three independent long columns, written the
   * same way as currency.
   */
  @Override
  public long realmGet$totalLinksShared() {
    proxyState.f().d();
    return proxyState.g().E(columnInfo.totalLinksSharedIndex);
  }

  @Override
  public void realmSet$totalLinksShared(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.c().N(columnInfo.totalLinksSharedIndex, row.Q(), value, true);
    } else {
      proxyState.f().d();
      proxyState.g().i(columnInfo.totalLinksSharedIndex, value);
    }
  }

  @Override
  public long realmGet$totalViews() {
    proxyState.f().d();
    return proxyState.g().E(columnInfo.totalViewsIndex);
  }

  @Override
  public void realmSet$totalViews(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.c().N(columnInfo.totalViewsIndex, row.Q(), value, true);
    } else {
      proxyState.f().d();
      proxyState.g().i(columnInfo.totalViewsIndex, value);
    }
  }

  @Override
  public long realmGet$totalViewers() {
    proxyState.f().d();
    return proxyState.g().E(columnInfo.totalViewersIndex);
  }

  @Override
  public void realmSet$totalViewers(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.c().N(columnInfo.totalViewersIndex, row.Q(), value, true);
    } else {
      proxyState.f().d();
      proxyState.g().i(columnInfo.totalViewersIndex, value);
    }
  }

  /**
   * Wraps the column found through badgesInfoIndex, which UserProfileColumnInfo resolved from the
   * stored name badgesList.
   */
  @Override
  public RealmList<Badge> realmGet$badgesInfo() {
    proxyState.f().d();
    // use the cached value if available
    if (badgesInfoRealmList != null) {
      return badgesInfoRealmList;
    } else {
      OsList osList = proxyState.g().F(columnInfo.badgesInfoIndex);
      badgesInfoRealmList = new RealmList<Badge>(Badge.class, osList, proxyState.f());
      return badgesInfoRealmList;
    }
  }

  /**
   * The screening check at the top looks for badgesInfo, the Java name, not the stored name
   * badgesList.
   */
  @Override
  public void realmSet$badgesInfo(RealmList<Badge> value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      if (proxyState.e().contains("badgesInfo")) {
        return;
      }
      // if the list contains unmanaged RealmObjects, convert them to managed.
      if (value != null && !value.L0()) {
        Realm realm = (Realm) proxyState.f();
        RealmList<Badge> original = value;
        value = new RealmList<Badge>();
        for (Badge item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.k0(item));
          }
        }
      }
    }

    proxyState.f().d();
    OsList osList = proxyState.g().F(columnInfo.badgesInfoIndex);
    if (value != null && value.size() == osList.M()) {
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        Badge linkedObject = value.get(i);
        proxyState.c(linkedObject);
        osList.K(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().g().Q());
      }
    } else {
      osList.B();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        Badge linkedObject = value.get(i);
        proxyState.c(linkedObject);
        osList.i(((RealmObjectProxy) linkedObject).realmGet$proxyState().g().Q());
      }
    }
  }

  /**
   * The double column is read with p; the schema marks it DOUBLE with the last flag true.
   */
  @Override
  public double realmGet$loyaltyScore() {
    proxyState.f().d();
    return proxyState.g().p(columnInfo.loyaltyScoreIndex);
  }

  /**
   * On the table path, the double goes to K. On the row path, it goes to the Row's N, which here
   * takes a double, whereas the table-side N used by the long setters takes a long.
   */
  @Override
  public void realmSet$loyaltyScore(double value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.c().K(columnInfo.loyaltyScoreIndex, row.Q(), value, true);
    } else {
      proxyState.f().d();
      proxyState.g().N(columnInfo.loyaltyScoreIndex, value);
    }
  }

  /**
   * userCategory is free text; no set of allowed values is checked here.
   */
  @Override
  public String realmGet$userCategory() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.userCategoryIndex);
  }

  @Override
  public void realmSet$userCategory(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.userCategoryIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.userCategoryIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.userCategoryIndex);
      } else {
        proxyState.g().a(columnInfo.userCategoryIndex, value);
      }
    }
  }

  /**
   * googleId and facebookId are independent nullable columns. Neither is used for lookups in this
   * class, which finds rows only by id.
   */
  @Override
  public String realmGet$googleId() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.googleIdIndex);
  }

  @Override
  public void realmSet$googleId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.googleIdIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.googleIdIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.googleIdIndex);
      } else {
        proxyState.g().a(columnInfo.googleIdIndex, value);
      }
    }
  }

  @Override
  public String realmGet$facebookId() {
    proxyState.f().d();
    return proxyState.g().L(columnInfo.facebookIdIndex);
  }

  @Override
  public void realmSet$facebookId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.c().O(columnInfo.facebookIdIndex, row.Q(), true);
      } else {
        row.c().P(columnInfo.facebookIdIndex, row.Q(), value, true);
      }
    } else {
      proxyState.f().d();
      if (value == null) {
        proxyState.g().m(columnInfo.facebookIdIndex);
      } else {
        proxyState.g().a(columnInfo.facebookIdIndex, value);
      }
    }
  }

  /**
   * Returns null until realm$injectObjectContext has run. copyOrUpdate and the insert methods call
   * f() on this result for other objects, so they rely on it being set for proxies.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Describes the table this class expects: the name UserProfile and 30 properties in field order,
   * with lists added through b and the rest through c.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The 30 here matches the 30 properties added below: 26 calls to c and 4 to b.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("UserProfile", 30, 0);
    // id is the only column with all three flags true. It is also the column that every lookup and
    // row creation in this class goes through.
    builder.c("id", RealmFieldType.INTEGER, true, true, true);
    // String columns get all three flags false, and the JSON readers accept null for every one of
    // them.
    builder.c("mongodbObjectId", RealmFieldType.STRING, false, false, false);
    builder.c("name", RealmFieldType.STRING, false, false, false);
    builder.c("displayName", RealmFieldType.STRING, false, false, false);
    builder.c("nickname", RealmFieldType.STRING, false, false, false);
    builder.c("profilePictureUri", RealmFieldType.STRING, false, false, false);
    builder.c("profilePictureUrl", RealmFieldType.STRING, false, false, false);
    // Primitive columns have only the last flag true, and every one of them is a field the JSON
    // readers refuse to set to null.
    builder.c("isDeviceActive", RealmFieldType.BOOLEAN, false, false, true);
    builder.c("createdAt", RealmFieldType.INTEGER, false, false, true);
    builder.c("lastLoggedInAt", RealmFieldType.INTEGER, false, false, true);
    builder.c("deviceObjectId", RealmFieldType.STRING, false, false, false);
    builder.c("fcmToken", RealmFieldType.STRING, false, false, false);
    builder.c("syncStatus", RealmFieldType.INTEGER, false, false, true);
    builder.c("serverSyncStatus", RealmFieldType.INTEGER, false, false, true);
    // List columns name their target class. The string must match that class's schema name, here
    // ProfileNumbers.
    builder.b("profileNumbersList", RealmFieldType.LIST, "ProfileNumbers");
    builder.b("profileMetaDataList", RealmFieldType.LIST, "ProfileMetaData");
    builder.b("profileProvidersList", RealmFieldType.LIST, "ProfileProviders");
    builder.c("isVerified", RealmFieldType.BOOLEAN, false, false, true);
    builder.c("userAvatarAssetId", RealmFieldType.STRING, false, false, false);
    builder.c("username", RealmFieldType.STRING, false, false, false);
    builder.c("currency", RealmFieldType.INTEGER, false, false, true);
    builder.c("totalCurrency", RealmFieldType.INTEGER, false, false, true);
    builder.c("totalLinksShared", RealmFieldType.INTEGER, false, false, true);
    builder.c("totalViews", RealmFieldType.INTEGER, false, false, true);
    builder.c("totalViewers", RealmFieldType.INTEGER, false, false, true);
    // Stored as badgesList, matching the second name given for badgesInfoIndex in
    // UserProfileColumnInfo.
    builder.b("badgesList", RealmFieldType.LIST, "Badge");
    builder.c("loyaltyScore", RealmFieldType.DOUBLE, false, false, true);
    builder.c("userCategory", RealmFieldType.STRING, false, false, false);
    builder.c("googleId", RealmFieldType.STRING, false, false, false);
    builder.c("facebookId", RealmFieldType.STRING, false, false, false);
    // builder.d() produces the object that expectedObjectSchemaInfo keeps for the life of the
    // class.
    return builder.d();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Creates a new column-info object on every call, so the 30 lookups in its constructor run each
   * time.
   */
  public static UserProfileColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new UserProfileColumnInfo(schemaInfo);
  }

  /**
   * Matches the class name used by the schema builder and the column-info lookup.
   */
  public static String getSimpleClassName() {
    return "UserProfile";
  }

  /**
   * Builds or refreshes a managed UserProfile from a JSONObject. With update true, it first looks
   * for a row whose id equals json's id and wraps that row. Otherwise, or when no row matches, it
   * creates one through realm.x0. Fields present in json are then written one by one; absent keys
   * are left untouched.
   */
  public static UserProfile createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // Capacity 4 fits the four list names that can be added below, one for each list key found in
    // json.
    final List<String> excludeFields = new ArrayList<String>(4);
    com_veldaren_app_data_db_UserProfileRealmProxy obj = null;
    if (update) {
      Table table = realm.O0(UserProfile.class);
      long pkColumnIndex = ((UserProfileColumnInfo) realm.r().i(UserProfile.class)).idIndex;
      long rowIndex = -1L;
      // org.json's isNull is true both for a JSON null and for a missing key, so either leaves
      // rowIndex at -1, and no existing row is used.
      if (!json.isNull("id")) {
        // json.getLong throws JSONException if the id value cannot be read as a number.
        rowIndex = table.h(pkColumnIndex, json.getLong("id"));
      }
      if (rowIndex != -1L) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        try {
          // g loads the thread's object context with the found row and UserProfile's column info,
          // so the proxy constructed next picks them up in realm$injectObjectContext.
          objectContext.g(realm, table.x(rowIndex), realm.r().i(UserProfile.class), false, Collections.<String> emptyList());
          obj = new io.realm.com_veldaren_app_data_db_UserProfileRealmProxy();
        } finally {
          // a() sits in finally so it runs even when the constructor throws.
          objectContext.a();
        }
      }
    }
    // Reached when update is false, when json has no usable id, or when the lookup returned -1.
    if (obj == null) {
      // Each list key present in json is named in excludeFields before creation and passed to x0;
      // the lists themselves are filled further down.
      if (json.has("profileNumbersList")) {
        excludeFields.add("profileNumbersList");
      }
      if (json.has("profileMetaDataList")) {
        excludeFields.add("profileMetaDataList");
      }
      if (json.has("profileProvidersList")) {
        excludeFields.add("profileProvidersList");
      }
      if (json.has("badgesInfo")) {
        excludeFields.add("badgesInfo");
      }
      // A missing id key throws. An explicit JSON null id is passed to x0 as null rather than
      // rejected, unlike createUsingJsonStream, which throws on it.
      if (json.has("id")) {
        if (json.isNull("id")) {
          obj = (io.realm.com_veldaren_app_data_db_UserProfileRealmProxy) realm.x0(UserProfile.class, null, true, excludeFields);
        } else {
          obj = (io.realm.com_veldaren_app_data_db_UserProfileRealmProxy) realm.x0(UserProfile.class, json.getLong("id"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
    }
    // For nullable text fields, a present key with JSON null clears the value, a present key with
    // text sets it, and a missing key skips the field. For {"name":null} the name becomes null;
    // for {} it stays as it was.
    if (json.has("mongodbObjectId")) {
      if (json.isNull("mongodbObjectId")) {
        obj.realmSet$mongodbObjectId(null);
      } else {
        obj.realmSet$mongodbObjectId(json.getString("mongodbObjectId"));
      }
    }
    if (json.has("name")) {
      if (json.isNull("name")) {
        obj.realmSet$name(null);
      } else {
        obj.realmSet$name(json.getString("name"));
      }
    }
    if (json.has("displayName")) {
      if (json.isNull("displayName")) {
        obj.realmSet$displayName(null);
      } else {
        obj.realmSet$displayName(json.getString("displayName"));
      }
    }
    if (json.has("nickname")) {
      if (json.isNull("nickname")) {
        obj.realmSet$nickname(null);
      } else {
        obj.realmSet$nickname(json.getString("nickname"));
      }
    }
    if (json.has("profilePictureUri")) {
      if (json.isNull("profilePictureUri")) {
        obj.realmSet$profilePictureUri(null);
      } else {
        obj.realmSet$profilePictureUri(json.getString("profilePictureUri"));
      }
    }
    if (json.has("profilePictureUrl")) {
      if (json.isNull("profilePictureUrl")) {
        obj.realmSet$profilePictureUrl(null);
      } else {
        obj.realmSet$profilePictureUrl(json.getString("profilePictureUrl"));
      }
    }
    if (json.has("isDeviceActive")) {
      // Non-nullable fields reject JSON null with IllegalArgumentException. Fields handled earlier
      // in this method have already been written through their setters by then, so the order of
      // these blocks decides which values land before the failure.
      if (json.isNull("isDeviceActive")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isDeviceActive' to null.");
      } else {
        obj.realmSet$isDeviceActive(json.getBoolean("isDeviceActive"));
      }
    }
    if (json.has("createdAt")) {
      if (json.isNull("createdAt")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
      } else {
        obj.realmSet$createdAt(json.getLong("createdAt"));
      }
    }
    if (json.has("lastLoggedInAt")) {
      if (json.isNull("lastLoggedInAt")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'lastLoggedInAt' to null.");
      } else {
        obj.realmSet$lastLoggedInAt(json.getLong("lastLoggedInAt"));
      }
    }
    if (json.has("deviceObjectId")) {
      if (json.isNull("deviceObjectId")) {
        obj.realmSet$deviceObjectId(null);
      } else {
        obj.realmSet$deviceObjectId(json.getString("deviceObjectId"));
      }
    }
    if (json.has("fcmToken")) {
      if (json.isNull("fcmToken")) {
        obj.realmSet$fcmToken(null);
      } else {
        obj.realmSet$fcmToken(json.getString("fcmToken"));
      }
    }
    if (json.has("syncStatus")) {
      if (json.isNull("syncStatus")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'syncStatus' to null.");
      } else {
        // getInt narrows through org.json's number conversion, so a JSON 2.7 becomes 2 before it
        // reaches realmSet$syncStatus.
        obj.realmSet$syncStatus(json.getInt("syncStatus"));
      }
    }
    if (json.has("serverSyncStatus")) {
      if (json.isNull("serverSyncStatus")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'serverSyncStatus' to null.");
      } else {
        obj.realmSet$serverSyncStatus(json.getInt("serverSyncStatus"));
      }
    }
    // A present, non-null array replaces the list: it is cleared, then each element is built by
    // the ProfileNumbers proxy with the same update flag and appended. Sending [x, y] twice leaves
    // 2 items, not 4.
    if (json.has("profileNumbersList")) {
      if (json.isNull("profileNumbersList")) {
        // A JSON null for a list goes to the setter as null, whose else branch runs B and returns.
        obj.realmSet$profileNumbersList(null);
      } else {
        obj.realmGet$profileNumbersList().clear();
        JSONArray array = json.getJSONArray("profileNumbersList");
        for (int i = 0; i < array.length(); i++) {
          // array.getJSONObject throws JSONException if an element is not an object; items
          // appended before it stay in the list.
          ProfileNumbers item = com_veldaren_app_data_db_ProfileNumbersRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          obj.realmGet$profileNumbersList().add(item);
        }
      }
    }
    if (json.has("profileMetaDataList")) {
      if (json.isNull("profileMetaDataList")) {
        obj.realmSet$profileMetaDataList(null);
      } else {
        obj.realmGet$profileMetaDataList().clear();
        JSONArray array = json.getJSONArray("profileMetaDataList");
        for (int i = 0; i < array.length(); i++) {
          ProfileMetaData item = com_veldaren_app_data_db_ProfileMetaDataRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          obj.realmGet$profileMetaDataList().add(item);
        }
      }
    }
    if (json.has("profileProvidersList")) {
      if (json.isNull("profileProvidersList")) {
        obj.realmSet$profileProvidersList(null);
      } else {
        obj.realmGet$profileProvidersList().clear();
        JSONArray array = json.getJSONArray("profileProvidersList");
        for (int i = 0; i < array.length(); i++) {
          ProfileProviders item = com_veldaren_app_data_db_ProfileProvidersRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          obj.realmGet$profileProvidersList().add(item);
        }
      }
    }
    if (json.has("isVerified")) {
      if (json.isNull("isVerified")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isVerified' to null.");
      } else {
        obj.realmSet$isVerified(json.getBoolean("isVerified"));
      }
    }
    if (json.has("userAvatarAssetId")) {
      if (json.isNull("userAvatarAssetId")) {
        obj.realmSet$userAvatarAssetId(null);
      } else {
        obj.realmSet$userAvatarAssetId(json.getString("userAvatarAssetId"));
      }
    }
    if (json.has("username")) {
      if (json.isNull("username")) {
        obj.realmSet$username(null);
      } else {
        obj.realmSet$username(json.getString("username"));
      }
    }
    if (json.has("currency")) {
      if (json.isNull("currency")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'currency' to null.");
      } else {
        obj.realmSet$currency(json.getLong("currency"));
      }
    }
    if (json.has("totalCurrency")) {
      if (json.isNull("totalCurrency")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'totalCurrency' to null.");
      } else {
        obj.realmSet$totalCurrency(json.getLong("totalCurrency"));
      }
    }
    if (json.has("totalLinksShared")) {
      if (json.isNull("totalLinksShared")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'totalLinksShared' to null.");
      } else {
        obj.realmSet$totalLinksShared(json.getLong("totalLinksShared"));
      }
    }
    if (json.has("totalViews")) {
      if (json.isNull("totalViews")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'totalViews' to null.");
      } else {
        obj.realmSet$totalViews(json.getLong("totalViews"));
      }
    }
    if (json.has("totalViewers")) {
      if (json.isNull("totalViewers")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'totalViewers' to null.");
      } else {
        obj.realmSet$totalViewers(json.getLong("totalViewers"));
      }
    }
    if (json.has("badgesInfo")) {
      if (json.isNull("badgesInfo")) {
        obj.realmSet$badgesInfo(null);
      } else {
        obj.realmGet$badgesInfo().clear();
        JSONArray array = json.getJSONArray("badgesInfo");
        for (int i = 0; i < array.length(); i++) {
          // Badges come from the JSON key badgesInfo, not from the stored name badgesList.
          Badge item = com_veldaren_app_data_db_BadgeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          obj.realmGet$badgesInfo().add(item);
        }
      }
    }
    if (json.has("loyaltyScore")) {
      if (json.isNull("loyaltyScore")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'loyaltyScore' to null.");
      } else {
        obj.realmSet$loyaltyScore(json.getDouble("loyaltyScore"));
      }
    }
    if (json.has("userCategory")) {
      if (json.isNull("userCategory")) {
        obj.realmSet$userCategory(null);
      } else {
        obj.realmSet$userCategory(json.getString("userCategory"));
      }
    }
    if (json.has("googleId")) {
      if (json.isNull("googleId")) {
        obj.realmSet$googleId(null);
      } else {
        obj.realmSet$googleId(json.getString("googleId"));
      }
    }
    if (json.has("facebookId")) {
      if (json.isNull("facebookId")) {
        obj.realmSet$facebookId(null);
      } else {
        obj.realmSet$facebookId(json.getString("facebookId"));
      }
    }
    // obj is the managed proxy from either the lookup or x0, and the fields set above have gone
    // through its setters.
    return obj;
  }

  /**
   * Reads one JSON object from reader into a plain UserProfile and hands it to realm.k0 only after
   * endObject. Keys may therefore arrive in any order, and the id need not come first. Unknown
   * keys are skipped along with their values.
   */
  @TargetApi(11)
  public static UserProfile createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    // obj is a new UserProfile rather than a proxy, so the setters below are UserProfile's own.
    UserProfile obj = new UserProfile();
    reader.beginObject();
    boolean hasPrimaryKey = false;
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("id")) {
        if (reader.peek() == JsonToken.NULL) {
          // skipValue consumes the null token before the throw. A null id is rejected here, unlike
          // in the JSONObject reader.
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
        } else {
          // nextLong throws if the value cannot be read as a whole long; for example, 2.5 gives
          // NumberFormatException.
          obj.realmSet$id(reader.nextLong());
        }
        // Set only after a successful read, since a null id has already thrown above.
        hasPrimaryKey = true;
      } else if (name.equals("mongodbObjectId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$mongodbObjectId(null);
        } else {
          obj.realmSet$mongodbObjectId(reader.nextString());
        }
      } else if (name.equals("name")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$name(null);
        } else {
          obj.realmSet$name(reader.nextString());
        }
      } else if (name.equals("displayName")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$displayName(null);
        } else {
          obj.realmSet$displayName(reader.nextString());
        }
      } else if (name.equals("nickname")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$nickname(null);
        } else {
          obj.realmSet$nickname(reader.nextString());
        }
      } else if (name.equals("profilePictureUri")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$profilePictureUri(null);
        } else {
          obj.realmSet$profilePictureUri(reader.nextString());
        }
      } else if (name.equals("profilePictureUrl")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$profilePictureUrl(null);
        } else {
          obj.realmSet$profilePictureUrl(reader.nextString());
        }
      } else if (name.equals("isDeviceActive")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'isDeviceActive' to null.");
        } else {
          obj.realmSet$isDeviceActive(reader.nextBoolean());
        }
      } else if (name.equals("createdAt")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
        } else {
          obj.realmSet$createdAt(reader.nextLong());
        }
      } else if (name.equals("lastLoggedInAt")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'lastLoggedInAt' to null.");
        } else {
          obj.realmSet$lastLoggedInAt(reader.nextLong());
        }
      } else if (name.equals("deviceObjectId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$deviceObjectId(null);
        } else {
          obj.realmSet$deviceObjectId(reader.nextString());
        }
      } else if (name.equals("fcmToken")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$fcmToken(null);
        } else {
          obj.realmSet$fcmToken(reader.nextString());
        }
      } else if (name.equals("syncStatus")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'syncStatus' to null.");
        } else {
          obj.realmSet$syncStatus(reader.nextInt());
        }
      } else if (name.equals("serverSyncStatus")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'serverSyncStatus' to null.");
        } else {
          obj.realmSet$serverSyncStatus(reader.nextInt());
        }
      } else if (name.equals("profileNumbersList")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$profileNumbersList(null);
        } else {
          // A new empty list is set first so that realmGet$ returns it for the appends below. Each
          // element is read by the ProfileNumbers proxy's own stream reader, which consumes one
          // whole object.
          obj.realmSet$profileNumbersList(new RealmList<ProfileNumbers>());
          reader.beginArray();
          while (reader.hasNext()) {
            ProfileNumbers item = com_veldaren_app_data_db_ProfileNumbersRealmProxy.createUsingJsonStream(realm, reader);
            obj.realmGet$profileNumbersList().add(item);
          }
          // endArray must follow the loop so the reader is back at the level of this object's
          // keys.
          reader.endArray();
        }
      } else if (name.equals("profileMetaDataList")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$profileMetaDataList(null);
        } else {
          obj.realmSet$profileMetaDataList(new RealmList<ProfileMetaData>());
          reader.beginArray();
          while (reader.hasNext()) {
            ProfileMetaData item = com_veldaren_app_data_db_ProfileMetaDataRealmProxy.createUsingJsonStream(realm, reader);
            obj.realmGet$profileMetaDataList().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("profileProvidersList")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$profileProvidersList(null);
        } else {
          obj.realmSet$profileProvidersList(new RealmList<ProfileProviders>());
          reader.beginArray();
          while (reader.hasNext()) {
            ProfileProviders item = com_veldaren_app_data_db_ProfileProvidersRealmProxy.createUsingJsonStream(realm, reader);
            obj.realmGet$profileProvidersList().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("isVerified")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'isVerified' to null.");
        } else {
          obj.realmSet$isVerified(reader.nextBoolean());
        }
      } else if (name.equals("userAvatarAssetId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$userAvatarAssetId(null);
        } else {
          obj.realmSet$userAvatarAssetId(reader.nextString());
        }
      } else if (name.equals("username")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$username(null);
        } else {
          obj.realmSet$username(reader.nextString());
        }
      } else if (name.equals("currency")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'currency' to null.");
        } else {
          obj.realmSet$currency(reader.nextLong());
        }
      } else if (name.equals("totalCurrency")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'totalCurrency' to null.");
        } else {
          obj.realmSet$totalCurrency(reader.nextLong());
        }
      } else if (name.equals("totalLinksShared")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'totalLinksShared' to null.");
        } else {
          obj.realmSet$totalLinksShared(reader.nextLong());
        }
      } else if (name.equals("totalViews")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'totalViews' to null.");
        } else {
          obj.realmSet$totalViews(reader.nextLong());
        }
      } else if (name.equals("totalViewers")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'totalViewers' to null.");
        } else {
          obj.realmSet$totalViewers(reader.nextLong());
        }
      } else if (name.equals("badgesInfo")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$badgesInfo(null);
        } else {
          // Badges read from the stream key badgesInfo use the same set-empty-then-append steps.
          obj.realmSet$badgesInfo(new RealmList<Badge>());
          reader.beginArray();
          while (reader.hasNext()) {
            Badge item = com_veldaren_app_data_db_BadgeRealmProxy.createUsingJsonStream(realm, reader);
            obj.realmGet$badgesInfo().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("loyaltyScore")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'loyaltyScore' to null.");
        } else {
          obj.realmSet$loyaltyScore(reader.nextDouble());
        }
      } else if (name.equals("userCategory")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$userCategory(null);
        } else {
          obj.realmSet$userCategory(reader.nextString());
        }
      } else if (name.equals("googleId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$googleId(null);
        } else {
          obj.realmSet$googleId(reader.nextString());
        }
      } else if (name.equals("facebookId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$facebookId(null);
        } else {
          obj.realmSet$facebookId(reader.nextString());
        }
      } else {
        // skipValue skips the whole value of an unknown key, nested objects and arrays included.
        reader.skipValue();
      }
    }
    reader.endObject();
    // The missing-id check runs after the object has been read to its end, so reader is already
    // past endObject when it throws.
    if (!hasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    // realm.k0 receives the finished plain object, and its result, not obj itself, is what callers
    // get back.
    return realm.k0(obj);
  }

  /**
   * Wraps an existing row in a proxy: load the object context with the row and UserProfile's
   * column info, construct, then call a().
   */
  private static com_veldaren_app_data_db_UserProfileRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
    objectContext.g(realm, row, realm.r().i(UserProfile.class), false, Collections.<String>emptyList());
    com_veldaren_app_data_db_UserProfileRealmProxy obj = new com_veldaren_app_data_db_UserProfileRealmProxy();
    objectContext.a();
    return obj;
  }

  /**
   * Returns a managed UserProfile for object. An unfrozen proxy whose realm has the same path is
   * returned as is. With update true and an existing row holding the same id, that row is
   * overwritten by update; in every other case, copy writes a new row.
   */
  public static UserProfile copyOrUpdate(Realm realm, UserProfileColumnInfo columnInfo, UserProfile object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.realmGet$proxyState().f() != null) {
        final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().f();
        // Realms are compared through their d field, and a mismatch ends in this exception before
        // anything is written.
        if (otherRealm.d != realm.d) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A proxy whose realm has the same path as realm is returned unchanged with no copy. One
        // with a different path falls through and is copied.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
    // A source object already handled in this call, for example one listed twice, gets back the
    // same result instead of a second row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (UserProfile) cachedRealmObject;
    }
    com_veldaren_app_data_db_UserProfileRealmProxy realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.O0(UserProfile.class);
      long pkColumnIndex = columnInfo.idIndex;
      // Looks up the row by object's id; a result of -1 switches the call to copy.
      long rowIndex = table.h(pkColumnIndex, object.realmGet$id());
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          objectContext.g(realm, table.x(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_veldaren_app_data_db_UserProfileRealmProxy();
          // The found row's proxy is cached before update runs, so any later lookup of object in
          // the same cache returns it.
          cache.put(object, realmObject);
        } finally {
          objectContext.a();
        }
      }
    }
    // copy receives the caller's original update flag and passes it on to the list items.
    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Writes newObject into a new row. Scalar fields go into an OsObjectBuilder, the row it yields
   * is wrapped by newProxyInstance and cached, and only then are the four lists filled item by
   * item.
   */
  public static UserProfile copy(Realm realm, UserProfileColumnInfo columnInfo, UserProfile newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (UserProfile) cachedRealmObject;
    }
    Table table = realm.O0(UserProfile.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    // The id is written through the builder like any long; realmSet$id is not involved.
    builder.e(columnInfo.idIndex, newObject.realmGet$id());
    builder.k(columnInfo.mongodbObjectIdIndex, newObject.realmGet$mongodbObjectId());
    builder.k(columnInfo.nameIndex, newObject.realmGet$name());
    builder.k(columnInfo.displayNameIndex, newObject.realmGet$displayName());
    builder.k(columnInfo.nicknameIndex, newObject.realmGet$nickname());
    builder.k(columnInfo.profilePictureUriIndex, newObject.realmGet$profilePictureUri());
    builder.k(columnInfo.profilePictureUrlIndex, newObject.realmGet$profilePictureUrl());
    builder.a(columnInfo.isDeviceActiveIndex, newObject.realmGet$isDeviceActive());
    builder.e(columnInfo.createdAtIndex, newObject.realmGet$createdAt());
    builder.e(columnInfo.lastLoggedInAtIndex, newObject.realmGet$lastLoggedInAt());
    builder.k(columnInfo.deviceObjectIdIndex, newObject.realmGet$deviceObjectId());
    builder.k(columnInfo.fcmTokenIndex, newObject.realmGet$fcmToken());
    // syncStatus and serverSyncStatus use the builder's d, while the long fields use e; the int
    // value is passed as it is.
    builder.d(columnInfo.syncStatusIndex, newObject.realmGet$syncStatus());
    builder.d(columnInfo.serverSyncStatusIndex, newObject.realmGet$serverSyncStatus());
    builder.a(columnInfo.isVerifiedIndex, newObject.realmGet$isVerified());
    builder.k(columnInfo.userAvatarAssetIdIndex, newObject.realmGet$userAvatarAssetId());
    builder.k(columnInfo.usernameIndex, newObject.realmGet$username());
    builder.e(columnInfo.currencyIndex, newObject.realmGet$currency());
    builder.e(columnInfo.totalCurrencyIndex, newObject.realmGet$totalCurrency());
    builder.e(columnInfo.totalLinksSharedIndex, newObject.realmGet$totalLinksShared());
    builder.e(columnInfo.totalViewsIndex, newObject.realmGet$totalViews());
    builder.e(columnInfo.totalViewersIndex, newObject.realmGet$totalViewers());
    // loyaltyScore goes through b, the only double value given to the builder here.
    builder.b(columnInfo.loyaltyScoreIndex, newObject.realmGet$loyaltyScore());
    builder.k(columnInfo.userCategoryIndex, newObject.realmGet$userCategory());
    builder.k(columnInfo.googleIdIndex, newObject.realmGet$googleId());
    builder.k(columnInfo.facebookIdIndex, newObject.realmGet$facebookId());
    // The row comes from builder.l(). Lists are not in the builder and are added to the proxy
    // afterwards.
    com_veldaren_app_data_db_UserProfileRealmProxy realmObjectCopy = newProxyInstance(realm, builder.l());
    // Caching before the lists lets any lookup of newObject during the list walk return this copy
    // instead of starting another.
    cache.put(newObject, realmObjectCopy);

    RealmList<ProfileNumbers> profileNumbersListList = newObject.realmGet$profileNumbersList();
    // A null source list leaves the new row's list as created. A non-null one is cleared and
    // refilled in source order.
    if (profileNumbersListList != null) {
      RealmList<ProfileNumbers> profileNumbersListRealmList = realmObjectCopy.realmGet$profileNumbersList();
      profileNumbersListRealmList.clear();
      for (int i = 0; i < profileNumbersListList.size(); i++) {
        ProfileNumbers profileNumbersListItem = profileNumbersListList.get(i);
        // Items already in the cache are reused; the others are copied or updated by the
        // ProfileNumbers proxy with the same update flag and the shared cache.
        ProfileNumbers cacheprofileNumbersList = (ProfileNumbers) cache.get(profileNumbersListItem);
        if (cacheprofileNumbersList != null) {
          profileNumbersListRealmList.add(cacheprofileNumbersList);
        } else {
          profileNumbersListRealmList.add(com_veldaren_app_data_db_ProfileNumbersRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_ProfileNumbersRealmProxy.ProfileNumbersColumnInfo) realm.r().i(ProfileNumbers.class), profileNumbersListItem, update, cache, flags));
        }
      }
    }

    RealmList<ProfileMetaData> profileMetaDataListList = newObject.realmGet$profileMetaDataList();
    if (profileMetaDataListList != null) {
      RealmList<ProfileMetaData> profileMetaDataListRealmList = realmObjectCopy.realmGet$profileMetaDataList();
      profileMetaDataListRealmList.clear();
      for (int i = 0; i < profileMetaDataListList.size(); i++) {
        ProfileMetaData profileMetaDataListItem = profileMetaDataListList.get(i);
        ProfileMetaData cacheprofileMetaDataList = (ProfileMetaData) cache.get(profileMetaDataListItem);
        if (cacheprofileMetaDataList != null) {
          profileMetaDataListRealmList.add(cacheprofileMetaDataList);
        } else {
          profileMetaDataListRealmList.add(com_veldaren_app_data_db_ProfileMetaDataRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_ProfileMetaDataRealmProxy.ProfileMetaDataColumnInfo) realm.r().i(ProfileMetaData.class), profileMetaDataListItem, update, cache, flags));
        }
      }
    }

    RealmList<ProfileProviders> profileProvidersListList = newObject.realmGet$profileProvidersList();
    if (profileProvidersListList != null) {
      RealmList<ProfileProviders> profileProvidersListRealmList = realmObjectCopy.realmGet$profileProvidersList();
      profileProvidersListRealmList.clear();
      for (int i = 0; i < profileProvidersListList.size(); i++) {
        ProfileProviders profileProvidersListItem = profileProvidersListList.get(i);
        ProfileProviders cacheprofileProvidersList = (ProfileProviders) cache.get(profileProvidersListItem);
        if (cacheprofileProvidersList != null) {
          profileProvidersListRealmList.add(cacheprofileProvidersList);
        } else {
          profileProvidersListRealmList.add(com_veldaren_app_data_db_ProfileProvidersRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_ProfileProvidersRealmProxy.ProfileProvidersColumnInfo) realm.r().i(ProfileProviders.class), profileProvidersListItem, update, cache, flags));
        }
      }
    }

    RealmList<Badge> badgesInfoList = newObject.realmGet$badgesInfo();
    if (badgesInfoList != null) {
      RealmList<Badge> badgesInfoRealmList = realmObjectCopy.realmGet$badgesInfo();
      badgesInfoRealmList.clear();
      for (int i = 0; i < badgesInfoList.size(); i++) {
        Badge badgesInfoItem = badgesInfoList.get(i);
        Badge cachebadgesInfo = (Badge) cache.get(badgesInfoItem);
        if (cachebadgesInfo != null) {
          badgesInfoRealmList.add(cachebadgesInfo);
        } else {
          // Badge's column info type is io.realm.BadgeColumnInfo rather than a class nested in its
          // proxy, as it is for the other three list types.
          badgesInfoRealmList.add(com_veldaren_app_data_db_BadgeRealmProxy.copyOrUpdate(realm, (io.realm.BadgeColumnInfo) realm.r().i(Badge.class), badgesInfoItem, update, cache, flags));
        }
      }
    }

    return realmObjectCopy;
  }

  /**
   * Writes object's fields straight into table cells without creating a proxy and returns the row
   * index. Lists recurse into the item classes' insert methods with the shared cache.
   */
  public static long insert(Realm realm, UserProfile object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      // An unfrozen proxy on this Realm's path is already stored, so its row index Q() is returned
      // and nothing is written.
      if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
        return objectProxy.realmGet$proxyState().g().Q();
      }
    }
    Table table = realm.O0(UserProfile.class);
    long tableNativePtr = table.getNativePtr();
    UserProfileColumnInfo columnInfo = (UserProfileColumnInfo) realm.r().i(UserProfile.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = -1L;
    // The long id is boxed into an Object so it can be passed to Table.R below.
    Object primaryKeyValue = object.realmGet$id();
    if (primaryKeyValue != null) {
      // nativeFindFirstInt returns -1 when no row holds this id.
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
    }
    if (rowIndex == -1L) {
      // With no match, a row is created with the id already set, and its index is what every later
      // write uses.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
    } else {
      // insert does not reuse an existing row; the duplicate key goes to Table.R instead. This is
      // where insert and insertOrUpdate part ways.
      Table.R(primaryKeyValue);
    }
    // The index is cached before the lists are walked, so any lookup of object in the same cache
    // during that walk finds this row.
    cache.put(object, rowIndex);
    String realmGet$mongodbObjectId = object.realmGet$mongodbObjectId();
    if (realmGet$mongodbObjectId != null) {
      // Null strings are skipped rather than written. insertOrUpdate writes them with
      // nativeSetNull instead.
      Table.nativeSetString(tableNativePtr, columnInfo.mongodbObjectIdIndex, rowIndex, realmGet$mongodbObjectId, false);
    }
    String realmGet$name = object.realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
    }
    String realmGet$displayName = object.realmGet$displayName();
    if (realmGet$displayName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.displayNameIndex, rowIndex, realmGet$displayName, false);
    }
    String realmGet$nickname = object.realmGet$nickname();
    if (realmGet$nickname != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nicknameIndex, rowIndex, realmGet$nickname, false);
    }
    String realmGet$profilePictureUri = object.realmGet$profilePictureUri();
    if (realmGet$profilePictureUri != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.profilePictureUriIndex, rowIndex, realmGet$profilePictureUri, false);
    }
    String realmGet$profilePictureUrl = object.realmGet$profilePictureUrl();
    if (realmGet$profilePictureUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.profilePictureUrlIndex, rowIndex, realmGet$profilePictureUrl, false);
    }
    // Primitive fields are always written, and every native write in this method passes a trailing
    // false.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeviceActiveIndex, rowIndex, object.realmGet$isDeviceActive(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, rowIndex, object.realmGet$createdAt(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.lastLoggedInAtIndex, rowIndex, object.realmGet$lastLoggedInAt(), false);
    String realmGet$deviceObjectId = object.realmGet$deviceObjectId();
    if (realmGet$deviceObjectId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.deviceObjectIdIndex, rowIndex, realmGet$deviceObjectId, false);
    }
    String realmGet$fcmToken = object.realmGet$fcmToken();
    if (realmGet$fcmToken != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.fcmTokenIndex, rowIndex, realmGet$fcmToken, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusIndex, rowIndex, object.realmGet$syncStatus(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.serverSyncStatusIndex, rowIndex, object.realmGet$serverSyncStatus(), false);

    // A null list writes nothing. A non-null one has each item's row index appended with i, and
    // items not yet in the cache are inserted first.
    RealmList<ProfileNumbers> profileNumbersListList = object.realmGet$profileNumbersList();
    if (profileNumbersListList != null) {
      OsList profileNumbersListOsList = new OsList(table.x(rowIndex), columnInfo.profileNumbersListIndex);
      for (ProfileNumbers profileNumbersListItem : profileNumbersListList) {
        Long cacheItemIndexprofileNumbersList = cache.get(profileNumbersListItem);
        if (cacheItemIndexprofileNumbersList == null) {
          cacheItemIndexprofileNumbersList = com_veldaren_app_data_db_ProfileNumbersRealmProxy.insert(realm, profileNumbersListItem, cache);
        }
        profileNumbersListOsList.i(cacheItemIndexprofileNumbersList);
      }
    }

    RealmList<ProfileMetaData> profileMetaDataListList = object.realmGet$profileMetaDataList();
    if (profileMetaDataListList != null) {
      OsList profileMetaDataListOsList = new OsList(table.x(rowIndex), columnInfo.profileMetaDataListIndex);
      for (ProfileMetaData profileMetaDataListItem : profileMetaDataListList) {
        Long cacheItemIndexprofileMetaDataList = cache.get(profileMetaDataListItem);
        if (cacheItemIndexprofileMetaDataList == null) {
          cacheItemIndexprofileMetaDataList = com_veldaren_app_data_db_ProfileMetaDataRealmProxy.insert(realm, profileMetaDataListItem, cache);
        }
        profileMetaDataListOsList.i(cacheItemIndexprofileMetaDataList);
      }
    }

    RealmList<ProfileProviders> profileProvidersListList = object.realmGet$profileProvidersList();
    if (profileProvidersListList != null) {
      OsList profileProvidersListOsList = new OsList(table.x(rowIndex), columnInfo.profileProvidersListIndex);
      for (ProfileProviders profileProvidersListItem : profileProvidersListList) {
        Long cacheItemIndexprofileProvidersList = cache.get(profileProvidersListItem);
        if (cacheItemIndexprofileProvidersList == null) {
          cacheItemIndexprofileProvidersList = com_veldaren_app_data_db_ProfileProvidersRealmProxy.insert(realm, profileProvidersListItem, cache);
        }
        profileProvidersListOsList.i(cacheItemIndexprofileProvidersList);
      }
    }

    Table.nativeSetBoolean(tableNativePtr, columnInfo.isVerifiedIndex, rowIndex, object.realmGet$isVerified(), false);
    String realmGet$userAvatarAssetId = object.realmGet$userAvatarAssetId();
    if (realmGet$userAvatarAssetId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.userAvatarAssetIdIndex, rowIndex, realmGet$userAvatarAssetId, false);
    }
    String realmGet$username = object.realmGet$username();
    if (realmGet$username != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.usernameIndex, rowIndex, realmGet$username, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.currencyIndex, rowIndex, object.realmGet$currency(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.totalCurrencyIndex, rowIndex, object.realmGet$totalCurrency(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.totalLinksSharedIndex, rowIndex, object.realmGet$totalLinksShared(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.totalViewsIndex, rowIndex, object.realmGet$totalViews(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.totalViewersIndex, rowIndex, object.realmGet$totalViewers(), false);

    RealmList<Badge> badgesInfoList = object.realmGet$badgesInfo();
    if (badgesInfoList != null) {
      OsList badgesInfoOsList = new OsList(table.x(rowIndex), columnInfo.badgesInfoIndex);
      for (Badge badgesInfoItem : badgesInfoList) {
        Long cacheItemIndexbadgesInfo = cache.get(badgesInfoItem);
        if (cacheItemIndexbadgesInfo == null) {
          cacheItemIndexbadgesInfo = com_veldaren_app_data_db_BadgeRealmProxy.insert(realm, badgesInfoItem, cache);
        }
        badgesInfoOsList.i(cacheItemIndexbadgesInfo);
      }
    }

    Table.nativeSetDouble(tableNativePtr, columnInfo.loyaltyScoreIndex, rowIndex, object.realmGet$loyaltyScore(), false);
    String realmGet$userCategory = object.realmGet$userCategory();
    if (realmGet$userCategory != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.userCategoryIndex, rowIndex, realmGet$userCategory, false);
    }
    String realmGet$googleId = object.realmGet$googleId();
    if (realmGet$googleId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.googleIdIndex, rowIndex, realmGet$googleId, false);
    }
    String realmGet$facebookId = object.realmGet$facebookId();
    if (realmGet$facebookId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.facebookIdIndex, rowIndex, realmGet$facebookId, false);
    }
    // The returned index is the same one stored in cache for object.
    return rowIndex;
  }

  /**
   * Like insert, except that an existing row with the same id is reused and every field is
   * overwritten, nulls and lists included, so the stored row ends up matching object.
   */
  public static long insertOrUpdate(Realm realm, UserProfile object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
        return objectProxy.realmGet$proxyState().g().Q();
      }
    }
    Table table = realm.O0(UserProfile.class);
    long tableNativePtr = table.getNativePtr();
    UserProfileColumnInfo columnInfo = (UserProfileColumnInfo) realm.r().i(UserProfile.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = -1L;
    Object primaryKeyValue = object.realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
    }
    if (rowIndex == -1L) {
      // With no match, a new row is created; with a match, the found index is used as it is, with
      // no duplicate handling.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
    }
    cache.put(object, rowIndex);
    String realmGet$mongodbObjectId = object.realmGet$mongodbObjectId();
    if (realmGet$mongodbObjectId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.mongodbObjectIdIndex, rowIndex, realmGet$mongodbObjectId, false);
    } else {
      // Writing null explicitly clears text left on a reused row, and every nullable column below
      // follows the same pattern.
      Table.nativeSetNull(tableNativePtr, columnInfo.mongodbObjectIdIndex, rowIndex, false);
    }
    String realmGet$name = object.realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
    }
    String realmGet$displayName = object.realmGet$displayName();
    if (realmGet$displayName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.displayNameIndex, rowIndex, realmGet$displayName, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.displayNameIndex, rowIndex, false);
    }
    String realmGet$nickname = object.realmGet$nickname();
    if (realmGet$nickname != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nicknameIndex, rowIndex, realmGet$nickname, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nicknameIndex, rowIndex, false);
    }
    String realmGet$profilePictureUri = object.realmGet$profilePictureUri();
    if (realmGet$profilePictureUri != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.profilePictureUriIndex, rowIndex, realmGet$profilePictureUri, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.profilePictureUriIndex, rowIndex, false);
    }
    String realmGet$profilePictureUrl = object.realmGet$profilePictureUrl();
    if (realmGet$profilePictureUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.profilePictureUrlIndex, rowIndex, realmGet$profilePictureUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.profilePictureUrlIndex, rowIndex, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeviceActiveIndex, rowIndex, object.realmGet$isDeviceActive(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, rowIndex, object.realmGet$createdAt(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.lastLoggedInAtIndex, rowIndex, object.realmGet$lastLoggedInAt(), false);
    String realmGet$deviceObjectId = object.realmGet$deviceObjectId();
    if (realmGet$deviceObjectId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.deviceObjectIdIndex, rowIndex, realmGet$deviceObjectId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.deviceObjectIdIndex, rowIndex, false);
    }
    String realmGet$fcmToken = object.realmGet$fcmToken();
    if (realmGet$fcmToken != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.fcmTokenIndex, rowIndex, realmGet$fcmToken, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.fcmTokenIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusIndex, rowIndex, object.realmGet$syncStatus(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.serverSyncStatusIndex, rowIndex, object.realmGet$serverSyncStatus(), false);

    // The OsList is opened even when the source list is null, because that case still has to run B
    // on the stored list.
    OsList profileNumbersListOsList = new OsList(table.x(rowIndex), columnInfo.profileNumbersListIndex);
    RealmList<ProfileNumbers> profileNumbersListList = object.realmGet$profileNumbersList();
    if (profileNumbersListList != null && profileNumbersListList.size() == profileNumbersListOsList.M()) {
      // Lists of equal length are updated element by element.
      int objects = profileNumbersListList.size();
      // Example: with 2 stored items and 2 source items, K runs at 0 and 1. With 3 source items, B
      // runs and then i three times. With a null source, only B runs.
      for (int i = 0; i < objects; i++) {
        ProfileNumbers profileNumbersListItem = profileNumbersListList.get(i);
        Long cacheItemIndexprofileNumbersList = cache.get(profileNumbersListItem);
        if (cacheItemIndexprofileNumbersList == null) {
          // Items not yet cached are written by the ProfileNumbers proxy's insertOrUpdate, whose
          // returned row index is what goes into the list.
          cacheItemIndexprofileNumbersList = com_veldaren_app_data_db_ProfileNumbersRealmProxy.insertOrUpdate(realm, profileNumbersListItem, cache);
        }
        profileNumbersListOsList.K(i, cacheItemIndexprofileNumbersList);
      }
    } else {
      profileNumbersListOsList.B();
      if (profileNumbersListList != null) {
        for (ProfileNumbers profileNumbersListItem : profileNumbersListList) {
          Long cacheItemIndexprofileNumbersList = cache.get(profileNumbersListItem);
          if (cacheItemIndexprofileNumbersList == null) {
            cacheItemIndexprofileNumbersList = com_veldaren_app_data_db_ProfileNumbersRealmProxy.insertOrUpdate(realm, profileNumbersListItem, cache);
          }
          profileNumbersListOsList.i(cacheItemIndexprofileNumbersList);
        }
      }
    }

    OsList profileMetaDataListOsList = new OsList(table.x(rowIndex), columnInfo.profileMetaDataListIndex);
    RealmList<ProfileMetaData> profileMetaDataListList = object.realmGet$profileMetaDataList();
    if (profileMetaDataListList != null && profileMetaDataListList.size() == profileMetaDataListOsList.M()) {
      // Lists of equal length are updated element by element.
      int objects = profileMetaDataListList.size();
      for (int i = 0; i < objects; i++) {
        ProfileMetaData profileMetaDataListItem = profileMetaDataListList.get(i);
        Long cacheItemIndexprofileMetaDataList = cache.get(profileMetaDataListItem);
        if (cacheItemIndexprofileMetaDataList == null) {
          cacheItemIndexprofileMetaDataList = com_veldaren_app_data_db_ProfileMetaDataRealmProxy.insertOrUpdate(realm, profileMetaDataListItem, cache);
        }
        profileMetaDataListOsList.K(i, cacheItemIndexprofileMetaDataList);
      }
    } else {
      profileMetaDataListOsList.B();
      if (profileMetaDataListList != null) {
        for (ProfileMetaData profileMetaDataListItem : profileMetaDataListList) {
          Long cacheItemIndexprofileMetaDataList = cache.get(profileMetaDataListItem);
          if (cacheItemIndexprofileMetaDataList == null) {
            cacheItemIndexprofileMetaDataList = com_veldaren_app_data_db_ProfileMetaDataRealmProxy.insertOrUpdate(realm, profileMetaDataListItem, cache);
          }
          profileMetaDataListOsList.i(cacheItemIndexprofileMetaDataList);
        }
      }
    }

    OsList profileProvidersListOsList = new OsList(table.x(rowIndex), columnInfo.profileProvidersListIndex);
    RealmList<ProfileProviders> profileProvidersListList = object.realmGet$profileProvidersList();
    if (profileProvidersListList != null && profileProvidersListList.size() == profileProvidersListOsList.M()) {
      // Lists of equal length are updated element by element.
      int objects = profileProvidersListList.size();
      for (int i = 0; i < objects; i++) {
        ProfileProviders profileProvidersListItem = profileProvidersListList.get(i);
        Long cacheItemIndexprofileProvidersList = cache.get(profileProvidersListItem);
        if (cacheItemIndexprofileProvidersList == null) {
          cacheItemIndexprofileProvidersList = com_veldaren_app_data_db_ProfileProvidersRealmProxy.insertOrUpdate(realm, profileProvidersListItem, cache);
        }
        profileProvidersListOsList.K(i, cacheItemIndexprofileProvidersList);
      }
    } else {
      profileProvidersListOsList.B();
      if (profileProvidersListList != null) {
        for (ProfileProviders profileProvidersListItem : profileProvidersListList) {
          Long cacheItemIndexprofileProvidersList = cache.get(profileProvidersListItem);
          if (cacheItemIndexprofileProvidersList == null) {
            cacheItemIndexprofileProvidersList = com_veldaren_app_data_db_ProfileProvidersRealmProxy.insertOrUpdate(realm, profileProvidersListItem, cache);
          }
          profileProvidersListOsList.i(cacheItemIndexprofileProvidersList);
        }
      }
    }

    Table.nativeSetBoolean(tableNativePtr, columnInfo.isVerifiedIndex, rowIndex, object.realmGet$isVerified(), false);
    String realmGet$userAvatarAssetId = object.realmGet$userAvatarAssetId();
    if (realmGet$userAvatarAssetId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.userAvatarAssetIdIndex, rowIndex, realmGet$userAvatarAssetId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.userAvatarAssetIdIndex, rowIndex, false);
    }
    String realmGet$username = object.realmGet$username();
    if (realmGet$username != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.usernameIndex, rowIndex, realmGet$username, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.usernameIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.currencyIndex, rowIndex, object.realmGet$currency(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.totalCurrencyIndex, rowIndex, object.realmGet$totalCurrency(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.totalLinksSharedIndex, rowIndex, object.realmGet$totalLinksShared(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.totalViewsIndex, rowIndex, object.realmGet$totalViews(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.totalViewersIndex, rowIndex, object.realmGet$totalViewers(), false);

    OsList badgesInfoOsList = new OsList(table.x(rowIndex), columnInfo.badgesInfoIndex);
    RealmList<Badge> badgesInfoList = object.realmGet$badgesInfo();
    // Badges follow the same equal-length test against the stored badgesList column.
    if (badgesInfoList != null && badgesInfoList.size() == badgesInfoOsList.M()) {
      // Lists of equal length are updated element by element.
      int objects = badgesInfoList.size();
      for (int i = 0; i < objects; i++) {
        Badge badgesInfoItem = badgesInfoList.get(i);
        Long cacheItemIndexbadgesInfo = cache.get(badgesInfoItem);
        if (cacheItemIndexbadgesInfo == null) {
          cacheItemIndexbadgesInfo = com_veldaren_app_data_db_BadgeRealmProxy.insertOrUpdate(realm, badgesInfoItem, cache);
        }
        badgesInfoOsList.K(i, cacheItemIndexbadgesInfo);
      }
    } else {
      badgesInfoOsList.B();
      if (badgesInfoList != null) {
        for (Badge badgesInfoItem : badgesInfoList) {
          Long cacheItemIndexbadgesInfo = cache.get(badgesInfoItem);
          if (cacheItemIndexbadgesInfo == null) {
            cacheItemIndexbadgesInfo = com_veldaren_app_data_db_BadgeRealmProxy.insertOrUpdate(realm, badgesInfoItem, cache);
          }
          badgesInfoOsList.i(cacheItemIndexbadgesInfo);
        }
      }
    }

    Table.nativeSetDouble(tableNativePtr, columnInfo.loyaltyScoreIndex, rowIndex, object.realmGet$loyaltyScore(), false);
    String realmGet$userCategory = object.realmGet$userCategory();
    if (realmGet$userCategory != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.userCategoryIndex, rowIndex, realmGet$userCategory, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.userCategoryIndex, rowIndex, false);
    }
    String realmGet$googleId = object.realmGet$googleId();
    if (realmGet$googleId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.googleIdIndex, rowIndex, realmGet$googleId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.googleIdIndex, rowIndex, false);
    }
    String realmGet$facebookId = object.realmGet$facebookId();
    if (realmGet$facebookId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.facebookIdIndex, rowIndex, realmGet$facebookId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.facebookIdIndex, rowIndex, false);
    }
    // Returns the index of the reused or new row.
    return rowIndex;
  }

  /**
   * Batch form of insert. The table, its native pointer and the column info are looked up once;
   * then each object from the iterator is written as the single insert would write it, with no
   * return value.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.O0(UserProfile.class);
    long tableNativePtr = table.getNativePtr();
    UserProfileColumnInfo columnInfo = (UserProfileColumnInfo) realm.r().i(UserProfile.class);
    long pkColumnIndex = columnInfo.idIndex;
    UserProfile object = null;
    while (objects.hasNext()) {
      object = (UserProfile) objects.next();
      // Objects already in cache, from earlier in the iterator or from list recursion, are
      // skipped, so an object listed twice is written once.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy objectProxy = (RealmObjectProxy) object;
          if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
            // A proxy on this path is only recorded with its existing row index, and continue
            // skips all writes for it.
            cache.put(object, objectProxy.realmGet$proxyState().g().Q());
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
        } else {
          // As in the single insert, a found id is passed to Table.R rather than reused.
          Table.R(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$mongodbObjectId = object.realmGet$mongodbObjectId();
        if (realmGet$mongodbObjectId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.mongodbObjectIdIndex, rowIndex, realmGet$mongodbObjectId, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$displayName = object.realmGet$displayName();
        if (realmGet$displayName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.displayNameIndex, rowIndex, realmGet$displayName, false);
        }
        String realmGet$nickname = object.realmGet$nickname();
        if (realmGet$nickname != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nicknameIndex, rowIndex, realmGet$nickname, false);
        }
        String realmGet$profilePictureUri = object.realmGet$profilePictureUri();
        if (realmGet$profilePictureUri != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.profilePictureUriIndex, rowIndex, realmGet$profilePictureUri, false);
        }
        String realmGet$profilePictureUrl = object.realmGet$profilePictureUrl();
        if (realmGet$profilePictureUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.profilePictureUrlIndex, rowIndex, realmGet$profilePictureUrl, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeviceActiveIndex, rowIndex, object.realmGet$isDeviceActive(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, rowIndex, object.realmGet$createdAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastLoggedInAtIndex, rowIndex, object.realmGet$lastLoggedInAt(), false);
        String realmGet$deviceObjectId = object.realmGet$deviceObjectId();
        if (realmGet$deviceObjectId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.deviceObjectIdIndex, rowIndex, realmGet$deviceObjectId, false);
        }
        String realmGet$fcmToken = object.realmGet$fcmToken();
        if (realmGet$fcmToken != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.fcmTokenIndex, rowIndex, realmGet$fcmToken, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusIndex, rowIndex, object.realmGet$syncStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.serverSyncStatusIndex, rowIndex, object.realmGet$serverSyncStatus(), false);

        // Lists are appended to the row's OsList as in the single insert, with the item proxies'
        // insert methods supplying rows for uncached items.
        RealmList<ProfileNumbers> profileNumbersListList = object.realmGet$profileNumbersList();
        if (profileNumbersListList != null) {
          OsList profileNumbersListOsList = new OsList(table.x(rowIndex), columnInfo.profileNumbersListIndex);
          for (ProfileNumbers profileNumbersListItem : profileNumbersListList) {
            Long cacheItemIndexprofileNumbersList = cache.get(profileNumbersListItem);
            if (cacheItemIndexprofileNumbersList == null) {
              cacheItemIndexprofileNumbersList = com_veldaren_app_data_db_ProfileNumbersRealmProxy.insert(realm, profileNumbersListItem, cache);
            }
            profileNumbersListOsList.i(cacheItemIndexprofileNumbersList);
          }
        }

        RealmList<ProfileMetaData> profileMetaDataListList = object.realmGet$profileMetaDataList();
        if (profileMetaDataListList != null) {
          OsList profileMetaDataListOsList = new OsList(table.x(rowIndex), columnInfo.profileMetaDataListIndex);
          for (ProfileMetaData profileMetaDataListItem : profileMetaDataListList) {
            Long cacheItemIndexprofileMetaDataList = cache.get(profileMetaDataListItem);
            if (cacheItemIndexprofileMetaDataList == null) {
              cacheItemIndexprofileMetaDataList = com_veldaren_app_data_db_ProfileMetaDataRealmProxy.insert(realm, profileMetaDataListItem, cache);
            }
            profileMetaDataListOsList.i(cacheItemIndexprofileMetaDataList);
          }
        }

        RealmList<ProfileProviders> profileProvidersListList = object.realmGet$profileProvidersList();
        if (profileProvidersListList != null) {
          OsList profileProvidersListOsList = new OsList(table.x(rowIndex), columnInfo.profileProvidersListIndex);
          for (ProfileProviders profileProvidersListItem : profileProvidersListList) {
            Long cacheItemIndexprofileProvidersList = cache.get(profileProvidersListItem);
            if (cacheItemIndexprofileProvidersList == null) {
              cacheItemIndexprofileProvidersList = com_veldaren_app_data_db_ProfileProvidersRealmProxy.insert(realm, profileProvidersListItem, cache);
            }
            profileProvidersListOsList.i(cacheItemIndexprofileProvidersList);
          }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.isVerifiedIndex, rowIndex, object.realmGet$isVerified(), false);
        String realmGet$userAvatarAssetId = object.realmGet$userAvatarAssetId();
        if (realmGet$userAvatarAssetId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.userAvatarAssetIdIndex, rowIndex, realmGet$userAvatarAssetId, false);
        }
        String realmGet$username = object.realmGet$username();
        if (realmGet$username != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.usernameIndex, rowIndex, realmGet$username, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.currencyIndex, rowIndex, object.realmGet$currency(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.totalCurrencyIndex, rowIndex, object.realmGet$totalCurrency(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.totalLinksSharedIndex, rowIndex, object.realmGet$totalLinksShared(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.totalViewsIndex, rowIndex, object.realmGet$totalViews(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.totalViewersIndex, rowIndex, object.realmGet$totalViewers(), false);

        RealmList<Badge> badgesInfoList = object.realmGet$badgesInfo();
        if (badgesInfoList != null) {
          OsList badgesInfoOsList = new OsList(table.x(rowIndex), columnInfo.badgesInfoIndex);
          for (Badge badgesInfoItem : badgesInfoList) {
            Long cacheItemIndexbadgesInfo = cache.get(badgesInfoItem);
            if (cacheItemIndexbadgesInfo == null) {
              cacheItemIndexbadgesInfo = com_veldaren_app_data_db_BadgeRealmProxy.insert(realm, badgesInfoItem, cache);
            }
            badgesInfoOsList.i(cacheItemIndexbadgesInfo);
          }
        }

        Table.nativeSetDouble(tableNativePtr, columnInfo.loyaltyScoreIndex, rowIndex, object.realmGet$loyaltyScore(), false);
        String realmGet$userCategory = object.realmGet$userCategory();
        if (realmGet$userCategory != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.userCategoryIndex, rowIndex, realmGet$userCategory, false);
        }
        String realmGet$googleId = object.realmGet$googleId();
        if (realmGet$googleId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.googleIdIndex, rowIndex, realmGet$googleId, false);
        }
        String realmGet$facebookId = object.realmGet$facebookId();
        if (realmGet$facebookId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.facebookIdIndex, rowIndex, realmGet$facebookId, false);
        }
      }
    }
  }

  /**
   * Batch form of insertOrUpdate. It skips objects by the same rules as the batch insert and
   * overwrites every field, as the single insertOrUpdate does.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.O0(UserProfile.class);
    long tableNativePtr = table.getNativePtr();
    UserProfileColumnInfo columnInfo = (UserProfileColumnInfo) realm.r().i(UserProfile.class);
    long pkColumnIndex = columnInfo.idIndex;
    UserProfile object = null;
    while (objects.hasNext()) {
      object = (UserProfile) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy objectProxy = (RealmObjectProxy) object;
          if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
            cache.put(object, objectProxy.realmGet$proxyState().g().Q());
            continue;
          }
        }
        long rowIndex = -1L;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
          // A found row is reused and overwritten, as in the single insertOrUpdate.
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$mongodbObjectId = object.realmGet$mongodbObjectId();
        if (realmGet$mongodbObjectId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.mongodbObjectIdIndex, rowIndex, realmGet$mongodbObjectId, false);
        } else {
          // Nulls are written explicitly so values left on a reused row do not survive.
          Table.nativeSetNull(tableNativePtr, columnInfo.mongodbObjectIdIndex, rowIndex, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$displayName = object.realmGet$displayName();
        if (realmGet$displayName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.displayNameIndex, rowIndex, realmGet$displayName, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.displayNameIndex, rowIndex, false);
        }
        String realmGet$nickname = object.realmGet$nickname();
        if (realmGet$nickname != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nicknameIndex, rowIndex, realmGet$nickname, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.nicknameIndex, rowIndex, false);
        }
        String realmGet$profilePictureUri = object.realmGet$profilePictureUri();
        if (realmGet$profilePictureUri != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.profilePictureUriIndex, rowIndex, realmGet$profilePictureUri, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.profilePictureUriIndex, rowIndex, false);
        }
        String realmGet$profilePictureUrl = object.realmGet$profilePictureUrl();
        if (realmGet$profilePictureUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.profilePictureUrlIndex, rowIndex, realmGet$profilePictureUrl, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.profilePictureUrlIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeviceActiveIndex, rowIndex, object.realmGet$isDeviceActive(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, rowIndex, object.realmGet$createdAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastLoggedInAtIndex, rowIndex, object.realmGet$lastLoggedInAt(), false);
        String realmGet$deviceObjectId = object.realmGet$deviceObjectId();
        if (realmGet$deviceObjectId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.deviceObjectIdIndex, rowIndex, realmGet$deviceObjectId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.deviceObjectIdIndex, rowIndex, false);
        }
        String realmGet$fcmToken = object.realmGet$fcmToken();
        if (realmGet$fcmToken != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.fcmTokenIndex, rowIndex, realmGet$fcmToken, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.fcmTokenIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusIndex, rowIndex, object.realmGet$syncStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.serverSyncStatusIndex, rowIndex, object.realmGet$serverSyncStatus(), false);

        OsList profileNumbersListOsList = new OsList(table.x(rowIndex), columnInfo.profileNumbersListIndex);
        RealmList<ProfileNumbers> profileNumbersListList = object.realmGet$profileNumbersList();
        if (profileNumbersListList != null && profileNumbersListList.size() == profileNumbersListOsList.M()) {
          // Lists of equal length are updated element by element.
          int objectsCount = profileNumbersListList.size();
          // objectsCount bounds the loop because the name objects is taken by this method's
          // iterator parameter.
          for (int i = 0; i < objectsCount; i++) {
            ProfileNumbers profileNumbersListItem = profileNumbersListList.get(i);
            Long cacheItemIndexprofileNumbersList = cache.get(profileNumbersListItem);
            if (cacheItemIndexprofileNumbersList == null) {
              cacheItemIndexprofileNumbersList = com_veldaren_app_data_db_ProfileNumbersRealmProxy.insertOrUpdate(realm, profileNumbersListItem, cache);
            }
            profileNumbersListOsList.K(i, cacheItemIndexprofileNumbersList);
          }
        } else {
          profileNumbersListOsList.B();
          if (profileNumbersListList != null) {
            for (ProfileNumbers profileNumbersListItem : profileNumbersListList) {
              Long cacheItemIndexprofileNumbersList = cache.get(profileNumbersListItem);
              if (cacheItemIndexprofileNumbersList == null) {
                cacheItemIndexprofileNumbersList = com_veldaren_app_data_db_ProfileNumbersRealmProxy.insertOrUpdate(realm, profileNumbersListItem, cache);
              }
              profileNumbersListOsList.i(cacheItemIndexprofileNumbersList);
            }
          }
        }

        OsList profileMetaDataListOsList = new OsList(table.x(rowIndex), columnInfo.profileMetaDataListIndex);
        RealmList<ProfileMetaData> profileMetaDataListList = object.realmGet$profileMetaDataList();
        if (profileMetaDataListList != null && profileMetaDataListList.size() == profileMetaDataListOsList.M()) {
          // Lists of equal length are updated element by element.
          int objectsCount = profileMetaDataListList.size();
          for (int i = 0; i < objectsCount; i++) {
            ProfileMetaData profileMetaDataListItem = profileMetaDataListList.get(i);
            Long cacheItemIndexprofileMetaDataList = cache.get(profileMetaDataListItem);
            if (cacheItemIndexprofileMetaDataList == null) {
              cacheItemIndexprofileMetaDataList = com_veldaren_app_data_db_ProfileMetaDataRealmProxy.insertOrUpdate(realm, profileMetaDataListItem, cache);
            }
            profileMetaDataListOsList.K(i, cacheItemIndexprofileMetaDataList);
          }
        } else {
          profileMetaDataListOsList.B();
          if (profileMetaDataListList != null) {
            for (ProfileMetaData profileMetaDataListItem : profileMetaDataListList) {
              Long cacheItemIndexprofileMetaDataList = cache.get(profileMetaDataListItem);
              if (cacheItemIndexprofileMetaDataList == null) {
                cacheItemIndexprofileMetaDataList = com_veldaren_app_data_db_ProfileMetaDataRealmProxy.insertOrUpdate(realm, profileMetaDataListItem, cache);
              }
              profileMetaDataListOsList.i(cacheItemIndexprofileMetaDataList);
            }
          }
        }

        OsList profileProvidersListOsList = new OsList(table.x(rowIndex), columnInfo.profileProvidersListIndex);
        RealmList<ProfileProviders> profileProvidersListList = object.realmGet$profileProvidersList();
        if (profileProvidersListList != null && profileProvidersListList.size() == profileProvidersListOsList.M()) {
          // Lists of equal length are updated element by element.
          int objectsCount = profileProvidersListList.size();
          for (int i = 0; i < objectsCount; i++) {
            ProfileProviders profileProvidersListItem = profileProvidersListList.get(i);
            Long cacheItemIndexprofileProvidersList = cache.get(profileProvidersListItem);
            if (cacheItemIndexprofileProvidersList == null) {
              cacheItemIndexprofileProvidersList = com_veldaren_app_data_db_ProfileProvidersRealmProxy.insertOrUpdate(realm, profileProvidersListItem, cache);
            }
            profileProvidersListOsList.K(i, cacheItemIndexprofileProvidersList);
          }
        } else {
          profileProvidersListOsList.B();
          if (profileProvidersListList != null) {
            for (ProfileProviders profileProvidersListItem : profileProvidersListList) {
              Long cacheItemIndexprofileProvidersList = cache.get(profileProvidersListItem);
              if (cacheItemIndexprofileProvidersList == null) {
                cacheItemIndexprofileProvidersList = com_veldaren_app_data_db_ProfileProvidersRealmProxy.insertOrUpdate(realm, profileProvidersListItem, cache);
              }
              profileProvidersListOsList.i(cacheItemIndexprofileProvidersList);
            }
          }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.isVerifiedIndex, rowIndex, object.realmGet$isVerified(), false);
        String realmGet$userAvatarAssetId = object.realmGet$userAvatarAssetId();
        if (realmGet$userAvatarAssetId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.userAvatarAssetIdIndex, rowIndex, realmGet$userAvatarAssetId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.userAvatarAssetIdIndex, rowIndex, false);
        }
        String realmGet$username = object.realmGet$username();
        if (realmGet$username != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.usernameIndex, rowIndex, realmGet$username, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.usernameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.currencyIndex, rowIndex, object.realmGet$currency(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.totalCurrencyIndex, rowIndex, object.realmGet$totalCurrency(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.totalLinksSharedIndex, rowIndex, object.realmGet$totalLinksShared(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.totalViewsIndex, rowIndex, object.realmGet$totalViews(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.totalViewersIndex, rowIndex, object.realmGet$totalViewers(), false);

        OsList badgesInfoOsList = new OsList(table.x(rowIndex), columnInfo.badgesInfoIndex);
        RealmList<Badge> badgesInfoList = object.realmGet$badgesInfo();
        if (badgesInfoList != null && badgesInfoList.size() == badgesInfoOsList.M()) {
          // Lists of equal length are updated element by element.
          int objectsCount = badgesInfoList.size();
          for (int i = 0; i < objectsCount; i++) {
            Badge badgesInfoItem = badgesInfoList.get(i);
            Long cacheItemIndexbadgesInfo = cache.get(badgesInfoItem);
            if (cacheItemIndexbadgesInfo == null) {
              cacheItemIndexbadgesInfo = com_veldaren_app_data_db_BadgeRealmProxy.insertOrUpdate(realm, badgesInfoItem, cache);
            }
            badgesInfoOsList.K(i, cacheItemIndexbadgesInfo);
          }
        } else {
          badgesInfoOsList.B();
          if (badgesInfoList != null) {
            for (Badge badgesInfoItem : badgesInfoList) {
              Long cacheItemIndexbadgesInfo = cache.get(badgesInfoItem);
              if (cacheItemIndexbadgesInfo == null) {
                cacheItemIndexbadgesInfo = com_veldaren_app_data_db_BadgeRealmProxy.insertOrUpdate(realm, badgesInfoItem, cache);
              }
              badgesInfoOsList.i(cacheItemIndexbadgesInfo);
            }
          }
        }

        Table.nativeSetDouble(tableNativePtr, columnInfo.loyaltyScoreIndex, rowIndex, object.realmGet$loyaltyScore(), false);
        String realmGet$userCategory = object.realmGet$userCategory();
        if (realmGet$userCategory != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.userCategoryIndex, rowIndex, realmGet$userCategory, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.userCategoryIndex, rowIndex, false);
        }
        String realmGet$googleId = object.realmGet$googleId();
        if (realmGet$googleId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.googleIdIndex, rowIndex, realmGet$googleId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.googleIdIndex, rowIndex, false);
        }
        String realmGet$facebookId = object.realmGet$facebookId();
        if (realmGet$facebookId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.facebookIdIndex, rowIndex, realmGet$facebookId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.facebookIdIndex, rowIndex, false);
        }
      }
    }
  }

  /**
   * Copies a managed UserProfile into a new plain one, following lists down to maxDepth. The
   * shared cache maps each source object to a single copy.
   */
  public static UserProfile createDetachedCopy(UserProfile realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // This method never recurses past maxDepth, since lists are nulled at currentDepth ==
    // maxDepth; only a caller passing a currentDepth above maxDepth, or a null object, gets null
    // here.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    UserProfile unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new UserProfile();
      // The new copy is cached before its fields are filled, so a later visit to realmObject in
      // this walk finds it in cache.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        // Example: first met at depth 1 and met again at depth 3; since 3 >= 1, the existing copy
        // is returned at once.
        return (UserProfile) cachedObject.b;
      } else {
        unmanagedObject = (UserProfile) cachedObject.b;
        // Example: first met at depth 3 and again at depth 1. The copy object is reused, its
        // recorded depth becomes 1, and its fields are copied again with two more levels of room
        // for its lists.
        cachedObject.a = currentDepth;
      }
    }
    // unmanagedObject is a plain UserProfile, so this is UserProfile's own setter, and the i()
    // check in this class's realmSet$id does not apply.
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$mongodbObjectId(realmObject.realmGet$mongodbObjectId());
    unmanagedObject.realmSet$name(realmObject.realmGet$name());
    unmanagedObject.realmSet$displayName(realmObject.realmGet$displayName());
    unmanagedObject.realmSet$nickname(realmObject.realmGet$nickname());
    unmanagedObject.realmSet$profilePictureUri(realmObject.realmGet$profilePictureUri());
    unmanagedObject.realmSet$profilePictureUrl(realmObject.realmGet$profilePictureUrl());
    unmanagedObject.realmSet$isDeviceActive(realmObject.realmGet$isDeviceActive());
    unmanagedObject.realmSet$createdAt(realmObject.realmGet$createdAt());
    unmanagedObject.realmSet$lastLoggedInAt(realmObject.realmGet$lastLoggedInAt());
    unmanagedObject.realmSet$deviceObjectId(realmObject.realmGet$deviceObjectId());
    unmanagedObject.realmSet$fcmToken(realmObject.realmGet$fcmToken());
    unmanagedObject.realmSet$syncStatus(realmObject.realmGet$syncStatus());
    unmanagedObject.realmSet$serverSyncStatus(realmObject.realmGet$serverSyncStatus());

    // Deep copy of profileNumbersList
    if (currentDepth == maxDepth) {
      // At the limit a list becomes null, not empty. With maxDepth 0, the copy has its scalar
      // fields and four null lists; with maxDepth 1, the lists are filled with items copied at
      // depth 1.
      unmanagedObject.realmSet$profileNumbersList(null);
    } else {
      RealmList<ProfileNumbers> managedprofileNumbersListList = realmObject.realmGet$profileNumbersList();
      RealmList<ProfileNumbers> unmanagedprofileNumbersListList = new RealmList<ProfileNumbers>();
      // The new list is attached to the copy before it is filled.
      unmanagedObject.realmSet$profileNumbersList(unmanagedprofileNumbersListList);
      int nextDepth = currentDepth + 1;
      // size comes from the managed list; a null item there comes back null from the child copy
      // and is added as null.
      int size = managedprofileNumbersListList.size();
      for (int i = 0; i < size; i++) {
        ProfileNumbers item = com_veldaren_app_data_db_ProfileNumbersRealmProxy.createDetachedCopy(managedprofileNumbersListList.get(i), nextDepth, maxDepth, cache);
        unmanagedprofileNumbersListList.add(item);
      }
    }

    // Deep copy of profileMetaDataList
    if (currentDepth == maxDepth) {
      unmanagedObject.realmSet$profileMetaDataList(null);
    } else {
      RealmList<ProfileMetaData> managedprofileMetaDataListList = realmObject.realmGet$profileMetaDataList();
      RealmList<ProfileMetaData> unmanagedprofileMetaDataListList = new RealmList<ProfileMetaData>();
      unmanagedObject.realmSet$profileMetaDataList(unmanagedprofileMetaDataListList);
      int nextDepth = currentDepth + 1;
      int size = managedprofileMetaDataListList.size();
      for (int i = 0; i < size; i++) {
        ProfileMetaData item = com_veldaren_app_data_db_ProfileMetaDataRealmProxy.createDetachedCopy(managedprofileMetaDataListList.get(i), nextDepth, maxDepth, cache);
        unmanagedprofileMetaDataListList.add(item);
      }
    }

    // Deep copy of profileProvidersList
    if (currentDepth == maxDepth) {
      unmanagedObject.realmSet$profileProvidersList(null);
    } else {
      RealmList<ProfileProviders> managedprofileProvidersListList = realmObject.realmGet$profileProvidersList();
      RealmList<ProfileProviders> unmanagedprofileProvidersListList = new RealmList<ProfileProviders>();
      unmanagedObject.realmSet$profileProvidersList(unmanagedprofileProvidersListList);
      int nextDepth = currentDepth + 1;
      int size = managedprofileProvidersListList.size();
      for (int i = 0; i < size; i++) {
        ProfileProviders item = com_veldaren_app_data_db_ProfileProvidersRealmProxy.createDetachedCopy(managedprofileProvidersListList.get(i), nextDepth, maxDepth, cache);
        unmanagedprofileProvidersListList.add(item);
      }
    }

    unmanagedObject.realmSet$isVerified(realmObject.realmGet$isVerified());
    unmanagedObject.realmSet$userAvatarAssetId(realmObject.realmGet$userAvatarAssetId());
    unmanagedObject.realmSet$username(realmObject.realmGet$username());
    unmanagedObject.realmSet$currency(realmObject.realmGet$currency());
    unmanagedObject.realmSet$totalCurrency(realmObject.realmGet$totalCurrency());
    unmanagedObject.realmSet$totalLinksShared(realmObject.realmGet$totalLinksShared());
    unmanagedObject.realmSet$totalViews(realmObject.realmGet$totalViews());
    unmanagedObject.realmSet$totalViewers(realmObject.realmGet$totalViewers());

    // Deep copy of badgesInfo
    if (currentDepth == maxDepth) {
      // The badges list is nulled at the limit like the other three.
      unmanagedObject.realmSet$badgesInfo(null);
    } else {
      RealmList<Badge> managedbadgesInfoList = realmObject.realmGet$badgesInfo();
      RealmList<Badge> unmanagedbadgesInfoList = new RealmList<Badge>();
      unmanagedObject.realmSet$badgesInfo(unmanagedbadgesInfoList);
      int nextDepth = currentDepth + 1;
      int size = managedbadgesInfoList.size();
      for (int i = 0; i < size; i++) {
        Badge item = com_veldaren_app_data_db_BadgeRealmProxy.createDetachedCopy(managedbadgesInfoList.get(i), nextDepth, maxDepth, cache);
        unmanagedbadgesInfoList.add(item);
      }
    }

    unmanagedObject.realmSet$loyaltyScore(realmObject.realmGet$loyaltyScore());
    unmanagedObject.realmSet$userCategory(realmObject.realmGet$userCategory());
    unmanagedObject.realmSet$googleId(realmObject.realmGet$googleId());
    unmanagedObject.realmSet$facebookId(realmObject.realmGet$facebookId());
    // The returned object is also the one held in cache for realmObject.
    return unmanagedObject;
  }

  /**
   * Overwrites the row behind realmObject with newObject's values in one builder pass, lists
   * included, and returns realmObject. copyOrUpdate calls it only after finding a row whose id
   * equals newObject's.
   */
  static UserProfile update(Realm realm, UserProfileColumnInfo columnInfo, UserProfile realmObject, UserProfile newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.O0(UserProfile.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    // The id is written again with the value it was found by, so it does not change.
    builder.e(columnInfo.idIndex, newObject.realmGet$id());
    builder.k(columnInfo.mongodbObjectIdIndex, newObject.realmGet$mongodbObjectId());
    builder.k(columnInfo.nameIndex, newObject.realmGet$name());
    builder.k(columnInfo.displayNameIndex, newObject.realmGet$displayName());
    builder.k(columnInfo.nicknameIndex, newObject.realmGet$nickname());
    builder.k(columnInfo.profilePictureUriIndex, newObject.realmGet$profilePictureUri());
    builder.k(columnInfo.profilePictureUrlIndex, newObject.realmGet$profilePictureUrl());
    builder.a(columnInfo.isDeviceActiveIndex, newObject.realmGet$isDeviceActive());
    builder.e(columnInfo.createdAtIndex, newObject.realmGet$createdAt());
    builder.e(columnInfo.lastLoggedInAtIndex, newObject.realmGet$lastLoggedInAt());
    builder.k(columnInfo.deviceObjectIdIndex, newObject.realmGet$deviceObjectId());
    builder.k(columnInfo.fcmTokenIndex, newObject.realmGet$fcmToken());
    builder.d(columnInfo.syncStatusIndex, newObject.realmGet$syncStatus());
    builder.d(columnInfo.serverSyncStatusIndex, newObject.realmGet$serverSyncStatus());
    RealmList<ProfileNumbers> profileNumbersListList = newObject.realmGet$profileNumbersList();
    if (profileNumbersListList != null) {
      // Items are gathered into a new list before it goes to the builder. Cached results are
      // reused, and the rest go through copyOrUpdate with update forced to true.
      RealmList<ProfileNumbers> profileNumbersListManagedCopy = new RealmList<ProfileNumbers>();
      for (int i = 0; i < profileNumbersListList.size(); i++) {
        ProfileNumbers profileNumbersListItem = profileNumbersListList.get(i);
        ProfileNumbers cacheprofileNumbersList = (ProfileNumbers) cache.get(profileNumbersListItem);
        if (cacheprofileNumbersList != null) {
          profileNumbersListManagedCopy.add(cacheprofileNumbersList);
        } else {
          profileNumbersListManagedCopy.add(com_veldaren_app_data_db_ProfileNumbersRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_ProfileNumbersRealmProxy.ProfileNumbersColumnInfo) realm.r().i(ProfileNumbers.class), profileNumbersListItem, true, cache, flags));
        }
      }
      builder.j(columnInfo.profileNumbersListIndex, profileNumbersListManagedCopy);
    } else {
      // A null source list is written as an empty one, so the stored list ends up empty; copy, by
      // contrast, leaves the list alone when the source is null.
      builder.j(columnInfo.profileNumbersListIndex, new RealmList<ProfileNumbers>());
    }
    RealmList<ProfileMetaData> profileMetaDataListList = newObject.realmGet$profileMetaDataList();
    if (profileMetaDataListList != null) {
      RealmList<ProfileMetaData> profileMetaDataListManagedCopy = new RealmList<ProfileMetaData>();
      for (int i = 0; i < profileMetaDataListList.size(); i++) {
        ProfileMetaData profileMetaDataListItem = profileMetaDataListList.get(i);
        ProfileMetaData cacheprofileMetaDataList = (ProfileMetaData) cache.get(profileMetaDataListItem);
        if (cacheprofileMetaDataList != null) {
          profileMetaDataListManagedCopy.add(cacheprofileMetaDataList);
        } else {
          profileMetaDataListManagedCopy.add(com_veldaren_app_data_db_ProfileMetaDataRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_ProfileMetaDataRealmProxy.ProfileMetaDataColumnInfo) realm.r().i(ProfileMetaData.class), profileMetaDataListItem, true, cache, flags));
        }
      }
      builder.j(columnInfo.profileMetaDataListIndex, profileMetaDataListManagedCopy);
    } else {
      builder.j(columnInfo.profileMetaDataListIndex, new RealmList<ProfileMetaData>());
    }
    RealmList<ProfileProviders> profileProvidersListList = newObject.realmGet$profileProvidersList();
    if (profileProvidersListList != null) {
      RealmList<ProfileProviders> profileProvidersListManagedCopy = new RealmList<ProfileProviders>();
      for (int i = 0; i < profileProvidersListList.size(); i++) {
        ProfileProviders profileProvidersListItem = profileProvidersListList.get(i);
        ProfileProviders cacheprofileProvidersList = (ProfileProviders) cache.get(profileProvidersListItem);
        if (cacheprofileProvidersList != null) {
          profileProvidersListManagedCopy.add(cacheprofileProvidersList);
        } else {
          profileProvidersListManagedCopy.add(com_veldaren_app_data_db_ProfileProvidersRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_ProfileProvidersRealmProxy.ProfileProvidersColumnInfo) realm.r().i(ProfileProviders.class), profileProvidersListItem, true, cache, flags));
        }
      }
      builder.j(columnInfo.profileProvidersListIndex, profileProvidersListManagedCopy);
    } else {
      builder.j(columnInfo.profileProvidersListIndex, new RealmList<ProfileProviders>());
    }
    builder.a(columnInfo.isVerifiedIndex, newObject.realmGet$isVerified());
    builder.k(columnInfo.userAvatarAssetIdIndex, newObject.realmGet$userAvatarAssetId());
    builder.k(columnInfo.usernameIndex, newObject.realmGet$username());
    builder.e(columnInfo.currencyIndex, newObject.realmGet$currency());
    builder.e(columnInfo.totalCurrencyIndex, newObject.realmGet$totalCurrency());
    builder.e(columnInfo.totalLinksSharedIndex, newObject.realmGet$totalLinksShared());
    builder.e(columnInfo.totalViewsIndex, newObject.realmGet$totalViews());
    builder.e(columnInfo.totalViewersIndex, newObject.realmGet$totalViewers());
    RealmList<Badge> badgesInfoList = newObject.realmGet$badgesInfo();
    if (badgesInfoList != null) {
      RealmList<Badge> badgesInfoManagedCopy = new RealmList<Badge>();
      for (int i = 0; i < badgesInfoList.size(); i++) {
        Badge badgesInfoItem = badgesInfoList.get(i);
        Badge cachebadgesInfo = (Badge) cache.get(badgesInfoItem);
        if (cachebadgesInfo != null) {
          badgesInfoManagedCopy.add(cachebadgesInfo);
        } else {
          badgesInfoManagedCopy.add(com_veldaren_app_data_db_BadgeRealmProxy.copyOrUpdate(realm, (io.realm.BadgeColumnInfo) realm.r().i(Badge.class), badgesInfoItem, true, cache, flags));
        }
      }
      builder.j(columnInfo.badgesInfoIndex, badgesInfoManagedCopy);
    } else {
      builder.j(columnInfo.badgesInfoIndex, new RealmList<Badge>());
    }
    builder.b(columnInfo.loyaltyScoreIndex, newObject.realmGet$loyaltyScore());
    builder.k(columnInfo.userCategoryIndex, newObject.realmGet$userCategory());
    builder.k(columnInfo.googleIdIndex, newObject.realmGet$googleId());
    builder.k(columnInfo.facebookIdIndex, newObject.realmGet$facebookId());
    builder.m();
    // realmObject is the proxy that copyOrUpdate built over the found row, so the caller reads the
    // new values through it.
    return realmObject;
  }

  /**
   * Lists every field as {name:value} inside UserProfile = proxy[...], or returns Invalid object
   * when RealmObject.isValid is false. Output begins, for example, UserProfile =
   * proxy[{id:7},{mongodbObjectId:null},...
   */
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("UserProfile = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{mongodbObjectId:");
    // Each nullable text getter is called twice, once for the test and once for the value, and
    // null prints as the word null.
    stringBuilder.append(realmGet$mongodbObjectId() != null ? realmGet$mongodbObjectId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{displayName:");
    stringBuilder.append(realmGet$displayName() != null ? realmGet$displayName() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{nickname:");
    stringBuilder.append(realmGet$nickname() != null ? realmGet$nickname() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{profilePictureUri:");
    stringBuilder.append(realmGet$profilePictureUri() != null ? realmGet$profilePictureUri() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{profilePictureUrl:");
    stringBuilder.append(realmGet$profilePictureUrl() != null ? realmGet$profilePictureUrl() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isDeviceActive:");
    stringBuilder.append(realmGet$isDeviceActive());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{createdAt:");
    stringBuilder.append(realmGet$createdAt());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{lastLoggedInAt:");
    stringBuilder.append(realmGet$lastLoggedInAt());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{deviceObjectId:");
    stringBuilder.append(realmGet$deviceObjectId() != null ? realmGet$deviceObjectId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{fcmToken:");
    stringBuilder.append(realmGet$fcmToken() != null ? realmGet$fcmToken() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{syncStatus:");
    stringBuilder.append(realmGet$syncStatus());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{serverSyncStatus:");
    stringBuilder.append(realmGet$serverSyncStatus());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{profileNumbersList:");
    // Lists show only their type and size, such as RealmList<ProfileNumbers>[3], never their
    // items.
    stringBuilder.append("RealmList<ProfileNumbers>[").append(realmGet$profileNumbersList().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{profileMetaDataList:");
    stringBuilder.append("RealmList<ProfileMetaData>[").append(realmGet$profileMetaDataList().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{profileProvidersList:");
    stringBuilder.append("RealmList<ProfileProviders>[").append(realmGet$profileProvidersList().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isVerified:");
    stringBuilder.append(realmGet$isVerified());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{userAvatarAssetId:");
    stringBuilder.append(realmGet$userAvatarAssetId() != null ? realmGet$userAvatarAssetId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{username:");
    stringBuilder.append(realmGet$username() != null ? realmGet$username() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{currency:");
    stringBuilder.append(realmGet$currency());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{totalCurrency:");
    stringBuilder.append(realmGet$totalCurrency());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{totalLinksShared:");
    stringBuilder.append(realmGet$totalLinksShared());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{totalViews:");
    stringBuilder.append(realmGet$totalViews());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{totalViewers:");
    stringBuilder.append(realmGet$totalViewers());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{badgesInfo:");
    // The badges entry is labelled with the Java name badgesInfo.
    stringBuilder.append("RealmList<Badge>[").append(realmGet$badgesInfo().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{loyaltyScore:");
    stringBuilder.append(realmGet$loyaltyScore());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{userCategory:");
    stringBuilder.append(realmGet$userCategory() != null ? realmGet$userCategory() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{googleId:");
    stringBuilder.append(realmGet$googleId() != null ? realmGet$googleId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{facebookId:");
    stringBuilder.append(realmGet$facebookId() != null ? realmGet$facebookId() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Derived only from the Realm path, the table name and the row index, which equals also
   * compares, so equal proxies get equal hashes. Field values play no part.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.f().getPath();
    String tableName = proxyState.g().c().u();
    long rowIndex = proxyState.g().Q();

    // Trace: result starts at 17, becomes 31*17 plus the path's hash, then that times 31 plus the
    // table name's hash, then that times 31 plus the folded row index.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit index into 32 bits. For rowIndex 4294967298 (high word 1, low word 2), the
    // XOR leaves a low word of 3, so 3 is added.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal when they share class, Realm path, v() result, version ID, table name
   * and row index. Field values are not compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // getClass equality means a plain UserProfile never equals a proxy, even with identical
    // fields.
    if (o == null || getClass() != o.getClass()) return false;

    com_veldaren_app_data_db_UserProfileRealmProxy aUserProfile = (com_veldaren_app_data_db_UserProfileRealmProxy)o;

    final String path = proxyState.f().getPath();
    final String otherPath = aUserProfile.proxyState.f().getPath();
    // Paths are compared null-safely, so two null paths count as equal.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (proxyState.f().v() != aUserProfile.proxyState.f().v()) return false;
    // The getVersionID results of the two realms' g fields must also match, so the same row
    // reached through realms with different version IDs counts as unequal.
    if (!proxyState.f().g.getVersionID().equals(aUserProfile.proxyState.f().g.getVersionID())) return false;

    String tableName = proxyState.g().c().u();
    String otherTableName = aUserProfile.proxyState.g().c().u();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Finally, the row indexes from Q() must match; only then is true returned.
    if (proxyState.g().Q() != aUserProfile.proxyState.g().Q()) return false;

    return true;
  }
}

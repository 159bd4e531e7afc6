package app.contacts2

import app.calllog.joinColumns
import app.contacts.ContactSyncLevel
import com.veldaren.app.data.db.QUserInfo
import io.realm.Realm
import io.realm.RealmQuery

// User infos whose raw contacts have a sync status above DELETED.
fun Realm.queryDeletedUserInfo(): RealmQuery<QUserInfo> =
        where(QUserInfo::class.java)
                .greaterThan(joinColumns("number", "numberMetadata", "rawContacts", "syncStatus"), ContactSyncLevel.DELETED.code)

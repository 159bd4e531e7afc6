package app.contacts2

import app.calllog.generateNestedQueries
import app.contacts.SyncStatus
import com.veldaren.app.data.db.QUserInfo
import io.realm.Realm
import io.realm.RealmQuery

// User infos whose raw contacts have a sync status above DELETED.
fun Realm.queryDeletedUserInfo(): RealmQuery<QUserInfo> =
        where(QUserInfo::class.java)
                .greaterThan(generateNestedQueries("number", "numberMetadata", "rawContacts", "syncStatus"), SyncStatus.DELETED.code)

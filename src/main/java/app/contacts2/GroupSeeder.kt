/*
 * Adds a Groups row for each missing GroupType id in one transaction; existing rows keep their
 * titles and icons.
 */
package app.contacts2

import com.veldaren.app.data.db.Groups
import io.realm.Realm

private fun Realm.insertMissingGroups() {
    GroupType.values().forEach {
        val countRealmObjects = where(Groups::class.java)
                .equalTo("id", it.id)
                .count()

        // The count is checked first because creating an object with an existing primary key
        // fails.
        if (countRealmObjects == 0L) {
            val group = createObject(Groups::class.java, it.id)
            group.title = it.title
            group.icon = it.icon
        }
    }
}

fun Realm.seedDefaultGroups() {
    executeTransaction { transactionalRealm ->
        transactionalRealm.insertMissingGroups()
    }
}

/*
 * Migrates from version 0 by turning the flat Sms table into Messages linked to MessageThreads and
 * Recipients. migrate renames the table, builds the two new tables from their classes and adjusts
 * the Messages columns. It then runs migrateSmsThread on every message, which groups messages into
 * threads by threadId and fills each new thread's recipients and summary. Only after that are the
 * per-message thread columns removed.
 */
package app.data.migrations

import app.contacts2.ThreadType
import com.veldaren.app.data.db.MessageThreads
import com.veldaren.app.data.db.Messages
import com.veldaren.app.data.db.Recipients
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.RealmList
import io.realm.RealmMigration
import io.realm.Sort

class SmsMigration: RealmMigration {
    private fun migrateSmsThread(dynamicRealm: DynamicRealm, message: DynamicRealmObject) {
        // Threads are keyed by threadId. The first message seen for an id creates the thread and
        // fills its type, recipients and summary. Later messages with that id are only appended.
        var smsThread: DynamicRealmObject? =
            dynamicRealm.where(MessageThreads::class.java.simpleName).equalTo("id", message.getLong("threadId")).findFirst()
        if (smsThread == null) {
            smsThread =
                dynamicRealm.createObject(MessageThreads::class.java.simpleName, message.getLong("threadId"))
            val type = message.getInt("threadType")
            smsThread.setInt("type", message.getInt("threadType"))
            val (address: Array<String>, countryCodeArray: Array<String>, countryTagArray: Array<String>)
                = if (type != ThreadType.BROADCAST_THREAD.value) {
                Triple(
                    arrayOf(message.getString("address")),
                    arrayOf(message.getString("countryCode")),
                    arrayOf(message.getString("countryTag")))
            } else {
                // Broadcast threads keep all recipients in one value, separated by zero-width spaces
                val addressString = message.getString("address").trimEnd('\u200b').split("\u200b")
                    .toTypedArray()
                // Trailing separators are trimmed before splitting, so a value of a, separator, b,
                // separator gives [a, b] and not [a, b, ""].
                val countryCodeString = message.getString("countryCode").trimEnd('\u200b').split("\u200b")
                    .toTypedArray()
                val countryTagString = message.getString("countryTag").trimEnd('\u200b').split("\u200b")
                    .toTypedArray()
                Triple(addressString, countryCodeString, countryTagString)
            }
            // Addresses are matched to country values by position i. With addresses [a, b] and
            // codes ["91"], a new recipient b gets a null code, and blank values also become null.
            // A recipient already in the table keeps its stored values.
            val recipientsList = RealmList<DynamicRealmObject?>()
            var i = 0
            address.forEach {
                var recipient: DynamicRealmObject? = dynamicRealm.where(Recipients::class.java.simpleName).equalTo("address", it).findFirst()

                if (recipient == null) {
                    recipient = dynamicRealm.createObject(Recipients::class.java.simpleName, it)
                    recipient?.setString("countryCode", countryCodeArray.getOrNull(i)?.takeIf { countryCode -> countryCode.isNotBlank() })
                    recipient?.setString("countryTag", countryTagArray.getOrNull(i)?.takeIf { countryTag -> countryTag.isNotBlank() })
                }

                recipientsList.add(recipient)
                i++
            }
            smsThread.setList("recipientsList", recipientsList)

            // Summary fields come from the newest Messages row with this threadId, and are set only
            // when the thread is created.
            val latestMessage = dynamicRealm.where(Messages::class.java.simpleName).equalTo("threadId", message.getLong("threadId")).findAll().sort("date", Sort.DESCENDING).firstOrNull()
            if (latestMessage != null) {
                smsThread.setString("snippet", latestMessage.getString("body") )
                smsThread.setLong("latestMessageTimestamp", latestMessage.getLong("date"))
                smsThread.setBoolean("read", latestMessage.getBoolean("read"))
                smsThread.setString("displayAddress", latestMessage.getString("address"))
            }
        }

        val messagesList = smsThread.getList("messageList") ?: (RealmList<DynamicRealmObject>())
        messagesList.add(message)

        // Copies id, which holds the old smsId values, into the new smsId column. The value -1
        // marks delivery status and send date as unknown for migrated messages.
        message.setLong("smsId", message.getLong("id"))
        message.setInt("deliveryStatus", -1)
        message.setLong("dateSent", -1)

    }

    override fun migrate(dynamicRealm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = dynamicRealm.schema!!
        if (oldVersion <= 0) {
            schema.rename("Sms", "Messages")
            MessageThreads::class.java.addTableToSchema(schema)
            Recipients::class.java.addTableToSchema(schema)

            val schemaForSms = schema.get(Messages::class.java.simpleName)

            schemaForSms?.apply {
                // Int and Long here are the primitive classes, so these new columns are
                // non-nullable.
                addField("deliveryStatus", Int::class.java)
                addField("dateSent", Long::class.javaPrimitiveType)
                // The old smsId becomes id first, which frees the name for the new smsId column
                // that migrateSmsThread fills from id.
                renameField("smsId", "id")
                addField("smsId", Long::class.javaPrimitiveType)
                addField("errorCode", Int::class.java)
                transform { message -> migrateSmsThread(dynamicRealm, message) }
                // migrateSmsThread reads these columns, so they can only be removed after the
                // transform has run over every message.
                removeField("address")
                removeField("threadType")
                removeField("countryTag")
                removeField("countryCode")
                removeField("coalitionId")
                removeField("threadId")
            }
        }
    }
}

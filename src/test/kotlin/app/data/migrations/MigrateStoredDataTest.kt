package app.data.migrations

import app.contacts2.ThreadType
import app.data.realm.MessagesRealm
import app.data.realm.wipeRealms
import com.veldaren.app.data.db.MessageThreads
import com.veldaren.app.data.db.Messages
import com.veldaren.app.data.db.Sms
import com.veldaren.app.data.db.modules.SmsRealmModule
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MigrateStoredDataTest {

    @Test
    fun openingVersionZeroMessagesMovesSmsIntoThreadsAndRecipients() {
        val directory = wipeRealms()
        val old = Realm.getInstance(
            RealmConfiguration.Builder().directory(directory).name("messages.realm")
                .schemaVersion(0).modules(SmsRealmModule()).build()
        )
        old.executeTransaction {
            it.createObject(Sms::class.java, 11L).apply {
                threadId = 5; address = "+15550001"; countryCode = "1"; countryTag = "US"; body = "hi"; date = 1000; read = true
            }
            it.createObject(Sms::class.java, 12L).apply { threadId = 5; address = "+15550001"; body = "again"; date = 2000 }
            it.createObject(Sms::class.java, 13L).apply {
                threadId = 7; threadType = ThreadType.BROADCAST_THREAD.value; body = "all"
                address = "+15550002\u200b+15550003\u200b"; countryCode = "1\u200b\u200b"; countryTag = "US\u200bCA\u200b"
            }
        }
        old.close()

        MessagesRealm.realm.use { realm ->
            val thread = realm.where(MessageThreads::class.java).equalTo("id", 5L).findFirst()!!
            assertEquals(listOf(11L, 12L), thread.messageList.map { it.smsId })
            assertEquals("again", thread.snippet)
            assertEquals(2000L, thread.latestMessageTimestamp)
            assertEquals(listOf("+15550001"), thread.recipientsList.map { it.address })
            assertEquals("US", thread.recipientsList.first().countryTag)
            val broadcast = realm.where(MessageThreads::class.java).equalTo("id", 7L).findFirst()!!
            assertEquals(ThreadType.BROADCAST_THREAD.value, broadcast.type)
            assertEquals(listOf("+15550002", "+15550003"), broadcast.recipientsList.map { it.address })
            assertEquals(listOf("1", null), broadcast.recipientsList.map { it.countryCode })
            val message = realm.where(Messages::class.java).equalTo("smsId", 12L).findFirst()!!
            assertEquals(-1, message.deliveryStatus)
            assertEquals(5L, message.messageThread!!.first().id)
        }
    }
}

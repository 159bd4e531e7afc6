package com.veldaren.app.services

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    @Test
    fun aGenericPushIsShownAsANotificationThatOpensTheLink() {
        val service = Robolectric.buildService(QFcmService::class.java).create().get()

        service.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").setData(
                mapOf(
                    "notification_type" to "generic_notification",
                    "notification_title" to "New collage",
                    "notification_text" to "Ana made a collage",
                    "notification_link" to "https://example.org/collage/1"
                )
            ).build()
        )

        val notification = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New collage", shadowOf(notification).contentTitle)
        assertEquals("Ana made a collage", shadowOf(notification).contentText)
        assertEquals("collages/alerts", notification.channelId)
        assertEquals("https://example.org/collage/1", shadowOf(notification.contentIntent).savedIntent.dataString)
    }
}

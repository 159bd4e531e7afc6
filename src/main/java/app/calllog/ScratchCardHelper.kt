/*
 * Syncs scratch cards from the API into the Realm database and supplies their images and
 * notifications. syncTelvoRio fetches the card list and goes on only when it is a non-empty
 * success. It then opens one Realm transaction in which attachCardsToCollages upserts each card,
 * links unlinked cards to the collage with a matching collageId and gives cards without an image a
 * random index. The image getters turn a stored index into a drawable and fall back to a default
 * for -1 or an index with no resource. Both notification methods post on the same alerts channel
 * and open CalveNoActivity with the showTelvoRio extra.
 */
package app.calllog

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import api.ApiResult
import api.TelvoRioRequest
import app.analytics.ClevertapEventsManager
import app.analytics.ScratchCardEvent
import app.background.createNotificationBuilder
import app.contacts2.upsertScratchCard
import app.data.realm.ReactionsRealm
import calls.ChannelInfo
import com.veldaren.app.R
import com.veldaren.app.data.db.ReactionCollages
import com.veldaren.app.data.db.ScratchCard
import com.veldaren.app.networking.ScratchCardModel
import com.veldaren.app.ui.calveno.CalveNoActivity
import io.realm.Realm
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/**
 * Helper functions for scratch card operations.
 * Handles fetching cards from the API and updating the local database.
 */
object ScratchCardHelper {

    /**
     * Attaches fetched cards to their respective collages in the database
     */
    private fun attachCardsToCollages(apiResponse: ApiResult<*>, context: Context, realm: Realm) {
        // Precondition: the response must be a Success whose data is a list of ScratchCardModel,
        // which syncTelvoRio checks before calling; anything else makes these casts throw
        // ClassCastException.
        val success = apiResponse as ApiResult.Success<*>
        val cards = success.data as List<ScratchCardModel>

        cards.forEach { cardModel ->
            val scratchCard = realm.upsertScratchCard(cardModel)
            // Only a card with no linked collage is added to the list of the first
            // ReactionCollages row whose collageId matches; if no row matches, the card is stored
            // but attached nowhere.
            if (scratchCard?.linkedCollage.isNullOrEmpty()) {
                realm.where(ReactionCollages::class.java)
                    .equalTo("collageId", cardModel.collageId)
                    .findFirst()?.let { collage ->
                        collage.telvoRioList?.add(scratchCard)
                    }
            }
            // Cards without an image yet get a random one.
            scratchCard?.apply {
                // -1 marks a card with no image yet; an index that is already set is kept, so a
                // re-sync does not change a card's picture. The new value can still be -1 when the
                // image array is empty.
                if(scratchCardDrawableIndex == -1){
                    scratchCardDrawableIndex = getRandomCardImage(context)
                }
            }
        }
    }

    /**
     * Syncs scratch cards from the API to the local database
     * @return true if a non-empty list of cards was fetched and stored, false otherwise
     */
    fun syncTelvoRio(context: Context) : Boolean {
        val request = TelvoRioRequest()
        val apiResponse = request.fetchTelvoRio(context)

        // A Success with null or empty data becomes null through ifEmpty, so an empty list is
        // handled like an error and the method returns false.
        val cardList = if (apiResponse is ApiResult.Success<*>) {
            (apiResponse.data as Collection<*>?)?.ifEmpty { null }
        } else null

        if (cardList != null) {
            val realm = ReactionsRealm.realm
            // All upserts and collage links are written in a single transaction, and the Realm
            // opened here is closed once it finishes.
            realm.executeTransaction {
                attachCardsToCollages(apiResponse, context, it)
            }
            realm.close()
            return true
        }
        // Reached on any error result and on a null or empty card list.
        FirebaseLogUtils.logError(apiResponse)
        return false
    }

    /**
     * Gets the expired card image resource ID for the given image index
     */
    fun getExpiredCardImage(imageIndex: Int, context: Context) : Int {
        // -1 is the no-image marker and returns the default expired drawable without reading the
        // array.
        if (imageIndex == -1) return R.drawable.ic_scratch_card_expired_parrot // Default fallback image
        val images = context.resources.obtainTypedArray(R.array.scratch_card_expired_images)
        // getResourceId returns the fallback 0 when the index has no resource, and the return line
        // replaces 0 with the default.
        val imageResId = images.getResourceId(imageIndex, 0)
        // The TypedArray is recycled only after its value is read; every getter in this object
        // keeps this read-then-recycle order.
        images.recycle()
        return if (imageResId != 0) imageResId else R.drawable.ic_scratch_card_expired_parrot
    }

    /**
     * Gets a random card image index, or -1 if there are no card images
     */
    fun getRandomCardImage(context: Context): Int {
        val images = context.resources.obtainTypedArray(R.array.scratch_card_images)
        // With 15 entries, for example, this picks uniformly from 0 to 14; an empty array gives
        // the -1 marker, which the image getters treat as the default.
        val randomIndex = if (images.length() > 0) (0 until images.length()).random() else -1
        images.recycle()
        return randomIndex
    }

    fun getCardImage(imageIndex: Int, context: Context, default: Int = R.drawable.ic_parrot_unlocked_scratch_card): Int {
        // -1 returns the caller's default, which is the unlocked parrot drawable when the caller
        // passes none.
        if (imageIndex == -1) return default // Default fallback image
        val images = context.resources.obtainTypedArray(R.array.scratch_card_images)
        val imageResId = images.getResourceId(imageIndex, 0)
        images.recycle()
        return if (imageResId != 0) imageResId else default
    }

    fun getCardImageNames(): List<String> {
        return listOf(
            "ic_bat_unlocked_scratch_card",
            "ic_bear_unlocked_scratch_card",
            "ic_bird_unlocked_scratch_card",
            "ic_boat_unlocked_scratch_card",
            "ic_butterfly_unlocked_scratch_card",
            "ic_crab_unlocked_scratch_card",
            "ic_crow_unlocked_scratch_card",
            "ic_dog_unlocked_scratch_card",
            "ic_fish_unlocked_scratch_card",
            "ic_fox_unlocked_scratch_card",
            "ic_horse_unlocked_scratch_card",
            "ic_rabbit_unlocked_scratch_card",
            "ic_rhino_unlocked_scratch_card",
            "ic_shark_unlocked_scratch_card",
            "ic_swan_unlocked_scratch_card"
        )
    }

    fun showScratchCardNotification(
        context: Context,
        notificationTitle: String,
        notificationText: String,
        scratchCardId: String? = null
    ) {
        // FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_UPDATE_CURRENT
        // instead.
        val immutableFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        val mNotificationManager = NotificationManagerCompat.from(context)
        // The current time truncated to Int is used as both the notification id and the request
        // code, so each notification normally gets its own entry and its own PendingIntent.
        val id = System.currentTimeMillis().toInt()

        val channelInfo = ChannelInfo().apply {
            channelId = "telvoRio/alerts"
            channelName = "ScratchCard Alerts"
            groupId = "veldaren/broadcasts"
            groupName = "Broadcasts"
        }

        val builder = context.createNotificationBuilder(channelInfo, notificationTitle, false, true)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.colorNotificationIconTint))
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationText))
            .setContentText(notificationText)

        val intent = Intent(context, CalveNoActivity::class.java).apply {
            putExtra("showTelvoRio", true)
            scratchCardId?.let { putExtra("scratchCardId", it) }
        }

        // FLAG_UPDATE_CURRENT is always added, so an existing PendingIntent with the same request
        // code has its extras replaced by this intent's.
        builder.setContentIntent(PendingIntent.getActivity(context, id, intent, immutableFlag or PendingIntent.FLAG_UPDATE_CURRENT))
        mNotificationManager.notify(id, builder.build())
    }

    fun showShareNotification(context: Context, collageId: String?, notificationText: String = "You've earned a scratch card!") {
        val immutableFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        val mNotificationManager = NotificationManagerCompat.from(context)
        val id = System.currentTimeMillis().toInt()

        val channelInfo = ChannelInfo().apply {
            channelId = "telvoRio/alerts"
            channelName = "ScratchCard Alerts"
            groupId = "veldaren/broadcasts"
            groupName = "Broadcasts"
        }

        val builder = context.createNotificationBuilder(channelInfo, "Message from Super Share", false, true)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.colorNotificationIconTint))
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationText))
            .setContentText(notificationText)

        val intent = Intent(context, CalveNoActivity::class.java).apply {
            putExtra("showTelvoRio", true)
        }

        // The fixed request code 4557 maps every share notification to one PendingIntent, while
        // the notification id still changes with each call.
        builder.setContentIntent(PendingIntent.getActivity(context, 4557, intent, immutableFlag))
        mNotificationManager.notify(id, builder.build())
        // Records the shown notification as a scratch-card-received event; a null collageId is
        // sent as the string Null.
        ClevertapEventsManager.pushCustomEvent(
            context,
            "Notification Shown",
            mapOf(
                "Collage ID" to (collageId ?: "Null"),
                "Type" to ScratchCardEvent.SCRATCH_CARD_RECEIVED.label
            )
        )
    }
}

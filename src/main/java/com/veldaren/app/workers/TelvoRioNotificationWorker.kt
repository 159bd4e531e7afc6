/*
 * Checks local ScratchCard records and shows reminder notifications, then schedules its own next
 * run. Reminders cover locked cards that expire within the next day, and unlocked cards that are
 * still valid but were created more than six days ago. doWork first refreshes cards from the
 * server when online. It then runs the unclaimed check before the expiring check on the same
 * Realm, so both kinds of reminder can appear in one run. Each check shows a per-card notification
 * when exactly one card matches and a grouped one when several match. Each notification is
 * followed by a "Notification Shown" CleverTap event built by trackNotificationShown.
 */
package com.veldaren.app.workers

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.analytics.ClevertapEventsManager
import app.analytics.ScratchCardEvent
import app.background.isOnline
import app.calllog.ScratchCardHelper
import app.calllog.TelvoRioScheduler
import app.contactsync.SyncScheduler
import app.data.realm.ReactionsRealm
import com.veldaren.app.data.db.ScratchCard
import com.veldaren.app.networking.ScratchCardState
import io.realm.Realm
import java.util.concurrent.TimeUnit

class TelvoRioNotificationWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    companion object {

        /**
         * Six days is 518,400,000 ms and one day is 86,400,000 ms.
         */
        private val unclaimedAgeMillis = TimeUnit.DAYS.toMillis(6)
        private val expiringWindowMillis = TimeUnit.DAYS.toMillis(1)

    }

    //Notify the user about a card that's about to expire
    private fun notifyCardExpiring(card: ScratchCard) {
        ScratchCardHelper.showScratchCardNotification(
            context = applicationContext,
            notificationTitle = "Message from Super Share",
            notificationText = "Your scratch card is expiring tomorrow. Unlock it Now!",
            scratchCardId = card.id
        )
        // Uses the first linked collage's id. When the card has no linked collage, the id is null
        // and the event is sent without a Collage ID.
        trackNotificationShown(
            card.linkedCollage?.firstOrNull()?.collageId,
            ScratchCardEvent.SCRATCH_CARD_EXPIRED
        )
    }

    //Notify the user about cards that are about to expire
    private fun notifyCardsExpiring() {
        ScratchCardHelper.showScratchCardNotification(
            context = applicationContext,
            notificationTitle = "Message from Super Share",
            notificationText = "Your scratch cards are expiring tomorrow. Unlock them Now!"
        )
        trackNotificationShown(
            type = ScratchCardEvent.SCRATCH_CARD_EXPIRED
        )
    }

    //Notify unclaimed card
    private fun notifyCardUnclaimed(card: ScratchCard) {
        ScratchCardHelper.showScratchCardNotification(
            context = applicationContext,
            notificationTitle = "Message from Super Share",
            notificationText = "Your unlocked scratch card is expiring tomorrow. Claim it now!",
            scratchCardId = card.id
        )
        trackNotificationShown(
            card.linkedCollage?.firstOrNull()?.collageId,
            ScratchCardEvent.SCRATCH_CARD_UNCLAIMED
        )
    }

    //Notify unclaimed cards
    private fun notifyCardsUnclaimed() {
        ScratchCardHelper.showScratchCardNotification(
            context = applicationContext,
            notificationTitle = "Message from Super Share",
            notificationText = "Your unlocked scratch cards are expiring tomorrow. Claim them now!"
        )
        trackNotificationShown(
            type = ScratchCardEvent.SCRATCH_CARD_UNCLAIMED
        )
    }

    /**
     * Check if we have cards that are about to expire
     * @param realm
     */
    private fun checkExpiringCards(realm: Realm) {

        // Only locked cards that have not yet expired are candidates.
        val cards =
            realm.where(ScratchCard::class.java).equalTo("state", ScratchCardState.LOCKED.name)
                .greaterThan("expiresAt", System.currentTimeMillis()).findAll()

        cards?.let {

            // Keeps the cards that expire within the next day. Take now = 1,000,000,000: expiresAt
            // 1,050,000,000 gives 963,600,000, which is at or below now, so the card is kept.
            // expiresAt 1,100,000,000 gives 1,013,600,000, which is above now, so it is dropped.
            val expiringCards = it.filter { card ->
                val expiresAt = card.expiresAt
                System.currentTimeMillis() >= expiresAt - expiringWindowMillis
            }

            // Zero matches show nothing.
            if (expiringCards.size == 1) {
                //Get the first expiring card from the list and show notification
                notifyCardExpiring(expiringCards.first())
            } else if (expiringCards.size > 1) {
                notifyCardsExpiring()
            }
        }
    }

    private fun checkUnclaimedCards(realm: Realm) {

        // Selects unlocked cards that have not expired and whose createdAt is more than six days
        // before now.
        val cardsQuery =
            realm.where(ScratchCard::class.java).equalTo("state", ScratchCardState.UNLOCKED.name)
                .greaterThan("expiresAt", System.currentTimeMillis())
                .lessThan("createdAt", System.currentTimeMillis() - unclaimedAgeMillis)

        // count is evaluated against the query each time it is called. With 1 match, that card
        // gets its own notification; with 3, the grouped one is shown; with 0, nothing is shown.
        if (cardsQuery.count().toInt() == 1) {
            cardsQuery.findFirst()?.let { notifyCardUnclaimed(it) }
        } else if (cardsQuery.count() > 1) {
            notifyCardsUnclaimed()
        }

    }


    /**
     * The event always carries the type label. The Collage ID attribute is added only when an id
     * is given.
     */
    private fun trackNotificationShown(collageId: String? = null, type: ScratchCardEvent) {
        ClevertapEventsManager.pushCustomEvent(
            applicationContext, "Notification Shown", mutableMapOf("Type" to type.label).apply {
                collageId?.let {
                    this["Collage ID"] = it
                }
            })

    }


    override fun doWork(): Result {

        /*Get latest cards list from the server*/
        if (applicationContext.isOnline()) {
            // The sync result is ignored, and when offline the checks run on whatever cards are
            // already stored.
            ScratchCardHelper.syncTelvoRio(applicationContext)
        }

        val realm = ReactionsRealm.realm
        checkUnclaimedCards(realm)
        checkExpiringCards(realm)
        // The Realm is closed after both checks have read from it.
        realm.close()

        //We also schedule the next notification worker
        val scheduledRequest = TelvoRioScheduler.createTelvoRioWorkRequest()
        // The worker enqueues its own next run under a fixed unique name with REPLACE, so only one
        // pending request of this chain exists. Its timing comes from
        // createTelvoRioWorkRequest.
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(
            SyncScheduler.Workers.SCRATCH_CARDS_NOTIFICATION_WORKER.name,
            ExistingWorkPolicy.REPLACE,
            scheduledRequest
        )

        // Success is reported regardless of whether the sync or any notification happened.
        return Result.success()
    }


}

/*
 * Finds or creates a ScratchCard by id on the receiver realm and optionally copies every server
 * field onto it. It works both inside and outside an existing transaction: when none is open, it
 * opens and commits short ones of its own. Any exception is reported to Crashlytics and turns into
 * a null return.
 */
package app.contacts2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.calllog.DateFormatUtils
import com.veldaren.app.data.db.ScratchCard
import com.veldaren.app.networking.ScratchCardModel
import io.realm.Realm

fun Realm.upsertScratchCard(
    scratchCardData: ScratchCardModel,
    updateAllFields: Boolean = true
): ScratchCard? {
    try {
        var scratchCard: ScratchCard? =
            where(ScratchCard::class.java).equalTo("id", scratchCardData.id).findFirst()
        if (scratchCard == null) {
            if (isInTransaction) {
                scratchCard = createObject(ScratchCard::class.java, scratchCardData.id)
            } else {
                // Querying again inside the transaction means a card created between the first
                // query and here is reused instead of being created twice.
                beginTransaction()
                scratchCard =
                    where(ScratchCard::class.java).equalTo("id", scratchCardData.id).findFirst()
                        ?: createObject(ScratchCard::class.java, scratchCardData.id)
                commitTransaction()
            }
        }
        scratchCard?.let {
            if (updateAllFields) {
                // Records whether this call opened the transaction, so it commits only its own and
                // leaves a caller's transaction open.
                val ownTransaction = !isInTransaction
                if (ownTransaction) beginTransaction()
                // A null createdAt or expiresAt throws here; the catch below turns that into a
                // null result.
                it.createdAt = DateFormatUtils.parseToEpochMillis(scratchCardData.createdAt!!)
                it.expiresAt = DateFormatUtils.parseToEpochMillis(scratchCardData.expiresAt!!)
                it.reward = scratchCardData.reward
                it.state = scratchCardData.state
                it.type = scratchCardData.type
                it.unlockProgress = scratchCardData.unlockProgress
                it.unlockProgressLimit = scratchCardData.unlockProgressLimit
                if (ownTransaction) commitTransaction()
            }
        }
        return scratchCard
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
    return null
}

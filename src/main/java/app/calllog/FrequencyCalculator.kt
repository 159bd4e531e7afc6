/*
 * Scores how often each phone number is used, from the call log, and stores the score as
 * frequencyWeight on Numbers. Each contact's frequencyWeightSum is then rebuilt from its numbers.
 * computeScore counts one number's calls in a date window by type, weighting each type by a factor
 * and by a day weight that decays with age. The full recomputes walk back one day at a time from
 * the newest call while the day index is at most 30, then score all older calls in one pass.
 * syncFrequentContacts chooses either a full recompute or an incremental pass over the last day's
 * basic synced calls, which are then marked complete synced. Numbers and Contacts live in
 * contactsRealm, whose writes need a transaction; CallLogs live in callsRealm.
 */
package app.calllog

import android.content.Context
import android.os.Build
import app.analytics.ClevertapEventsManager
import app.background.ShortcutPublisher
import app.contacts.ContactSyncLevel
import app.contacts2.setLongSetting
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.data.db.Numbers
import io.realm.Realm
import io.realm.RealmQuery
import java.util.concurrent.TimeUnit
import kotlin.math.exp

/**
 * Computes the `frequencyWeight` of numbers and the `frequencyWeightSum` of contacts from the call logs.
 */
object FrequencyCalculator {
    /**
     * Entry i of each array belongs to one category in computeScore: 0 incoming answered, 1
     * incoming unanswered, 2 outgoing answered, 3 outgoing unanswered, 4 missed. A day weight is
     * WEIGHTS[i]*exp(index*DECAY_RATES[i]+BIASES[i])+OFFSETS[i]. With these values, index 0 gives
     * 0.9434+0.06=1.0034, index 1 gives about 0.759 and index 30 gives about 0.0601.
     */
    private val WEIGHTS = doubleArrayOf(0.9434, 0.9434, 0.9434, 0.9434, 0.9434)
    /**
     * Added after the decay term, so the day weight never falls below 0.06 however old the window
     * is.
     */
    private val OFFSETS = doubleArrayOf(0.06, 0.06, 0.06, 0.06, 0.06)
    /**
     * Negative, so the weight shrinks as the day index grows; each extra day multiplies the
     * decaying part by exp(-0.3), about 0.74.
     */
    private val DECAY_RATES = doubleArrayOf(-0.3, -0.3, -0.3, -0.3, -0.3)
    private val BIASES = doubleArrayOf(0.0, 0.0, 0.0, 0.0, 0.0)

    /**
     * Computes the frequency weight of a single number for the calls between [start] and [end]
     **/
    private fun computeScore(
        realm: Realm,
        number: String,
        start: Long,
        end: Long,
        weights: DoubleArray,
        slowModeEnabled: Boolean
    ): Double {
        // Accumulates five counts, each multiplied by a type factor and its day weight, then adds
        // one bonus per call direction present. Example with all weights 1.0 and no slow mode: 2
        // incoming answered and 1 missed give 1.2+0.4=1.6. The incoming and missed bonuses then
        // add 1 each, so the result is 3.6.
        var weightSum = 0.0
        // A positive duration counts as answered; zero duration counts as unanswered in the next
        // query.
        val incomingAnswered = callsQuery(realm, number, start, end, slowModeEnabled)
            .equalTo("type", CallLogs.CallType.INCOMING.code)
                .greaterThan("duration", 0)
                .count()
        weightSum += weights[0] * 0.6 * incomingAnswered
        val incomingUnanswered = callsQuery(realm, number, start, end, slowModeEnabled)
            .equalTo("type", CallLogs.CallType.INCOMING.code)
                .equalTo("duration", 0L)
                .count()
        weightSum += weights[1] * 0.1 * incomingUnanswered
        val outgoingAnswered = callsQuery(realm, number, start, end, slowModeEnabled)
            .equalTo("type", CallLogs.CallType.OUTGOING.code)
                .greaterThan("duration", 0)
                .count()
        weightSum += weights[2] * 1 * outgoingAnswered
        val outgoingUnanswered = callsQuery(realm, number, start, end, slowModeEnabled)
            .equalTo("type", CallLogs.CallType.OUTGOING.code)
                .equalTo("duration", 0L)
                .count()
        weightSum += weights[3] * 0.2 * outgoingUnanswered
        // Missed calls are not split by duration, so a single factor of 0.4 applies.
        val missed = callsQuery(realm, number, start, end, slowModeEnabled)
            .equalTo("type", CallLogs.CallType.MISSED.code)
                .count()
        weightSum += weights[4] * 0.4 * missed

        //a call type with calls in the range adds its weight once more,
        //unless in slow mode complete synced calls of that type already exist in the range
        if ((incomingAnswered > 0 || incomingUnanswered > 0) &&
            isNotCompleteSynced(slowModeEnabled, realm, number, start, end, CallLogs.CallType.INCOMING.code)
        )
            weightSum += weights[0] * 1

        // Only weights 0, 2 and 4 are ever used as bonuses; the unanswered categories feed a bonus
        // only through their direction's check.
        if ((outgoingAnswered > 0 || outgoingUnanswered > 0) &&
            isNotCompleteSynced(slowModeEnabled, realm, number, start, end, CallLogs.CallType.OUTGOING.code)
        )
            weightSum += weights[2] * 1
        if (missed > 0 &&
            isNotCompleteSynced(slowModeEnabled, realm, number, start, end, CallLogs.CallType.MISSED.code)
        )
            weightSum += weights[4] * 1

        // A number with no calls in the window returns 0.0, so adding it leaves the stored weight
        // unchanged.
        return weightSum
    }

    /**
     * Returns an unexecuted query, so each caller in computeScore adds its own type and duration
     * filters before count().
     */
    private fun callsQuery(
        realm: Realm,
        number: String,
        start: Long,
        end: Long,
        slowModeEnabled: Boolean
    ): RealmQuery<CallLogs> {
        return realm.where(CallLogs::class.java).apply {
            equalTo("number", number)
            // In slow mode only BASIC_SYNCED calls count. updateRecentWeights relies on this to
            // add only calls it has not yet marked complete synced.
            if (slowModeEnabled) equalTo("syncStatus", ContactSyncLevel.BASIC_SYNCED.code)
        }.between("date", start, end)
    }


    /**
     * Returns false only if [slowModeEnabled] is set and complete synced calls of [type]
     * for [number] exist between [start] and [end]
     */
    private fun isNotCompleteSynced(
        slowModeEnabled: Boolean,
        realm: Realm,
        number: String,
        start: Long,
        end: Long,
        type: Int
    ) =
        !slowModeEnabled ||
            realm.where(CallLogs::class.java)
                .equalTo("number", number)
                .equalTo("type", type)
                .equalTo("syncStatus", ContactSyncLevel.COMPLETE_SYNCED.code)
                .between("date", start, end)
                .count() == 0L

    /**
     * Adds the weights of the last day's basic synced calls to their numbers
     * and marks those calls as complete synced.
     *
     * @param contactsRealm Realm Database Transaction Instance
     */
    private fun updateRecentWeights(contactsRealm: Realm, callsRealm: Realm) {
        // The window is the single day ending at the current local time.
        val currentTime = getLocalTimeWithOffset(System.currentTimeMillis(), 0L)
        val firstEnd = currentTime
        val firstStart = currentTime - TimeUnit.DAYS.toMillis(1)

        // The decay term is omitted here, so each weight equals the index-0 value, 1.0034 with the
        // current constants.
        val weights = DoubleArray(WEIGHTS.size)
        for(i in weights.indices) {
            weights[i] = WEIGHTS[i] * exp(BIASES[i]) + OFFSETS[i]
        }


        //Update for numbers which are partially sync
        callsRealm.where(CallLogs::class.java)
            .equalTo("syncStatus", ContactSyncLevel.BASIC_SYNCED.code)
                .between("date", firstStart, firstEnd)
                .distinct("number")
            .findAll()
            .forEach {
                // Skips result objects that are no longer valid before reading their number.
                if (!it.isValid) return@forEach
                // Calls whose number matches no Numbers row are neither scored nor marked, so they
                // stay basic synced.
                val contactNumber = contactsRealm.where(Numbers::class.java)
                    .equalTo("formattedNumber", it.number)
                .findFirst()
                if (contactNumber != null) {
                    // Slow mode is passed as true, so only unmarked calls add to the existing
                    // weight. A direction bonus is skipped if complete synced calls of that type
                    // already exist in the window.
                    contactNumber.frequencyWeight +=
                        computeScore(
                            callsRealm,
                            it.number,
                            firstStart,
                            firstEnd,
                            weights,
                            true
                        )

                    // Only the raw contacts of the first metadata entry are visited. A null linked
                    // contact or an empty link list skips that raw contact through continue.
                    val rawContacts = contactNumber.numberMetadata?.firstOrNull()?.rawContacts
                    if (rawContacts != null) {
                        for (rawContact in rawContacts) {
                            val contact =
                                (rawContact?.linkedContact ?: continue).firstOrNull() ?: continue
                            // Reset before summing the weights of all numbers of the contact
                            contact.frequencyWeightSum = 0.0
                            // The simple names "Numbers" and "NumberMetadata" differ, so this is
                            // false and the link path starts at numberMetadata. That path reaches
                            // from a Numbers row to its contact's contactId, so every number of
                            // the contact is summed.
                            val isNumberMetadata =
                                Numbers::class.java.simpleName == NumberMetadata::class.java.simpleName
                            // The sum is converted with toLong(), so the fraction is dropped: a
                            // total of 3.6 is stored as 3.0.
                            contact.frequencyWeightSum += contactsRealm.where(Numbers::class.java)
                                .equalTo(
                                    joinColumns(
                                        listOfNotNull(
                                            "numberMetadata".takeIf { !isNumberMetadata },
                                            "rawContacts",
                                            "linkedContact",
                                            "contactId"
                                        )
                                    ), contact.contactId
                                )
                            .sum(Numbers::frequencyWeight.name).toLong()
                        }
                    }
                    // Marking must follow scoring: slow-mode scoring counts only BASIC_SYNCED
                    // calls, so marking first would leave nothing to add. This is a separate
                    // transaction on callsRealm for each number.
                    callsRealm.executeTransaction { markNumberCallsComplete(contactNumber, it) }
                }
            }
    }

    /**
     * Marks the basic synced calls of [number] as complete synced in the call log database
     */
    private fun markNumberCallsComplete(number: Numbers, realm: Realm) {
        // There is no date filter here, so every basic synced call of the number is marked,
        // whatever its date.
        realm.where(CallLogs::class.java)
            .equalTo("number", number.formattedNumber)
            .equalTo("syncStatus", ContactSyncLevel.BASIC_SYNCED.code)
            .findAll()
            .forEach {
                it.syncStatus = ContactSyncLevel.COMPLETE_SYNCED.code
            }
    }
    /**
     * Function that updates the weights of all numbers in the database
     *
     * @param contactsRealm Realm Database Transaction Instance
     */
    private fun recomputeAllWeights(contactsRealm: Realm, callsRealm: Realm) {
        // Weights below are added with +=, so they must start from 0. Every nonzero value is
        // cleared, including a -1.0 marker.
        contactsRealm.where(Numbers::class.java)
            .notEqualTo(Numbers::frequencyWeight.name, 0.0)
            .findAll()
            .forEach {
                // Resetting to zero has to come before the += passes below, or earlier totals
                // would be counted twice.
                it.frequencyWeight = 0.0
            }



            // The newest call over all numbers anchors the first window. The current local time is
            // used only when the call log is empty.
            var firstEnd = callsRealm.where(CallLogs::class.java)
                .max("date")?.toLong()
                ?: getLocalTimeWithOffset(System.currentTimeMillis(), 0L)
            var firstStart = firstEnd - TimeUnit.DAYS.toMillis(1)

            // The index is the number of whole days from now back to the window start. If the
            // newest call was 2 hours ago, firstStart is 26 hours ago and the index is 1, giving a
            // day weight of about 0.759.
            var index =
                TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - firstStart)

            // The weights stay 0.0 if the loop never runs. That happens when the newest call is
            // more than about 30 days old; the final pass then adds zero scores.
            val weights = DoubleArray(WEIGHTS.size)
            for(i in weights.indices) {
                weights[i] = 0.0
            }

            // When the newest call is recent, the loop runs for indexes 1 through 30, one day
            // window each.
            while (index <= 30) {
                for (i in weights.indices) {
                    weights[i] = WEIGHTS[i] * exp(index * DECAY_RATES[i] + BIASES[i]) +
                        OFFSETS[i]
                }

                // Only numbers with calls in this window are scored; a number that has no Numbers
                // row is skipped.
                callsRealm.where(CallLogs::class.java)
                    .between("date", firstStart, firstEnd)
                    .distinct("number")
                    .findAll()
                    .forEach {
                        val number = contactsRealm.where(Numbers::class.java)
                            .equalTo("formattedNumber", it.number)
                            .findFirst()
                            if (number == null) return@forEach

                        number.frequencyWeight += computeScore(
                            callsRealm,
                            it.number,
                            firstStart,
                            firstEnd,
                            weights,
                            false
                        )
                    }
                // Each window ends where the previous one started, stepping back exactly one day.
                firstEnd = firstStart
                firstStart -= TimeUnit.DAYS.toMillis(1)
                index =
                    TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - firstStart)

            }
            // This final pass covers numbers with any call before firstEnd. It scores them over
            // 0..firstStart with the weights of the last index reached, about 0.0601 each when
            // that index is 30.
            callsRealm.where(CallLogs::class.java)
                .lessThan("date", firstEnd)
                .distinct("number")
                .findAll()
                .forEach {
                    val number = contactsRealm.where(Numbers::class.java)
                        .equalTo("formattedNumber", it.number)
                        .findFirst()
                    if (number == null) return@forEach
                    number.frequencyWeight += computeScore(
                        callsRealm,
                        it.number,
                        0,
                        firstStart,
                        weights,
                        false
                    )
                }

        // Every contact is reset and re-summed, so a contact whose numbers have no calls ends at
        // 0.0.
        contactsRealm.where(Contacts::class.java).findAll()
            .forEach {
                it.frequencyWeightSum = 0.0
                val isNumberMetadata =
                    Numbers::class.java.simpleName == NumberMetadata::class.java.simpleName
                it.frequencyWeightSum += contactsRealm.where(Numbers::class.java)
                    .equalTo(
                        joinColumns(
                            listOfNotNull(
                                "numberMetadata".takeIf { !isNumberMetadata },
                                "rawContacts",
                                "linkedContact",
                                "contactId"
                            )
                        ), it.contactId
                    )
                    .sum(Numbers::frequencyWeight.name).toLong()
            }
    }

    /***
     * Workflow to compute weights for the initial sync.
     **/
    private fun recomputeWeightsInitial(callsRealm: Realm, contactsRealm: Realm) {
        // Performs the same full recompute as the periodic path.
        recomputeAllWeights(contactsRealm, callsRealm)
    }

    /**
     * Workflow to compute weights for the periodic sync.
     */
    private fun recomputeWeightsPeriodic(callsRealm: Realm, contactsRealm: Realm) {
        // This does the same work as the initial path; the two differ only in what
        // syncFrequentContacts does around them.
        recomputeAllWeights(contactsRealm, callsRealm)
    }

    /**
     * Workflow to add the weights of recently added, basic synced calls.
     */
    private fun recomputeRecentWeights(callsRealm: Realm, contactsRealm: Realm) {
        // Argument order is reversed when calling updateRecentWeights, which takes contactsRealm
        // first.
        updateRecentWeights(contactsRealm, callsRealm)
    }

    /**
     * Computes the weights of numbers marked with a frequency weight of -1.0
     */
    fun recomputeMarkedWeights(contactsRealm: Realm, callsRealm: Realm) {
        // This writes managed objects without opening a transaction, so the caller must already
        // hold a write transaction on contactsRealm.
        contactsRealm.where(Numbers::class.java)
            .equalTo(Numbers::frequencyWeight.name, -1.0)
            .findAll()
            .forEach {
                // Skips null entries in the result list.
                if (it == null) return@forEach

                // A number with no formattedNumber is skipped and keeps its -1.0 value.
                val phoneNumber = it.formattedNumber?: return@forEach
                // Starts the weight at zero; the windowed scores below are added to it.
                it.frequencyWeight = 0.0
                // The windows are anchored to this number's own newest call, not to the newest
                // call in the whole log.
                var firstEnd= callsRealm.where(CallLogs::class.java)
                    .equalTo("number", phoneNumber)
                    .max("date")?.toLong()
                    ?: getLocalTimeWithOffset(System.currentTimeMillis(), 0L)
                var firstStart = firstEnd - TimeUnit.DAYS.toMillis(1)
                var index = TimeUnit.MILLISECONDS.toDays(
                    System.currentTimeMillis() - firstStart
                )

                val weights = DoubleArray(WEIGHTS.size)
                for(i in weights.indices) {
                    weights[i] = 0.0
                }

                // Day indexes run as in recomputeAllWeights: about 1 to 30 when this number has
                // recent calls, none when its newest call is over 30 days old.
                while (index <= 30) {
                    for (i in weights.indices) {
                        weights[i] = WEIGHTS[i] * exp(index * DECAY_RATES[i] + BIASES[i]) +
                            OFFSETS[i]
                    }



                    it.frequencyWeight += computeScore(
                        callsRealm,
                        phoneNumber,
                        firstStart,
                        firstEnd,
                        weights,
                        false
                    )

                    firstEnd = firstStart
                    firstStart -= TimeUnit.DAYS.toMillis(1)
                    index =
                        TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - firstStart)
                }
                // This final pass reuses the last loop weights, or zeros if the loop never ran.
                it.frequencyWeight += computeScore(
                    callsRealm,
                    phoneNumber,
                    0,
                    firstStart,
                    weights,
                    false
                )

                // A number with no scored calls holds 0.0, so it is not selected again on the
                // next run.
                if (it.frequencyWeight == -1.0) it.frequencyWeight = 0.0
                (
                    (it.numberMetadata ?: return@forEach).firstOrNull()?.rawContacts
                        ?: return@forEach
                ).forEach {
                    // Inside this nested lambda, return@forEach skips only the current raw
                    // contact. The returns on the metadata lines above skip the rest of the
                    // current number.
                    val contact =
                        (it.linkedContact ?: return@forEach).firstOrNull()
                            ?: return@forEach

                    // Starts the contact's total from zero so the sum over all its numbers
                    // replaces the old value.
                    contact.frequencyWeightSum = 0.0
                    val isNumberMetadata =
                        Numbers::class.java.simpleName == NumberMetadata::class.java.simpleName
                    contact.frequencyWeightSum +=
                        contactsRealm.where(Numbers::class.java)
                            .equalTo(
                                joinColumns(
                                    listOfNotNull(
                                        "numberMetadata".takeIf { !isNumberMetadata },
                                        "rawContacts",
                                        "linkedContact",
                                        "contactId"
                                    )
                                ), contact.contactId
                            )
                            .sum(Numbers::frequencyWeight.name)
                            .toLong()
                }
            }
    }
    /**
     * Function for computing the weight information of frequently used contacts.
     *
     * For every number, call logs of the past 30 days are grouped by day.
     * The type of call is also taken into consideration; this is
     * performed by introducing weight parameters corresponding to each type of call.
     *
     * Additionally, to account for recency in frequency, a decay function is used.
     */
    fun syncFrequentContacts(
        context: Context,
        contactsRealm: Realm,
        callsRealm: Realm,
        contractType: SyncScheduler.ContractType
    ) {
        // Initial and periodic syncs rebuild every weight. Change and app-start syncs only add the
        // last day's unmarked calls. Any other type computes nothing.
        when (contractType) {
            SyncScheduler.ContractType.INITIAL_SYNC -> {
                // One contactsRealm transaction covers all Numbers and Contacts writes of the
                // recompute.
                contactsRealm.executeTransaction {
                    recomputeWeightsInitial(callsRealm, it)
                }
            }
            SyncScheduler.ContractType.PERIODIC_SYNC -> {
                // The analytics event is pushed before the recompute runs.
                ClevertapEventsManager.pushCustomEvent(
                    context = context,
                    eventName = "Frequent Contacts Computed",
                )
                contactsRealm.executeTransaction {
                    recomputeWeightsPeriodic(callsRealm, it)
                }
                val auxiliaryRealm = AuxiliaryRealm.realm
                // Stores the time of this periodic run as a long setting in the auxiliary realm,
                // then closes that realm.
                setLongSetting(auxiliaryRealm, 15, System.currentTimeMillis())
                auxiliaryRealm.close()
            }
            // Both sync types share the incremental path, which counts only basic synced calls.
            SyncScheduler.ContractType.CHANGE_SYNC, SyncScheduler.ContractType.APP_START_SYNC -> {
                contactsRealm.executeTransaction {
                    recomputeRecentWeights(callsRealm, it)
                }
            }
            else -> {}
        }
        // N_MR1 is API level 25. Shortcuts are published after every branch, including sync types
        // that computed nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutPublisher.publishContactShortcuts(
                context,
                contactsRealm
            )
        }
    }

    /**
     * Recompute the frequency weight of a particular number
     */
    fun recomputeForNumber(
        contactsRealm: Realm,
        callsRealm: Realm,
        phoneNumber: String
    ) {
        // This writes managed objects directly, so the caller must hold a write transaction on
        // contactsRealm. If no row matches phoneNumber, nothing changes.
        val number = contactsRealm.where(Numbers::class.java)
            .equalTo("formattedNumber", phoneNumber)
            .findFirst()
            if (number == null) return

        number.frequencyWeight = 0.0
        var firstEnd = callsRealm.where(CallLogs::class.java)
            .equalTo("number", phoneNumber)
            .max("date")?.toLong()
            ?: getLocalTimeWithOffset(System.currentTimeMillis(), 0L)
        var firstStart = firstEnd - TimeUnit.DAYS.toMillis(1)

        // The index is in whole days: if this number's newest call is 2 hours old, it starts at 1.
        var index =
            TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - firstStart)
        while (index <= 30) {
            // The weights are rebuilt for each day index, so each window uses its own decayed
            // values.
            val weights = DoubleArray(WEIGHTS.size)
            for(i in weights.indices) {
                weights[i] = 0.0
            }

            for (i in weights.indices) {
                weights[i] = WEIGHTS[i] * exp(index * DECAY_RATES[i] + BIASES[i]) +
                    OFFSETS[i]
            }


            number.frequencyWeight += computeScore(
                callsRealm,
                phoneNumber,
                firstStart,
                firstEnd,
                weights,
                false
            )

            firstEnd = firstStart
            firstStart -= TimeUnit.DAYS.toMillis(1)
            index =
                TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - firstStart)
        }
        val weights = DoubleArray(WEIGHTS.size)
        for(i in weights.indices) {
            weights[i] = 0.0
        }
        for (i in weights.indices) {
            // The final pass uses the index-30 weights directly, about 0.0601 each. Older calls
            // still score even when the loop above never ran.
            weights[i] = WEIGHTS[i] * exp((30 * DECAY_RATES[i] + BIASES[i])) +
                OFFSETS[i]
        }
        number.frequencyWeight += computeScore(callsRealm, phoneNumber, 0, firstStart, weights, false)

        // Returns when the number has no metadata or no raw contacts, leaving contact sums
        // untouched.
        for (rawContact in (number.numberMetadata ?: return).firstOrNull()
            ?.rawContacts ?: return) {
            // Raw contacts without a linked contact are skipped; only the first linked contact
            // gets its sum rebuilt.
            val contact =
                (rawContact.linkedContact ?: continue).firstOrNull() ?: continue
            contact.frequencyWeightSum = 0.0
            val isNumberMetadata =
                Numbers::class.java.simpleName == NumberMetadata::class.java.simpleName
            // Sums frequencyWeight over all numbers reached through the contact's link path,
            // converted with toLong() as elsewhere.
            contact.frequencyWeightSum += contactsRealm.where(Numbers::class.java)
                .equalTo(
                    joinColumns(
                        listOfNotNull(
                            "numberMetadata".takeIf { !isNumberMetadata },
                            "rawContacts",
                            "linkedContact",
                            "contactId"
                        )
                    ), contact.contactId
                )
                .sum(Numbers::frequencyWeight.name).toLong()
        }
    }
}

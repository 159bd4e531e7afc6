/*
 * Copies the device's active SIM subscriptions into the SimSubscription table in the contacts
 * Realm, and clears a stored handle setting that no subscription uses any more. onHandleWork
 * checks READ_PHONE_STATE, reads the call-capable phone accounts, and runs updateSubscriptions
 * inside one transaction. Marking every stored row inactive and re-marking the matched rows
 * therefore commit together. Each active subscription is matched to a phone account by ICCID
 * prefix or suffix, or by an id equal to its subscription id. Rows for subscriptions that are gone
 * stay with status 0 instead of being deleted.
 */
package com.veldaren.app.services

import app.calllog.hasPermission
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import androidx.annotation.RequiresPermission
import androidx.core.app.JobIntentService
import com.veldaren.app.data.db.SimSubscription
import app.data.realm.AuxiliaryRealm
import app.data.realm.ContactsRealm
import io.realm.Realm
import app.contacts2.getSetting
import app.contacts2.setStringSetting

class SubscriptionManagerJobIntentService : JobIntentService() {

    @SuppressLint("MissingPermission")
    override fun onHandleWork(intent: Intent) {
        // Returns quietly without the permission, which the MissingPermission suppression relies
        // on.
        if(!hasPermission(Manifest.permission.READ_PHONE_STATE)) return
        val realm = ContactsRealm.realm
        val subscriptionManager = getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        val telecomManager = getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        val callCapableAccounts = telecomManager.callCapablePhoneAccounts
        // Every write in updateSubscriptions lands in this one transaction.
        realm.executeTransaction { r : Realm ->
            updateSubscriptions(subscriptionManager, callCapableAccounts, r)
        }
        realm.close()
    }
    @RequiresPermission("android.permission.READ_PHONE_STATE")
    private fun updateSubscriptions(subscriptionManager: SubscriptionManager, callCapableAccounts: List<PhoneAccountHandle>, r: Realm) {
        // A null list returns before any row is touched, so existing statuses stay as they are.
        val activeSubscriptionInfoList = subscriptionManager.activeSubscriptionInfoList ?: return
        val subscriptionQuery = r.where(SimSubscription::class.java)
        // update old phone accounts
        val previousSubscriptions = subscriptionQuery.findAll()
        // Resets every row first, so a subscription that is no longer active ends with status 0.
        for (simSubscription in previousSubscriptions) {
            simSubscription.status = 0
        }
        for (subscriptionInfo: SubscriptionInfo in activeSubscriptionInfoList) {
            val query = r.where(SimSubscription::class.java)
            // Reuses the row with this subscriptionId or creates one keyed by it, so a SIM keeps
            // the same row across runs.
            val simSubscription = query.equalTo("subscriptionId", subscriptionInfo.subscriptionId).findFirst() ?:
                r.createObject(SimSubscription::class.java, subscriptionInfo.subscriptionId)
            // Takes the first account that passes any test. An account whose id is the string "2"
            // matches subscription 2 even when the ICCID is empty.
            val matchingPhoneAccount = callCapableAccounts.firstOrNull { it: PhoneAccountHandle ->
                val iccId: String? = subscriptionInfo.iccId
                // The empty check matters because startsWith("") is true for every id and would
                // match the first account.
                return@firstOrNull (!iccId.isNullOrEmpty() && it.id.startsWith(iccId))
                        || it.id == subscriptionInfo.subscriptionId.toString()
                        || (!iccId.isNullOrEmpty() && it.id.endsWith(iccId))
            }
            simSubscription.phoneAccountHandleId = matchingPhoneAccount?.id
            //clear status and set it according to the result
            simSubscription.iccId = subscriptionInfo.iccId
            // Status 1 means a call-capable phone account was found for this subscription.
            simSubscription.status = if(matchingPhoneAccount==null) 0 else 1
            simSubscription.simSlot = subscriptionInfo.simSlotIndex
            simSubscription.displayName = subscriptionInfo.displayName?.toString()
            simSubscription.carrierName = subscriptionInfo.carrierName?.toString()
            simSubscription.iconTint = subscriptionInfo.iconTint
            simSubscription.dataRoaming = subscriptionInfo.dataRoaming
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                // A null MCC or MNC string leaves the stored value unchanged.
                subscriptionInfo.mccString?.let { simSubscription.mcc = it.toInt() }
                subscriptionInfo.mncString?.let { simSubscription.mnc = it.toInt() }
            }
            else {
                simSubscription.mcc = subscriptionInfo.mcc
                simSubscription.mnc = subscriptionInfo.mnc
            }
            simSubscription.countryIso = subscriptionInfo.countryIso
            simSubscription.simPhoneNumber = subscriptionInfo.number
        }
        val auxiliaryRealm = AuxiliaryRealm.realm
        // clear the stored SMS subscription handle if no subscription uses it anymore
        val priorSmsSubscriptionHandle = getSetting(String::class.java, 3, "", auxiliaryRealm)
        // Both "" and "-1" skip the check.
        if(!priorSmsSubscriptionHandle.isNullOrEmpty() && priorSmsSubscriptionHandle!="-1") {
            val query = r.where(SimSubscription::class.java)
            // Runs inside the same transaction, so it sees the handle ids just written.
            if(query.equalTo("phoneAccountHandleId", priorSmsSubscriptionHandle).count()<=0) {
                setStringSetting(auxiliaryRealm, 3, "")
            }
        }
        // The auxiliary Realm is opened and closed here, separately from r.
        auxiliaryRealm.close()
    }

    companion object
}

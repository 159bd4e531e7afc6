/*
 * Sends app invites and fixed share text to a contact by SMS, WhatsApp or the system chooser, with
 * invites tagged by an AppsFlyer referral link. findMetadataPair resolves a contact or number to a
 * NumberMetadata, plus a flag telling whether a WhatsApp-backed entry was found, and shareInvite
 * and shareWebLink use that flag to pick SMS or WhatsApp. Invite paths read the user's name and
 * provider id from ProfileRealm, then build the link asynchronously. They send only inside the
 * link callback, filling the text from the remote config key app_share_text.
 */
package app.background

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import app.calllog.ContactsSync
import app.calllog.getContactDisplayNumber
import app.calllog.getMetadataDisplayNumber
import app.calllog.getMetadataFormattedNumber
import app.calllog.joinColumns
import app.contacts2.getLongSetting
import app.contacts2.getOrCreateProfileProvider
import app.contacts2.getOrCreateUserProfile
import app.contacts2.setLongSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.ProfileRealm
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.veldaren.app.R
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.data.db.Numbers
import com.veldaren.app.utils.getDeviceCountryCode
import com.veldaren.app.utils.isPackageInstalled
import io.realm.Realm
import io.realm.kotlin.where
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.URLEncoder

object InviteShare {
    /**
     * Channel tags passed to the link generator and to logInvite; toString lowercases the name, so
     * SMS goes out as "sms" and WHATSAPP as "whatsapp".
     */
    enum class ShareChannel {
        SMS, TEXT, WHATSAPP;

        override fun toString(): String {
            return super.toString().lowercase()
        }
    }

    data class AttributionDetails(val channel: ShareChannel, val campaign: CampaignName)

    /**
     * Campaign names per invite entry point; each value is passed to setCampaign and logged as the
     * campaign attribute.
     */
    object InviteSource {
        val contactDetails = CampaignName("invite_contactDetails")
        val homeScreen = CampaignName("invite_homeScreen")

        val callModeChooser = CampaignName("invite_callModeChooser")
        val onBoarding = CampaignName("invite_onBoarding")
        val dataCall = CampaignName("invite_dataCall")

        val settingsShare = CampaignName("invite_settingsShare")

        val shareGeneric = CampaignName("")

        val referralCouponDrop = CampaignName("VDay140220")
    }

    /**
     * Returns the metadata to send to and a flag that is true when no WhatsApp-backed entry was
     * found. It returns null after a toast when both inputs are null, and numbers takes precedence
     * over contacts when both are given.
     */
    fun findMetadataPair(
        contactsRealm: Realm,
        context: Context,
        contacts: Contacts?,
        numbers: Numbers?,
    ): Pair<NumberMetadata?, Boolean>? {
        if (numbers != null) {
            // Fallback when no WhatsApp match exists: the first metadata entry, or null if the
            // list is empty or absent.
            var metadata = numbers.numberMetadata?.firstOrNull()

            // Looks in this number's metadata for an entry whose raw contact has the com.whatsapp
            // account type and lists the same formatted number.
            val waMetadata = numbers.numberMetadata?.where()
                ?.equalTo(
                    joinColumns("rawContacts", "account", "accountType"),
                    "com.whatsapp"
                )
                ?.equalTo(
                    joinColumns("rawContacts", "numberMetadataList", "formattedNumber"),
                    numbers.formattedNumber
                )
                ?.isNotNull(joinColumns("rawContacts", "numberMetadataList", "formattedNumber"))
                ?.findFirst()

            // On a match, the first metadata of the matched entry's number replaces the fallback.
            metadata = waMetadata?.number?.numberMetadata?.first() ?: metadata

            return metadata to (waMetadata == null)
        } else if (contacts == null) {
            Toast.makeText(context, "Unable to share to contact!", Toast.LENGTH_SHORT).show()
            return null
        } else {
            val contactId = contacts.contactId

            // The "numberMetadata" path prefix is only needed when the queried type is not NumberMetadata itself
            val isNumberMetadata = NumberMetadata::class.java.simpleName == NumberMetadata::class.java.simpleName
            // isNumberMetadata compares the same class on both sides, so the prefix is dropped and
            // the path is rawContacts.linkedContact.contactId; the first row linked to this
            // contact is used.
            val metadata = contactsRealm.where<NumberMetadata>()
                .equalTo(
                    joinColumns(
                        listOfNotNull(
                            "numberMetadata".takeIf { !isNumberMetadata },
                            "rawContacts",
                            "linkedContact",
                            "contactId"
                        )
                    ), contactId
                )
                .findFirst()

            // The contact's WhatsApp raw contact, if any, supplies its first metadata with a
            // formatted number; it wins over the plain match, and the flag is true only when it is
            // absent.
            val waContact = ContactsSync
                .getWhatsAppRawContact(contacts)
                ?.numberMetadataList
                ?.where()
                ?.isNotNull("formattedNumber")
                ?.findFirst()

            return (waContact ?: metadata) to (waContact == null)
        }
    }

    /**
     * Entry point for a one-to-one invite: a raw number always goes by SMS, otherwise the target
     * comes from contacts or numbers via findMetadataPair.
     */
    fun shareInvite(
        context: Context,
        contactsRealm: Realm,
        campaign: CampaignName,
        analyticsEventSource: EventSource,
        contacts: Contacts? = null,
        numbers: Numbers? = null,
        number: String? = null,
    ) {
        // Increments the long setting under key 31 on an IO coroutine that is not awaited, so the
        // send below proceeds without it; the realm is opened and closed inside the coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            val realm = AuxiliaryRealm.realm
            setLongSetting(realm, 31, getLongSetting(31, 0L, realm) + 1L)
            realm.close()
        }

        if (number != null) {
            sendInviteMessage(context, true, campaign, analyticsEventSource, number = number)
            return
        }

        val (metadata, isNoWhatsAppAccount) = findMetadataPair(contactsRealm, context, contacts, numbers) ?: return

        // SMS is chosen when no WhatsApp entry matched or the WhatsApp package is not installed;
        // WhatsApp is used only when both checks pass.
        sendInviteMessage(
            context,
            isNoWhatsAppAccount || !isPackageInstalled("com.whatsapp", context.packageManager),
            campaign,
            analyticsEventSource,
            metadata
        )
    }

    /**
     * Builds the referral link and sends it to one number. The message goes out only inside the
     * link callback, while the CleverTap event at the end is logged as soon as generation starts,
     * whatever the callback later does.
     */
    private fun sendInviteMessage(
        context: Context,
        sms: Boolean,
        campaign: CampaignName,
        source: EventSource,
        metadata: NumberMetadata? = null,
        number: String? = null,
    ) {
        // SMS prefers the explicit number, then the metadata's formatted number; WhatsApp uses
        // getMetadataFormattedNumber with the device country code. If no number results, the
        // method returns before any link or analytics work.
        val sendNumber = if (sms) {
            number ?: metadata?.formattedNumber ?: return
        } else {
            metadata?.getMetadataFormattedNumber(true, getDeviceCountryCode(context)) ?: return
        }

        val attributionDetails = AttributionDetails(
            channel = if (sms) ShareChannel.SMS else ShareChannel.WHATSAPP,
            campaign = campaign
        )

        // Name and provider id are read into locals before close, so the callback below does not
        // touch the closed Realm.
        val realm = ProfileRealm.realm
        val userProfile = realm.getOrCreateUserProfile()
        val profile = userProfile.name to realm.getOrCreateProfileProvider(1, userProfile).providerUserId
        realm.close()

        val userName = profile.first
        val referrerId = profile.second

        val inviteUrlGenerator: LinkGenerator =
            ShareInviteHelper.generateInviteUrl(context)
        inviteUrlGenerator.setChannel(attributionDetails.channel.toString())
        inviteUrlGenerator.setCampaign(attributionDetails.campaign.value)
        inviteUrlGenerator.setReferrerCustomerId(referrerId)
        if (userName != null) inviteUrlGenerator.setReferrerName(userName)
        inviteUrlGenerator.generateLink(context, object : LinkGenerator.ResponseListener {
            override fun onResponse(shareUrl: String?) {
                if (shareUrl == null) {
                    Toast.makeText(context, "Unable to generate link!", Toast.LENGTH_SHORT).show()
                    return
                }

                val text = if (false) {
                    shareUrl
                } else {
                    // String.format puts the URL at the remote template's format specifier, and
                    // trim strips surrounding whitespace.
                    String.format(
                        FirebaseRemoteConfig.getInstance().getString("app_share_text"),
                        shareUrl
                    ).trim()
                }
                if (sms) {
                    sendSmsIntent(context, sendNumber, text)
                } else {
                    sendWhatsAppIntent(context, sendNumber, text)
                }

                // The referrer id, name and campaign set on the link are attached to the AppsFlyer
                // invite log, which runs after the send intent is started.
                val attributionParams = mapOf(
                    "userId" to referrerId,
                    "userName" to userName,
                    "campaign" to attributionDetails.campaign.value,
                )

                ShareInviteHelper.logInvite(context, attributionDetails.channel.toString(), attributionParams)
            }

            override fun onResponseError(errorMessage: String?) {
                Toast.makeText(
                    context,
                    "Unable to share app: $errorMessage",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })

        // For a raw number, the display form comes from parsing it with the device country code;
        // otherwise it is the metadata's display number, or "Empty" when there is no metadata.
        val medium = if (sms) "SMS" else "WhatsApp"
        val nr = if (number == null) {
            metadata?.getMetadataDisplayNumber() ?: "Empty"
        } else {
            ContactsSync.parsePhoneNumber(PhoneNumberUtil.getInstance(), number, getDeviceCountryCode(context))
                .getContactDisplayNumber()
        }
        ClevertapEventsManager.logInviteClicked(context, source, medium, nr)
    }

    /**
     * Same number choice as sendInviteMessage, but sends a fixed message with no link; returns
     * without sending when no number can be derived.
     */
    private fun sendToNumber(sms: Boolean, context: Context, message: String, metadata: NumberMetadata?) {
        val number = if (sms) {
            metadata?.formattedNumber ?: return
        } else {
            metadata?.getMetadataFormattedNumber(true, getDeviceCountryCode(context))
        } ?: return

        if (sms) {
            sendSmsIntent(context, number, message)
        } else {
            sendWhatsAppIntent(context, number, message)
        }
    }

    private fun sendSmsIntent(context: Context, number: String, message: String) {
        val smsToUri = Uri.fromParts("smsto", number, null)
        val smsIntent = Intent(Intent.ACTION_VIEW, smsToUri)
        // The body is set under both sms_body and EXTRA_TEXT, so messaging apps reading either key
        // get the text.
        smsIntent.putExtra("sms_body", message)
        smsIntent.putExtra(Intent.EXTRA_TEXT, message)

        // With no app to handle smsto, a toast is shown on the UI thread only when context is an
        // Activity; other contexts get no feedback.
        if (smsIntent.resolveActivity(context.packageManager) == null) {
            if (context is Activity) {
                context.runOnUiThread { showMessagingAppMissing(context) }
            }
        } else {
            context.startActivity(smsIntent)
        }
    }

    private fun showMessagingAppMissing(context: Context) {
        Toast.makeText(context, "Sorry! can't find messaging app.", Toast.LENGTH_SHORT).show()
    }

    private fun sendWhatsAppIntent(context: Context, number: String, message: String) {
        val text = URLEncoder.encode(message, "UTF-8")
        val urlToWhatsApp = Uri.parse("https://api.whatsapp.com/send?phone=$number&text=$text")
        val whatsAppIntent = Intent(Intent.ACTION_VIEW, urlToWhatsApp)
        // Pinning the package targets the WhatsApp app; shareInvite checks that the package is
        // installed before choosing this path.
        whatsAppIntent.setPackage("com.whatsapp")
        context.startActivity(whatsAppIntent)
    }

    /**
     * Shares fixed text without a referral link. Contacts take precedence and go by SMS or
     * WhatsApp via findMetadataPair, a bare number goes by SMS, and with both null nothing
     * happens.
     */
    fun shareWebLink(context: Context, contactsRealm: Realm, shareText: String, contacts: Contacts?, number: String? = null) {
        if (contacts != null) {
            val (metadata, isNoWhatsAppAccount) = findMetadataPair(contactsRealm, context, contacts, null) ?: return
            sendToNumber(isNoWhatsAppAccount, context, shareText, metadata)

            // The event is pushed even if sendToNumber found no number and returned without
            // sending.
            ClevertapEventsManager.pushCustomEvent(
                context, "Web Share Link Shared",
                mapOf(
                    "Number" to (metadata?.getMetadataDisplayNumber() ?: ""),
                    "Medium" to if (isNoWhatsAppAccount) "SMS" else "WhatsApp"
                )
            )
        } else if (number != null) {
            sendSmsIntent(context, number, shareText)

            ClevertapEventsManager.pushCustomEvent(
                context, "Web Share Link Shared",
                mapOf(
                    "Number" to number,
                    "Medium" to "SMS"
                )
            )
        }
    }

    /**
     * Shares an invite through the system chooser instead of a specific number, tagged with the
     * TEXT channel; the profile and link steps match sendInviteMessage.
     */
    fun shareAppInvite(context: Context, campaign: CampaignName, extraShareText: String = "", appLinkOnly: Boolean = false) {
        val attributionDetails = AttributionDetails(
            channel = ShareChannel.TEXT,
            campaign = campaign
        )

        val realm = ProfileRealm.realm
        val userProfile = realm.getOrCreateUserProfile()
        val profile = userProfile.name to realm.getOrCreateProfileProvider(1, userProfile).providerUserId
        realm.close()

        val userName = profile.first
        val referrerId = profile.second

        val inviteUrlGenerator: LinkGenerator =
            ShareInviteHelper.generateInviteUrl(context)
        inviteUrlGenerator.setChannel(attributionDetails.channel.toString())
        inviteUrlGenerator.setCampaign(attributionDetails.campaign.value)
        inviteUrlGenerator.setReferrerCustomerId(referrerId)
        if (userName != null) inviteUrlGenerator.setReferrerName(userName)
        inviteUrlGenerator.generateLink(context, object : LinkGenerator.ResponseListener {
            override fun onResponse(shareUrl: String?) {
                if (shareUrl == null) {
                    Toast.makeText(context, "Unable to generate link!", Toast.LENGTH_SHORT).show()
                    return
                }

                // appLinkOnly sends the bare URL; otherwise the remote template is formatted with
                // it, as in sendInviteMessage.
                val text = if (appLinkOnly) {
                    shareUrl
                } else {
                    String.format(
                        FirebaseRemoteConfig.getInstance().getString("app_share_text"),
                        shareUrl
                    ).trim()
                }

                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/plain"
                // extraShareText is prepended with no separator, so with extraShareText "Join us:
                // " and text u the message is "Join us: u".
                sendIntent.putExtra(Intent.EXTRA_TEXT, "$extraShareText$text")
                context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.app_chooser_title)))

                val attributionParams = mapOf(
                    "userId" to referrerId,
                    "userName" to userName,
                    "campaign" to attributionDetails.campaign.value,
                )

                ShareInviteHelper.logInvite(context, attributionDetails.channel.toString(), attributionParams)
            }

            override fun onResponseError(errorMessage: String?) {
                Toast.makeText(
                    context,
                    "Unable to share app: $errorMessage",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }
}

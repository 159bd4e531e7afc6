/*
 * Shows a bottom sheet whose title, description and button text depend on an InviteReason stored
 * in its arguments bundle. newInstance puts the reason under "type", and onViewCreated calls
 * bindContent. bindContent looks up a Contacts row by the "number" argument, fills the three text
 * views and adds a WhatsApp icon to the button when that contact has a WhatsApp raw contact. A
 * click goes to onActionClicked, which reads "type" again and then shares an invite, opens Wi-Fi
 * settings or phone verification, notifies the ActionListener, or just dismisses. The Realm is
 * fetched lazily and closed when the view is destroyed.
 */
package app.call.invite

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.analytics.EventSource
import app.background.InviteShare
import app.data.realm.ContactsRealm
import app.calllog.ContactsSync
import calls.FormattedNumberParameters
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldaren.app.R
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.networking.RealTimeInteraction
import com.veldaren.app.ui.activity.PhoneVerificationActivity
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.setViewVisibility
import io.realm.Realm

class InCallInviteSheet : BottomSheetDialogFragment() {

    /**
     * Only used by WEB_SHARE clicks; when unset, that click just dismisses the sheet.
     */
    private var actionListener: ActionListener? = null
    /**
     * Resolved on first access, so the Realm is obtained only once bindContent or onDestroyView
     * asks for it.
     */
    private val realm by lazy {
        ContactsRealm.realm
    }

    companion object Factory {
        /**
         * Only "type" is written here; the "number", "rtcInteraction" and "formattedNumberParams"
         * keys read later are absent unless added to arguments separately.
         */
        fun newInstance(type: InviteReason) = InCallInviteSheet().apply {
            val bundle = Bundle()
            bundle.putSerializable("type", type)
            arguments = bundle
        }
    }

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.content_in_call_invite_sender, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }

    private fun bindContent() {
        // getLong yields 0 when the key is missing, so the query then runs for contactId 0 and may
        // return null; every later use of the result checks for null first.
        val contactRawData =
            arguments?.getLong("number")?.let {
                getRealm().where(Contacts::class.java).equalTo("contactId", it).findFirst()
            }
        // A missing type falls back to NONE, which reaches the else branch and reuses the
        // UNREGISTERED_NUMBER texts.
        val type =
            arguments?.getSerializable("type")
                ?: InviteReason.NONE

        val (title, description, actionText) = when (type) {
            InviteReason.UNREGISTERED_NUMBER ->
                Triple(
                    getString(R.string.label_invite_to_veldaren),
                    getString(R.string.desc_invite_to_veldaren),
                    getString(R.string.label_invite_now),
                )

            InviteReason.INTERNET_FAILURE ->
                Triple(
                    getString(R.string.label_internet_failure),
                    getString(R.string.desc_internet_failure),
                    getString(R.string.label_go_settings),
                )

            InviteReason.SELF_UNVERIFIED ->
                Triple(
                    getString(R.string.label_verify_number),
                    getString(R.string.desc_verify_nunber),
                    getString(R.string.label_verify_now),
                )

            InviteReason.RTDB_CONNECTIVITY_FAILURE ->
                Triple(
                    getString(R.string.label_internet_failure),
                    getString(R.string.desc_rtdb_connection_failure),
                    getString(R.string.label_dismiss),
                )

            InviteReason.SINGLE_PARTICIPANT ->
                Triple(
                    getString(R.string.label_no_participant),
                    getString(R.string.desc_no_participant),
                    getString(R.string.label_dismiss),
                )

            InviteReason.WEB_SHARE -> {
                // Without a contact or without its WhatsApp raw contact, the share presumably goes
                // by SMS, so the hint below the button is made visible with a charges notice.
                if (contactRawData == null ||
                    ContactsSync.getWhatsAppRawContact(contactRawData) == null
                ) {
                    requireView().findViewById<View>(R.id.ctaHintText)
                        .setViewVisibility(
                            true,
                        )
                    requireView().findViewById<QTextView>(R.id.ctaHintText)
                        .setText("*Carrier SMS charges may apply")
                }
                val rtcInteraction =
                    arguments?.getParcelable<RealTimeInteraction>(
                        "rtcInteraction",
                    )
                // The name from the parcelable is joined directly in front of the localized
                // play-with-friend text.
                val titleText =
                    rtcInteraction?.name + getString(R.string.play_with_friend)
                val description = getString(R.string.in_call_web_share_desc)
                val sendCta = getString(R.string.share_game_link)
                Triple(
                    titleText, description,
                    sendCta,
                )
            }

            else ->
                Triple(
                    getString(R.string.label_invite_to_veldaren),
                    getString(R.string.desc_invite_to_veldaren),
                    getString(R.string.label_invite_now),
                )
        }
        val titleView = requireView().findViewById<QTextView>(R.id.title)
        val descView = requireView().findViewById<QTextView>(R.id.description)
        val actionButtonView = requireView().findViewById<QTextView>(R.id.cta_button)
        titleView.text = title
        descView.text = description
        actionButtonView.text = actionText
        // Only the end slot gets a drawable, and only under the same contact-and-WhatsApp test
        // that suppresses the SMS hint for WEB_SHARE.
        actionButtonView.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            if (contactRawData !=
                null &&
                ContactsSync.getWhatsAppRawContact(contactRawData) !=
                null
            ) {
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_whatsapp_color)
            } else {
                null
            },
            null,
        )
        // The looked-up contact is captured here, so a click reuses it instead of querying Realm
        // again.
        actionButtonView.setOnClickListener {
            onActionClicked(
                this,
                contactRawData,
                it,
            )
        }
    }

    private fun onActionClicked(
        sheet: InCallInviteSheet,
        contactRawData: Contacts?,
        view: View?,
    ) {
        // The type is read again rather than passed in, so both methods must use the same "type"
        // key and NONE fallback.
        val type =
            arguments?.getSerializable("type")
                ?: InviteReason.NONE
        // NONE has no branch here, so clicking with NONE leaves the sheet open and does nothing.
        when (type) {
            InviteReason.UNREGISTERED_NUMBER -> {
                // With no contact found, this click does nothing and the sheet stays open.
                contactRawData?.let {
                    InviteShare.shareInvite(
                        requireActivity(),
                        getRealm(),
                        InviteShare.InviteSource.dataCall,
                        EventSource.ONGOING_CALL_SCREEN,
                        contacts = it,
                        number = arguments?.getParcelable<FormattedNumberParameters>(
                            "formattedNumberParams",
                        )?.formattedNumber,
                    )
                }
            }

            InviteReason.INTERNET_FAILURE -> {
                // If the fragment has no context, no settings screen opens, but dismiss still
                // runs.
                context?.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                dismiss()
            }

            InviteReason.RTDB_CONNECTIVITY_FAILURE,
            InviteReason.SINGLE_PARTICIPANT,
            -> {
                sheet.dismiss()
            }

            InviteReason.SELF_UNVERIFIED -> {
                // dismiss runs in also, after startActivity has returned.
                startActivity(
                    Intent(context, PhoneVerificationActivity::class.java).apply {
                        putExtra("source", EventSource.ONGOING_CALL_SCREEN)
                    },
                ).also {
                    dismiss()
                }
            }

            InviteReason.WEB_SHARE -> {
                // The listener runs before dismiss, while the sheet is still attached.
                actionListener?.onAction()
                dismiss()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDestroyView() {
        // If bindContent never touched the Realm, this call opens it through the lazy delegate
        // only to close it.
        getRealm().close()
        super.onDestroyView()
    }

    /**
     * Every call returns the one lazily held instance; the JVM sees the method as openRealm.
     */
    @JvmName("openRealm") private fun getRealm(): Realm = realm
}

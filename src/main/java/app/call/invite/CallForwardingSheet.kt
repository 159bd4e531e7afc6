/*
 * Bottom sheet that manages call forwarding for one SIM by dialling codes through the phone app:
 * it can check status, turn forwarding off, or forward to a number the user types. newInstance
 * stores the SIM id in arguments, onCreateView reads it back, and onViewCreated looks up the
 * matching SimSubscription to get its ICC id, carrier and label. dialUssd uses the ICC id and SIM
 * id to pick a phone account. The carrier chooses between two code sets in onClick and
 * submitForwarding. The realm taken at construction is closed in onDestroyView.
 */
package app.call.invite

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.telecom.TelecomManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.veldaren.app.R
import com.veldaren.app.data.db.SimSubscription
import com.veldaren.app.ui.views.ExpandableLinearLayout
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.getDeviceCountryCode


import io.realm.kotlin.where

import app.data.realm.ContactsRealm

class CallForwardingSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * -1 means no SIM was chosen; onViewCreated then shows a generic title and dialUssd attaches
     * no phone account.
     */
    private var simId = -1
    private val realm = ContactsRealm.realm
    /**
     * Set only in onViewCreated, from the subscription's carrier name; false when no SIM or no
     * subscription was found.
     */
    private var isCarrierJio = false
    private val phoneNumberUtil = PhoneNumberUtil.getInstance()
    /**
     * ICC id of the chosen subscription; while null, dialUssd skips phone account selection.
     */
    private var iccId: String? = null

    /**
     * ACTION_CALL places the call directly instead of opening the dialler. Uri.fromParts encodes
     * the scheme-specific part, so any '#' inside the code is escaped and not taken as the start
     * of a fragment.
     */
    @SuppressLint("MissingPermission")
    private fun dialUssd(ussd: String) {
        val dialIntent = Intent(Intent.ACTION_CALL).apply {
            data = Uri.fromParts("tel", ussd, "#")
        }
        // Route the call through the phone account of the selected SIM
        if (iccId != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // callCapablePhoneAccounts needs API 23, which is why the branch checks for M. An
            // account matches if its id equals either the ICC id or the SIM id as text; if none
            // matches, the extra is put as null.
            val telecomManager = context?.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            dialIntent.putExtra(
                TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE,
                telecomManager.callCapablePhoneAccounts.firstOrNull {
                    it.id == iccId || it.id == simId.toString()
                } as Parcelable?
            )
        }
        startActivity(dialIntent)
    }

    private fun submitForwarding() {

        // Editable text as typed; it is passed to the parser and later inserted into the code
        // unchanged.
        val phoneNumber = view?.findViewById<AppCompatEditText>(R.id.phoneNumberInput)?.text
        // Stays false if parsing throws, so a failed parse dials nothing and shows the error.
        var isValidNumber = false

        // Empty input skips parsing and reveals the error view with expandedOnly turned off.
        if (!phoneNumber.isNullOrEmpty()) {
            try {
                // Numbers without a leading + are read in the device's country region; parse
                // throws on text it cannot read as a number.
                isValidNumber = phoneNumberUtil
                    .isValidNumber(
                        phoneNumberUtil.parse(
                            phoneNumber,
                            getDeviceCountryCode(context)
                        )
                    )
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // Jio carriers use their own forwarding code
            if (isValidNumber)
                // The typed text goes in as entered, not in parsed form. For example, input
                // 5550100 on a non-Jio SIM dials **21*5550100#.
                dialUssd(
                    ussd = if (isCarrierJio) "*401*$phoneNumber"
                    else "**21*$phoneNumber#"
                )
        }
        // Reached for empty input, unparseable input and numbers that parse but are invalid. A
        // valid number leaves the error view unchanged.
        if (!isValidNumber) {
            (view?.findViewById<QTextView>(R.id.errorText)!!.layoutParams
                    as ExpandableLinearLayout.LayoutParams)
                .apply { expandedOnly = false }
            view?.findViewById<QTextView>(R.id.errorText)!!.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {

        super.onViewCreated(view, bundle)

        when {
            // Only a real SIM id triggers the lookup. If no subscription matches, the fields stay
            // null or false and the name view shows empty text.
            simId != -1 -> {
                val subscription = realm.where<SimSubscription>()
                    .equalTo("subscriptionId", simId)
                    .findFirst()
                iccId = subscription?.iccId
                // True only when carrierName contains jio as a whole word, in any case.
                isCarrierJio = subscription?.carrierName?.isJio() == true
                this.view?.findViewById<QTextView>(R.id.simName)?.text =
                    subscription?.displayName
                this.view?.findViewById<QTextView>(R.id.simName)
                    ?.visibility = View.VISIBLE
                // simSlot is zero-based, so slot 0 is shown as SIM 1.
                this.view?.findViewById<QTextView>(R.id.simTitle)?.text =
                    "SIM ${subscription?.simSlot?.plus(1)}"
            }

            else -> {
                this.view?.findViewById<QTextView>(R.id.simTitle)
                    ?.text = getString(R.string.title_call_forwarding_popup)
                this.view?.findViewById<QTextView>(R.id.simName)?.visibility = View.GONE
            }
        }

        (this.view?.findViewById<QTextView>(R.id.errorText)!!.layoutParams
                as ExpandableLinearLayout.LayoutParams)
            .apply { expandedOnly = true }
        // Resets the error state to hidden with expandedOnly on, each time the view is created.
        this.view?.findViewById<QTextView>(R.id.errorText)!!.visibility = View.GONE


        // All three actions go through onClick, which switches on the view id.
        this.view?.findViewById<QTextView>(R.id.callForwardingStatus)?.setOnClickListener(this)
        this.view?.findViewById<QTextView>(R.id.deactivateCallForwarding)?.setOnClickListener(this)
        this.view?.findViewById<QTextView>(R.id.save)?.setOnClickListener(this)

    }

    /**
     * Styles the container that holds this layout: a transparent background, 16dp margins at the
     * sides and bottom, no top margin, and 16dp bottom padding. The parent's layout params must be
     * CoordinatorLayout params or the cast throws. Assigning layoutParams back at the end applies
     * the changed margins.
     */
    override fun onActivityCreated(bundle: Bundle?) {

        super.onActivityCreated(bundle)

        (view?.parent as View)
            .also {
                it.setBackgroundColor(Color.TRANSPARENT)
                (it.layoutParams as CoordinatorLayout.LayoutParams).apply {
                    setMargins(
                        resources.getDimensionPixelSize(R.dimen.margin_universal_16dp), 0,
                        resources.getDimensionPixelSize(R.dimen.margin_universal_16dp),
                        resources.getDimensionPixelSize(R.dimen.margin_universal_16dp)
                    )
                }.also { layoutParams ->
                    it.setPadding(
                        0,
                        0,
                        0,
                        resources.getDimensionPixelOffset(R.dimen.margin_universal_16dp)
                    )
                    it.layoutParams = layoutParams
                }

            }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.callForwardingStatus -> {
                // Jio SIMs cannot query status here and get a toast instead, shown only while the
                // dialog still has a context.
                if (!isCarrierJio) dialUssd(ussd = "*#21#")
                else {
                    dialog?.context?.let {
                        Toast.makeText(
                            it,
                            getString(R.string.jio_check_status_error_message),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // Deactivation picks its code by the carrier flag set in onViewCreated.
            R.id.deactivateCallForwarding -> dialUssd(
                ussd = if (isCarrierJio) "*410"
                else "#21#"
            )
            R.id.save -> submitForwarding()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        // With no arguments, simId keeps -1. newInstance always supplies sim_id.
        arguments?.let {
            simId = it.getInt("sim_id")
        }
        return inflater.inflate(R.layout.dialog_bottom_sheet_settings, group, false)
    }

    companion object {

        /**
         * The only way to pass the SIM id; a subscription id is expected, matching the realm query
         * in onViewCreated.
         */
        fun newInstance(simId: Int) =
            CallForwardingSheet().apply {
                arguments = Bundle().apply {
                    putInt("sim_id", simId)
                }
            }
    }

    /**
     * Closes the realm instance captured when the fragment was constructed.
     */
    override fun onDestroyView() {
        realm.close()
        super.onDestroyView()
    }

}

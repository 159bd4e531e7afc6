/*
 * Shows a bottom sheet for one phone number, taken from the fragment arguments, from which the
 * user can place a call tagged with an optional handshake intent (game, work or fun) and an urgent
 * flag, or share an invite instead. When the view is created it looks the number up in the local
 * Realm, shows either the intent options or the invite chooser, and may fetch remote user info in
 * the background so it can reveal the options later. The icon and switch listeners all change the
 * shared handshakeIntent and selectedIconView, which keeps the description text and icon tints in
 * step. The call button reads handshakeIntent and mongodbObjectId at tap time. onStart disables
 * the options when offline or unverified, and onDestroy closes both realms and cancels the
 * coroutine scope.
 */
package app.call.invite

import app.calllog.dialNumber
import app.calllog.getFormattedNumber
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.analytics.EventOrigin
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import app.background.InviteShare
import app.background.isOnline
import app.calllog.CallLogUtils
import app.calllog2.RTDBHandshakeManager
import calls.CustomCallLogInfo
import calls.FormattedNumberParameters
import app.contacts2.CallType
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm
import app.interfaces.CallStartCallbacks
import app.interfaces.QUserStateChangeCallBack
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldaren.app.R
import com.veldaren.app.data.db.Numbers
import com.veldaren.app.networking.HandshakeIntent
import com.veldaren.app.networking.HandshakeIntentType
import com.veldaren.app.utils.getCountryDialingCode
import com.veldaren.app.utils.setViewVisibility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CallTypeChooserBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set in setupNumberDisplay before fetchAndEnableFeaturesIfQUser can run. If the
     * formattedNumber argument is missing, setupNumberDisplay returns first and the fetch is never
     * started.
     */
    private lateinit var defaultCountryCode: String
    /**
     * Starts from the locally stored user info and is replaced by the fetched id when a fetch
     * succeeds. The call listener reads it on each tap, so a fetch that finishes before the tap
     * supplies the id.
     */
    private var mongodbObjectId: String? = null

    /**
     * These colours are resolved on first use with context!!, so they must first be read while the
     * fragment is attached.
     */
    private val unselectedColor by lazy {
        ContextCompat.getColor(context!!, R.color.colorCallTypeUnSelected)
    }
    private val selectedColor by lazy {
        ContextCompat.getColor(context!!, R.color.colorCallTypeSelected)
    }
    private val urgentColor by lazy {
        ContextCompat.getColor(context!!, R.color.colorUrgentCall)
    }

    private val localRealm by lazy { ContactsRealm.realm }
    private val remoteRealm by lazy { ProfileRealm.realm }

    /**
     * Runs on Main with a SupervisorJob, so one failing child does not cancel its siblings;
     * onDestroy cancels the whole scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private val userProfile by lazy { remoteRealm.getOrCreateUserProfile() }

    /**
     * Shared selection state: intentType, isUrgent and description are all changed by the icon and
     * switch listeners and passed to dialNumber on call.
     */
    private var handshakeIntent = HandshakeIntent()
    /**
     * The icon now tinted as selected; null means no intent type is chosen. The urgent switch uses
     * this to decide whether the description depends on urgency alone.
     */
    private var selectedIconView: AppCompatImageView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.bottom_sheet_call, container, false
        )
    }

    /**
     * true shows the intent icons, urgent switch and free-call label and hides the invite chooser;
     * false reverses this and fills the description with the invite text.
     */
    private fun setCallOptionsVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<TextView>(R.id.textCallDesc)?.setViewVisibility(false, View.INVISIBLE)
        } else {
            requireView().findViewById<TextView>(R.id.textCallDesc)?.setViewVisibility(true)
            requireView().findViewById<TextView>(R.id.textCallDesc)?.apply {
                text =
                    getString(R.string.call_bottom_sheet_invite_text)
            }
        }
        requireView().findViewById<TextView>(R.id.textQFreeCall)?.setViewVisibility(visible)
        requireView().findViewById<AppCompatImageView>(R.id.iconWork)?.setViewVisibility(visible)
        requireView().findViewById<ImageView>(R.id.ivChooser)?.setViewVisibility(!visible)
        requireView().findViewById<SwitchCompat>(R.id.switchUrgent)?.setViewVisibility(visible)
        requireView().findViewById<AppCompatImageView>(R.id.iconGame)?.setViewVisibility(visible)
        requireView().findViewById<AppCompatImageView>(R.id.iconFun)?.setViewVisibility(visible)
    }

    /**
     * Sets the sheet container behind the inflated layout to transparent; the cast needs the view
     * to exist and have a parent.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * setupNumberDisplay runs first because it sets defaultCountryCode and the initial option
     * visibility; the listeners and base tints follow.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupNumberDisplay()
        setupIconListeners()
        tintIconBackgrounds()
    }

    /**
     * Example: online and verified gives sendToStore false, so the icons and switch are enabled;
     * offline or unverified disables them. With no activity the sheet is treated as online.
     */
    override fun onStart() {
        super.onStart()

        val isOnline = activity?.isOnline() ?: true
        val sendToStore = !(isOnline && userProfile.isVerified)

        requireView().findViewById<AppCompatImageView>(R.id.iconWork).isEnabled = !sendToStore
        requireView().findViewById<AppCompatImageView>(R.id.iconFun).isEnabled = !sendToStore
        requireView().findViewById<AppCompatImageView>(R.id.iconGame).isEnabled = !sendToStore
        requireView().findViewById<SwitchCompat>(R.id.switchUrgent).isEnabled = !sendToStore
    }

    /**
     * Does the lookup on IO and returns if the fragment has no context. getFormattedNumber(...)!!
     * throws when it yields null. A null response changes nothing. Otherwise the id is stored and
     * the UI work is posted on the scope's Main dispatcher, where the options are shown, the info
     * is saved and a host implementing QUserStateChangeCallBack is notified when the save
     * succeeds.
     */
    private fun fetchAndEnableFeaturesIfQUser(formattedNumberParameters: FormattedNumberParameters) {
        coroutineScope.launch(Dispatchers.IO) {
            val activityContext = context ?: return@launch
            val formattedNumber =
                formattedNumberParameters.getFormattedNumber(true, defaultCountryCode
                )!!
            CallLogUtils.fetchQUserInfoForNumber(activityContext, formattedNumber)?.let { qUserInfoResponse ->
                mongodbObjectId = qUserInfoResponse.id
                coroutineScope.launch {
                    setCallOptionsVisible(true)
                    CallLogUtils.writeQUserInfoForNumber(formattedNumberParameters.formattedNumber, qUserInfoResponse)
                        .also { success ->
                            if (success && context is QUserStateChangeCallBack) {
                                (context as QUserStateChangeCallBack).onQUserStateChanged()
                            }
                        }
                }
            }
        }
    }

    /**
     * Without the formattedNumber argument it returns before any click listener is set on the call
     * or chooser buttons.
     */
    private fun setupNumberDisplay() {
        val formattedNumberParameters = arguments?.getParcelable<FormattedNumberParameters>(
            "formattedNumber"
        ) ?: return

        defaultCountryCode = getCountryDialingCode(context)

        val qNumber =
            localRealm.where(Numbers::class.java)
                .equalTo("formattedNumber", formattedNumberParameters.formattedNumber)
                .findFirst()
        mongodbObjectId = qNumber?.qUserInfo?.mongodbObjectId

        val position = arguments?.getInt("position") ?: -1

        // The cast throws if callSource is absent or is not an EventOrigin.
        val callSource = arguments?.getSerializable(
            "callSource"
        ) as EventOrigin

        // Options appear only for a verified user whose stored number already has user info;
        // example: verified with no stored info shows the invite chooser until the fetch below
        // succeeds.
        setCallOptionsVisible(userProfile.isVerified && qNumber?.qUserInfo != null)

        requireView().findViewById<TextView>(R.id.textNumber).text =
            formattedNumberParameters.let {
                CallLogUtils.formatPhoneNumber(
                    it.formattedNumber,
                    it.countryTag,
                    context!!
                )
            }

        // The remote fetch runs only when the cache lacks the info and the user is verified, so
        // the options can appear after the sheet opens.
        if (qNumber?.qUserInfo == null && userProfile.isVerified) {
            fetchAndEnableFeaturesIfQUser(formattedNumberParameters)
        }

        // Builds CustomCallLogInfo on each tap, so it captures the current handshakeIntent and
        // mongodbObjectId. isSavedCotact is true whenever the number exists in the local Realm.
        requireView().findViewById<ImageView>(R.id.ivCall).setOnClickListener {
            val activity = this.activity ?: return@setOnClickListener
            val customCallLogInfo = CustomCallLogInfo(
                source = callSource,
                isSavedCotact = qNumber != null,
                position = position,
                handshakeIntent = handshakeIntent,
                callerMongoId = mongodbObjectId
            )
            dialNumber(
                activity,
                formattedNumberParameters,
                customCallLogInfo
            )
            // The analytics event is pushed after dismissing and is skipped if the context is
            // already gone.
            dialog?.dismiss()
            ClevertapEventsManager.pushCustomEvent(
                context ?: return@setOnClickListener,
                "Call Mode Selected",
                mapOf("Mode" to CallType.PSTN.toDisplayName)
            )
        }

        // Passes the stored Numbers record when one exists, otherwise the raw formatted number,
        // never both.
        requireView().findViewById<ImageView>(R.id.ivChooser).setOnClickListener {
            val activity = this.activity ?: return@setOnClickListener
            InviteShare.shareInvite(
                activity,
                localRealm,
                InviteShare.InviteSource.callModeChooser,
                EventSource.CALL_MODE_CHOOSER,
                numbers = qNumber,
                number = if (qNumber == null) {
                    formattedNumberParameters.formattedNumber
                } else null
            )
        }
    }

    /**
     * Example: with WORK selected, tapping WORK again sets NONE and untints it; tapping GAME
     * instead untints WORK and tints GAME.
     */
    private fun selectIntentType(type: HandshakeIntentType, view: AppCompatImageView?) {
        val previousIntent = handshakeIntent.intentType

        // Tapping the already selected type clears the selection
        if (previousIntent == type) {
            handshakeIntent.intentType = HandshakeIntentType.NONE
            view?.background?.setTint(unselectedColor)

            // With the type cleared, the description stays only if urgent is on, and is rebuilt
            // for urgency alone; otherwise it is reset to a fresh HandshakeIntent's description
            // and hidden.
            if (handshakeIntent.isUrgent) {
                val urgentOnlyIntent = RTDBHandshakeManager.buildIntentMessage(
                    handshakeIntent,
                    activity!!
                )
                handshakeIntent.description = urgentOnlyIntent
                requireView().findViewById<TextView>(R.id.textCallDesc).text = urgentOnlyIntent
                requireView().findViewById<TextView>(R.id.textCallDesc).setViewVisibility(true)
            } else {
                handshakeIntent.description = HandshakeIntent().description
                requireView().findViewById<TextView>(R.id.textCallDesc).setViewVisibility(false, View.INVISIBLE)
            }
            selectedIconView = null
            return
        }

        handshakeIntent.intentType = type

        selectedIconView?.background?.setTint(unselectedColor)

        // A new selection takes the urgent colour when the switch is on, so tint always shows both
        // type and urgency.
        view?.background?.setTint(if (requireView().findViewById<SwitchCompat>(R.id.switchUrgent).isChecked) urgentColor else selectedColor)
        selectedIconView = view

        // The message is built from the whole intent, so it reflects both the new type and
        // isUrgent.
        val updatedIntent = RTDBHandshakeManager.buildIntentMessage(
            handshakeIntent,
            activity!!
        )
        handshakeIntent.description = updatedIntent
        requireView().findViewById<TextView>(R.id.textCallDesc).text = updatedIntent
        requireView().findViewById<TextView>(R.id.textCallDesc).setViewVisibility(true)
    }

    /**
     * Sets the baseline unselected tint so a later reset to unselectedColor matches the starting
     * look.
     */
    private fun tintIconBackgrounds() {
        requireView().findViewById<AppCompatImageView>(R.id.iconGame).background?.setTint(unselectedColor)
        requireView().findViewById<AppCompatImageView>(R.id.iconWork).background?.setTint(unselectedColor)
        requireView().findViewById<AppCompatImageView>(R.id.iconFun).background?.setTint(unselectedColor)
        requireView().findViewById<ImageView>(R.id.ivChooser).background?.setTint(
            unselectedColor
        )
    }

    /**
     * Each icon passes its own view, which selectIntentType keeps as selectedIconView.
     */
    private fun setupIconListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.iconGame).setOnClickListener { selectIntentType(HandshakeIntentType.GAME, requireView().findViewById<AppCompatImageView>(R.id.iconGame)) }
        requireView().findViewById<AppCompatImageView>(R.id.iconWork).setOnClickListener { selectIntentType(HandshakeIntentType.WORK, requireView().findViewById<AppCompatImageView>(R.id.iconWork)) }
        requireView().findViewById<AppCompatImageView>(R.id.iconFun).setOnClickListener { selectIntentType(HandshakeIntentType.FUN, requireView().findViewById<AppCompatImageView>(R.id.iconFun)) }

        // isUrgent is recorded before any message is built, so buildIntentMessage sees the new
        // state.
        requireView().findViewById<SwitchCompat>(R.id.switchUrgent)
            .setOnCheckedChangeListener { _, isChecked ->
                handshakeIntent.isUrgent = isChecked
                if (requireView().findViewById<SwitchCompat>(R.id.switchUrgent).isChecked) {
                    // With no type chosen, urgency alone decides the description: on builds and
                    // shows it, off resets and hides it. With a type chosen, only the icon tint
                    // changes.
                    if (selectedIconView == null) {
                        // Urgent is checked but call intent is not provided
                        val updatedIntent =
                            RTDBHandshakeManager.buildIntentMessage(
                                handshakeIntent,
                                activity!!
                            )
                        handshakeIntent.description = updatedIntent
                        requireView().findViewById<TextView>(R.id.textCallDesc).text = updatedIntent
                        requireView().findViewById<TextView>(R.id.textCallDesc).setViewVisibility(true)
                    }
                    selectedIconView?.background?.setTint(urgentColor)
                } else {
                    if (selectedIconView == null) {
                        handshakeIntent.description = HandshakeIntent().description
                        requireView().findViewById<TextView>(R.id.textCallDesc).setViewVisibility(false, View.INVISIBLE)
                    }
                    selectedIconView?.background?.setTint(selectedColor)
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Closes both realms and cancels the scope so coroutines launched by
     * fetchAndEnableFeaturesIfQUser are cancelled with the fragment.
     */
    override fun onDestroy() {
        localRealm.close()
        remoteRealm.close()
        coroutineScope.coroutineContext.cancel()
        super.onDestroy()
    }

    /**
     * Runs only when the sheet is cancelled, not when the call button dismisses it; a host
     * implementing CallStartCallbacks is told the call start was cancelled.
     */
    override fun onCancel(dialog: DialogInterface) {
        if (context is CallStartCallbacks) {
            (context as CallStartCallbacks).onCallStartCancelled()
        }
        super.onCancel(dialog)
    }

    companion object
}

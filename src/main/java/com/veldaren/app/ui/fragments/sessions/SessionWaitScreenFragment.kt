/*
 * Lets the user ask to join another user's live session and waits for the host's answer. After the
 * view is created, the screen reads the remote user name from its arguments and the local profile
 * from Realm. An IO coroutine then asks the API for that user, and the returned userId becomes the
 * session id. A one-shot read of that session's node checks that it has a call id and room for
 * more people before the join button is enabled and a child listener is attached to the
 * join-requests node. Pressing join writes a request keyed by the local mongo id, and the host's
 * accept or reject arrives through that listener. All exits go through EventBus events: a close
 * event, or published session details on accept.
 */
package com.veldaren.app.ui.fragments.sessions

import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import app.analytics.JoinMode
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.veldaren.app.R
import com.veldaren.app.networking.CloseSessionWaitScreenFragment
import com.veldaren.app.networking.GetUserByUserNameResponse
import com.veldaren.app.networking.JoinRequestResponseType
import com.veldaren.app.networking.OnRemoteSessionDetailsCaptured
import com.veldaren.app.networking.SessionJoinRequest
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.getUserAvatarUrl
import com.veldaren.app.utils.getDottedUnderlineText
import com.veldaren.app.utils.setStatusBarColorAdaptive
import com.veldaren.app.utils.setViewVisibility
import app.calllog.FirebaseLogUtils
import app.calllog.showToast
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.background.ApiClientFactory
import app.background.RtdbKeys
import app.background.RtdbReferences
import retrofit2.Response
import app.data.realm.ProfileRealm
import app.contacts2.getOrCreateUserProfile
class SessionWaitScreenFragment :
    CallSessionFragment<CallSessionFragment.CallSessionFragmentCallback>() {

    /**
     * Set from the API response's userId; it must be assigned before sessionRef is first read,
     * because that lazy value captures it.
     */
    private lateinit var sessionId: String
    private lateinit var selfMongoId: String
    private lateinit var selfUserName: String
    /**
     * May stay null; it is passed as is into the join request.
     */
    private var selfAvatarUrl: String? = null
    private lateinit var remoteUserName: String
    /**
     * Filled from the session's "cllId" child; used in analytics events and in the published
     * session details.
     */
    private lateinit var sessionCallId: String
    /**
     * Stored in onAttach and read only by initFragment; the other methods call getContext()
     * instead, which returns null once the fragment is detached.
     */
    private var context: Context? = null
    /**
     * Stays -1 until initFragment runs; the "Time Spent", "Time To Accept" and "Time To Reject"
     * values are measured from it.
     */
    private var startTimeMillis: Long = -1L
    /**
     * Obtained when the fragment is constructed and used to read the local profile and avatar URL.
     */
    private var realm: Realm = ProfileRealm.realm

    /**
     * SupervisorJob keeps one failing child from cancelling the others; because the dispatcher is
     * IO, UI work has to switch to Main, as handleDetailsFetchFailure does.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    //region RTDB
    private val sessionRef by lazy {
        // Reading this before sessionId is set throws, since lateinit access is checked.
        RtdbReferences.getDatabaseReferenceForLiveSessions(sessionId, RtdbKeys.joinRequestsNode)
    }

    /**
     * One lazy instance is used for both attach and detach, so detaching removes exactly the
     * listener that was attached.
     */
    private val joinListener by lazy { JoinRequestListener(this) }
    //endregion

    private fun postCloseEvent() {
        EventBus.getDefault().post(CloseSessionWaitScreenFragment())
    }

    private fun removeSelfFromSession() {
        // Writes null under this user's key in the join-requests node; it is called only on the
        // rejection path.
        RtdbReferences.saveValueAtReferenceWithCustomKey(sessionRef, selfMongoId, null)
    }

    private fun handleDetailsFetchFailure() {
        // Switches to Main because callers are the IO coroutine and Firebase callbacks, and the
        // toast and close event belong on the UI thread.
        coroutineScope.launch(Dispatchers.Main) {
            this@SessionWaitScreenFragment.showToast("Something went wrong.Try again later.")
            postCloseEvent()
        }
    }

    /**
     * UI initialization
     * */
    private fun initFragment() {
        val groupRedirectScreen = view?.findViewById<View>(R.id.groupRedirectScreen)!!
        groupRedirectScreen.setViewVisibility(false)

        // The starting point for the timing values sent with the later analytics events.
        startTimeMillis = System.currentTimeMillis()

        context?.let {
            activity?.let { activity ->
                setStatusBarColorAdaptive(activity,
                    ContextCompat.getColor(
                        it,
                        R.color.callScreenBackground
                    )
                )
            }
        }
        // If the argument is missing, toString() on the null value yields the text "null", and
        // that text is what gets looked up.
        remoteUserName = arguments?.getString("remote_user_name").toString()

        val userNameTV = view?.findViewById<QTextView>(R.id.userNameTV)!!
        userNameTV.text =
            getDottedUnderlineText(getContext(), remoteUserName, userNameTV)

        val profile = realm.getOrCreateUserProfile()
        // Returns before any network call, so selfMongoId and selfUserName stay uninitialized and
        // the join flow never starts.
        if (profile.username == null || profile.mongodbObjectId == null) {
            showToast("User details not found. Try Again!")
            postCloseEvent()
            return
        }

        selfMongoId = profile.mongodbObjectId!!
        selfUserName = profile.username!!
        selfAvatarUrl = getUserAvatarUrl(realm)

        // execute() blocks, which is why this runs on the IO scope rather than the main thread.
        coroutineScope.launch {
            try {
                val apiInterface = ApiClientFactory.createApi()
                val call = apiInterface?.getUserByUserName(remoteUserName)
                val response = call?.execute()?.apply {
                    FirebaseLogUtils.logApiError(this)
                }

                if (response != null && response.isSuccessful) {
                    // If the body or its userId is null, !! throws, and the catch below routes
                    // that to the failure path.
                    sessionId = response.body()?.userId!!

                    val sessionsNodeRef =
                        RtdbReferences.getDatabaseReferenceForLiveSessions(sessionId)
                    // A single read is enough here; continuing updates are watched only on the
                    // join-requests node, once the session is confirmed.
                    RtdbReferences.attachSingleValueListener(
                        sessionsNodeRef,
                        SessionDetailsListener(this@SessionWaitScreenFragment, response)
                    )
                } else {
                    handleDetailsFetchFailure()
                }
            } catch (e: Exception) {
                handleDetailsFetchFailure()
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        // The click handler is set right away, but SessionDetailsListener is the code that sets
        // isEnabled to true, after the session checks pass.
        val joinButton = view?.findViewById<QTextView>(R.id.joinSessionTV)
        joinButton?.setOnClickListener { sendJoinRequest(it) }

        getContext()?.let {
            ClevertapEventsManager.pushCustomEvent(
                it, "Join Session Screen Viewed", mapOf(
                    "User Id" to selfMongoId,
                    "Origin" to EventSource.INVITE_LINK.label
                )
            )
        }
    }

    /**
     * The database write and analytics run on the IO scope, while the button and waiting indicator
     * change immediately without waiting for the write.
     */
    private fun sendJoinRequest(v: View) {
        coroutineScope.launch {
            // Keyed by selfMongoId, which is the same key JoinRequestListener filters on, so the
            // host's answer comes back on this entry.
            RtdbReferences.saveValueAtReferenceWithCustomKey(
                sessionRef,
                selfMongoId,
                SessionJoinRequest(
                    selfMongoId,
                    selfUserName,
                    selfAvatarUrl
                )
            )

            getContext()?.let {
                ClevertapEventsManager.pushCustomEvent(
                    it, "Join Session Request Sent", mapOf(
                        "User Id" to selfMongoId,
                        "Session ID" to sessionId,
                        "Call Id" to sessionCallId,
                        "Type" to JoinMode.REGULAR.label,
                        "Time Spent" to (System.currentTimeMillis() - startTimeMillis)
                    )
                )
            }
        }

        // Disabling the button keeps a second request from being written while one is pending.
        view?.findViewById<QTextView>(R.id.joinSessionTV)!!.isEnabled = false
        val groupWaitingJoinReq = view?.findViewById<View>(R.id.groupWaitingJoinReq)!!
        groupWaitingJoinReq.setViewVisibility(true)
    }

    private fun publishRemoteSessionDetails() {
        EventBus.getDefault().post(
            OnRemoteSessionDetailsCaptured(
                true,
                sessionId,
                remoteUserName,
                sessionCallId
            )
        )
    }

    /**
     * Acts only on the accepted or rejected codes; any other response value, such as a pending
     * one, leaves the screen unchanged.
     */
    private fun handleJoinResponse(session: SessionJoinRequest) {
        val response = session.response
        if (response == JoinRequestResponseType.ACCEPTED.code) {
            // If detached, the accept is dropped before publishing, so no session details are
            // sent.
            val eventContext = getContext() ?: return
            ClevertapEventsManager.pushCustomEvent(
                eventContext, "Session Join Request Accepted", mapOf(
                    "User Id" to selfMongoId,
                    "Session ID" to sessionId,
                    "Call Id" to sessionCallId,
                    "Is Admin" to false,
                    "Time To Accept" to (System.currentTimeMillis() - startTimeMillis)
                )
            )

            // On accept, the screen does not post its own close event; it hands the session id,
            // remote name and call id to whoever handles this event.
            publishRemoteSessionDetails()

            val groupWaitingJoinReq = view?.findViewById<View>(R.id.groupWaitingJoinReq)!!
            groupWaitingJoinReq.setViewVisibility(false)
        } else if (response == JoinRequestResponseType.REJECTED.code) {
            // The waiting indicator and toast are updated before the context check, so they still
            // run when the analytics, cleanup and close below are skipped.
            val groupWaitingJoinReq = view?.findViewById<View>(R.id.groupWaitingJoinReq)!!
            groupWaitingJoinReq.setViewVisibility(false)
            showToast("Host rejected your request")

            val eventContext = getContext() ?: return
            ClevertapEventsManager.pushCustomEvent(
                eventContext, "Session Join Request Rejected", mapOf(
                    "User Id" to selfMongoId,
                    "Session ID" to sessionId,
                    "Call Id" to sessionCallId,
                    "Is Admin" to false,
                    "Time To Reject" to (System.currentTimeMillis() - startTimeMillis)
                )
            )

            removeSelfFromSession()
            postCloseEvent()
        }
    }

    /**
     * Both the null and the loaded paths hide the progress indicator, so it never stays visible
     * after this call.
     */
    private fun loadAvatar(url: String?) {
        if (url != null) {
            // Binding the request to the view ties the image load to that view's lifecycle.
            Glide.with(view?.findViewById<View>(R.id.avatarIV)!!)
                .load(url)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        val progress = view?.findViewById<View>(R.id.progressAvatarLoading)!!
                        progress.setViewVisibility(false)
                        view?.findViewById<AppCompatImageView>(R.id.avatarIV)!!
                            .setImageResource(R.drawable.ic_avatar_default)
                        // Returning true stops Glide's normal failure handling, so the default
                        // image stays set.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        val progress = view?.findViewById<View>(R.id.progressAvatarLoading)!!
                        progress.setViewVisibility(false)
                        // Returning false lets Glide put the drawable into the ImageView itself.
                        return false
                    }

                }).into(view?.findViewById<ImageView>(R.id.avatarIV)!!)
        } else {
            view?.findViewById<AppCompatImageView>(R.id.avatarIV)!!
                .setImageResource(R.drawable.ic_avatar_default)

            val progress = view?.findViewById<View>(R.id.progressAvatarLoading)!!
            progress.setViewVisibility(false)
        }
    }

    companion object {
        /**
         * The key written here must match the one initFragment reads back.
         */
        fun newInstance(remoteUserName: String): SessionWaitScreenFragment {
            val fragment = SessionWaitScreenFragment()
            val args = Bundle()
            args.putString("remote_user_name", remoteUserName)
            fragment.arguments = args
            return fragment
        }
    }

    //region Lifecycle Callbacks
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initFragment needs the inflated view, because it uses findViewById with !!.
        initFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_session_wait_screen, container, false)

    override fun onDestroyView() {
        // cancelChildren stops the running coroutines but leaves the scope itself usable.
        coroutineScope.coroutineContext.cancelChildren()
        // Without this guard, reaching the lazy sessionRef before the API response arrived would
        // throw on the unset sessionId.
        if (::sessionId.isInitialized) {
            RtdbReferences.detachListener(sessionRef, joinListener)
        }
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The Realm instance is obtained when the fragment is constructed and closed together with
        // the fragment.
        realm.close()
        // Closing here pairs with the instance taken when the fragment was constructed.
        super.onDestroy()
    }
    //endregion

    override val topGuidePercent: Float get() = 0f

    override val bottomGuidePercent: Float get() = 0f

    //region Callbacks
    class SessionDetailsListener(
        private val fragment: SessionWaitScreenFragment,
        private val response: Response<GetUserByUserNameResponse>
    ) : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // Skips the result if the view is already gone, since every branch below touches views
            // or shows toasts.
            if (fragment.view == null) return
            val channelIdNode = dataSnapshot.child("cllId")
            val activeSessionChannelId = channelIdNode.getValue(object : GenericTypeIndicator<String>() {})
            // A session counts as active only if the node exists and carries a non-empty call id;
            // otherwise the screen closes.
            if (dataSnapshot.exists() && !activeSessionChannelId.isNullOrEmpty()) {
                fragment.sessionCallId = activeSessionChannelId
                val participants =
                    dataSnapshot.child(RtdbKeys.participantsAltNode).children
                // Joining is only offered while the room has fewer than five participants
                if (participants.count() < 5) {
                    // The join-requests listener is attached only here, so answers are watched
                    // only for a session that is confirmed active and not full.
                    RtdbReferences.attachListener(fragment.sessionRef, fragment.joinListener)
                    val joinCountText =
                        fragment.view?.findViewById<QTextView>(R.id.sessionInfoTV)!!
                    joinCountText.text = fragment.getString(
                        R.string.label_users_session,
                        fragment.remoteUserName
                    )
                    val groupSessionInfo = fragment.view?.findViewById<View>(R.id.groupSessionInfo)!!
                    groupSessionInfo.setViewVisibility(true)
                    // The avatar comes from the remote user's API response, not from the database
                    // snapshot.
                    val url = response.body()?.userAvatar?.url
                    fragment.loadAvatar(url)

                    fragment.view?.findViewById<QTextView>(R.id.joinSessionTV)!!.isEnabled = true
                } else {
                    fragment.showToast("Room full.")
                    fragment.postCloseEvent()
                }
            } else {
                // Reached when the node is absent or has no call id.
                fragment.showToast("This session is no longer active")
                fragment.postCloseEvent()
            }
        }

        override fun onCancelled(error: DatabaseError) {
            // Sends read failures through the same toast-and-close path as a failed API call.
            fragment.handleDetailsFetchFailure()
        }
    }

    class JoinRequestListener(
        private val fragment: SessionWaitScreenFragment
    ) : ChildEventListener {
        /**
         * Firebase also calls this for children that already exist when the listener is attached,
         * so an existing entry under this key is handled right away.
         */
        override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
            val key = snapshot.key ?: return
            if (key == fragment.selfMongoId) {
                // Entries that cannot be read as a SessionJoinRequest are ignored.
                val value = snapshot.getValue(SessionJoinRequest::class.java) ?: return
                fragment.handleJoinResponse(value)
            }
        }

        /**
         * The host answering updates the existing entry, so most responses arrive through this
         * callback.
         */
        override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
            val key = snapshot.key ?: return
            if (key == fragment.selfMongoId) {
                val value = snapshot.getValue(SessionJoinRequest::class.java) ?: return
                fragment.handleJoinResponse(value)
            }
        }

        override fun onChildRemoved(snapshot: DataSnapshot) {
            // Do nothing
        }

        override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
            // Do nothing
        }

        override fun onCancelled(error: DatabaseError) {
            // A cancelled listener ends the screen the same way a failed detail fetch does.
            fragment.handleDetailsFetchFailure()
        }

    }
    //endregion
}

/*
 * Chat tab of a call session, built on the message and participant lists held by the controller's
 * callDetails. The adapter is created over that same message list. EventBus events, subscribed
 * from onCreate to onDestroy and delivered on the main thread, then tell the adapter which index
 * changed and refresh the empty-state groups. Outgoing messages go to the controller, and
 * Clevertap events are logged for sends, screen views and Add Friends taps. Join responses and
 * activity taps coming back from the adapter are forwarded to the controller and to the
 * SessionChatCallback. onAttach must run before trackChatScreenViewed, because that method reads
 * mContext.
 */
package com.veldaren.app.ui.fragments.sessions

import app.ui.adapters.SessionChatAdapter
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import app.analytics.TabScreen
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import com.veldaren.app.networking.JoinRequestResponseType
import com.veldaren.app.networking.OnSessionMessageAdded
import com.veldaren.app.networking.OnSessionMessagedDeleted
import com.veldaren.app.networking.OnSessionParticipantAdded
import com.veldaren.app.networking.OnSessionParticipantRemoved
import com.veldaren.app.networking.OnSessionStarted
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.setViewVisibility
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SessionChatFragment : CallSessionFragment<SessionChatFragment.SessionChatCallback>(), SessionChatAdapter.SessionEventListener{
   
   /**
    * Both guide percentages are zero. This fragment places its guidelines by pixel offsets from
    * the host padding in onViewCreated.
    */
   override val topGuidePercent: Float
      get() = 0f
   
   override val bottomGuidePercent: Float
      get() = 0f
   
   /**
    * Assigned in onAttach; reading it earlier throws UninitializedPropertyAccessException.
    */
   private lateinit var mContext: Context
   
   interface SessionChatCallback : CallSessionFragmentCallback {
      
      fun onActivityAccepted(activityId: String)
   }
   
   /**
    * When callDetails is null, only the visibility is refreshed and no adapter is created. Each
    * call builds a new adapter and layout manager, so message events index into details.messages,
    * the list the adapter shares.
    */
   private fun initChatView() {
      updateGroupVisibility()
      
      sessionController?.callDetails?.let { details ->
         val adapter = SessionChatAdapter(
            mContext, details.messages, this
         )
         // Non-scrolling layout manager that stacks the messages from the bottom
         val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
               return false
            }
         }
         layoutManager.stackFromEnd = true
         view?.findViewById<RecyclerView>(R.id.chatRecyclerView)?.layoutManager =
            layoutManager
         view?.findViewById<RecyclerView>(R.id.chatRecyclerView)?.adapter = adapter
      }
      // The cast yields null unless a SessionChatAdapter is already set, so the user id is only
      // applied after the block above has run.
      sessionController?.callSessionId?.let {
         (view?.findViewById<RecyclerView>(R.id.chatRecyclerView)?.adapter as? SessionChatAdapter)?.setUserId(
            it)
      }
   }
   
   /**
    * The message is handed to the controller first. The analytics event is logged only when both
    * callDetails and a context exist.
    */
   private fun sendMessage(message: String) {
      sessionController?.sendChatMessage(message)
      sessionController?.callDetails?.let { callDetails ->
         context?.let { context ->
            ClevertapEventsManager.pushCustomEvent(
               context, "Chat Message Sent",
               mapOf(
                  "Session ID" to callDetails.sessionId,
                  "Call Id" to callDetails.sessionCallId
               )
            )
         }
      }
   }
   
   /**
    * No messages with exactly one participant shows the solo group; no messages with 0 or 2+
    * participants (e.g. 3) shows the prompt; any message hides both.
    */
   private fun updateGroupVisibility() {
      sessionController?.callDetails?.let { callDetails ->
         if (callDetails.messages.isEmpty()) {
            if (callDetails.participants.size == 1) {
               view?.findViewById<Group>(R.id.soloEmptyGroup)?.let { it.setViewVisibility(true) }
               view?.findViewById<Group>(R.id.chatPromptGroup)?.let { it.setViewVisibility(false) }
            } else {
               view?.findViewById<Group>(R.id.soloEmptyGroup)?.let { it.setViewVisibility(false) }
               view?.findViewById<Group>(R.id.chatPromptGroup)?.let { it.setViewVisibility(true) }
            }
         } else {
            view?.findViewById<Group>(R.id.chatPromptGroup)?.let { it.setViewVisibility(false) }
            view?.findViewById<Group>(R.id.soloEmptyGroup)?.let { it.setViewVisibility(false) }
         }
      }
   }
   
   private fun bindClickListeners() {
      view?.findViewById<AppCompatImageView>(R.id.sendButton)?.setOnClickListener {
         // The text is trimmed before the blank check, so "  hi " is sent as "hi" and
         // whitespace-only input is ignored.
         view?.findViewById<AppCompatEditText>(R.id.messageInput)?.text.toString().trim().let {
            if (!it.isBlank()) {
               sendMessage(message = it)
               // The input is cleared only after a non-blank message has been sent.
               view?.findViewById<AppCompatEditText>(R.id.messageInput)?.text?.clear()
            }
         }
      }
      // Dismissing only hides the prompt for now. The next updateGroupVisibility call shows it
      // again while there are no messages and the participant count is not 1.
      view?.findViewById<QTextView>(R.id.dismissPromptText)?.setOnClickListener {
         view?.findViewById<Group>(R.id.chatPromptGroup)?.let { it.setViewVisibility(false) }
      }
      view?.findViewById<AppCompatImageView>(R.id.addFriendsButton)?.setOnClickListener {
         // Asks the owner to switch to tab position 3. This does nothing if no callback has been
         // set.
         sessionCallback?.openTab(3)
         sessionController?.let { sessionController ->
            context?.let { context ->
               ClevertapEventsManager.pushCustomEvent(
                  context, "Add Friends Pressed",
                  mapOf(
                     "Session ID" to sessionController.callDetails!!.sessionId,
                     "Call Id" to sessionController.callDetails!!.sessionCallId,
                     "Screen" to TabScreen.CHAT_SCREEN.label
                  )
               )
            }
         }
      }
   }
   
   override fun onJoinResponse(remoteUserId: String, response: JoinRequestResponseType) {
      // A false result, or null when there is no controller, is reported to the user as a full
      // room.
      if (sessionController?.respondToJoinRequest(remoteUserId, response, EventSource.CHAT_SCREEN) != true)
         context?.let { context ->
            Toast.makeText(context, "Room Full", Toast.LENGTH_SHORT).show()
         }
   }
   
   override fun onViewCreated(view: View, bundle: Bundle?) {
      super.onViewCreated(view, bundle)
      // The top guideline is offset by the host's top padding in pixels, or 0 without a host.
      // Reassigning layoutParams applies the change.
      view.findViewById<Guideline>(R.id.topGuideline).layoutParams.let {
         val  layoutParams = it as ConstraintLayout.LayoutParams
         layoutParams.guideBegin = sessionHost?.topPadding ?: 0
         view.findViewById<Guideline>(R.id.topGuideline).layoutParams = layoutParams
      }
      view.findViewById<Guideline>(R.id.bottomGuideline).layoutParams.let {
         val layoutParams = it as ConstraintLayout.LayoutParams
         layoutParams.guideEnd = sessionHost?.bottomPadding ?: 0
         view.findViewById<Guideline>(R.id.bottomGuideline).layoutParams = layoutParams
      }
      // The list is built before the listeners are bound, and onChatReady fires only once the view
      // is fully set up.
      initChatView()
      bindClickListeners()
      sessionCallback?.onChatReady()
      trackChatScreenViewed()
   }
   
   /**
    * Together with onViewCreated, this logs a screen view each time the tab becomes visible, so
    * one visit can produce two events.
    */
   override fun setUserVisibleHint(isVisibleToUser: Boolean) {
      super.setUserVisibleHint(isVisibleToUser)
      if (isVisibleToUser) trackChatScreenViewed()
   }
   
   fun trackChatScreenViewed() {
      sessionController?.callDetails?.let {
         ClevertapEventsManager.pushCustomEvent(
            mContext, "Chat Screen Viewed",
            mapOf(
               "Session ID" to it.sessionId,
               "Call Id" to it.sessionCallId
            )
         )
      }
   }
   
   override fun onActivityClick(activityId: String) {
      // The activity is found by id among the values of the activities map. An unknown id, or a
      // missing controller, ends the method.
      val activityDetails = sessionController?.callDetails?.activities?.values?.find { item -> item.id == activityId }
           ?: return
      
      // Join the activity when the current user is not one of its participants yet
      if (activityDetails.participantInfoList.find {
            // The join is requested only if the current callSessionId is not among the
            // participants. onActivityAccepted is called in both cases.
            it.id == sessionController?.callSessionId } == null)
         sessionController?.joinActivity(activityId)
       
      sessionCallback?.onActivityAccepted(activityId = activityId)
   }
   
   override fun onAttach(context: Context) {
      super.onAttach(context)
      this.mContext = context
   }
   
   override fun onCreate(bundle: Bundle?) {
      super.onCreate(bundle)
      // Registration spans onCreate to onDestroy, which outlives the view. Events arriving while
      // the view is null reach the view?. calls.
      EventBus.getDefault().register(this)
   }
   
   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      saveInstanceState: Bundle?
   ): View? {
      return inflater.inflate(R.layout.fragment_session_chat, container, false)
   }
   
   override fun onDestroy() {
      super.onDestroy()
      EventBus.getDefault().unregister(this)
   }
   
   @Subscribe(threadMode = ThreadMode.MAIN)
   fun onSessionMessageAdded(sessionMessageAdded: OnSessionMessageAdded) {
      updateGroupVisibility()
      // The event index must already exist in the shared message list. The list then jumps to its
      // last item, itemCount - 1.
      view?.findViewById<RecyclerView>(R.id.chatRecyclerView)?.adapter?.notifyItemInserted(sessionMessageAdded.index)
      view?.findViewById<RecyclerView>(R.id.chatRecyclerView)
         ?.scrollToPosition(
            view?.findViewById<RecyclerView>(R.id.chatRecyclerView)
               ?.adapter
               ?.itemCount!! - 1
         )
   }
   
   @Subscribe(threadMode = ThreadMode.MAIN)
   fun onSessionMessagedDeleted(sessionMessagedDeleted: OnSessionMessagedDeleted) {
      // The adapter is notified before visibility is refreshed, so the groups reflect the
      // shortened list.
      view?.findViewById<RecyclerView>(R.id.chatRecyclerView)?.adapter?.notifyItemRemoved(sessionMessagedDeleted.index)
      updateGroupVisibility()
   }
   
   @Subscribe(threadMode = ThreadMode.MAIN)
   fun onSessionParticipantAdded(participantAdded: OnSessionParticipantAdded) {
      // Participant changes affect only the empty-state groups and leave the list unchanged.
      updateGroupVisibility()
   }
   
   @Subscribe(threadMode = ThreadMode.MAIN)
   fun onSessionParticipantRemoved(participantRemoved: OnSessionParticipantRemoved) {
      updateGroupVisibility()
   }
   
   @Subscribe(threadMode = ThreadMode.MAIN)
   fun onSessionStarted(onSessionStarted: OnSessionStarted) {
      // Rebuilds the adapter, layout manager and user id from the current callDetails, and
      // reapplies visibility.
      initChatView()
   }
}

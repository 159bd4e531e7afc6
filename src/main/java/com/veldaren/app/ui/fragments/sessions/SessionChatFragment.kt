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

/**
 * Chat tab of a call session. It reacts to EventBus session events and to join and activity clicks
 * from the adapter.
 */
class SessionChatFragment : CallSessionFragment<SessionChatFragment.SessionChatCallback>(), SessionChatAdapter.SessionEventListener{
   
   override val topGuidePercent: Float
      get() = 0f
   
   override val bottomGuidePercent: Float
      get() = 0f
   
   /**
    * Assigned in onAttach; reading it before then throws UninitializedPropertyAccessException.
    */
   private lateinit var mContext: Context
   
   interface SessionChatCallback : CallSessionFragmentCallback {
      
      fun onActivityAccepted(activityId: String)
   }
   
   private fun initChatView() {
      updateGroupVisibility()
      
      // The adapter gets details.messages itself, not a copy made here. With no callDetails, no
      // adapter is set at all.
      sessionController?.callDetails?.let { details ->
         val adapter = SessionChatAdapter(
            mContext, details.messages, this
         )
         // Non-scrolling layout manager that stacks the messages from the bottom
         val layoutManager = object : LinearLayoutManager(W0()) {
            override fun Q1(): Boolean {
               return false
            }
         }
         layoutManager.I2(true)
         K1()?.findViewById<RecyclerView>(R.id.chatRecyclerView)?.layoutManager =
            layoutManager
         K1()?.findViewById<RecyclerView>(R.id.chatRecyclerView)?.adapter = adapter
      }
      sessionController?.callSessionId?.let {
         (K1()?.findViewById<RecyclerView>(R.id.chatRecyclerView)?.adapter as SessionChatAdapter).userId =
            it
      }
   }
   
   private fun sendMessage(message: String) {
      sessionController?.callId = message
      sessionController?.callDetails?.let { callDetails ->
         W0()?.let { context ->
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
    * With messages, both groups are hidden. With none, a lone participant gets the solo group and
    * anyone else the prompt. For example, 0 messages and 1 participant shows the solo group, while
    * 0 messages and 3 participants shows the prompt.
    */
   private fun updateGroupVisibility() {
      sessionController?.callDetails?.let { callDetails ->
         if (callDetails.messages.isEmpty()) {
            // Exactly one participant; a count of 0 falls into the prompt branch.
            if (callDetails.participants.size == 1) {
               K1()?.findViewById<Group>(R.id.soloEmptyGroup)?.let { setGroupVisible(group = it, true) }
               K1()?.findViewById<Group>(R.id.chatPromptGroup)?.let { setGroupVisible(group = it, false) }
            } else {
               K1()?.findViewById<Group>(R.id.soloEmptyGroup)?.let { setGroupVisible(group = it, false) }
               K1()?.findViewById<Group>(R.id.chatPromptGroup)?.let { setGroupVisible(group = it, true) }
            }
         } else {
            K1()?.findViewById<Group>(R.id.chatPromptGroup)?.let { setGroupVisible(group = it, false) }
            K1()?.findViewById<Group>(R.id.soloEmptyGroup)?.let { setGroupVisible(group = it, false) }
         }
      }
   }
   
   private fun bindClickListeners() {
      K1()?.findViewById<AppCompatImageView>(R.id.sendButton)?.setOnClickListener {
         // Text is trimmed before the check, so whitespace-only input is neither sent nor cleared.
         K1()?.findViewById<AppCompatEditText>(R.id.messageInput)?.text.toString().trim().let {
            if (!it.isBlank()) {
               sendMessage(message = it)
               K1()?.findViewById<AppCompatEditText>(R.id.messageInput)?.text?.clear()
            }
         }
      }
      K1()?.findViewById<QTextView>(R.id.dismissPromptText)?.setOnClickListener {
         // This only hides the prompt until the next updateGroupVisibility call, which shows it
         // again while there are no messages and more than one participant.
         K1()?.findViewById<Group>(R.id.chatPromptGroup)?.let { setGroupVisible(group = it, false) }
      }
      K1()?.findViewById<AppCompatImageView>(R.id.addFriendsButton)?.setOnClickListener {
         // The tab switch runs before the sessionController check, so it happens even when there
         // is no controller.
         sessionCallback?.openTab(3)
         sessionController?.let { sessionController ->
            W0()?.let { context ->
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
      // A null controller counts the same as a false response, so both show "Room Full".
      if (sessionController?.respondToJoinRequest(requestId = remoteUserId, type = response, eventSource = EventSource.CHAT_SCREEN) != true)
         W0()?.let { context ->
            Toast.makeText(context, "Room Full", Toast.LENGTH_SHORT).show()
         }
   }
   
   override fun onViewCreated(view: View, bundle: Bundle?) {
      super.onViewCreated(view, bundle)
      // Guidelines are offset by the host's padding, or 0 without a host. Assigning layoutParams
      // back applies the change.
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
      // The chat view and listeners are ready before onChatReady tells the callback.
      initChatView()
      bindClickListeners()
      sessionCallback?.onChatReady()
      trackChatScreenViewed()
   }
   
   override fun q2(isVisibleToUser: Boolean) {
      super.q2(isVisibleToUser)
      if (!isVisibleToUser) trackChatScreenViewed()
   }
   
   fun trackChatScreenViewed() {
      // Nothing is logged while callDetails is null.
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
      // An unknown activity id returns without notifying the callback.
      val activityDetails = sessionController?.callDetails?.activityList?.find { item -> item.id == activityId }
           ?: return
      
      // Join the activity when the current user is not one of its participants yet
      if (activityDetails.participantInfoList.find {
            it.id == sessionController?.callSessionId } == null)
         sessionController?.participantId = activityId
       
      // Fires whether or not the user was already a participant.
      sessionCallback?.onActivityAccepted(activityId = activityId)
   }
   
   override fun onAttach(context: Context) {
      super.onAttach(context)
      this.mContext = context
   }
   
   override fun g2(bundle: Bundle?) {
      super.g2(bundle)
      EventBus.getDefault().q(this)
   }
   
   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      saveInstanceState: Bundle?
   ): View? {
      // attachToRoot is false because the fragment's container attaches the returned view.
      return inflater.inflate(R.layout.fragment_session_chat, container, false)
   }
   
   override fun l2() {
      super.l2()
      EventBus.getDefault().s(this)
   }
   
   /**
    * MAIN delivers on the main thread, so views can be touched here.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   fun onSessionMessageAdded(sessionMessageAdded: OnSessionMessageAdded) {
      updateGroupVisibility()
      K1()?.findViewById<RecyclerView>(R.id.chatRecyclerView)?.adapter?.A(sessionMessageAdded.index)
      K1()?.findViewById<RecyclerView>(R.id.chatRecyclerView)
         ?.l1(
            K1()?.findViewById<RecyclerView>(R.id.chatRecyclerView)
               ?.adapter
               ?.itemCount!! - 1
         )
   }
   
   @Subscribe(threadMode = ThreadMode.MAIN)
   fun onSessionMessagedDeleted(sessionMessagedDeleted: OnSessionMessagedDeleted) {
      K1()?.findViewById<RecyclerView>(R.id.chatRecyclerView)?.adapter?.G(sessionMessagedDeleted.index)
      // Runs after the removal, so deleting the last message brings the empty-state groups back.
      updateGroupVisibility()
   }
   
   @Subscribe(threadMode = ThreadMode.MAIN)
   fun onSessionParticipantAdded(participantAdded: OnSessionParticipantAdded) {
      // Participant count picks the empty-state group, so joins and leaves recheck it.
      updateGroupVisibility()
   }
   
   @Subscribe(threadMode = ThreadMode.MAIN)
   fun onSessionParticipantRemoved(participantRemoved: OnSessionParticipantRemoved) {
      updateGroupVisibility()
   }
   
   @Subscribe(threadMode = ThreadMode.MAIN)
   fun onSessionStarted(onSessionStarted: OnSessionStarted) {
      // Rebuilds the adapter, because callDetails may have been null when the view was created.
      initChatView()
   }
}

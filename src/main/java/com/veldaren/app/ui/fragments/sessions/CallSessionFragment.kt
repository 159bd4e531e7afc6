/*
 * Base fragment for the screens of a call session, typed by the callback it reports to. The owner
 * supplies the callback once through setCallback, and subclasses can only read it. The controller
 * and host are looked up from the attached context and activity on every access, so they are null
 * while detached.
 */
package com.veldaren.app.ui.fragments.sessions

import androidx.fragment.app.Fragment
import app.call.CallScreenView
import app.call.CallStateProvider
import app.interfaces.ActivityPaddingProvider

abstract class CallSessionFragment<T: CallSessionFragment.CallSessionFragmentCallback>: Fragment() {

   protected var sessionCallback: T? = null
      private set

   /**
    * The safe cast yields null when the context is absent or does not implement CallStateProvider.
    */
   protected val sessionController: CallScreenView?
      get() = (context as? CallStateProvider)?.getCallState()

   protected val sessionHost: ActivityPaddingProvider?
      get() = activity as ActivityPaddingProvider?

   fun setCallback(callSessionFragmentCallback: T) {
      sessionCallback = callSessionFragmentCallback
   }

   abstract val topGuidePercent: Float

   abstract val bottomGuidePercent: Float

   interface CallSessionFragmentCallback {

      fun openTab(position: Int)

      fun onChatReady()

      fun onCallStarted()

      fun onSessionClosed()
   }

}

package app.ui.fragments

import androidx.fragment.app.Fragment
import app.call.CallEventTarget
import app.call.CallSessionHolder
import app.call.invite.BottomSheetChecker
import app.contacts2.CallType
import calls.CallSession
import com.veldaren.app.networking.CallEvent

abstract class BaseCallFragment<V : CallSession, CK> : Fragment() {

    var callKey: CK? = null
    var bottomSheetChecker: BottomSheetChecker? = null

    @Suppress("UNCHECKED_CAST")
    private val callSessionHolder: CallSessionHolder<V, CK>?
        get() = activity as? CallSessionHolder<V, CK>

    val callSession: V?
        get() = callKey?.let { callSessionHolder?.callSession?.getCallMembers()?.get(it) }

    val callEventTarget: CallEventTarget = object : CallEventTarget {
        override val callId: String?
            get() = callSessionHolder?.callSession?.getPerformerId()
        override val callDirection: CallType
            get() = callSession?.callType ?: CallType.PSTN
        override val rtdbDocumentKey: String?
            get() = callSession?.displayName

        override fun sendCallEvent(rtdbDocumentKey: String, callEvent: CallEvent) {
            callSessionHolder?.callSession?.sendRtdbCallEvent(rtdbDocumentKey, callEvent, callKey ?: return)
        }
    }

    fun setHost(host: BottomSheetChecker) {
        bottomSheetChecker = host
    }
}

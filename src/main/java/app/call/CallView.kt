package app.call

import app.call.invite.SubActionSlot

interface CallView {
    fun onSubAction(subActionType: SubActionSlot)

    fun onCallType(callType: String)

    fun onIncomingAction(isCancelled: Boolean, subActionType: SubActionSlot?)

    fun onGesture(isCancelled: Boolean, subActionType: SubActionSlot?)
}

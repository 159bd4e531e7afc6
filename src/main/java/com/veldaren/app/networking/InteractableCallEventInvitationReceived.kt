/*
 * Pairs a call key of type CK with an InteractableCallEventInvitation.
 */
package com.veldaren.app.networking

class InteractableCallEventInvitationReceived<CK>(
    val callKey: CK, val interactableCallEventInvitation: InteractableCallEventInvitation
) {
}

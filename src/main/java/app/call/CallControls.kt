/*
 * Operations for hanging up, accepting, messaging and choosing a sub-action during a call.
 */
package app.call

import app.call.invite.SubActionSlot

interface CallControls {
    fun hangUp()
    fun showMessage(message: String)
    fun onSubActionSelected(subActionSlot: SubActionSlot)

    fun onCallAccepted()
}

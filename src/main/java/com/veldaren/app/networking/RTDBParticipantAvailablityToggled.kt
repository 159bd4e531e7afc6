/*
 * Reports a participant availability change for a call as one Boolean.
 */
package com.veldaren.app.networking

class RTDBParticipantAvailablityToggled<CK>(val callKey: CK, val status: Boolean)

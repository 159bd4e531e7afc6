/*
 * Firebase model of a call invitation event that carries an image key.
 */
package com.veldaren.app.networking

import com.google.firebase.database.PropertyName

data class RtcImageSharedEvent(
        @get:PropertyName("imgKy")
        @set:PropertyName("imgKy")
        var imageKey: String? = null
) : InteractableCallEventInvitation()

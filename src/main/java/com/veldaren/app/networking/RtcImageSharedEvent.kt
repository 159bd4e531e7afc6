package com.veldaren.app.networking

import serialization.SerializedField

/**
 * imageKey stays null until a key is set or read in.
 */
data class RtcImageSharedEvent(
        @get:SerializedField("imgKy")
        @set:SerializedField("imgKy")
        var imageKey: String? = null
) : InteractableCallEventInvitation()

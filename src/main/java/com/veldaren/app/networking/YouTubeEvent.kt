/*
 * Holds one player event with its duration, stored under the short Firebase keys drtn and evtTyp.
 */
package com.veldaren.app.networking

import com.google.firebase.database.PropertyName

data class YouTubeEvent(
        @get:PropertyName("drtn") @set:PropertyName("drtn") var currentDuration: Int = 0,
        @get:PropertyName("evtTyp") @set:PropertyName("evtTyp") var eventType: String = YoutubeEventType.NONE.name
) : InteractableCallEvent()

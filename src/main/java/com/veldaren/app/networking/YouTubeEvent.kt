package com.veldaren.app.networking

import zh.g_2

/**
 * eventType holds a YoutubeEventType constant's name as text, defaulting to NONE.
 */
data class YouTubeEvent(
        @get:g_2("drtn") @set:g_2("drtn") var currentDuration: Int = 0,
        @get:g_2("evtTyp") @set:g_2("evtTyp") var eventType: String = YoutubeEventType.NONE.name
) : InteractableCallEvent()

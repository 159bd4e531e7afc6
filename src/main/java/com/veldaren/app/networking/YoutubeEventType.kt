/*
 * Player event kinds; YouTubeEvent stores one by name and defaults to NONE.
 */
package com.veldaren.app.networking

enum class YoutubeEventType {
    LOAD, PLAY, PAUSE, SEEK, STOP, AD_STARTED, NONE, BUFFER_START, BUFFER_END, END, ERROR, INITIALISATION_ERROR
}

/*
 * Four playback states as plain constants, with no label strings.
 */
package app.analytics

enum class PlaybackState { PLAYING, PAUSED, BUFFERING, DEFAULT }

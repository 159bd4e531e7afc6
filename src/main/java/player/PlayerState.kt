/*
 * Enumerates player states: not started, cued, buffering, playing, paused and ended, plus UNKNOWN.
 */
package player

enum class PlayerState {
    UNKNOWN,
    UNSTARTED,
    ENDED,
    PLAYING,
    PAUSED,
    BUFFERING,
    VIDEO_CUED
}

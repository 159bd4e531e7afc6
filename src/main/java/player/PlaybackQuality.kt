/*
 * Enumerates playback quality levels from SMALL to HIGH_RES, plus UNKNOWN and DEFAULT.
 */
package player

enum class PlaybackQuality {
    UNKNOWN,
    SMALL,
    MEDIUM,
    LARGE,
    HD720,
    HD1080,
    HIGH_RES,
    DEFAULT
}

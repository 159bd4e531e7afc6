/*
 * Holds two shared UserFlagValue constants, 0 and 64, behind getters.
 */
package app.background

object FlagConstants {
    private val FLAG_NONE: UserFlagValue = UserFlagValue(0)

    private val FLAG_ACTIVE: UserFlagValue = UserFlagValue(64)

    fun getFlagNone() = FLAG_NONE

    fun getFlagActive() = FLAG_ACTIVE
}

/*
 * Contract for deciding whether a feature is enabled and inflating the matching bottom sheet,
 * which may return an invite sheet or null.
 */
package app.call.invite

public interface BottomSheetChecker {
    fun checkAndInflateRespectiveBottomSheet(inflater: () -> Unit,
                                             checker: () -> Boolean = { false },
                                             animate: Boolean = true
    ): InCallInviteSheet?
    fun isFunctionalityEnabled(checker: () -> Boolean = { true }): Boolean
}

/*
 * Two skip choices: plain skip, or skip and don't show again.
 */
package app.analytics

enum class SkipOption(val label: String) {
    SKIP("Skip"),
    SKIP_AND_DONT_SHOW_AGAIN("Skip and Don't show again")
}

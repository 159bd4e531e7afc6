/*
 * Defines the default contact groups with fixed ids; icon holds a GroupIcon ordinal rather than a
 * drawable resource.
 */
package app.contacts2

enum class GroupType(
        val id: Long,
        val title: String,
        val icon: Int) {
    FRIENDS(0L, "Friends", GroupIcon.ICON_FRIENDS.ordinal),
    FAMILY(1L, "Family", GroupIcon.ICON_FAMILY.ordinal),
    WORK(3L, "Work", GroupIcon.ICON_WORK.ordinal)
}

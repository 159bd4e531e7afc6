/*
 * Maps group icon kinds to drawables; GroupType stores their ordinals, so entry order matters.
 */
package app.contacts2

import com.veldaren.app.R

enum class GroupIcon(val iconRes: Int) {
    ICON_FRIENDS(R.drawable.ic_label_party),
    ICON_FAMILY(R.drawable.ic_label_family),
    ICON_WORK(R.drawable.ic_label_work)
}

/*
 * Two visibility states driving the dialog's slide and scrim fade animations.
 */
package dialog

enum class DialogVisibility {
    SHOW,
    /**
     * DISMISS slides content below the parent and makes the scrim untappable.
     */
    DISMISS
}

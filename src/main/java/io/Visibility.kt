/*
 * Two states written to VisibilityViewModel to show or hide the region screen.
 */
package io

enum class Visibility {
    VISIBLE,
    INVISIBLE
}

/*
 * Immutable value pairing a resource id with a title and a description.
 */
package app.ui.adapters

data class OnBoardingData(val resId: Int, val title: String, val desc: String)

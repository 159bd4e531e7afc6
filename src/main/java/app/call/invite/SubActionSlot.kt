/*
 * Names the two sub-action slots, left and right.
 */
package app.call.invite

enum class SubActionSlot { LEFT_SUBACTION, RIGHT_SUBACTION }

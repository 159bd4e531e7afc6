/*
 * Wraps a flag as an Int in an inline class, typed apart from plain Int.
 */
package app.background

@JvmInline
value class UserFlagValue(val value: Int)

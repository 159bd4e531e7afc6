/*
 * Static helpers for Java callers: identity returns its argument, and equal compares two ints.
 */
package app.background

object IntUtils {
    @JvmStatic
    fun identity(i: Int): Int = i

    @JvmStatic
    fun equal(a: Int, b: Int) = a == b

}

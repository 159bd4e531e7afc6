/*
 * Declares a no-argument callable returning R, extending Function.
 */
package app.util.functional

interface Function0<out R> : Function<R> {
    fun invoke (): R
}

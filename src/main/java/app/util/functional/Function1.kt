/*
 * Declares a one-argument callable taking P1 and returning R, extending Function.
 */
package app.util.functional

interface Function1<in P1, out R> : Function<R> {
    fun invoke(p1: P1): R
}

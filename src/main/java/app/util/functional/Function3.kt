/*
 * Declares a three-argument callable, invoked explicitly through invoke since it is not operator.
 */
package app.util.functional

interface Function3<in P1, in P2, in P3, out R> : Function<R> {
    fun invoke(p1: P1, p2: P2, p3: P3): R
}

/*
 * Declares a seven-parameter function type that adds no members beyond Function.
 */
package app.util.functional

interface Function7<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> : Function<R>

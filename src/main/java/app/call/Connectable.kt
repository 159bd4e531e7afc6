/*
 * Declares a single read-only connection flag for types that have one.
 */
package app.call

interface Connectable {
    val isConnected: Boolean
}

/*
 * Inclusive bound: 5L.isVersionAtMost(5) is true, while 6L.isVersionAtMost(5) is false.
 */
package app.data.migrations

fun Long.isVersionAtMost(version: Long): Boolean {
    return this <= version
}

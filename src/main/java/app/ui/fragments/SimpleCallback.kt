/*
 * Single-method listener that asks the host to refresh its content.
 */
package app.ui.fragments

interface SimpleCallback {
    fun onRefresh()
}

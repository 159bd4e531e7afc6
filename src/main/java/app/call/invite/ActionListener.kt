/*
 * Callback interface whose single method, onAction, takes no arguments and returns nothing.
 */
package app.call.invite

interface ActionListener {
    fun onAction()
}

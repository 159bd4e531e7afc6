/*
 * Gives out its value once through getContentIfNotHandled, then null; peekContent always returns
 * it.
 */
package app.ui.state

open class ConsumableEvent<out T>(private val value: T) {

    private var consumed = false

    fun getContentIfNotHandled(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            value
        }
    }

    fun peekContent(): T = value
}

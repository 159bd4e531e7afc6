/*
 * Receives each message string sent from the chat input or hints.
 */
package app.ui.adapters

interface ChatMessageListener {
    fun onMessageSent(message: String)
}

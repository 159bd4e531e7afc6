/*
 * Forwards each received broadcast to one of two callbacks, chosen by
 * ConnectivityChecker.isConnected at the time of receipt; both callbacks do nothing until the
 * setters replace them.
 */
package app.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ConnectivityReceiver : BroadcastReceiver() {

    private var onDisconnected: () -> Unit = {}
    private var onConnected: () -> Unit = {}

    fun setOnConnected(listener: () -> Unit) {
        onConnected = listener
    }

    fun setOnDisconnected(listener: () -> Unit) {
        onDisconnected = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (ConnectivityChecker.isConnected(context)) {
            onConnected()
        } else {
            onDisconnected()
        }
    }
}

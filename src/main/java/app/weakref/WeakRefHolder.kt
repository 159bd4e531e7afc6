/*
 * Holds one global weak reference to a call controller without keeping the controller alive.
 */
package app.weakref

import app.call.TelecomCallController
import java.lang.ref.WeakReference

object WeakRefHolder {
    var ref: WeakReference<TelecomCallController>? = null
}

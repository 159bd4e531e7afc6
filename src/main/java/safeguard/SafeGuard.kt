package safeguard

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

object SafeGuard {
    private val disabled = ConcurrentHashMap.newKeySet<Class<*>>()

    fun isDisabled(owner: Class<*>): Boolean = owner in disabled

    fun handleError(error: Throwable, owner: Class<*>) {
        Log.e("SafeGuard", "Disabling ${owner.simpleName}", error)
        disabled.add(owner)
    }
}

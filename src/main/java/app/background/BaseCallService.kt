/*
 * Posts a start event to the default EventBus on creation and a finished-or-destroyed event on
 * destruction, each carrying the subclass's id.
 */
package app.background

import android.app.Service
import com.veldaren.app.networking.ServiceFinishedOrDestroyed
import com.veldaren.app.networking.ServiceStarted
import org.greenrobot.eventbus.EventBus

abstract class BaseCallService : Service() {
    override fun onCreate() {
        EventBus.getDefault().post(ServiceStarted(getServiceId()))
    }

    override fun onDestroy() {
        // Posted before super.onDestroy(), so subscribers hear of it while the service is still
        // running its teardown.
        EventBus.getDefault().post(ServiceFinishedOrDestroyed(getServiceId()))
        super.onDestroy()
    }

    abstract fun getServiceId(): Int
}

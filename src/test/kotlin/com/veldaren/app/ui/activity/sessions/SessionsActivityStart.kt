package com.veldaren.app.ui.activity.sessions

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import com.veldaren.app.R
import com.veldaren.app.services.calls.SessionsForegroundService
import com.veldaren.app.ui.activity.CallSessionActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

class SessionsActivityStart(val screen: ActivityController<SessionsActivity>, val service: ServiceController<SessionsForegroundService>) {
    fun openSession(): ActivityController<CallSessionActivity> {
        screen.get().findViewById<View>(R.id.openSessionText).performClick()
        return Robolectric.buildActivity(CallSessionActivity::class.java, shadowOf(screen.get()).nextStartedActivity).setup()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }
}

fun nextSessionServiceStart(app: Application): Intent? =
    generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component == ComponentName(app, SessionsForegroundService::class.java) && it.hasExtra("sessionId") }

fun startFromSessionsActivity(app: Application, roomId: String?): SessionsActivityStart {
    val component = ComponentName(app, SessionsForegroundService::class.java)
    val activityManager = shadowOf(app.getSystemService(ActivityManager::class.java))
    activityManager.setServices(emptyList())
    val service = Robolectric.buildService(SessionsForegroundService::class.java).create()
    shadowOf(app).setComponentNameAndServiceForBindService(component, service.get().onBind(Intent()))
    val screen = Robolectric.buildActivity(SessionsActivity::class.java, Intent(app, SessionsActivity::class.java).putExtra(SessionsActivity.ROOM_ID_INTENT_KEY, roomId)).setup()
    shadowOf(screen.get()).lastRequestedPermission?.let { request ->
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        screen.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }
    service.withIntent(nextSessionServiceStart(app)).startCommand(0, 1)
    shadowOf(app).clearStartedServices()
    activityManager.setServices(listOf(ActivityManager.RunningServiceInfo().apply { this.service = component }))
    shadowOf(Looper.getMainLooper()).idle()
    return SessionsActivityStart(screen, service)
}

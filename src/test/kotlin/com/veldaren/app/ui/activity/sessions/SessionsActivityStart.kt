package com.veldaren.app.ui.activity.sessions

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.veldaren.app.services.calls.SessionsForegroundService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

class SessionsActivityStart(val screen: ActivityController<SessionsActivity>, val service: ServiceController<SessionsForegroundService>)

fun joinFromSessionsActivity(app: Application, roomId: String): SessionsActivityStart {
    val component = ComponentName(app, SessionsForegroundService::class.java)
    val service = Robolectric.buildService(SessionsForegroundService::class.java).create()
    shadowOf(app).setComponentNameAndServiceForBindService(component, service.get().onBind(Intent()))
    val screen = Robolectric.buildActivity(SessionsActivity::class.java, Intent(app, SessionsActivity::class.java).putExtra(SessionsActivity.ROOM_ID_INTENT_KEY, roomId)).setup()
    val request = shadowOf(screen.get()).lastRequestedPermission
    shadowOf(app).grantPermissions(*request.requestedPermissions)
    screen.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    val start = generateSequence { shadowOf(app).nextStartedService }.first { it.component == component }
    service.withIntent(start).startCommand(0, 1)
    shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo().apply { this.service = component }))
    shadowOf(Looper.getMainLooper()).idle()
    return SessionsActivityStart(screen, service)
}

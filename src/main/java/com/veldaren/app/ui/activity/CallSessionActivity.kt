package com.veldaren.app.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.analytics.ClevertapEventsManager
import app.analytics.UiElement
import app.call.CallScreenView
import app.call.CallStateProvider
import app.interfaces.ActivityPaddingProvider
import com.veldaren.app.R
import com.veldaren.app.services.calls.SessionsForegroundService
import com.veldaren.app.ui.fragments.sessions.SessionActivitiesFragment
import com.veldaren.app.ui.fragments.sessions.SessionChatFragment
import com.veldaren.app.ui.fragments.sessions.SessionWaitScreenFragment
import com.veldaren.app.ui.fragments.sessions.VideoCallFragment
import com.veldaren.app.utils.isServiceRunning

class CallSessionActivity : AbstractQActivity(), CallStateProvider, ActivityPaddingProvider,
    VideoCallFragment.VideoCallHost, SessionChatFragment.SessionChatCallback {

    private lateinit var callScreen: CallScreenView
    private var bound = false

    override var activityPadding = 0
        private set
    override var topPadding = 0
        private set
    override var bottomPadding = 0
        private set

    private val tabs: List<Fragment> by lazy {
        listOf(
            VideoCallFragment().apply { setCallback(this@CallSessionActivity) },
            SessionChatFragment().apply { setCallback(this@CallSessionActivity) },
            SessionActivitiesFragment().apply { setCallback(this@CallSessionActivity) }
        )
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            callScreen = (service as SessionsForegroundService.LocalBinder).getService()
            bound = true
            if (intent.getBooleanExtra("isRemoteSession", false) && !callScreen.isConnected) {
                showFragment(SessionWaitScreenFragment.newInstance(intent.getStringExtra("sessionName").orEmpty()).apply {
                    setCallback(this@CallSessionActivity)
                })
            } else {
                openTab(0)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            bound = false
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call_session)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.sessionFragmentContainer)) { _: View, insets: WindowInsetsCompat ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            topPadding = bars.top
            bottomPadding = bars.bottom
            activityPadding = bars.top + bars.bottom
            insets
        }
        if (isServiceRunning(this, SessionsForegroundService::class.java)) {
            bindService(Intent(this, SessionsForegroundService::class.java), serviceConnection, 0)
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        if (bound) {
            unbindService(serviceConnection)
            bound = false
        }
        super.onDestroy()
    }

    override fun getCallState(): CallScreenView = callScreen

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.sessionFragmentContainer, fragment)
            .commitAllowingStateLoss()
    }

    override fun openTab(position: Int) {
        if (position in tabs.indices) {
            showFragment(tabs[position])
        } else {
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, callScreen.callSessionId)
            }, getString(R.string.title_share_via)))
        }
    }

    override fun onChatReady() {
        ViewCompat.requestApplyInsets(findViewById(R.id.sessionFragmentContainer))
    }

    override fun onControlsHidden() {
        WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.systemBars())
    }

    override fun onControlsShown() {
        WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
    }

    override fun onCallStarted() {
        openTab(0)
    }

    override fun onSessionClosed() {
        finish()
    }

    override fun onActivityAccepted(activityId: String) {
        openTab(2)
    }

    fun trackWalkthroughEvent(eventName: String, uiElement: UiElement) {
        ClevertapEventsManager.pushCustomEvent(this, eventName, mapOf("Element" to uiElement.label))
    }
}

package com.veldaren.app.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.analytics.ClevertapEventsManager
import app.analytics.UiElement
import app.call.CallScreenView
import app.call.CallStateProvider
import app.interfaces.ActivityPaddingProvider
import app.ui.adapters.FragmentListPagerAdapter
import app.ui.fragments.InteractableWebViewFragment
import calls.CallSession
import com.veldaren.app.R
import com.veldaren.app.networking.AddRealtimeSessionFragment
import com.veldaren.app.networking.CloseSessionWaitScreenFragment
import com.veldaren.app.networking.OnRemoteSessionDetailsCaptured
import com.veldaren.app.networking.UnbindService
import com.veldaren.app.services.calls.SessionsForegroundService
import com.veldaren.app.ui.fragments.sessions.SessionActivitiesFragment
import com.veldaren.app.ui.fragments.sessions.SessionChatFragment
import com.veldaren.app.ui.fragments.sessions.SessionWaitScreenFragment
import com.veldaren.app.ui.fragments.sessions.VideoCallFragment
import com.veldaren.app.ui.views.QFabNotificationView
import com.veldaren.app.utils.isServiceRunning
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CallSessionActivity : AbstractQActivity(), CallStateProvider, ActivityPaddingProvider,
    VideoCallFragment.VideoCallHost, SessionChatFragment.SessionChatCallback, QFabNotificationView.FabCallback {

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
            findViewById<QFabNotificationView>(R.id.notificationView).apply {
                setFabNotificationCallBack(this@CallSessionActivity)
                setMaxTextWidth(resources.displayMetrics.widthPixels / 2)
                initNotifications()
            }
            if (intent.getBooleanExtra("isRemoteSession", false) && callScreen.callDetails.sessionName != intent.getStringExtra("sessionName")) {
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

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentById(R.id.sessionFragmentContainer) is InteractableWebViewFragment<*, *>) {
            openTab(findViewById<ViewPager>(R.id.sessionTabs).currentItem)
        } else {
            super.onBackPressed()
        }
    }

    override fun getCallState(): CallScreenView = callScreen

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.sessionFragmentContainer, fragment)
            .commitAllowingStateLoss()
    }

    override fun openTab(position: Int) {
        if (position in tabs.indices) {
            supportFragmentManager.findFragmentById(R.id.sessionFragmentContainer)?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
            findViewById<ViewPager>(R.id.sessionTabs).apply {
                if (adapter == null) adapter = FragmentListPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT).apply { tabs.forEach(::addFragment) }
                visibility = View.VISIBLE
                currentItem = position
            }
        } else {
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, callScreen.callDetails.sessionName)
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

    override fun onInviteFriendPressed() {
        openTab(3)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteSessionDetailsCaptured(details: OnRemoteSessionDetailsCaptured) {
        ContextCompat.startForegroundService(this, Intent(this, SessionsForegroundService::class.java).putExtra("sessionId", details.sessionId)
            .putExtra("sessionName", details.sessionName).putExtra("sessionCallId", details.sessionCallId))
        openTab(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseSessionWaitScreen(close: CloseSessionWaitScreenFragment) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnbindService(unbind: UnbindService) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddRealtimeSessionFragment(add: AddRealtimeSessionFragment) {
        val activity = callScreen.activities[add.adapterPosition]
        callScreen.startRealTimeActivity(activity)
        showFragment(InteractableWebViewFragment.newInstance<CallSession, String>(activity.gameUrl!!, activity.name))
    }

    fun trackWalkthroughEvent(eventName: String, uiElement: UiElement) {
        ClevertapEventsManager.pushCustomEvent(this, eventName, mapOf("Element" to uiElement.label))
    }
}

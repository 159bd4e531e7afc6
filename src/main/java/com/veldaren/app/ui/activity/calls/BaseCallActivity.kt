/*
 * Base for full-screen call activities. It forces a light theme, sets window flags so the screen
 * turns on and shows over the lock screen, and inflates the layout whose callViewsContainer holds
 * call views that are found by tag. Subclasses supply getCurrentDetailsView, and Back presses go
 * to that view. The coroutine scope and the EventBus registration are torn down in onDestroy.
 */
package com.veldaren.app.ui.activity.calls

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentManager
import com.veldaren.app.R
import app.call.CallControls
import app.callscreen.CallScreenView
import calls.CallSession
import com.veldaren.app.ui.activity.AbstractQActivity
import com.veldaren.app.ui.host.CallFragmentHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus

abstract class BaseCallActivity<C : CallSession, CK : Any> : AbstractQActivity(), CallFragmentHost,
    CallControls {

    /**
     * Main-thread scope tied to this activity; onDestroy cancels it.
     */
    private val callScope: CoroutineScope = MainScope()

    override fun getCallFragmentManager(): FragmentManager = supportFragmentManager

    /**
     * Looks a view up by its tag inside callViewsContainer. The cast is unchecked, so the tag must
     * belong to a CallScreenView with the same type arguments.
     */
    protected fun findCallView(uniqueId: String?): CallScreenView<C, CK>? {
        @Suppress("UNCHECKED_CAST")
        return (findViewById<FrameLayout>(R.id.callViewsContainer).findViewWithTag<View>(uniqueId) as CallScreenView<C, CK>?)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    open fun bringCallViewToFront(callDetailsView: CallScreenView<C, CK>) {
        callDetailsView.bringToFront()
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // super is never called, so Back does not close the activity. It only asks the current
        // view to checkConnection, and does nothing when there is no current view.
        getCurrentDetailsView()?.checkConnection() ?:return
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so they are already in place while the parent's onCreate runs.
        runStartupTask = true
        checkForUpdates = false
        super.onCreate(savedInstanceState)
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        // Must come before setContentView, because window features can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES)
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_abstract_calling)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        callScope.coroutineContext.cancel()
        super.onDestroy()
    }

    protected abstract fun getCurrentDetailsView(): CallScreenView<C, CK>?
}

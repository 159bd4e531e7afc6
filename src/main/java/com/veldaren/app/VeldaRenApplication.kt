package com.veldaren.app

import android.app.Application
import androidx.work.Configuration
import app.background.CleverTapConfigurator
import app.background.NetworkMonitor
import com.appsflyer.AppsFlyerLib
import com.google.firebase.FirebaseApp
import io.realm.Realm
import java.util.concurrent.atomic.AtomicBoolean

class VeldaRenApplication : Application(), Configuration.Provider {

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        Realm.init(this)
        CleverTapConfigurator.configure(this)
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_dev_key), null, this)
        AppsFlyerLib.getInstance().start(this)
        if (networkMonitorStarted.compareAndSet(false, true)) NetworkMonitor.init(this)
    }

    companion object {
        private val networkMonitorStarted = AtomicBoolean()

        @Volatile
        var crashFlag = false
            private set

        @Volatile
        var syncFlag = false
            private set

        @Volatile
        var callLogFlag = false
            private set

        @JvmStatic
        fun applyCrashFlag(value: Boolean) {
            crashFlag = value
        }

        @JvmStatic
        fun applySyncFlag(value: Boolean) {
            syncFlag = value
        }

        @JvmStatic
        fun applyCallLogFlag(value: Boolean) {
            callLogFlag = value
        }
    }
}

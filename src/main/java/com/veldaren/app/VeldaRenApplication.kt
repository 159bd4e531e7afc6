package com.veldaren.app

import android.app.Application
import androidx.work.Configuration
import app.background.CleverTapConfigurator
import app.background.NetworkMonitor
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.mparticle.MParticle
import com.mparticle.MParticleOptions
import com.veldaren.app.utils.setUpRemoteConfig
import io.realm.Realm
import java.util.concurrent.atomic.AtomicBoolean

class VeldaRenApplication : Application(), Configuration.Provider {

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        FacebookSdk.sdkInitialize(this)
        Realm.init(this)
        setUpRemoteConfig()
        CleverTapConfigurator.configure(this)
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_dev_key), null, this)
        AppsFlyerLib.getInstance().start(this)
        MParticle.start(MParticleOptions.builder(this).credentials(getString(R.string.mparticle_api_key), getString(R.string.mparticle_api_secret)).build())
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

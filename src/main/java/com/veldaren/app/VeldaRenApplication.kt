package com.veldaren.app

import android.app.Application
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import io.realm.Realm

class VeldaRenApplication : Application(), Configuration.Provider {

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        Realm.init(this)
    }

    companion object {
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

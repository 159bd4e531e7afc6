package com.veldaren.app

import android.app.Application

class VeldaRenApplication : Application() {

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

package com.veldaren.app.callrecording.fix

import app.callrecording.engine.NativeCoreLoader

object CallRecorderFix {

    fun prepareFix() {
        NativeCoreLoader.warmUp()
        load()
    }

    fun startFix(audioSessionId: Int) = startFixNative(audioSessionId)

    fun startFix7() = startFix7Native()

    fun stopFix() = stopFixNative()

    private external fun load()

    private external fun startFixNative(audioSessionId: Int)

    private external fun startFix7Native()

    private external fun stopFixNative()
}

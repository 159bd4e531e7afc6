package app.gl.util

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.util.Log
import egl.DisplayHandle
import egl.EglAttributes
import egl.EglConfig

open class EglConfigChooser {
    fun chooseConfig(display: DisplayHandle, glesVersion: Int, withAlpha: Boolean) : EglConfig? {
        val configAttribs = buildConfigAttribs(glesVersion, withAlpha)
        val configs : Array<EglConfig?> = arrayOfNulls(1)
        val numConfigs : IntArray = IntArray(1)

        // Find platform-specific configs
        val platformConfigs : Array<EGLConfig?> = arrayOfNulls(1)
        // Asks for at most one config; numConfigs receives how many matched.
        val configured = EGL14.eglChooseConfig(display.eglDisplay(), configAttribs, 0, platformConfigs, 0, 1, numConfigs, 0);
        if (configured) {
            configs.indices.forEach { i ->
                configs[i] = if (platformConfigs[i] != null) EglConfig(platformConfigs[i]!!) else null
            }
        }
        // A successful call can still match nothing, leaving configs[0] null.
        if (!configured) {
            Log.w("EglConfigChooser", "Unable to find RGB8888 / $glesVersion EGLConfig");
            return null
        }
        return configs[0]
    }

    fun buildConfigAttribs(glesVersion: Int, withAlpha: Boolean) : IntArray {
        // The ES2 bit is always requested; ES3 is added on top for version 3 and above.
        var glesTypes : Int = EglAttributes.openGlEs2Bit()

        // We require 8-bit minimum for the components
        val redSize = 8
        val greenSize = 8
        val blueSize = 8
        // Alpha is requested at 8 bits whether or not withAlpha is set.
        val alphaSize = 8

        if (glesVersion >= 3) {
            glesTypes = glesTypes or EglAttributes.openGlEs3Bit()
        }
        // Key/value pairs read up to the first none key; when withAlpha is false that pair becomes
        // none, 0, so the list ends there.
        val configAttribs : IntArray = intArrayOf(
            EglAttributes.redSize(), redSize,
            EglAttributes.greenSize(), greenSize,
            EglAttributes.blueSize(), blueSize,
            EglAttributes.alphaSize(), alphaSize,
            EglAttributes.surfaceType(), EglAttributes.windowBit() or EglAttributes.pbufferBit(),
            EglAttributes.renderableType(), glesTypes,
            // 12610 is EGL_RECORDABLE_ANDROID
            if (withAlpha) 12610 else EglAttributes.none(), if (withAlpha) 1 else 0,
            EglAttributes.none()
        )

        return configAttribs
    }
}

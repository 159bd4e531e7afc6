/*
 * Picks one EGL framebuffer configuration for OpenGL ES rendering through the otaliastudios
 * library's internal EGL wrappers, which the file-level suppressions make reachable. chooseConfig
 * builds an attribute list with buildConfigAttribs, asks EGL14 for at most one matching native
 * config and wraps it in the library's EglConfig. The class is open, so subclasses can reuse both
 * steps.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.gl.util

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLExt
import android.util.Log
import com.otaliastudios.opengl.internal.EGL_ALPHA_SIZE
import com.otaliastudios.opengl.internal.EGL_BLUE_SIZE
import com.otaliastudios.opengl.internal.EGL_GREEN_SIZE
import com.otaliastudios.opengl.internal.EGL_NONE
import com.otaliastudios.opengl.internal.EGL_OPENGL_ES2_BIT
import com.otaliastudios.opengl.internal.EGL_OPENGL_ES3_BIT_KHR
import com.otaliastudios.opengl.internal.EGL_PBUFFER_BIT
import com.otaliastudios.opengl.internal.EGL_RED_SIZE
import com.otaliastudios.opengl.internal.EGL_RENDERABLE_TYPE
import com.otaliastudios.opengl.internal.EGL_SURFACE_TYPE
import com.otaliastudios.opengl.internal.EGL_WINDOW_BIT
import com.otaliastudios.opengl.internal.EglConfig
import com.otaliastudios.opengl.internal.EglDisplay

open class EglConfigChooser {
    fun chooseConfig(display: EglDisplay, glesVersion: Int, withAlpha: Boolean) : EglConfig? {
        val configAttribs = buildConfigAttribs(glesVersion, withAlpha)
        val configs : Array<EglConfig?> = arrayOfNulls(1)
        val numConfigs : IntArray = IntArray(1)

        // Find platform-specific configs
        val platformConfigs : Array<EGLConfig?> = arrayOfNulls(1)
        // A size of 1 caps the result at the first matching config in EGL's sort order.
        val configured = EGL14.eglChooseConfig(display.native, configAttribs, 0, platformConfigs, 0, 1, numConfigs, 0);
        if (configured) {
            // If the call succeeds but nothing matches, the slot stays null, so the method returns
            // null just as it does on failure.
            configs.indices.forEach { i ->
                configs[i] = if (platformConfigs[i] != null) EglConfig(platformConfigs[i]!!) else null
            }
        }
        if (!configured) {
            Log.w("EglConfigChooser", "Unable to find RGB8888 / $glesVersion EGLConfig");
            return null
        }
        return configs[0]
    }

    fun buildConfigAttribs(glesVersion: Int, withAlpha: Boolean) : IntArray {
        var glesTypes : Int = EGL_OPENGL_ES2_BIT

        // We require 8-bit minimum for the components
        val redSize = 8
        val greenSize = 8
        val blueSize = 8
        val alphaSize = 8

        // The ES2 bit is always set; version 3 or higher adds the ES3 bit, so a config must
        // support both.
        if (glesVersion >= 3) {
            glesTypes = glesTypes or EGL_OPENGL_ES3_BIT_KHR
        }
        val configAttribs : IntArray = intArrayOf(
            EGL_RED_SIZE, redSize,
            EGL_GREEN_SIZE, greenSize,
            EGL_BLUE_SIZE, blueSize,
            EGL_ALPHA_SIZE, alphaSize,
            EGL_SURFACE_TYPE, EGL_WINDOW_BIT or EGL_PBUFFER_BIT,
            EGL_RENDERABLE_TYPE, glesTypes,
            if (withAlpha) EGLExt.EGL_RECORDABLE_ANDROID else EGL_NONE, if (withAlpha) 1 else 0,
            EGL_NONE
        )

        return configAttribs
    }
}

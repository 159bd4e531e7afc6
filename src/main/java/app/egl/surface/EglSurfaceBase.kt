/*
 * Holds one EGL surface with the context wrapper that created it, and forwards release and
 * presentation-time calls to that wrapper. The handle can be replaced only from inside this class.
 * Releasing it sets the handle to EGL_NO_SURFACE, so later calls pass that value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.egl.surface

import app.gl.util.EglContextWrapper
import com.otaliastudios.opengl.internal.EGL_NO_SURFACE
import com.otaliastudios.opengl.internal.EglSurface

// Class base for EGL surfaces.
open class EglSurfaceBase(
    val eglCore: EglContextWrapper, eglSurface: EglSurface,
) {
    var eglSurface: EglSurface = eglSurface
        private set

    /** Release the surface's EGL surface.  */
    open fun release() {
        eglCore.releaseSurface(eglSurface)
        eglSurface = EGL_NO_SURFACE
    }

    fun makeNotCurrent() {
        eglCore.makeCurrent()
    }

    /** Set the presentation time stamp.  */
    fun setPresentationTime(ptsNsecs: Long) {
        eglCore.setSurfacePresentationTime(eglSurface, ptsNsecs)
    }
}

package app.egl.surface

import app.gl.util.EglContextWrapper
import egl.EglAttributes
import egl.EglSurface

// Class base for EGL surfaces.
open class EglSurfaceBase(
    val eglCore: EglContextWrapper, eglSurface: EglSurface,
) {
    var eglSurface: EglSurface = eglSurface
        private set

    /** Release the surface's EGL surface.  */
    open fun release() {
        eglCore.destroySurface(eglSurface)
        // Swapping in the no-surface value means later calls get that value instead of the
        // destroyed handle.
        eglSurface = EglAttributes.noSurface()
    }

    fun makeNotCurrent() {
        eglCore.makeNothingCurrent(eglSurface)
    }

    /** Set the presentation time stamp.  */
    fun setPresentationTime(ptsNsecs: Long) {
        eglCore.setPresentationTime(eglSurface, ptsNsecs)
    }
}

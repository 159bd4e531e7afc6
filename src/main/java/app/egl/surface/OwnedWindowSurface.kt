@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.egl.surface

import android.view.Surface
import app.gl.util.EglContextWrapper

// [Surface]-based surface implementation.
open class OwnedWindowSurface(
    eglCore: EglContextWrapper, surface: Surface,
    // True if [Surface.release] should be called upon [release].
    // Otherwise the Surface is left intact.
    private val releaseSurface: Boolean,
) : EglSurfaceQueryable(eglCore, eglCore.createWindowSurface(surface)) {

    // Surface the EGL surface is rendered into.
    private var ownedSurface: Surface? = surface

    /**
     * The EGL surface is destroyed before its Surface is released; clearing ownedSurface stops a
     * repeated release from releasing the Surface twice.
     */
    override fun release() {
        super.release()
        if (releaseSurface) {
            ownedSurface?.release()
            ownedSurface = null
        }
    }
}

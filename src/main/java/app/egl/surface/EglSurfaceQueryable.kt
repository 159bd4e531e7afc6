package app.egl.surface

import app.gl.util.EglContextWrapper
import egl.EglSurface

/** A surface representation with query methods.  */
abstract class EglSurfaceQueryable(
    eglCore: EglContextWrapper, eglSurface: EglSurface,
) : EglSurfaceCompanionBase(eglCore, eglSurface) {

    /** Whether this surface is current in the EGL core.  */
    val isCurrent: Boolean
        get() = eglCore.isCurrent(eglSurface)
}

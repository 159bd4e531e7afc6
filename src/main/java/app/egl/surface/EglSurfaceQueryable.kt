@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.egl.surface

import app.gl.util.EglContextWrapper
import com.otaliastudios.opengl.internal.EglSurface

/** A surface representation with query methods.  */
abstract class EglSurfaceQueryable(
    eglCore: EglContextWrapper, eglSurface: EglSurface,
) : EglSurfaceCompanionBase(eglCore, eglSurface) {

    /** Whether this surface is current in the EGL core.  */
    val isCurrent: Boolean
        get() = eglCore.isSurfaceCurrent(eglSurface)
}

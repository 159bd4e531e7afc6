/*
 * Adds to EglSurfaceBase only a private companion holding a log tag, the simple class name of
 * EglSurface, and leaves the surface behaviour unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.egl.surface

import app.gl.util.EglContextWrapper
import com.otaliastudios.opengl.internal.EglSurface

/**
 * Intermediate base class for EGL surfaces.
 */
abstract class EglSurfaceCompanionBase(
    eglCore: EglContextWrapper,
    eglSurface: EglSurface,
) : EglSurfaceBase(eglCore, eglSurface) {

    companion object {
        private val TAG = EglSurface::class.java.simpleName
    }
}

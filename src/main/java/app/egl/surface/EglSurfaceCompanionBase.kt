package app.egl.surface

import app.gl.util.EglContextWrapper
import egl.EglSurface

/**
 * Intermediate base class for EGL surfaces.
 */
abstract class EglSurfaceCompanionBase(
    eglCore: EglContextWrapper,
    eglSurface: EglSurface,
) : EglSurfaceBase(eglCore, eglSurface) {

    companion object {
        /**
         * The tag is built from the EglSurface class name, not from this class.
         */
        private val TAG = EglSurface::class.java.simpleName
    }
}

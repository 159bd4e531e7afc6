/*
 * Adapts an already-created Android EGLContext into the library's EglNativeCore at the given
 * version, so library code can drive it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.gl.util

import android.opengl.EGLContext
import com.otaliastudios.opengl.core.EglNativeCore
import com.otaliastudios.opengl.internal.EglContext

/**
 * Wrapper around a EGL14 Context.
 */
class EglContextWrapper(context: EGLContext, version: Int) : EglNativeCore(EglContext(context), version) {

    /**
     * Releases the core when the wrapper is garbage collected.
     */
    @Throws(Throwable::class)
    protected fun finalize() {
        release()
    }

    override fun release() {
        super.release()
    }
}

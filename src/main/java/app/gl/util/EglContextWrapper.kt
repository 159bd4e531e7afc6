package app.gl.util

import android.opengl.EGLContext
import egl.EglDisplay

/**
 * Wrapper around a EGL14 Context.
 */
class EglContextWrapper(context: EGLContext, version: Int) : EglContextBase(EglDisplay(context), version) {

    /**
     * Runs release() when the wrapper is garbage collected.
     */
    @Throws(Throwable::class)
    protected fun finalize() {
        release()
    }

    override fun release() {
        super.destroy()
    }
}

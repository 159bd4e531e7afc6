/*
 * Binds, runs block, then unbinds; if block throws, unbind does not run.
 */
package app.gl.util

import com.otaliastudios.opengl.core.GlBindable

inline fun GlBindable.use(block: () -> Unit) {
    bind()
    block()
    unbind()
}

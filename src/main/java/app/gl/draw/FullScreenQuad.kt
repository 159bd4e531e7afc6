/*
 * Draws a quad covering all of clip space as a triangle strip, from a vertex buffer filled once at
 * construction. The suppression allows the library's restricted declarations to be used here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.gl.draw

import android.opengl.GLES20
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.internal.GL_TRIANGLE_STRIP
import java.nio.FloatBuffer
import com.otaliastudios.opengl.extensions.floatBufferOf

open class FullScreenQuad : VertexRectBase() {
    override fun draw() {
        Egloo.checkGlError("glDrawArrays start")
        // The four strip vertices form two triangles that together cover the square from -1 to 1.
        GLES20.glDrawArrays(GL_TRIANGLE_STRIP.toInt(), 0, vertexCount)
        Egloo.checkGlError("glDrawArrays end")
    }

    final override val buffer: FloatBuffer

    companion object {
        /** A full screen quad, as x/y pairs.  */
        private val VERTICES = floatArrayOf(
            -1.0f,
            -1.0f,  // bottom left
            1.0f, -1.0f,  // bottom right
            -1.0f, 1.0f,  // top left
            1.0f, 1.0f
        )
    }

    /** Constructs the fullscreen quad.  */
    init {
        val vertices = VERTICES
        val bb = floatBufferOf(vertices.size)
        bb.put(vertices)
        // After put, position is 8. Clear resets it to 0 with limit 8, so vertexCount is 8 / 2 =
        // 4.
        bb.clear()
        this.buffer = bb
    }
}

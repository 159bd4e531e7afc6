package app.gl.draw

import android.opengl.GLES20
import app.gl.util.GlUtil
import app.gl.helpers.GlConstants
import java.nio.FloatBuffer
import app.gl.buffers.BufferAllocator

open class FullScreenQuad : VertexRectBase() {
    override fun draw() {
        // Checks before drawing so an error left by earlier calls is not blamed on the draw.
        GlUtil.checkGlError("glDrawArrays start")
        GLES20.glDrawArrays(GlConstants.drawMode(), 0, vertexCount)
        GlUtil.checkGlError("glDrawArrays end")
    }

    override val buffer: FloatBuffer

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
        val bb = BufferAllocator.createFloatBuffer(vertices.size)
        bb.put(vertices)
        // Resets the position to 0 after the put, so reads and vertexCount cover all 8 floats.
        bb.clear()
        this.buffer = bb
    }
}

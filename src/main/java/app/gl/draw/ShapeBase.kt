package app.gl.draw

import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.core.GlViewportAware
import java.nio.FloatBuffer

abstract class ShapeBase : GlViewportAware() {
    val vertices: FloatArray = Egloo.IDENTITY_MATRIX.copyOf()

    abstract fun draw()

    /**
     * Floats in the buffer divided by components per vertex; the quad's 8 floats at 2 per vertex
     * give 4.
     */
    open val vertexCount: Int
        get() = buffer.limit() / coordsPerVertex

    var drawMode: Int = 0
        private set

    /** Returns the number of components of the vector needed for each vertex.  */
    abstract val coordsPerVertex: Int

    /** The buffer holding the vertex coordinates.  */
    abstract val buffer: FloatBuffer

    /**
     * Bytes per vertex, at 4 bytes per float; 2 components give a stride of 8.
     */
    open val vertexStride: Int
        get() = coordsPerVertex * 4
}

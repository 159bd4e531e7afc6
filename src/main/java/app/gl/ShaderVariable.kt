package app.gl

import android.opengl.GLES20
import app.gl.util.GlUtil

class ShaderVariable private constructor(
    shaderProgram: Int,
    kind: VariableKind,
    private val name: String
) {

    /**
     * Queried once, at construction, and passed with the name to GlUtil.checkLocation, so every
     * ShaderVariable holds an already checked location.
     */
    val rawLocation: Int = when (kind) {
        VariableKind.ATTRIB -> GLES20.glGetAttribLocation(shaderProgram.toUInt().toInt(), name)
        VariableKind.UNIFORM -> GLES20.glGetUniformLocation(shaderProgram.toUInt().toInt(), name)
    }.also { location ->
        GlUtil.checkLocation(location, name)
    }

    /**
     * Same bits as rawLocation, read as unsigned. A negative raw value would become a large
     * unsigned number.
     */
    val location: UInt = rawLocation.toUInt()

    private enum class VariableKind {
        ATTRIB,
        UNIFORM
    }

    companion object {
        fun attrib(shaderProgram: Int, name: String): ShaderVariable {
            return ShaderVariable(shaderProgram, VariableKind.ATTRIB, name)
        }

        fun uniform(shaderProgram: Int, name: String): ShaderVariable {
            return ShaderVariable(shaderProgram, VariableKind.UNIFORM, name)
        }
    }
}

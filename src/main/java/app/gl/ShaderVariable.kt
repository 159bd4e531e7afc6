/*
 * Looks up a named attribute or uniform location in a GL program. The attrib and uniform factories
 * are the only way to build one, since the constructor is private.
 */
package app.gl

import android.opengl.GLES20
import com.otaliastudios.opengl.core.Egloo

class ShaderVariable private constructor(
    shaderProgram: Int,
    kind: VariableKind,
    private val name: String
) {

    /**
     * Queried once, at construction, and passed with the name to Egloo.checkGlProgramLocation, so every
     * ShaderVariable holds an already checked location.
     */
    val rawLocation: Int = when (kind) {
        VariableKind.ATTRIB -> GLES20.glGetAttribLocation(shaderProgram.toUInt().toInt(), name)
        VariableKind.UNIFORM -> GLES20.glGetUniformLocation(shaderProgram.toUInt().toInt(), name)
    }.also { location ->
        Egloo.checkGlProgramLocation(location, name)
    }

    /**
     * The same checked value read as unsigned; a location of -1 would wrap to 4294967295.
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

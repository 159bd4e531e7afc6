/*
 * Wraps an OpenGL ES 2.0 shader object. The String constructor compiles source through one shared
 * private compiler and keeps the resulting id, while the Int constructor adopts an existing id.
 * The file-level suppression lets this code reach Egloo's internal GL_COMPILE_STATUS constant.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.gl

import android.opengl.GLES20
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.internal.GL_COMPILE_STATUS

class Shader(
    type: Int,
    val shaderId: Int
) {

    constructor(type: Int, shaderCode: String) : this(type, ShaderCompiler.compile(factory, type, shaderCode))

    fun delete() {
        GLES20.glDeleteShader(shaderId.toUInt().toInt())
    }

    private class ShaderCompiler {
        fun compileShader(type: Int, shaderCode: String): Int {
            val shader = GLES20.glCreateShader(type.toUInt().toInt()).toUInt()
            Egloo.logCurrent("glCreateShader type=$type")
            GLES20.glShaderSource(shader.toInt(), shaderCode)
            GLES20.glCompileShader(shader.toInt())

            val compileStatus = IntArray(1)
            GLES20.glGetShaderiv(shader.toInt(), GL_COMPILE_STATUS.toInt(), compileStatus, 0)
            // A status of 0 means compilation failed, so the shader is deleted before throwing,
            // and the message carries the info log and source.
            return if (compileStatus[0] == 0) {
                val errorMsg =
                    "Could not compile shader $type: '${GLES20.glGetShaderInfoLog(shader.toInt())}' source: $shaderCode"
                GLES20.glDeleteShader(shader.toInt())
                throw RuntimeException(errorMsg)
            } else {
                shader.toInt()
            }
        }

        companion object {
            fun compile(compiler: ShaderCompiler, type: Int, shaderCode: String): Int {
                return compiler.compileShader(type, shaderCode)
            }
        }
    }

    companion object {

        private val factory = ShaderCompiler()
    }
}

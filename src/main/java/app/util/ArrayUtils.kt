package app.util

import android.opengl.Matrix

object ArrayUtils {
    fun setIdentity(matrix: FloatArray) = Matrix.setIdentityM(matrix, 0)
}

/*
 * Checks that a float array holds 16 values, else throws, then passes it to ArrayUtils.setIdentity
 * and returns it.
 */
package app.math

import app.util.ArrayUtils

private fun checkMatrixLength(matrix: FloatArray) {
    if (matrix.size != 16) {
        throw RuntimeException("Need a 16 values matrix.")
    }
}

public fun FloatArray.makeIdentity(): FloatArray {
    checkMatrixLength(this);
    ArrayUtils.setIdentity(this)
    return this
}

/*
 * Pairs a resolved type with a boolean flag, both fixed at construction.
 */
package descriptors

import types.ResolvedType

class TypedFlag(
    private val type: ResolvedType,
    private val flag: Boolean
) {
    fun getFlag(): Boolean {
        return flag
    }

    fun getType(): ResolvedType {
        return type
    }
}

/*
 * Wraps a read-only Int index with identity equality, since it is not a data class.
 */
package com.veldaren.app.networking

class OnSessionMessageAdded(val index: Int)

package app.gl.util

/**
 * end() is not reached if block throws, as there is no finally.
 */
inline fun AutoClosable.use(block: () -> Unit) {
    begin()
    block()
    end()
}

/*
 * Thread kinds mapped to distinct single-bit integer values.
 */
package app.contacts2

enum class ThreadType(val value: Int) {
    COMMON_THREAD(0x0001),
    BULK_THREAD(0x0002),
    BROADCAST_THREAD(0x0004),
}

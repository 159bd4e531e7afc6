/*
 * Declares three call mode constants that carry no extra data.
 */
package app.calllog2

enum class CallMode {
    WEB_SHARING, IN_CALL, WEBRTC
}

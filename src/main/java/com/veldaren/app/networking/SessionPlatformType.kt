/*
 * Platforms a participant can report; ANDROID is the only value and the stored default.
 */
package com.veldaren.app.networking

enum class SessionPlatformType {
    ANDROID
}

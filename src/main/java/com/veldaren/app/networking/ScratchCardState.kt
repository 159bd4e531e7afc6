/*
 * Names four scratch card states: locked, unlocked, expired, claimed.
 */
package com.veldaren.app.networking

enum class ScratchCardState {
    LOCKED, UNLOCKED, EXPIRED, CLAIMED
}

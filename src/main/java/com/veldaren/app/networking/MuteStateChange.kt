/*
 * Immutable value carrying a single muted-or-unmuted flag.
 */
package com.veldaren.app.networking

class MuteStateChange(val isMuted: Boolean)

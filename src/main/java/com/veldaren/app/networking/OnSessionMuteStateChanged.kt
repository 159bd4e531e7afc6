/*
 * Immutable single Boolean that is true when the muted state is set.
 */
package com.veldaren.app.networking

class OnSessionMuteStateChanged(val isMuted: Boolean)

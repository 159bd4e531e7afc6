/*
 * Event carrying a remote user id and that user's WebRTC video track, which may be null.
 */
package com.veldaren.app.networking

import org.webrtc.VideoTrack

class OnRemoteUserStreamAvailable(val remoteUserId: String, val videoTrack: VideoTrack?)

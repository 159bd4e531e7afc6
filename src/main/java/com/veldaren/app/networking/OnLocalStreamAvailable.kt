/*
 * Event carrying the local WebRTC video track, which may be null.
 */
package com.veldaren.app.networking

import org.webrtc.VideoTrack

class OnLocalStreamAvailable(val localVideoTrack: VideoTrack?)

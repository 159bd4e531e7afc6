/*
 * Keeps a reference to a WebRTC SurfaceViewRenderer passed when the instance is created.
 */
package com.veldaren.app.networking

import org.webrtc.SurfaceViewRenderer

class OnStartReactionVideoRecord(val videoSurface : SurfaceViewRenderer)

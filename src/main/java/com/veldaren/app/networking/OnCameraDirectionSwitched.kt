package com.veldaren.app.networking

/**
 * Emitted when user request to switch the direction of local video stream
 *
 *  [isFront] true if camera in front direction
 */
class OnCameraDirectionSwitched(val isFront: Boolean, val errorMessage: String?)

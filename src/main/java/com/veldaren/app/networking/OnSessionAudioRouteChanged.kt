/*
 * Wraps a single AudioRoute value, which is fixed when the instance is constructed.
 */
package com.veldaren.app.networking

import app.calllog2.AudioRoute

class OnSessionAudioRouteChanged(val newAudioRoute: AudioRoute)

/*
 * Pairs the previous and the new AudioRoute in two read-only properties.
 */
package com.veldaren.app.networking

import app.calllog2.AudioRoute

class AudioRouteChange(val oldAudioRoute: AudioRoute, val newAudioRoute: AudioRoute)

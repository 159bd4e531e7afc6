/*
 * A class with no fields or members; an instance carries no data.
 */
package com.veldaren.app.networking

class AvailableAudioRoutesChanged

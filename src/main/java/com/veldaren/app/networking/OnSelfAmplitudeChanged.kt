/*
 * Immutable holder that pairs an activity rate with a new amplitude in decibels.
 */
package com.veldaren.app.networking

class OnSelfAmplitudeChanged(val activityRate: Float, val newAmplitudeDB: Float)

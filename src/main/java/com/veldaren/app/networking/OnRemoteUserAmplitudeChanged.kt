/*
 * Event carrying a remote user id with two Float readings, activityRate and newAmplitudeDB.
 */
package com.veldaren.app.networking

class OnRemoteUserAmplitudeChanged(val remoteUserId: String, val activityRate: Float, val newAmplitudeDB: Float)

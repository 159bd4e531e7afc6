/*
 * Event carrying only the remote user id, with no level or timing data.
 */
package com.veldaren.app.networking

class OnRemoteUserSilence(val remoteUserId: String)

/*
 * Event carrying a file path and a remote user id, both nullable.
 */
package com.veldaren.app.networking

class OnReactionVideoReady(val filePath: String?, val remoteUserId: String?)

/*
 * Holds app, package and activity names; only activityName is read-only.
 */
package com.veldaren.app.networking

data class InstalledApp(
    var appName: String,
    var packageName: String,
    val activityName: String
)

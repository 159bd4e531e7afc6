/*
 * Groups two replaceable lists of InstalledApp, one for top apps and one for other apps.
 */
package com.veldaren.app.networking

data class ShareAppsModel(
    var topApps: List<InstalledApp>, var otherApps: List<InstalledApp>
)

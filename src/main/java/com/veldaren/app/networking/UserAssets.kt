/*
 * Wraps one non-null avatar id; @Keep stops shrinkers renaming or removing it.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
data class UserAssets(
    val avatarId : String
)

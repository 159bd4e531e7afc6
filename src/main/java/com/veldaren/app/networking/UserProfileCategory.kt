/*
 * Pairs a title with a link, both nullable and without defaults.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
data class UserProfileCategory(val title: String?, val link: String?)

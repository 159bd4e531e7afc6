/*
 * Holds a screen height and width as two integers.
 */
package com.veldaren.app.ui.calveno.useronboarding.models

import androidx.annotation.Keep

@Keep
data class UserOnBoardingRequest(
    val height: Int,
    val width: Int
)

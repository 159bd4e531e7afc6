/*
 * Has no fields or members, so an instance conveys only its type.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
class DynamicBannerChanged

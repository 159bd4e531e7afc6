/*
 * Request payload that names a scratch card by its id string alone.
 */
package com.veldaren.app.data.api

import androidx.annotation.Keep

@Keep
data class ScratchCardDetailsRequest(val id: String)

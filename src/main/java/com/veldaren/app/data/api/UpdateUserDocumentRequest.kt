/*
 * Request model carrying two non-null Strings, username and name, kept intact by @Keep.
 */
package com.veldaren.app.data.api

import androidx.annotation.Keep

@Keep
data class UpdateUserDocumentRequest(
  val username: String,
  val name: String
)

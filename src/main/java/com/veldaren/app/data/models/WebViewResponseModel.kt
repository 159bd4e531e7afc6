/*
 * Parcelable response from a web view request, holding untyped data, headers, the originating
 * request and a status. The nested types are Parcelable too, so the whole object can be parcelled
 * as one.
 */
package com.veldaren.app.data.models

import android.os.Parcelable

import io.realm.internal.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Keep
@Parcelize
data class WebViewResponseModel(val data: @RawValue Any?, val headers: WebViewHeaders?, val request: WebViewRequest?, val status: Int?): Parcelable {
@Keep
@Parcelize
data class WebViewHeaders(val cacheControl: String?, val contentLength: Int?, val contentType: String?, val expires: Int?, val pragma: String?): Parcelable
@Keep
@Parcelize
data class WebViewRequest(val body: @RawValue Any?, val method: String?, val status_code: Int?, val url: String?): Parcelable
}

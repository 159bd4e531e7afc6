package com.veldaren.app.data.models

import android.os.Parcelable

import io.realm.internal.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class WebViewResponseModel(val data: Any?, val headers: WebViewHeaders?, val request: WebViewRequest?, val status: Int?): Parcelable {
@Keep
@Parcelize
data class WebViewHeaders(val cacheControl: String?, val contentLength: Int?, val contentType: String?, val expires: Int?, val pragma: String?): Parcelable
@Keep
@Parcelize
data class WebViewRequest(val body: Any?, val method: String?, val status_code: Int?, val url: String?): Parcelable
}

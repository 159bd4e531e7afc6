/*
 * Gathers non-null key/value pairs into one JSON object and serializes it as an OkHttp request
 * body typed application/json; addRequestParam returns the same builder, so calls chain before
 * build.
 */
package com.veldaren.app.networking

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

class RequestBodyBuilder private constructor() {
    private val jsonObject = JSONObject()

    companion object {
        fun newBuilder(): RequestBodyBuilder = RequestBodyBuilder()
    }

    fun addRequestParam(key: String, data: Any?) = apply {
        // A null value is dropped, so its key is left out of the JSON; a repeated key overwrites
        // the earlier value.
        if (data == null) {
            return@apply
        }

        try {
            jsonObject.put(key, data)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun build(): RequestBody =
        jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
}

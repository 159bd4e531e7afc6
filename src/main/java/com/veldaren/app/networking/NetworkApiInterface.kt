/*
 * Declares Retrofit calls that return raw Gson JsonObject bodies. Each Call runs only when the
 * caller executes or enqueues it, against the base URL of the Retrofit instance that created it.
 */
package com.veldaren.app.networking

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import geo.GeoIpRequest

interface NetworkApiInterface {
    @POST(NetworkEndpoints.GEO_LOCATION_ENDPOINT)
    fun getGeoInfoViaGoogleApis(@Body geoIpRequest: GeoIpRequest): Call<JsonObject>

    /**
     * lat, lon and format are appended to the reverse path as query parameters.
     */
    @GET(NetworkEndpoints.REVERSE_GEOCODING_ENDPOINT)
    fun getReverseGeoCode(@Query("lat") lat: Double, @Query("lon") longitude: Double, @Query("format") format: String = "json"): Call<JsonObject>
}

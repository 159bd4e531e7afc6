package com.veldaren.app.networking

import bv.a_2
import bv.f_2
import bv.o_2
import bv.t_2
import retrofit2.Call
import geo.GeoIpRequest
import json.JsonResponse

interface NetworkApiInterface {
    @o_2(NetworkEndpoints.GEO_LOCATION_ENDPOINT)
    fun getGeoInfoViaGoogleApis(@a_2 geoIpRequest: GeoIpRequest): Call<JsonResponse>

    /**
     * format defaults to "json", so callers usually pass only lat and longitude.
     */
    @f_2(NetworkEndpoints.REVERSE_GEOCODING_ENDPOINT)
    fun getReverseGeoCode(@t_2("lat") lat: Double, @t_2("lon") longitude: Double, @t_2("format") format: String = "json"): Call<JsonResponse>
}

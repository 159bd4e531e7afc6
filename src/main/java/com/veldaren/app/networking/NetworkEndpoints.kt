/*
 * Constants for two API roots, plus relative paths that the NetworkApiInterface annotations
 * resolve against a root.
 */
package com.veldaren.app.networking

object NetworkEndpoints {
    const val OPEN_STREETMAP_API_ROOT = "https://nominatim.openstreetmap.org/"

    const val GOOGLE_API_ROOT = "https://www.googleapis.com/"

    const val REVERSE_GEOCODING_ENDPOINT = "reverse"

    const val GEO_LOCATION_ENDPOINT = "geolocation/v1/geolocate?key=YOUR_GOOGLE_API_KEY"
}

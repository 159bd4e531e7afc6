// Stand-in for Google's geolocation API and Nominatim's reverse geocoding (not reachable here): an HTTP server on 127.0.0.1 answering the location set for it and the nearest place in its table to given coordinates.
package geolocation

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class GeoServer : AutoCloseable {
    private class Place(val city: String, val state: String, val country: String, val countryCode: String, val lat: Double, val lon: Double)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val places = mutableListOf(
        Place("Mumbai", "Maharashtra", "India", "in", 19.0760, 72.8777),
        Place("Pune", "Maharashtra", "India", "in", 18.5204, 73.8567),
        Place("Bengaluru", "Karnataka", "India", "in", 12.9716, 77.5946),
        Place("Delhi", "Delhi", "India", "in", 28.6139, 77.2090),
        Place("San Francisco", "California", "United States", "us", 37.7749, -122.4194),
        Place("New York", "New York", "United States", "us", 40.7128, -74.0060),
        Place("London", "England", "United Kingdom", "gb", 51.5074, -0.1278),
    )

    @Volatile
    var location: Pair<Double, Double>? = null

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): GeoServer {
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        System.setProperty(GOOGLE_APIS_URL_PROPERTY, url)
        System.setProperty(NOMINATIM_URL_PROPERTY, url)
        return this
    }

    override fun close() {
        server.stop(0)
        System.clearProperty(GOOGLE_APIS_URL_PROPERTY)
        System.clearProperty(NOMINATIM_URL_PROPERTY)
    }

    private fun nearest(lat: Double, lon: Double): Place = places.minBy { distanceKm(lat, lon, it.lat, it.lon) }

    private fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }

    private fun handle(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery?.split("&")?.filter { it.contains("=") }?.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        } ?: emptyMap()
        exchange.requestBody.readBytes()
        val (status, body) = when (exchange.requestURI.path.trim('/')) {
            "geolocation/v1/geolocate" -> when {
                exchange.requestMethod != "POST" -> 405 to error("Method not allowed")
                query["key"].isNullOrEmpty() -> 400 to error("API key missing")
                else -> location?.let { (lat, lng) ->
                    200 to JsonObject().apply {
                        add("location", JsonObject().apply { addProperty("lat", lat); addProperty("lng", lng) })
                        addProperty("accuracy", 1000.0)
                    }
                } ?: (404 to error("notFound"))
            }
            "reverse" -> {
                val lat = query["lat"]?.toDoubleOrNull()
                val lon = query["lon"]?.toDoubleOrNull()
                if (lat == null || lon == null || lat !in -90.0..90.0 || lon !in -180.0..180.0) 400 to error("Invalid coordinates")
                else if (query["format"] != "json") 400 to error("Unsupported format")
                else nearest(lat, lon).let { place ->
                    200 to JsonObject().apply {
                        addProperty("lat", place.lat.toString())
                        addProperty("lon", place.lon.toString())
                        addProperty("display_name", "${place.city}, ${place.state}, ${place.country}")
                        add("address", JsonObject().apply {
                            addProperty("city", place.city)
                            addProperty("state", place.state)
                            addProperty("country", place.country)
                            addProperty("country_code", place.countryCode)
                        })
                    }
                }
            }
            else -> 404 to error("Not found")
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun error(message: String) = JsonObject().apply { add("error", JsonObject().apply { addProperty("message", message) }) }

    companion object {
        const val GOOGLE_APIS_URL_PROPERTY = "veldaren.googleapis.url"
        const val NOMINATIM_URL_PROPERTY = "veldaren.nominatim.url"
    }
}

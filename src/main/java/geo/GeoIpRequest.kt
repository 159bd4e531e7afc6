package geo

data class GeoIpRequest(val considerIp: Boolean = true)

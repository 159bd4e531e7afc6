package appinfo

fun buildRequesterApplication(applicationName: String): String = "$applicationName-android"

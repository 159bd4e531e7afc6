package app.rewards

data class IntentParams(
    val mimeType: String?,
    val packageName: String?,
    val text: String?,
    val base64EncodedImage: String?
)

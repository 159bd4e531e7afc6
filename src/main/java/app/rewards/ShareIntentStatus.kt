package app.rewards

data class ShareIntentStatus(
    var intentSuccessful: Boolean = false,
    var message: String? = null
)

package app.youtube

enum class PlayerInitError {
    INTERNAL_ERROR,
}

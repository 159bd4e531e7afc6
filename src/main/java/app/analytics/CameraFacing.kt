/*
 * Front and rear camera facing, each with a display label.
 */
package app.analytics

// Camera
enum class CameraFacing(val label: String) {
    FRONT_CAMERA("Front Camera"),
    REAR_CAMERA("Rear Camera")
}

/*
 * The ConversionState values plus WARNING and API_ERROR outcomes.
 */
package app.ui.state

enum class UploadState {
    INITIAL, CONVERTING, SUCCESS, FAILED, WARNING, API_ERROR
}

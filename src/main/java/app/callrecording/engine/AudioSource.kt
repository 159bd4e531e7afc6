/*
 * Maps each recording source to its integer code; fromCode turns a stored code back into a source
 * and returns NONE for any unknown code.
 */
package app.callrecording.engine

enum class AudioSource(val code: Int) {
    NONE(-1),
    DEFAULT(0),                 // MediaRecorder.AudioSource.DEFAULT
    VOICE_CALL(4),              // MediaRecorder.AudioSource.VOICE_CALL
    NATIVE(32),
    NATIVE_NAUDIO(64);
    companion object{
        fun fromCode(code: Int) : AudioSource = values().firstOrNull { it.code == code } ?: NONE
    }
}

/*
 * Maps numeric recording format codes to file extensions; fromCode returns AMR_NB for any code not
 * in the list.
 */
package app.calllog

enum class RecordingFormat(val code: Int, val extension: String) {
    THREE_GPP(1, "3gp"),
    MPEG_4(2, "mp4"),
    AMR_NB(3, "amr"),
    AAC_ADTS(6, "aac");

    companion object {
        fun fromCode(code: Int): RecordingFormat {
            return values().find { it.code == code } ?: AMR_NB
        }
    }
}

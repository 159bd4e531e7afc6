package audio

interface AudioRecorder {
    fun getAudioSessionId(): Int
}

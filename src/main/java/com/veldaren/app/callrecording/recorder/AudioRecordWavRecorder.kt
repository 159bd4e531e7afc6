package com.veldaren.app.callrecording.recorder

import android.media.AudioFormat
import com.veldaren.app.callrecording.recorder.base.AudioRecorderBase
import java.io.RandomAccessFile

open class AudioRecordWavRecorder(
    source: Int,
    sampleRateHz: Int,
    private val bitsPerSample: Int,
    private val numChannels: Int,
    outputPathAbs: String
) : AudioRecorderBase(
    source,
    sampleRateHz,
    if (numChannels == 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_MONO,
    if (bitsPerSample == 8) AudioFormat.ENCODING_PCM_8BIT else AudioFormat.ENCODING_PCM_16BIT,
    outputPathAbs
) {

    private var wavFile: RandomAccessFile? = null

    override fun readAudioLoop() {
        val file = RandomAccessFile(outputFile, "rw").apply {
            setLength(0)
            write(ByteArray(44))
        }
        wavFile = file
        val buffer = ByteArray(bufferSize)
        while (state == RecordingState.RECORD) {
            val read = recorder?.read(buffer, buffer.size) ?: break
            if (read > 0) file.write(buffer, 0, read)
        }
    }

    override fun getAudioSessionId(): Int = recorder?.audioSessionId ?: 0

    override fun onStopped() {
        val file = wavFile ?: return
        val dataSize = (file.length() - 44).toInt()
        val byteRate = sampleRate * numChannels * bitsPerSample / 8
        file.seek(0)
        file.writeBytes("RIFF")
        file.writeInt(Integer.reverseBytes(36 + dataSize))
        file.writeBytes("WAVEfmt ")
        file.writeInt(Integer.reverseBytes(16))
        file.writeShort(java.lang.Short.reverseBytes(1).toInt())
        file.writeShort(java.lang.Short.reverseBytes(numChannels.toShort()).toInt())
        file.writeInt(Integer.reverseBytes(sampleRate))
        file.writeInt(Integer.reverseBytes(byteRate))
        file.writeShort(java.lang.Short.reverseBytes((numChannels * bitsPerSample / 8).toShort()).toInt())
        file.writeShort(java.lang.Short.reverseBytes(bitsPerSample.toShort()).toInt())
        file.writeBytes("data")
        file.writeInt(Integer.reverseBytes(dataSize))
        file.close()
        wavFile = null
    }
}

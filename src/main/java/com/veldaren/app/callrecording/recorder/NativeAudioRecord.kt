package com.veldaren.app.callrecording.recorder

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import app.callrecording.engine.NativeCoreLoader

@SuppressLint("MissingPermission")
class NativeAudioRecord(audioSource: Int, sampleRate: Int, channels: Int, bitsPerSample: Int, bufferSize: Int) {

    private val audioRecord = AudioRecord(
        audioSource,
        sampleRate,
        if (channels == 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_MONO,
        if (bitsPerSample == 8) AudioFormat.ENCODING_PCM_8BIT else AudioFormat.ENCODING_PCM_16BIT,
        bufferSize
    )

    val audioSessionId: Int
        get() = audioRecord.audioSessionId

    fun start() = audioRecord.startRecording()

    fun read(buffer: ByteArray, size: Int): Int = audioRecord.read(buffer, 0, size)

    fun stop() {
        audioRecord.stop()
        audioRecord.release()
    }

    companion object {
        fun init() = NativeCoreLoader.warmUp()
    }
}
